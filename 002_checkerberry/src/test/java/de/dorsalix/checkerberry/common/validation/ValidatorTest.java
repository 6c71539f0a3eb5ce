/*
 * Tests validators that compare an actual value with an expected pattern and return a
 * ValidationStatus. The number and date validators accept an operator word such as gt, lt or ne
 * before the expected value and return a skipped status when they cannot judge. The default string
 * validator compares exactly. Status flags, ValidationResult's failure check and ValidatorId
 * equality, which depends on the name and the internal flag, are checked as well.
 */
package de.dorsalix.checkerberry.common.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

    @Test
    public void numberValidatorClaimsDecimalsWithOptionalOperator() {
        OperatorContainingNumberValidator validator = new OperatorContainingNumberValidator();
        // matches decides whether the validator takes the expected pattern: a non-negative decimal
        // with a fraction, optionally preceded by an operator.
        assertTrue(validator.matches("gt 3.50"));
        assertTrue(validator.matches("3.5"));
        // An integer without a decimal point is not taken, nor is a negative number or null.
        assertFalse(validator.matches("3"));
        assertFalse(validator.matches("-1.0"));
        assertFalse(validator.matches(null));

        assertEquals(ValidationStatus.VALIDATED_WITH_SUCCESS, validator.validate("4.00", "gt 3.50"));
        assertEquals(ValidationStatus.VALIDATED_WITH_FAILURE, validator.validate("3.00", "gt 3.50"));
        // The comparison is numeric, so 3.50 equals 3.5, and a pattern without an operator means
        // equality.
        assertEquals(ValidationStatus.VALIDATED_WITH_SUCCESS, validator.validate("3.50", "3.5"));
    }

    @Test
    public void unknownOperatorOrUnconvertibleValueSkips() {
        OperatorContainingNumberValidator validator = new OperatorContainingNumberValidator();
        // An unknown operator, an unparsable actual value or a null actual value gives a skip
        // rather than a failure.
        assertEquals(ValidationStatus.VALIDATION_SKIPPED, validator.validate("4.0", "foo 3.50"));
        assertEquals(ValidationStatus.VALIDATION_SKIPPED, validator.validate("abc", "gt 3.50"));
        assertEquals(ValidationStatus.VALIDATION_SKIPPED, validator.validate(null, "3.50"));
    }

    @Test
    public void dateValidatorComparesDays() {
        OperatorContainingDateValidator validator = new OperatorContainingDateValidator();
        // Month and day must have two digits each.
        assertFalse(validator.matches("2011-3-31"));
        assertEquals(ValidationStatus.VALIDATED_WITH_SUCCESS, validator.validate("2011-03-30", "lt 2011-03-31"));
        // ne fails because both sides are the same day.
        assertEquals(ValidationStatus.VALIDATED_WITH_FAILURE, validator.validate("2011-03-31", "ne 2011-03-31"));
        // February 30 is not a real date, so the value is skipped rather than rolled into March.
        assertEquals(ValidationStatus.VALIDATION_SKIPPED, validator.validate("2011-02-30", "2011-03-31"));
    }

    @Test
    public void defaultStringValidatorComparesExactly() {
        DefaultStringValidator validator = new DefaultStringValidator();
        // Any expected pattern is taken by this validator.
        assertTrue(validator.matches("anything"));
        assertEquals(ValidationStatus.VALIDATED_WITH_SUCCESS, validator.validate(null, null));
        assertEquals(ValidationStatus.VALIDATED_WITH_SUCCESS, validator.validate("a", "a"));
        // No trimming is done, so a trailing space makes the values differ.
        assertEquals(ValidationStatus.VALIDATED_WITH_FAILURE, validator.validate("a", "a "));
        assertEquals(ValidationStatus.VALIDATED_WITH_FAILURE, validator.validate(null, "a"));
    }

    @Test
    public void skipCountsAsSuccessButNotAsValidatedNorFailure() {
        // A skip counts as success but not as validated, so a skipped result never counts as a
        // failure.
        assertTrue(ValidationStatus.VALIDATION_SKIPPED.isSuccess());
        assertFalse(ValidationStatus.VALIDATION_SKIPPED.isValidated());
        assertFalse(new ValidationResult(DefaultStringValidator.ID, ValidationStatus.VALIDATION_SKIPPED).isValidatedWithFailure());
        assertTrue(new ValidationResult(DefaultStringValidator.ID, ValidationStatus.VALIDATED_WITH_FAILURE).isValidatedWithFailure());
    }

    @Test
    public void idsDifferByNameAndInternalFlag() {
        assertEquals(new ValidatorId("a"), new ValidatorId("a"));
        // An id built from a name alone is marked as external in toString.
        assertEquals("a(External Id)", new ValidatorId("a").toString());
        // Same name as the internal id, yet they differ because only one of them is internal.
        assertNotEquals(new ValidatorId("OperatorContainingNumberValidator"), OperatorContainingNumberValidator.ID);
        // "Aa" and "BB" hash alike
        assertNotEquals(new ValidatorId("Aa"), new ValidatorId("BB"));
        assertEquals("OperatorContainingNumberValidator(Internal Id)", OperatorContainingNumberValidator.ID.toString());
        try {
            // A name that is blank is refused with IllegalArgumentException.
            new ValidatorId(" ");
            org.junit.Assert.fail();
        } catch (IllegalArgumentException expected) {
            // empty ids are refused
        }
    }
}
