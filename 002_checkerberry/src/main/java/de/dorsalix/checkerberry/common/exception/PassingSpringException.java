/*
 * Wraps another exception under the fixed PASSING_SPRING_EXCEPTION message, which takes no
 * arguments, so all detail lives in the cause.
 */
package de.dorsalix.checkerberry.common.exception;

import de.dorsalix.checkerberry.common.message.CheckerberryMessages;
import de.dorsalix.checkerberry.common.message.MessageCreator;

public class PassingSpringException extends CheckerberryBusinessException {

    public PassingSpringException(Exception cause) {
        super(MessageCreator.createMessage(CheckerberryMessages.PASSING_SPRING_EXCEPTION.getMessageProvider()), cause);
    }

}
