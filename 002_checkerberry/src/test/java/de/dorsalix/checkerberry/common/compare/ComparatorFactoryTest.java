/*
 * Exercises the comparator factories by operator name: eq, ne, lt, le, gt and ge on BigDecimal and
 * Date, and the bracketed between operators on Date arrays. compare looks up the comparator and
 * applies it with the actual value first and the expected value second. The expected results show
 * that BigDecimal comparisons ignore scale and that an operator name in upper case gets no
 * comparator.
 */
package de.dorsalix.checkerberry.common.compare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;

public class ComparatorFactoryTest {

    /**
     * The order matters for lt and gt: lt with 2.0 and 3 asks whether 2.0 is less than 3.
     */
    private static <T> boolean compare(ComparatorFactory<T> factory, String operator, T actual, T expected) {
        return factory.getComparator(operator).equalsByOperator(actual, expected);
    }

    @Test
    public void bigDecimalOperatorsIgnoreScale() {
        BigDecimalComparatorFactory factory = new BigDecimalComparatorFactory();
        BigDecimal two = new BigDecimal("2.0");
        BigDecimal alsoTwo = new BigDecimal("2.00");
        BigDecimal three = new BigDecimal("3");
        // 2.0 and 2.00 differ in scale, so BigDecimal.equals would call them different; eq must
        // treat them as equal.
        assertTrue(compare(factory, "eq", two, alsoTwo));
        assertFalse(compare(factory, "ne", two, alsoTwo));
        assertTrue(compare(factory, "lt", two, three));
        assertFalse(compare(factory, "lt", two, alsoTwo));
        assertTrue(compare(factory, "le", two, alsoTwo));
        assertTrue(compare(factory, "gt", three, two));
        assertTrue(compare(factory, "ge", two, alsoTwo));
        assertFalse(compare(factory, "ge", two, three));
        // Operator names are matched with case, so LT gets null.
        assertNull(factory.getComparator("LT"));
    }

    @Test
    public void dateOperatorsCompareInstants() {
        DateComparatorFactory factory = new DateComparatorFactory();
        Date early = new Date(1000);
        // A separate Date for the same millisecond, so eq must compare instants, not references.
        Date sameInstant = new Date(1000);
        Date late = new Date(2000);
        assertTrue(compare(factory, "eq", early, sameInstant));
        assertTrue(compare(factory, "ne", early, late));
        assertTrue(compare(factory, "lt", early, late));
        assertTrue(compare(factory, "le", early, sameInstant));
        assertFalse(compare(factory, "le", late, early));
        assertTrue(compare(factory, "gt", late, early));
        assertTrue(compare(factory, "ge", early, sameInstant));
        assertFalse(compare(factory, "ge", early, late));
    }

    @Test
    public void dateRangeBracketsIncludeOrExcludeTheirEnd() {
        DateArrayComparatorFactory factory = new DateArrayComparatorFactory();
        // The expected value is a range of start and end, and the actual value is a one-element
        // array.
        Date[] range = {new Date(1000), new Date(3000)};
        Date[] start = {new Date(1000)};
        Date[] inside = {new Date(2000)};
        Date[] end = {new Date(3000)};
        // btw and [btw] include both ends; 3001 ms lies just past the end and is outside.
        for (String inclusive : new String[] {"btw", "[btw]"}) {
            assertTrue(compare(factory, inclusive, start, range));
            assertTrue(compare(factory, inclusive, end, range));
            assertFalse(compare(factory, inclusive, new Date[] {new Date(3001)}, range));
        }
        // A bracket facing inward includes that end and one facing outward excludes it: [btw[
        // keeps 1000 but not 3000, ]btw] does the reverse.
        assertTrue(compare(factory, "[btw[", start, range));
        assertFalse(compare(factory, "[btw[", end, range));
        assertFalse(compare(factory, "]btw]", start, range));
        assertTrue(compare(factory, "]btw]", end, range));
        // ]btw[ excludes both ends, so only the inside point 2000 matches.
        assertTrue(compare(factory, "]btw[", inside, range));
        assertFalse(compare(factory, "]btw[", start, range));
        // A range given end first matches nothing, not even 2000 between its bounds, so the bounds
        // are not reordered.
        assertFalse(compare(factory, "btw", inside, new Date[] {new Date(3000), new Date(1000)}));
    }
}
