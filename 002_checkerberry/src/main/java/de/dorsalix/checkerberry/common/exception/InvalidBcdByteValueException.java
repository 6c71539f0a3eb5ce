/*
 * Carries a byte in BCD format together with an upper and a lower value, all three passed to the
 * INVALID_BCD_BYTE_VALUE message and kept for getters. It extends CheckerberryBusinessException
 * directly, so a catch of InvalidBcdFormatException does not catch it.
 */
package de.dorsalix.checkerberry.common.exception;

import de.dorsalix.checkerberry.common.message.CheckerberryMessages;
import de.dorsalix.checkerberry.common.message.MessageCreator;

public class InvalidBcdByteValueException extends CheckerberryBusinessException {

    private byte byteInBcdFormat;
    /**
     * A short holds 0 to 255 without turning negative, which a byte could not.
     */
    private short upperValue;
    private short lowerValue;

    public InvalidBcdByteValueException(byte byteInBcdFormat, short upperValue, short lowerValue) {
        super(MessageCreator.createMessage(CheckerberryMessages.INVALID_BCD_BYTE_VALUE.getMessageProvider(),
                byteInBcdFormat, upperValue, lowerValue));
        this.byteInBcdFormat = byteInBcdFormat;
        this.upperValue = upperValue;
        this.lowerValue = lowerValue;
    }

    public byte getByteInBcdFormat() {
        return byteInBcdFormat;
    }

    public short getUpperValue() {
        return upperValue;
    }

    public short getLowerValue() {
        return lowerValue;
    }

}
