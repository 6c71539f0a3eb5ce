/*
 * Signals that a string value could not be converted to a target class. Both the value and the
 * class are kept for their getters and are passed to the CONVERSION_FAILED message.
 */
package de.dorsalix.checkerberry.common.exception;

import de.dorsalix.checkerberry.common.message.CheckerberryMessages;
import de.dorsalix.checkerberry.common.message.MessageCreator;

public class ConversionException extends CheckerberryBusinessException {

    private String valueCausingConversionFailure;
    private Class<?> targetClass;

    public ConversionException(String valueCausingConversionFailure, Class<?> targetClass) {
        // targetClass must not be null, because its name is read while the message is built,
        // before either field is set.
        super(MessageCreator.createMessage(CheckerberryMessages.CONVERSION_FAILED.getMessageProvider(),
                valueCausingConversionFailure, targetClass.getName()));
        this.valueCausingConversionFailure = valueCausingConversionFailure;
        this.targetClass = targetClass;
    }

    public String getValueCausingConversionFailure() {
        return valueCausingConversionFailure;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

}
