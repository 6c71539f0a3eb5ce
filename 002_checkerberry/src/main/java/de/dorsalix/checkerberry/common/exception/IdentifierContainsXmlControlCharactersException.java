/*
 * Reports an identifier that contains an XML control character. The identifier and the character
 * are passed to the message in that order, and both are kept for their getters.
 */
package de.dorsalix.checkerberry.common.exception;

import de.dorsalix.checkerberry.common.message.CheckerberryMessages;
import de.dorsalix.checkerberry.common.message.MessageCreator;

public class IdentifierContainsXmlControlCharactersException extends CheckerberryBusinessException {

    private String identifier;
    /**
     * Stored as a String rather than a char, so it can hold more than one character.
     */
    private String controlCharacter;

    public IdentifierContainsXmlControlCharactersException(String identifier, String controlCharacter) {
        super(MessageCreator.createMessage(
                CheckerberryMessages.IDENTIFIER_CONTAINS_XML_CONTROL_CHARACTERS.getMessageProvider(), identifier,
                controlCharacter));
        this.identifier = identifier;
        this.controlCharacter = controlCharacter;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getControlCharacter() {
        return controlCharacter;
    }

}
