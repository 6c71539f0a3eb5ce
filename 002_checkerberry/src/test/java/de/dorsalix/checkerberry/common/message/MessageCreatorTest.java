/*
 * Pins the text of the German messages. Each checked message begins with its CB id and a colon,
 * and the parameters passed to MessageCreator or to an exception's constructor fill the
 * placeholders in order. The second test builds one instance of each exception type and compares
 * getMessage; for types without parameters it compares only the id.
 */
package de.dorsalix.checkerberry.common.message;

import static org.junit.Assert.assertEquals;

import de.dorsalix.checkerberry.common.exception.ConversionException;
import de.dorsalix.checkerberry.common.exception.CouldNotDetermineTestMethodNameException;
import de.dorsalix.checkerberry.common.exception.CreateDirectoryException;
import de.dorsalix.checkerberry.common.exception.IdentifierContainsXmlControlCharactersException;
import de.dorsalix.checkerberry.common.exception.InvalidBcdByteValueException;
import de.dorsalix.checkerberry.common.exception.InvalidBcdCharacterException;
import de.dorsalix.checkerberry.common.exception.PassingSpringException;
import de.dorsalix.checkerberry.common.exception.TestConnectorCreatorInstantiationException;
import de.dorsalix.checkerberry.common.exception.TestMethodNotFoundException;
import de.dorsalix.checkerberry.common.exception.UnexpectedControlFlowException;

import org.junit.Test;

public class MessageCreatorTest {

    @Test
    public void messageStartsWithItsIdAndFillsTheParameters() {
        // The one parameter becomes the quoted method name in the message of CB-1007.
        assertEquals("CB-1007: Die Testmethode 'foo' existiert nicht.",
                MessageCreator.createMessage(CheckerberryMessages.TESTMETHOD_NOT_FOUND.getMessageProvider(), "foo"));
        // A message without placeholders needs no arguments after its provider.
        assertEquals("CB-1001: Spring hat eine Exception geworfen.",
                MessageCreator.createMessage(CheckerberryMessages.PASSING_SPRING_EXCEPTION.getMessageProvider()));
    }

    @Test
    public void everyExceptionCarriesItsMessage() {
        // The target class appears with its fully qualified name.
        assertEquals("CB-1009: Der Wert 'x' konnte nicht in den Typ 'java.util.Date' konvertiert werden.",
                new ConversionException("x", java.util.Date.class).getMessage());
        assertEquals("CB-1000: Das Verzeichnis '/a' konnte nicht erstellt werden.", new CreateDirectoryException("/a").getMessage());
        assertEquals("CB-1008: Der Bezeichner 'a<b' enthält das XML Steuerzeichen '<' und kann deshalb nicht verwendet werden.",
                new IdentifierContainsXmlControlCharactersException("a<b", "<").getMessage());
        assertEquals("CB-1011: Die BCD-Darstellung >X'g'< konnte nicht in ein Byte-Array konvertiert werden, da sie ein "
                + "ungültiges Zeichen ('g') enthält.", new InvalidBcdCharacterException("X'g'", 'g').getMessage());
        // The message repeats the three values as given: the halves are not taken from the byte,
        // so 16 shows although -1 was passed.
        assertEquals("CB-1010: Der Wert '-1' konnte nicht in eine BCD-Darstellung konvertiert werden, da die oberen 4 Bit "
                + "('15') oder die unteren 4 Bit ('16') nicht durch eine Ziffer darstellbar sind.",
                new InvalidBcdByteValueException((byte) -1, (short) 15, (short) 16).getMessage());
        // A null cause still yields the full message.
        assertEquals("CB-1005: Der TestConnectorCreator 'a.B' konnte nicht instanziiert werden.",
                new TestConnectorCreatorInstantiationException("a.B", null).getMessage());
        assertEquals("CB-1007: Die Testmethode 'm' existiert nicht.", new TestMethodNotFoundException("m", null).getMessage());
        // Only the first seven characters, the id, are compared for these.
        assertEquals("CB-1004", new UnexpectedControlFlowException().getMessage().substring(0, 7));
        assertEquals("CB-1006", new CouldNotDetermineTestMethodNameException().getMessage().substring(0, 7));
        assertEquals("CB-1001", new PassingSpringException(null).getMessage().substring(0, 7));
    }
}
