/*
 * Reports one character of a BCD-format string that could not be converted, keeping both the
 * string and the character. As an InvalidBcdFormatException it can be caught together with the
 * other BCD format faults.
 */
package de.dorsalix.checkerberry.common.exception;

import de.dorsalix.checkerberry.common.message.CheckerberryMessages;
import de.dorsalix.checkerberry.common.message.MessageCreator;

public class InvalidBcdCharacterException extends InvalidBcdFormatException {

    private String stringInBcdFormat;
    private char charToConvert;

    public InvalidBcdCharacterException(String stringInBcdFormat, char charToConvert, Exception cause) {
        super(MessageCreator.createMessage(CheckerberryMessages.INVALID_BCD_CHARACTER.getMessageProvider(),
                stringInBcdFormat, charToConvert), cause);
        this.stringInBcdFormat = stringInBcdFormat;
        this.charToConvert = charToConvert;
    }

    /**
     * Passes a null cause on, which Throwable accepts, so getCause then returns null.
     */
    public InvalidBcdCharacterException(String stringInBcdFormat, char charToConvert) {
        this(stringInBcdFormat, charToConvert, null);
    }

    public String getStringInBcdFormat() {
        return stringInBcdFormat;
    }

    public char getCharToConvert() {
        return charToConvert;
    }

}
