package de.dorsalix.checkerberry.common.exception;

/**
 * Sibling of CheckerberryBusinessException under the same runtime base. Catching one of the two
 * does not catch the other.
 */
public abstract class CheckerberrySystemException extends CheckerberryRuntimeException {

    /**
     * Standard Constructor
     */
    public CheckerberrySystemException() {
        super();
    }

    /**
     * Standard Constructor
     *
     * @param message error message
     * @param cause   original cause
     */
    public CheckerberrySystemException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Standard Constructor
     *
     * @param message error message
     */
    public CheckerberrySystemException(String message) {
        super(message);
    }

    /**
     * Standard Constructor
     *
     * @param cause original cause
     */
    public CheckerberrySystemException(Throwable cause) {
        super(cause);
    }
}
