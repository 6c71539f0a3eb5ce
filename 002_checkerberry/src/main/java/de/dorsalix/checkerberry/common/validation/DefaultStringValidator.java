/*
 * Compares the database value with the expected string as a whole through
 * EqualsUtility.isNullOrEquals, with no operator handling.
 */
package de.dorsalix.checkerberry.common.validation;

import de.dorsalix.checkerberry.common.util.EqualsUtility;

public class DefaultStringValidator implements Validator {
    
    public static final ValidatorId ID = new ValidatorId("DefaultStringValidator", true);
    
    public ValidatorId getValidatorId() {
        return ID;
    }

    /**
     * Never reports skipped; the result is only success or failure.
     */
    public ValidationStatus validate(final String dbValueAsString, final String expectedValueAsString) {
        ValidationStatus status = ValidationStatus.VALIDATED_WITH_FAILURE;
        if (EqualsUtility.isNullOrEquals(dbValueAsString, expectedValueAsString)) {
            status = ValidationStatus.VALIDATED_WITH_SUCCESS;
        }
        return status;
    }

    /**
     * Accepts every expected value, null included.
     */
    public boolean matches(final String expectedValue) {
        return true;
    }
}
