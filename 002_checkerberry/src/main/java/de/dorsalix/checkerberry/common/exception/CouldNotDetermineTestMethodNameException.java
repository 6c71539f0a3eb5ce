package de.dorsalix.checkerberry.common.exception;

import de.dorsalix.checkerberry.common.message.CheckerberryMessages;
import de.dorsalix.checkerberry.common.message.MessageCreator;

/**
 * Diese Exception gibt darüber Auskunft, dass der Name der zum aktuellen Zeitpunkt ausgeführten Testmethode nicht bestimmt werden konnte.
 */
public class CouldNotDetermineTestMethodNameException extends CheckerberryBusinessException {

    /**
     * Thrown by MethodNameResolver.getActiveTestMethod when the current thread has no registered
     * test. Takes no arguments, so the message is fixed.
     */
    public CouldNotDetermineTestMethodNameException() {
        super(MessageCreator.createMessage(CheckerberryMessages.NO_TEST_METHOD_NAME.getMessageProvider()));
    }
}
