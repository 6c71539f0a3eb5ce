/*
 * Reports a test method that could not be found. The name reaches only the message and is not
 * stored, so no getter returns it.
 */
package de.dorsalix.checkerberry.common.exception;

import de.dorsalix.checkerberry.common.message.CheckerberryMessages;
import de.dorsalix.checkerberry.common.message.MessageCreator;

public class TestMethodNotFoundException extends CheckerberryBusinessException {

    public TestMethodNotFoundException(String testMethodName, Exception cause) {
        super(MessageCreator.createMessage(CheckerberryMessages.TESTMETHOD_NOT_FOUND.getMessageProvider(),
                testMethodName), cause);
    }

}
