package de.dorsalix.checkerberry.common.exception;

/**
 * Prepared RuntimeException for all Checkerberry Projects. Use it as
 * abstract.
 *
 */
public abstract class CheckerberryRuntimeException extends RuntimeException {

    /**
     * Standard Constructor
     */
    public CheckerberryRuntimeException() {
        super();
    }

    /**
     * Standard Constructor
     *
     * @param message error message
     * @param cause   original cause
     */
    public CheckerberryRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Standard Constructor
     *
     * @param message error message
     */
    public CheckerberryRuntimeException(String message) {
        super(message);
    }

    /**
     * Standard Constructor
     *
     * @param cause original cause
     */
    public CheckerberryRuntimeException(Throwable cause) {
        super(cause);
    }
}
