package de.dorsalix.checkerberry.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Utilityklasse zur Ausführung von typischen Reflection Methoden. */
public final class ReflectionUtility {

    private static final Set<String> PRIMITIVE_TYPES;

    /** Statische Initialisierung der primitiven Datentypen. */
    static {
        // Each entry is "from/to", for example "int/java.lang.Integer", and both directions are
        // listed. Only the eight primitive/wrapper pairs match. A primitive widening such as int
        // to long does not.
        PRIMITIVE_TYPES = new HashSet<String>(
                Arrays.asList(new String[] { "java.lang.Integer/int", "int/java.lang.Integer", "java.lang.Boolean/boolean", "boolean/java.lang.Boolean",
                        "java.lang.Long/long", "long/java.lang.Long", "java.lang.Float/float", "float/java.lang.Float", "java.lang.Double/double",
                        "double/java.lang.Double", "byte/java.lang.Byte", "java.lang.Byte/byte", "java.lang.Character/char", "char/java.lang.Character",
                        "short/java.lang.Short", "java.lang.Short/short" }));
    }

    /** Privater Konstruktor. */
    private ReflectionUtility() {
    }

    /** Setzt den Wert in einem Feld.
     * 
     * @param fieldToSet Das Feld, dessen Wert gesetzt wird.
     * @param objectOfField Objekt, dessen Wert neu gesetzt wird.
     * @param valueToSet Der Wert, der gesetzt werden soll. */
    public static void setFieldValue(Field fieldToSet, Object objectOfField, Object valueToSet) {
        try {
            // Makes non-public fields writable. For a static field, Field.set ignores
            // objectOfField.
            fieldToSet.setAccessible(true);
            fieldToSet.set(objectOfField, valueToSet);
        } catch (IllegalArgumentException e) {
            throw new TempRuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new TempRuntimeException(e);
        }
    }

    /** Erzeugt eine Instanz aus der übergebenen Klasse.
     * 
     * @param <A> Typ des Objekts, das erzeugt werden soll.
     * @param classToCreate Die Klasse, die erzeugt werden soll.
     * @return Die Instanz, die erzeugt wurde. */
    public static <A> A createObject(Class<A> classToCreate) {
        try {
            // Needs a no-argument constructor that this class can access. Class.newInstance passes
            // exceptions from the constructor itself through unwrapped.
            return classToCreate.newInstance();
        } catch (InstantiationException e) {
            throw new TempRuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new TempRuntimeException(e);
        }
    }

    /** Ruft die Methode getText des übergebenen Objekts auf.
     * 
     * @param objectToInvoke Objekt, das die Methode getText definiert. Es greift nur die public Methoden ohne Argumente
     *            ab.
     * @return Der Text oder null, wenn keiner ermittelt werden konnte. */
    public static String invokeGetTextMethod(Object objectToInvoke) {
        try {
            // A null parameter-type array means no parameters, so only a public, argument-free
            // getText is found.
            final Method method = objectToInvoke.getClass().getMethod("getText", (Class<?>[]) null);
            // Exceptions from getText arrive wrapped in InvocationTargetException and end in a
            // null result. A non-String return value, however, throws ClassCastException from this
            // cast.
            return (String) method.invoke(objectToInvoke, (Object[]) null);
        } catch (SecurityException e) {
            // wird ignoriert
        } catch (NoSuchMethodException e) {
            // wird ignoriert
        } catch (IllegalArgumentException e) {
            // wird ignoriert
        } catch (IllegalAccessException e) {
            // wird ignoriert
        } catch (InvocationTargetException e) {
            // wird ignoriert
        }

        return null;
    }

    /** Ermittelt { @link Method } zum übergebenen Methodenname. Ist die Methode nicht im Zielobjekt vorhanden
     *  wird null zurückgegeben.
     * @param objectContainingMethod Zielobjekt, das die Methode haben soll.
     * @param methodName Methodenname, ohne Klammern und Argumente.
     * @param parameterTypes Die Parametertypen, die die Methode hat.
     * @return { @link Method }, Null, wenn die Methode nicht vorhanden ist. */
    public static Method getMethod(Object objectContainingMethod, String methodName, Class<?>... parameterTypes) {
        try {
            // Finds public methods only, inherited ones included. It returns null when there is no
            // match.
            return objectContainingMethod.getClass().getMethod(methodName, parameterTypes);
        } catch (SecurityException e) {
            // wird ignoriert
        } catch (NoSuchMethodException e) {
            // wird ignoriert
        }

        return null;
    }

    /** Ermittelt die public Methoden ohne Parameter und mit einem Returntype ungleich void. Alle anderen Methoden
     *  werden auf System.err ausgegeben.
     *
     * @param objectToTest Zu testende Objekt.
     * @return Liste mit < Method >, die die Methoden ohne Parameter und mit Returntype != void des zu testenden Objekts enthält. */
    public static List<Method> getGetterMethods(Object objectToTest) {
        List<Method> getterMethods = new ArrayList<Method>();
        // Includes inherited public methods such as getClass, hashCode and toString. These count
        // as getters too. Class.getMethods returns them in no fixed order.
        Method[] allMethods = objectToTest.getClass().getMethods();

        for (Method method : allMethods) {
            if (isGetterMethod(method)) {
                getterMethods.add(method);
            } else {
                // Every method that is not a getter is reported on System.err.
                System.err.println("Untested: " + method);
            }

        }

        return getterMethods;
    }

