package de.dorsalix.checkerberry.common.exception;

/**
 * Unchecked, because it inherits from RuntimeException. Every constructor only delegates to the
 * matching CheckerberryRuntimeException constructor.
 */
public abstract class CheckerberryBusinessException extends CheckerberryRuntimeException {

    /**
     * Standard Constructor
     */
    public CheckerberryBusinessException() {
        super();
    }

    /**
     * Standard Constructor
     *
     * @param message error message
     * @param cause   original cause
     */
    public CheckerberryBusinessException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Standard Constructor
     *
     * @param message error message
     */
    public CheckerberryBusinessException(String message) {
        super(message);
    }

    /**
     * Standard Constructor
     *
     * @param cause original cause
     */
    public CheckerberryBusinessException(Throwable cause) {
        super(cause);
    }

}
