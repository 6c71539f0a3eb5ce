/*
 * Tests three static helper classes. The string helpers cover blank checks, literal replacement,
 * one-sided trimming, fixed-length splitting and a check for XML control characters. The file
 * helpers write text files with a charset given by name or by object, create missing parent
 * directories, count directory levels and report failures through exceptions. The validation
 * helpers trim input and throw an exception type chosen by the caller. A TemporaryFolder rule
 * holds every file written here, so nothing outlives the test run.
 */
package de.dorsalix.checkerberry.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.dorsalix.checkerberry.common.exception.CreateDirectoryException;
import de.dorsalix.checkerberry.common.exception.IdentifierContainsXmlControlCharactersException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** StringUtility, FileUtility and ValidationUtility. */
public class UtilityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void stringUtility() {
        // Whitespace alone counts as empty, not only the zero-length string.
        assertTrue(StringUtility.isEmpty(" \t"));
        assertFalse(StringUtility.isEmpty(" a"));
        // Matches do not overlap: "aa" is found at index 0, the leftover "a" has no match, so the
        // result is "ba".
        assertEquals("ba", StringUtility.replaceAll("aaa", "aa", "b"));
        // An empty search string leaves the input unchanged instead of matching everywhere.
        assertEquals("x", StringUtility.replaceAll("x", "", "y"));
        // The dot is taken literally, not as a regex wildcard.
        assertEquals("a-b-", StringUtility.replaceAll("a.b.", ".", "-"));
        // Only the leading spaces are removed; the tab ends the trimming and the trailing space
        // stays.
        assertEquals("\ta ", StringUtility.trimLeadingWhiteSpaces("  \ta "));
        assertEquals("", StringUtility.trimTrailingWhiteSpaces("   "));
        // Null passes straight through instead of throwing.
        assertNull(StringUtility.trimTrailingWhiteSpaces(null));
        // Seven characters in pieces of three give two full pieces and a last piece "g".
        assertEquals(Arrays.asList("abc", "def", "g"), StringUtility.split("abcdefg", 3));
        assertEquals(Arrays.asList("abc"), StringUtility.split("abc", 3));
        // A piece length of zero yields an empty list.
        assertEquals(Collections.emptyList(), StringUtility.split("abc", 0));
        try {
            // The apostrophe and ampersand are not reported; the exception names "<".
            StringUtility.assertContainsNoXmlControlCharacters("a'&<b");
            fail();
        } catch (IdentifierContainsXmlControlCharactersException e) {
            assertEquals("<", e.getControlCharacter());
        }
    }

    @Test
    public void fileUtility() throws Exception {
        // Neither a nor b exists yet, so writing must create both parent directories.
        File target = new File(folder.getRoot(), "a/b/c.txt");
        // The single-byte ISO-8859-1 encoding of ü reads back unchanged with the same charset.
        FileUtility.createTextFile(target, "grün", "ISO-8859-1");
        assertEquals("grün", new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1));
        // A second write replaces the existing file, this time through the Charset overload.
        FileUtility.createTextFile(target, "neu", StandardCharsets.UTF_8);
        assertEquals("neu", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        // Only directory parts are counted: a and b give 2, and a leading root adds nothing, so
        // "/a/b.txt" gives 1.
        assertEquals(2, FileUtility.countDirectories(new File("a/b/c.txt")));
        assertEquals(1, FileUtility.countDirectories(new File("/a/b.txt")));
        try {
            // target is an ordinary file, so d cannot be made below it; the exception carries d's
            // absolute path.
            FileUtility.createDirectory(new File(target, "d/e.txt"));
            fail();
        } catch (CreateDirectoryException e) {
            assertEquals(new File(target, "d").getAbsolutePath(), e.getDirectoryName());
        }
        // A null stream is accepted without an exception.
        FileUtility.close(null);
        try {
            // a disk that is full
            FileUtility.createTextFile(new File("/dev/full"), "grün", "UTF-8");
            fail();
        } catch (IOException expected) {
            // The write failure comes back as an IOException whose message names the path.
            assertEquals("Die Datei /dev/full konnte nicht geschrieben werden.", expected.getMessage());
        }
    }

    @Test
    public void validationUtilityThrowsTheGivenException() {
        // Surrounding spaces are trimmed from the returned value.
        assertEquals("x", ValidationUtility.notNullAndNotEmptyButTrimmed(" x ", IllegalStateException.class));
        assertEquals("x", ValidationUtility.oneCharacterTrimmed(" x ", IllegalStateException.class));
        try {
            // A blank value raises the given type with no message.
            ValidationUtility.notNullAndNotEmptyButTrimmed(" ", IllegalStateException.class);
            fail();
        } catch (IllegalStateException expected) {
            assertNull(expected.getMessage());
        }
        try {
            // Two characters remain after trimming, and the trimmed value becomes the message.
            ValidationUtility.oneCharacterTrimmed(" ab ", IllegalArgumentException.class);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("ab", expected.getMessage());
        }
        try {
            // Null also raises the caller's chosen type without a message.
            ValidationUtility.oneCharacterTrimmed(null, NumberFormatException.class);
            fail();
        } catch (NumberFormatException expected) {
            assertNull(expected.getMessage());
        }
    }
}
