package de.dorsalix.checkerberry.common.message;

/** Standard-Implementierung eines MessageProviders, der Id und Meldung unverändert liefert. */
public class DefaultMessageProvider implements MessageProvider {
    /** Die eindeutige Id für die Meldung. */
    private String messageId;

    /** Die Meldung selbst. */
    private String message;

    /** Konstruktor.
     * 
     * @param messageId Die eindeutige Id für die Meldung.
     * @param message Die Meldung selbst. */
    public DefaultMessageProvider(String messageId, String message) {
        this.messageId = messageId;
        this.message = message;
    }

    /** {@inheritDoc} */
    public String getMessageId() {
        return messageId;
    }

    /** {@inheritDoc} */
    public String getMessage() {
        return message;
    }
}
