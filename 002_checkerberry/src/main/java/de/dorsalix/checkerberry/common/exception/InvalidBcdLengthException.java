/*
 * Reports a BCD-format string whose length is rejected. Only the string is kept, and it is the
 * single argument of the INVALID_BCD_LENGTH message.
 */
package de.dorsalix.checkerberry.common.exception;

import de.dorsalix.checkerberry.common.message.CheckerberryMessages;
import de.dorsalix.checkerberry.common.message.MessageCreator;

public class InvalidBcdLengthException extends InvalidBcdFormatException {

    private String stringInBcdFormat;

    public InvalidBcdLengthException(String stringInBcdFormat) {
        super(MessageCreator.createMessage(CheckerberryMessages.INVALID_BCD_LENGTH.getMessageProvider(),
                stringInBcdFormat));
        this.stringInBcdFormat = stringInBcdFormat;
    }

    public String getStringInBcdFormat() {
        return stringInBcdFormat;
    }

}
