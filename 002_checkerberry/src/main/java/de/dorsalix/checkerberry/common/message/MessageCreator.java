package de.dorsalix.checkerberry.common.message;

import java.text.MessageFormat;

/** Utility zum Erstellen von Meldungen. */
public final class MessageCreator {
    /** Privater Konstruktor. */
    private MessageCreator() {
    }

    /** Erzeugt eine Meldung auf Basis eines MessageProviders.
     * 
     * @param messageProvider Der Provider für die Meldung.
     * @param params Die zur Meldung gehörigen Parameter.
     * @return Die Meldung zum MessageProvider inkl. Parameter. */
    public static String createMessage(MessageProvider messageProvider, Object... params) {
        // The id is joined into the pattern, so quotes or braces in the id are interpreted by
        // MessageFormat too. Example: TESTMETHOD_NOT_FOUND with "foo" gives "CB-1007: Die
        // Testmethode 'foo' existiert nicht."
        return MessageFormat.format(messageProvider.getMessageId() + ": " + messageProvider.getMessage(), params);
    }
}
