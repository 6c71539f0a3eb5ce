/*
 * Covers the conversion between byte arrays and the X'..' hex text form. encode accepts digits in
 * either case, decode writes lower case, null maps to null both ways, and X'' gives an empty
 * array. The second test feeds strings that break several rules at once and expects the exception
 * of the rule checked first: prefix, then suffix, then length, then digits.
 */
package de.dorsalix.checkerberry.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.dorsalix.checkerberry.common.exception.InvalidBcdCharacterException;
import de.dorsalix.checkerberry.common.exception.InvalidBcdFormatException;
import de.dorsalix.checkerberry.common.exception.InvalidBcdLengthException;
import de.dorsalix.checkerberry.common.exception.InvalidBcdPrefixException;
import de.dorsalix.checkerberry.common.exception.InvalidBcdSuffixException;

import org.junit.Test;

public class BcdUtililtyTest {

    @Test
    public void encodesDecodesAndValidates() {
        byte[] bytes = BcdUtililty.encode("X'CAfe09'");
        assertArrayEquals(new byte[] {(byte) 0xca, (byte) 0xfe, 0x09}, bytes);
        assertEquals("X'cafe09'", BcdUtililty.decode(bytes));
        assertArrayEquals(new byte[0], BcdUtililty.encode("X''"));
        assertNull(BcdUtililty.encode(null));
        assertNull(BcdUtililty.decode(null));
        assertTrue(BcdUtililty.isValidBcdFormat("X'00'"));
        // One digit is refused because each byte needs two.
        assertFalse(BcdUtililty.isValidBcdFormat("X'0'"));
        assertFalse(BcdUtililty.isValidBcdFormat(null));
    }

    /**
     * Returns the thrown exception so its exact type can be compared; a string that encodes
     * without error fails the test.
     */
    private static InvalidBcdFormatException encodeFailure(String value) {
        try {
            BcdUtililty.encode(value);
        } catch (InvalidBcdFormatException e) {
            return e;
        }
        fail("encoded " + value);
        // fail always throws, so this return is never reached and only satisfies the compiler.
        return null;
    }

    @Test
    public void checksPrefixThenSuffixThenLengthThenDigits() {
        // Y'caf breaks the prefix, the suffix and the length, and the prefix error comes first.
        assertEquals(InvalidBcdPrefixException.class, encodeFailure("Y'caf").getClass());
        // X'cag lacks the closing quote, which is reported before its odd length and its bad
        // digit.
        assertEquals(InvalidBcdSuffixException.class, encodeFailure("X'cag").getClass());
        // Three digits: the odd length is reported before the invalid g.
        assertEquals(InvalidBcdLengthException.class, encodeFailure("X'cag'").getClass());
        // X' ends in a quote, so it passes the suffix check and is then refused for its length.
        assertEquals(InvalidBcdLengthException.class, encodeFailure("X'").getClass());
        // Four digits pass the length check, so the bad g is reported together with the whole
        // input.
        InvalidBcdCharacterException character = (InvalidBcdCharacterException) encodeFailure("X'cage'");
        assertEquals('g', character.getCharToConvert());
        assertEquals("X'cage'", character.getStringInBcdFormat());
    }
}