    /** Prüft ob die Methode ein Getter ist (kein void Returntype und keine parameter).
     * 
     * @param method Zu prüfende Methode.
     * @return Ob es taugt (true) oder nicht (false). */
    private static boolean isGetterMethod(Method method) {
        // Compares by type name, so only a void return is excluded. Methods of any name qualify.
        return !method.getReturnType().getName().equals("void") && method.getParameterTypes().length <= 0;
    }

    /** Erzeugt ein neues Objekt von der übergebene Klasse.
     * 
     * @param <A> Allgemeiner Typ.
     * @param className Name der Klasse (mit Package), das erzeugt werden soll.
     * @param classToCreate Klasse, die erzeugt werden soll.
     * @return Instanz der erzeugte Klasse. */
    public static <A> A createNewInstance(String className, Class<A> classToCreate) {
        try {
            final Class<?> createdClass = Class.forName(className);
            // The cast is unchecked. A class that is not an A only fails with ClassCastException
            // where the caller uses the result.
            return (A) createObject(createdClass);
        } catch (ClassNotFoundException e) {
            throw new TempRuntimeException(e);
        }
    }

    /** Gibt die Typen der Objekte in einem Objektarray zurück.
     * 
     * @param args Die Objekte, deren Typen bestimmt werden sollen.
     * @return Ihre Typen. null, wenn das Objektarray null oder leer ist. */
    public static Class<?>[] getTypes(Object[] args) {
        if (args != null && args.length > 0) {
            Class<?>[] classes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                // Uses runtime classes, so an int argument shows up as Integer. A null element
                // throws NullPointerException.
                classes[i] = args[i].getClass();
            }
            return classes;
        }
        return null;
    }

    /** Sucht eine Methode mit dem übergebenen Namen und den übergebenen Parametern.
     * 
     * @param name Funktionsname.
     * @param args Funktionsargumente.
     * @param object Methode von diesem Object.
     * @return Die gefundene Methode.
     * @throws NoSuchMethodException Wenn die Methode nicht existiert. */
    public static Method findMethod(String name, Object[] args, Object object) throws NoSuchMethodException {
        Method method;

        final Class<?> objectClass = object.getClass();
        final Class<?>[] types = getTypes(args);
        try {
            // An exact lookup succeeds only when every argument's runtime class equals the
            // declared parameter type.
            method = objectClass.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            // The fallback accepts primitive/wrapper differences, and the first matching public
            // method wins. It does not accept subtypes: an ArrayList argument never matches a List
            // parameter.
            method = findMethod(objectClass.getMethods(), name, types);
            if (null == method) {
                // The original exception from the exact lookup is rethrown.
                throw e;
            }
        }

        return method;
    }

    /** Matched Methodendeklaration mit dem Namen und Typen.
     * 
     * @param methods Verglichene Methoden
     * @param name Methodenname, der geprüft wird.
     * @param types Types der Methodenparametern, die geprüft werden.
     * @return Gefunde Method, sonst null. */
    public static Method findMethod(Method[] methods, String name, Class<?>[] types) {
        for (Method method : methods) {
            if (name.equals(method.getName()) && matchTypes(types, method)) {
                return method;
            }
        }

        return null;
    }

    /** Überprüft, ob die Parameter einer Methode zu den übergebenen Parametertypen passen. Die Typen müssen gleich sein
     * oder sich nur durch primitiven Typ und zugehörige Wrapperklasse unterscheiden.
     * 
     * @param types Die zu prüfenden Typen.
     * @param method Die zu prüfende Methode.
     * @return True, wenn die Argumente von methoden mit den Typen kompatibel sind, sonst false. */
    public static boolean matchTypes(Class<?>[] types, Method method) {
        final Class<?>[] parameterTypes = method.getParameterTypes();
        // A null types array counts as zero parameters, which matches the null that getTypes
        // returns for no arguments.
        final int typeLength = types == null ? 0 : types.length;
        final int parameterTypeLength = parameterTypes == null ? 0 : parameterTypes.length;

        if (typeLength == parameterTypeLength) {
            for (int i = 0; i < typeLength; i++) {
                final Class<?> type = types[i];
                final Class<?> parameterType = parameterTypes[i];
                if (!assignable(type, parameterType)) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /** Überprüft, ob zwei Klassen kompatibel sind.
     * 
     * @param type Instanz der geprüfte Klasse.
     * @param parameterType Klasse mit der geprüft werden sollte.
     * @return True, wenn die Typen miteinander kompatibel sind, sonst false. */
    private static boolean assignable(Class<?> type, Class<?> parameterType) {
        if (type.equals(parameterType)) {
            return true;
        }

        // Two reference types match only when they are equal. Only pairs involving a primitive are
        // looked up in PRIMITIVE_TYPES.
        if (type.isPrimitive() || parameterType.isPrimitive()) {
            return PRIMITIVE_TYPES.contains(type.getName() + "/" + parameterType.getName());
        }

        return false;
    }

    /** Laufzeitexception für den internen Gebrauch. */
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
