/*
 * Abstract parent of the BCD character, length, prefix and suffix exceptions, so a single catch
 * handles all four.
 */
package de.dorsalix.checkerberry.common.exception;

public abstract class InvalidBcdFormatException extends CheckerberryBusinessException {

    public InvalidBcdFormatException(String message, Exception cause) {
        super(message, cause);
    }

    public InvalidBcdFormatException(String message) {
        super(message);
    }

}
