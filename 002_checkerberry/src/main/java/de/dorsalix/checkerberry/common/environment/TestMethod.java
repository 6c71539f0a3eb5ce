package de.dorsalix.checkerberry.common.environment;

import java.lang.reflect.Method;

/**
 * Dieser Typ dient dazu, den ausführenden Test genauer spezifizieren zu können.
 */
public class TestMethod {

    /**
     * Both references are used without null checks, so a null here fails only when a name getter
     * is called.
     */
    private Class<?> testClass;
    private Method testMethod;

    public TestMethod(Class<?> testClass, Method testMethod) {
        this.testClass = testClass;
        this.testMethod = testMethod;
    }

    public String getTestClassName() {
        return testClass.getName();
    }

    public String getTestMethodName() {
        return testMethod.getName();
    }

}
