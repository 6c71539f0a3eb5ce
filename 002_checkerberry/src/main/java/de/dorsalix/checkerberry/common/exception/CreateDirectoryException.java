/*
 * Signals that a directory could not be created. The directory name is the single argument of the
 * UNABLE_TO_CREATE_DIRECTORY message and is kept for getDirectoryName.
 */
package de.dorsalix.checkerberry.common.exception;

import de.dorsalix.checkerberry.common.message.CheckerberryMessages;
import de.dorsalix.checkerberry.common.message.MessageCreator;

public class CreateDirectoryException extends CheckerberryBusinessException {

    private String directoryName;

    public CreateDirectoryException(String directoryName) {
        super(MessageCreator.createMessage(CheckerberryMessages.UNABLE_TO_CREATE_DIRECTORY.getMessageProvider(), directoryName));
        this.directoryName = directoryName;
    }

    public String getDirectoryName() {
        return directoryName;
    }

}
