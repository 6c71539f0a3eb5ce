package de.dorsalix.checkerberry.common.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Ruft eine Methode per Reflection auf und merkt sich das Ergebnis oder die aufgetretene Exception. */
public class MethodInvocator implements Runnable {

    private Method method;

    private Object objectToInvoke;

    private Object[] args;

    private Object result;

    /**
     * Holds the failure from run() until getResult is called, so the exception can be raised on
     * the caller's thread.
     */
    private RuntimeException caughtException;

    public MethodInvocator(Method method, Object objectToInvoke, Object[] args) {
        this.method = method;
        this.objectToInvoke = objectToInvoke;
        this.args = args;
    }

    public Object getResult() {
        if (caughtException != null) {
            // A stored failure is thrown again on every call to getResult, as the wrapped
            // TempRuntimeException.
            throw caughtException;
        }

        return result;
    }

    @Override
    public void run() {
        try {
            // The outcome is stored instead of returned, because run() has neither a return value
            // nor a throws clause.
            result = method.invoke(objectToInvoke, args);
        } catch (IllegalArgumentException e) {
            caughtException = new TempRuntimeException(e);
        } catch (IllegalAccessException e) {
            caughtException = new TempRuntimeException(e);
        } catch (InvocationTargetException e) {
            // A RuntimeException cause is stored unwrapped, so getResult throws it as the cause.
            caughtException = new TempRuntimeException(getUnwrappedRuntimeException(e));
        } catch (RuntimeException e) {
            caughtException = new TempRuntimeException(e);
        }
    }

    private Exception getUnwrappedRuntimeException(InvocationTargetException exception) {
        final Throwable cause = exception.getCause();
        if (cause instanceof RuntimeException) {
            // Nested InvocationTargetExceptions are unwrapped recursively until a RuntimeException
            // or another kind of cause is found; a RuntimeException is returned, other causes
            // return the InvocationTargetException that holds them.
            return (RuntimeException) cause;
        }
        if (cause instanceof InvocationTargetException) {
            return getUnwrappedRuntimeException((InvocationTargetException) cause);
        }
        return exception;
    }

    @Override
    public String toString() {
        return method.getName() + " on " + objectToInvoke;
    }

    /**
     * The class is private, so callers can only catch it as RuntimeException. The original
     * exception is available through getCause().
     */
    private static class TempRuntimeException extends RuntimeException {

        private TempRuntimeException() {
        }

        private TempRuntimeException(String message, Throwable cause) {
            super(message, cause);
        }

        private TempRuntimeException(String message) {
            super(message);
        }

        private TempRuntimeException(Throwable cause) {
            super(cause);
        }
    }
}
