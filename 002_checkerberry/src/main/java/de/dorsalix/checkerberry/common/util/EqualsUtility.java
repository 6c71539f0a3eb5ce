package de.dorsalix.checkerberry.common.util;

/** Utilityklasse für Vergleiche, die auch null-Werte zulassen. */
public final class EqualsUtility {
    /** Privater Konstruktor. */
    private EqualsUtility() {
    }

    /** Ermittelt, ob beide Objekte null sind oder das erste Objekt gleich dem zweiten ist.
     * 
     * @param first Das erste Objekt (darf null sein).
     * @param second Das zweite Objekt (darf null sein).
     * @return True, wenn beide null sind oder first.equals(second) gilt, sonst false. */
    public static boolean isNullOrEquals(Object first, Object second) {
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }
}
