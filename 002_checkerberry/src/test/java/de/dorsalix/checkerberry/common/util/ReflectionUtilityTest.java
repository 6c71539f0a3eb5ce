/*
 * Tests method lookup, object creation, field access and invocation by reflection against the
 * small Calculator class. findMethod matches each argument's class exactly against the parameter
 * type, with a primitive and its wrapper counted as equal. So neither widening nor a subtype
 * argument finds a method. MethodInvocator runs a method when run is called and keeps either the
 * result or the failure. getResult returns the result or rethrows the failure inside a
 * RuntimeException: a checked exception still wrapped in InvocationTargetException, a runtime
 * exception as the direct cause.
 */
package de.dorsalix.checkerberry.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** ReflectionUtility and MethodInvocator. */
public class ReflectionUtilityTest {

    /**
     * public and static so reflection can create it through its implicit no-argument constructor.
     */
    public static class Calculator {
        /**
         * Stays 0 unless a test sets it through reflection; add and getText both read it.
         */
        private int memory;

        /**
         * The long parameter lets a test check that an Integer argument does not match it.
         */
        public int add(int a, long b) {
            return a + (int) b + memory;
        }

        public int size(List<?> list) {
            return list.size();
        }

        public String getText() {
            return "text " + memory;
        }

        /**
         * io throws the checked IOException and any other kind the unchecked
         * IllegalStateException, so both failure paths of MethodInvocator can be tested.
         */
        public void fail(String kind) throws IOException {
            if ("io".equals(kind)) {
                throw new IOException(kind);
            }
            throw new IllegalStateException(kind);
        }
    }

    @Test
    public void findsMethodsByPrimitiveOrWrapperTypesOnly() throws Exception {
        Calculator calculator = new Calculator();
        // 1 and 2L box to Integer and Long, which match the int and long parameters.
        Method add = ReflectionUtility.findMethod("add", new Object[] {1, 2L}, calculator);
        assertEquals("add", add.getName());
        try {
            ReflectionUtility.findMethod("add", new Object[] {1, 2}, calculator);
            fail("int does not widen to long");
        } catch (NoSuchMethodException expected) {
            // only the eight primitive/wrapper pairs match
        }
        try {
            ReflectionUtility.findMethod("size", new Object[] {new ArrayList<Object>()}, calculator);
            fail("subtypes do not match");
        } catch (NoSuchMethodException expected) {
            // an ArrayList argument never matches a List parameter
        }
        // With the wrapper classes as exact parameter types no method is found, and getMethod
        // returns null where findMethod throws.
        assertNull(ReflectionUtility.getMethod(calculator, "add", Integer.class, Long.class));
    }

    @Test
    public void createsObjectsSetsFieldsAndReadsText() throws Exception {
        // The second argument gives the type the new object is returned as.
        Calculator calculator = ReflectionUtility.createNewInstance(Calculator.class.getName(), Calculator.class);
        ReflectionUtility.setFieldValue(Calculator.class.getDeclaredField("memory"), calculator, 5);
        // getText reads memory, so 5 shows the field was set on this instance.
        assertEquals("text 5", ReflectionUtility.invokeGetTextMethod(calculator));
        // An object without a getText method yields null.
        assertNull(ReflectionUtility.invokeGetTextMethod(new Object()));
        try {
            ReflectionUtility.createNewInstance("no.such.Class", Object.class);
            fail();
        } catch (RuntimeException e) {
            // The ClassNotFoundException arrives as the cause of a RuntimeException.
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
    }

    @Test
    public void methodInvocatorKeepsResultOrFailure() throws Exception {
        Calculator calculator = new Calculator();
        MethodInvocator add = new MethodInvocator(ReflectionUtility.findMethod("add", new Object[] {1, 2L}, calculator),
                calculator, new Object[] {1, 2L});
        add.run();
        // 1 + 2 + memory 0 gives 3.
        assertEquals(3, add.getResult());

        Method failing = Calculator.class.getMethod("fail", String.class);
        MethodInvocator io = new MethodInvocator(failing, calculator, new Object[] {"io"});
        // run does not throw; the failure is kept until getResult is called.
        io.run();
        try {
            io.getResult();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof InvocationTargetException);
            assertTrue(e.getCause().getCause() instanceof IOException);
        }
        MethodInvocator state = new MethodInvocator(failing, calculator, new Object[] {"state"});
        state.run();
        try {
            state.getResult();
            fail();
        } catch (RuntimeException e) {
            assertEquals(IllegalStateException.class, e.getCause().getClass());
            assertEquals("state", e.getCause().getMessage());
        }
    }
}
