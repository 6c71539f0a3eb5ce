/*
 * Reports a BCD-format string rejected because of its suffix. The string and the suffix fill the
 * INVALID_BCD_SUFFIX message in that order and stay readable through getters. It is caught by any
 * handler for InvalidBcdFormatException.
 */
package de.dorsalix.checkerberry.common.exception;

import de.dorsalix.checkerberry.common.message.CheckerberryMessages;
import de.dorsalix.checkerberry.common.message.MessageCreator;

public class InvalidBcdSuffixException extends InvalidBcdFormatException {

    private String stringInBcdFormat;
    private String bcdSuffix;

    public InvalidBcdSuffixException(String stringInBcdFormat, String bcdSuffix) {
        super(MessageCreator.createMessage(CheckerberryMessages.INVALID_BCD_SUFFIX.getMessageProvider(),
                stringInBcdFormat, bcdSuffix));
        this.stringInBcdFormat = stringInBcdFormat;
        this.bcdSuffix = bcdSuffix;
    }

    public String getStringInBcdFormat() {
        return stringInBcdFormat;
    }

    public String getBcdSuffix() {
        return bcdSuffix;
    }

}
