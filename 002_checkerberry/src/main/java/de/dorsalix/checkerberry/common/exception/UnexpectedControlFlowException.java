/*
 * A system exception rather than a business one, with a fixed message and neither arguments nor a
 * cause.
 */
package de.dorsalix.checkerberry.common.exception;

import de.dorsalix.checkerberry.common.message.CheckerberryMessages;
import de.dorsalix.checkerberry.common.message.MessageCreator;

public class UnexpectedControlFlowException extends CheckerberrySystemException {

    public UnexpectedControlFlowException() {
        super(MessageCreator.createMessage(CheckerberryMessages.UNEXPECTED_CONTROL_FLOW.getMessageProvider()));
    }

}
