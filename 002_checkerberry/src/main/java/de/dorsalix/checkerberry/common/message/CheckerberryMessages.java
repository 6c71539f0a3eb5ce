package de.dorsalix.checkerberry.common.message;

/**
 * Message catalogue. Each text is a java.text.MessageFormat pattern, so a doubled single quote
 * around a placeholder, as in ''{0}'', prints one literal quote around the inserted value.
 * Placeholders are numbered from 0 and filled in the order of the parameters given to
 * MessageCreator.
 */
public enum CheckerberryMessages {
    /** Verzeichnis konnte nicht erzeugt werden */
    UNABLE_TO_CREATE_DIRECTORY("1000", "Das Verzeichnis ''{0}'' konnte nicht erstellt werden."),
    /** Eine Exception wurde von Spring geworfen. */
    PASSING_SPRING_EXCEPTION("1001", "Spring hat eine Exception geworfen."), 
    /** Kein Connector gefunden. */
    UNABLE_TO_FIND_COMPATIBLE_TEST_CONNECTOR("1002",
        "Unbekanntes Testframework. Bitte lesen sie die Dokumentation dieser Exception (entweder im Benutzerhandbuch oder im Quelltext) für weitere Hinweise zu möglichen Lösungswegen."), 
    /** Es trat ein unerwarteter Programmfluss auf. */
    UNEXPECTED_CONTROL_FLOW("1004", "Unerwarteter Programmzustand. Diese Exception sollte niemals auftreten. Bitte wenden Sie sich an die Beispiel Beratung AG."), 
    /** Der Creator für den Testconnector konnte nicht instanziiert werden. */
    TESTCONNECTOR_CREATOR_INSTANTIATION_FAILED("1005", "Der TestConnectorCreator ''{0}'' konnte nicht instanziiert werden."),
    /** Testmethode konnte nicht ermittelt werden. */
    NO_TEST_METHOD_NAME("1006", "Der Name der aktuellen Testmethode konnte nicht bestimmt werden. Bitte lesen sie die Dokumentation dieser Exception (entweder im Benutzerhandbuch oder im Quelltext) für weitere Hinweise zu möglichen Lösungswegen."),
    /** Testmethode konnte nicht gefunden werden. */
    TESTMETHOD_NOT_FOUND("1007", "Die Testmethode ''{0}'' existiert nicht."),
    /** Der Identifier enthält Steuerzeichen. */
    IDENTIFIER_CONTAINS_XML_CONTROL_CHARACTERS("1008", "Der Bezeichner ''{0}'' enthält das XML Steuerzeichen ''{1}'' und kann deshalb nicht verwendet werden."),
    /** Wert konnte nicht konvertiert werden. */
    CONVERSION_FAILED("1009", "Der Wert ''{0}'' konnte nicht in den Typ ''{1}'' konvertiert werden."),
    /** BCD Byte ungültig */
    INVALID_BCD_BYTE_VALUE("1010", "Der Wert ''{0}'' konnte nicht in eine BCD-Darstellung konvertiert werden, "
        + "da die oberen 4 Bit (''{1}'') oder die unteren 4 Bit (''{2}'') nicht durch eine Ziffer darstellbar sind."),
    /** BCD Zeichen ungültig */
    INVALID_BCD_CHARACTER("1011", "Die BCD-Darstellung >{0}< konnte nicht in ein Byte-Array konvertiert werden, "
        + "da sie ein ungültiges Zeichen (''{1}'') enthält."),
    /** BCD Länge ungültig */
    INVALID_BCD_LENGTH("1012", "Die BCD-Darstellung >{0}< hat eine ungültige Länge. Die Anzahl der Ziffern muss ein Vielfaches von 2 sein."),
    /** BCD Prefix ungültig */
    INVALID_BCD_PREFIX("1013", "Die BCD-Darstellung >{0}< hat ein ungültiges Präfix. Das gültige Präfix lautet >{1}<."),
    /** BCD Suffix ungültig */
    INVALID_BCD_SUFFIX("1014", "Die BCD-Darstellung >{0}< hat ein ungültiges Suffix. Das gültige Suffix lautet >{1}<.");
    
    /** Alle Meldungen haben diesen Präfix. */
    private static final String MESSAGE_ID_PREFIX = "CB-";
    
    /** Eine eindeutige Id für die Meldung. */
    private String messageId;
    
    /** Die Meldung selbst. */
    private String message;
    
    /** Konstruktor. */
    private CheckerberryMessages(String messageId, String message) {
        // The stored id already carries the prefix: "1007" becomes "CB-1007".
        this.messageId = MESSAGE_ID_PREFIX + messageId;
        this.message = message;
    }

    /** Getter.
     * 
     * @return Die eindeutige Id für die Meldung.
     */
    public String getMessageId() {
        return messageId;
    }
    
    /** Getter.
     * 
     * @return Die Meldung selbst.
     */
    public String getMessage() {
        return message;
    }
    
    /** Erzeugt einen MessageProvider für diese Meldung. */
    public MessageProvider getMessageProvider() {
        // A new provider is built on every call. It gets the prefixed id and the unformatted
        // pattern.
        return new DefaultMessageProvider(messageId, message);
    }
}
