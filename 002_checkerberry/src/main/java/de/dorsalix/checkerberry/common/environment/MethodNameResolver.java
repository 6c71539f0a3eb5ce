/*
 * Keeps, separately for each thread, which test method is running. reportTestStart stores its
 * class and method, getActiveTestMethod reads them back, and reportTestFinished clears them. On
 * one thread, starts and finishes must alternate: a second start, or a finish with no start before
 * it, throws a checked exception.
 */
package de.dorsalix.checkerberry.common.environment;

import de.dorsalix.checkerberry.common.exception.CouldNotDetermineTestMethodNameException;

import java.lang.reflect.Method;

public final class MethodNameResolver {

    private static ThreadLocal<TestMethod> method = new ThreadLocal<TestMethod>();

    private MethodNameResolver() {
    }

    public static TestMethod getActiveTestMethod() {
        TestMethod result = method.get();
        if (result == null) {
            // Unchecked, so callers need not declare it, yet any read on a thread with no reported
            // start fails here.
            throw new CouldNotDetermineTestMethodNameException();
        }
        return result;
    }

    public static void reportTestStart(Class<?> testClass, Method testMethod) throws TestAlreadyStartedException {
        if (method.get() != null) {
            throw new TestAlreadyStartedException();
        } else {
            method.set(new TestMethod(testClass, testMethod));
        }
    }

    public static void reportTestFinished() throws TestAlreadyFinishedException {
        if (method.get() == null) {
            throw new TestAlreadyFinishedException();
        } else {
            method.remove();
        }
    }

    public static class TestAlreadyStartedException extends Exception {
    }

    public static class TestAlreadyFinishedException extends Exception {
    }

}
