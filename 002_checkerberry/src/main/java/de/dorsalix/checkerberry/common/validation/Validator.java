/*
 * Contract for checking a database value against expected value text, with matches telling whether
 * a validator accepts that expected value.
 */
package de.dorsalix.checkerberry.common.validation;

public interface Validator {
    
    public enum ActivityState {
        ACTIVE, INACTIVE, UNSET_IN_TABLE_DESCRIPTION
    }
    
    ValidatorId getValidatorId();
    
    ValidationStatus validate(final String dbValueAsString, final String operatorWithExpectedValueAsString);
    
    boolean matches(final String expectedValue);
}
