/*
 * Checks a string against a rule and returns it trimmed, or throws a RuntimeException of the class
 * the caller passes in. If that exception cannot be created by reflection, an
 * UnexpectedControlFlowException is thrown instead.
 */
package de.dorsalix.checkerberry.common.util;

import de.dorsalix.checkerberry.common.exception.UnexpectedControlFlowException;

import java.lang.reflect.InvocationTargetException;

public final class ValidationUtility {
    private ValidationUtility() {}
    
    /**
     * The exception class needs an accessible no-argument constructor. The exception created here
     * leaves through the try, because only the two reflective exceptions are caught.
     */
    public static String notNullAndNotEmptyButTrimmed(final String value, final Class< ? extends RuntimeException> exception) {
        String result = null;
        try {
            if (StringUtility.isEmpty(value)) {
                throw exception.newInstance();
            } else {
                result = value.trim();
            }
        } catch (InstantiationException e) {
            throw new UnexpectedControlFlowException();
        } catch (IllegalAccessException e) {
            throw new UnexpectedControlFlowException();
        }
        return result;
    }

    /**
     * The exception class needs a public constructor taking one String, which receives the trimmed
     * value, or null when value is null; for example " x " returns "x", while " ab " fails with
     * "ab".
     */
    public static String oneCharacterTrimmed(final String value, final Class< ? extends RuntimeException> exception) {
        String result = null;
        RuntimeException failure = null;
        try {
            if (value == null) {
                failure = exception.getConstructor(String.class).newInstance(new Object[]{null});
            } else {
                final String trimmedValue = value.trim();
                if (trimmedValue.length() != 1) {
                    failure = exception.getConstructor(String.class).newInstance(new Object[]{trimmedValue});
                }
                result = trimmedValue;
            }
        } catch (IllegalArgumentException e) {
            throw new UnexpectedControlFlowException();
        } catch (SecurityException e) {
            throw new UnexpectedControlFlowException();
        } catch (InstantiationException e) {
            throw new UnexpectedControlFlowException();
        } catch (IllegalAccessException e) {
            throw new UnexpectedControlFlowException();
        } catch (InvocationTargetException e) {
            throw new UnexpectedControlFlowException();
        } catch (NoSuchMethodException e) {
            throw new UnexpectedControlFlowException();
        }
        // Thrown only after the try, so that a chosen IllegalArgumentException or
        // SecurityException is not caught above and turned into UnexpectedControlFlowException.
        if (failure != null) {
            throw failure;
        }
        return result;
    }
}
