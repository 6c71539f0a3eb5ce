/*
 * Reports that a test connector creator class could not be instantiated. The class is given by
 * name as a String, not as a Class. That name goes into the message and is kept for its getter,
 * and the underlying exception is kept as the cause.
 */
package de.dorsalix.checkerberry.common.exception;

import de.dorsalix.checkerberry.common.message.CheckerberryMessages;
import de.dorsalix.checkerberry.common.message.MessageCreator;

public class TestConnectorCreatorInstantiationException extends CheckerberryBusinessException {

    private String testConnectorCreatorClass;

    public TestConnectorCreatorInstantiationException(String testConnectorCreatorClass, Exception cause) {
        super(MessageCreator
                .createMessage(CheckerberryMessages.TESTCONNECTOR_CREATOR_INSTANTIATION_FAILED
                        .getMessageProvider(), testConnectorCreatorClass), cause);
        this.testConnectorCreatorClass = testConnectorCreatorClass;
    }

    public String getTestConnectorCreatorClass() {
        return testConnectorCreatorClass;
    }

}
