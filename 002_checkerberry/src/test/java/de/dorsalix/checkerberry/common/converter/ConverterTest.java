/*
 * Pins what the string converters accept and how they fail: every rejected value must raise
 * ConversionException, which keeps the failing value and the target class. BigDecimal parsing
 * takes the whole string as given. Date parsing skips leading spaces and ignores whatever follows
 * the date. Time parsing allows surrounding spaces but no other extra characters.
 */
package de.dorsalix.checkerberry.common.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import de.dorsalix.checkerberry.common.exception.ConversionException;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ConverterTest {

    private static void assertFails(StringToConverter<?> converter, String value) {
        try {
            converter.convertValue(value);
            fail("converted '" + value + "'");
        } catch (ConversionException expected) {
            // not convertible
        }
    }

    /**
     * Uses the default time zone, so the expected strings hold only if the converters parse in
     * that zone too.
     */
    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    @Test
    public void bigDecimalNeedsTheWholeUntrimmedString() {
        StringToBigDecimalConverter converter = new StringToBigDecimalConverter();
        // compareTo instead of equals, because 1.50 keeps scale 2 and would not equal 1.5.
        assertEquals(0, new BigDecimal("1.5").compareTo(converter.convertValue("1.50")));
        assertEquals(0, new BigDecimal("-1.125").compareTo(converter.convertValue("-1.125")));
        assertFails(converter, "1,000");
        assertFails(converter, "abc");
        assertFails(converter, "");
        assertFails(converter, null);
        try {
            // One leading space is enough to fail, and the exception keeps the untrimmed value.
            converter.convertValue(" 5");
            fail();
        } catch (ConversionException e) {
            assertEquals(" 5", e.getValueCausingConversionFailure());
            assertEquals(BigDecimal.class, e.getTargetClass());
        }
    }

    @Test
    public void dateMatchesTheBeginningAndTimeTheWholeString() {
        StringToDateConverter date = new StringToDateConverter("yyyy-MM-dd");
        // The leading space and the time after the date are ignored, and the date comes back at
        // midnight.
        assertEquals("2011-03-31 00:00", format(date.convertValue(" 2011-03-31 12:00")));
        // Month 13 is refused rather than rolled over into the next year.
        assertFails(date, "2011-13-01");
        assertFails(date, "31.03.2011");

        StringToTimeConverter time = new StringToTimeConverter("HH:mm");
        // A time alone lands on 1970-01-01.
        assertEquals("1970-01-01 12:30", format(time.convertValue("12:30 ")));
        assertFails(time, "12:30x");
        // 25:00 is refused rather than rolled over into the next day.
        assertFails(time, "25:00");
    }

    @Test
    public void dateArrayIsCommaSeparated() {
        StringToDateArrayConverter converter = new StringToDateArrayConverter();
        // Values are split at commas, and the space after a comma is allowed.
        Date[] dates = converter.convertValue("2011-01-01, 2011-02-01");
        assertEquals(2, dates.length);
        assertEquals("2011-02-01 00:00", format(dates[1]));
        // Separators without dates are refused.
        assertFails(converter, ",,");
        assertFails(converter, "2011-01-01,x");
        // The string converter passes null through, while the BigDecimal converter refuses it.
        assertNull(new StringToStringConverter().convertValue(null));
    }
}
