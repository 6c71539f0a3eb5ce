package de.dorsalix.checkerberry.common.message;

/** Schnittstelle für den Provider von Meldungen. */
public interface MessageProvider {
    /** Getter.
     * 
     * @return Die eindeutige Id für die Meldung. */
    String getMessageId();

    /** Getter.
     * 
     * @return Die Meldung selbst. */
    String getMessage();
}
