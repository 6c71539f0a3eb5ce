/*
 * Walks the resolver's life cycle in one test. reportTestStart records the running test method for
 * the current thread, getActiveTestMethod reads it back, and reportTestFinished clears it. A
 * second start without a finish, a second finish and a lookup with nothing started are each
 * refused with their own exception. The finally block clears the record so a failing assertion
 * does not leave a method recorded on this thread for later tests.
 */
package de.dorsalix.checkerberry.common.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.dorsalix.checkerberry.common.environment.MethodNameResolver.TestAlreadyFinishedException;
import de.dorsalix.checkerberry.common.environment.MethodNameResolver.TestAlreadyStartedException;
import de.dorsalix.checkerberry.common.exception.CouldNotDetermineTestMethodNameException;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class MethodNameResolverTest {

    @Test
    public void activeTestMethodIsKeptPerThread() throws Exception {
        MethodNameResolver.reportTestStart(getClass(), getClass().getMethod("activeTestMethodIsKeptPerThread"));
        try {
            TestMethod active = MethodNameResolver.getActiveTestMethod();
            assertEquals(getClass().getName(), active.getTestClassName());
            assertEquals("activeTestMethodIsKeptPerThread", active.getTestMethodName());
            try {
                // Any other method will do; the refused start must leave the first method
                // recorded.
                MethodNameResolver.reportTestStart(String.class, String.class.getMethod("length"));
                fail();
            } catch (TestAlreadyStartedException expected) {
                assertEquals(active, MethodNameResolver.getActiveTestMethod());
            }

            final AtomicReference<Throwable> otherThread = new AtomicReference<Throwable>();
            // A new thread has no recorded method, which shows the record is kept per thread.
            Thread thread = new Thread() {
                public void run() {
                    try {
                        MethodNameResolver.getActiveTestMethod();
                    } catch (Throwable t) {
                        // An exception thrown inside run would not fail the test, so it is stored
                        // for the test thread to check after join.
                        otherThread.set(t);
                    }
                }
            };
            thread.start();
            // join makes sure run has finished before otherThread is read.
            thread.join();
            assertEquals(CouldNotDetermineTestMethodNameException.class, otherThread.get().getClass());
        } finally {
            MethodNameResolver.reportTestFinished();
        }
        try {
            MethodNameResolver.reportTestFinished();
            fail();
        } catch (TestAlreadyFinishedException expected) {
            // one finish per start
        }
        try {
            MethodNameResolver.getActiveTestMethod();
            fail();
        } catch (CouldNotDetermineTestMethodNameException expected) {
            // nothing runs any more
        }
    }
}
