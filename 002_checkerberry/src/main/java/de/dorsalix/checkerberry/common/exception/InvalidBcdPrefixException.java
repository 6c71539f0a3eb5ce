/*
 * Reports a BCD-format string rejected because of its prefix. The string and the prefix fill the
 * INVALID_BCD_PREFIX message in that order and stay readable through getters. It is caught by any
 * handler for InvalidBcdFormatException.
 */
package de.dorsalix.checkerberry.common.exception;

import de.dorsalix.checkerberry.common.message.CheckerberryMessages;
import de.dorsalix.checkerberry.common.message.MessageCreator;

public class InvalidBcdPrefixException extends InvalidBcdFormatException {

    private String stringInBcdFormat;
    private String bcdPrefix;

    public InvalidBcdPrefixException(String stringInBcdFormat, String bcdPrefix) {
        super(MessageCreator.createMessage(CheckerberryMessages.INVALID_BCD_PREFIX.getMessageProvider(),
                stringInBcdFormat, bcdPrefix));
        this.stringInBcdFormat = stringInBcdFormat;
        this.bcdPrefix = bcdPrefix;
    }

    public String getStringInBcdFormat() {
        return stringInBcdFormat;
    }

    public String getBcdPrefix() {
        return bcdPrefix;
    }

}
