/*
 * Pairs a validator's id with the status that validator produced.
 */
package de.dorsalix.checkerberry.common.validation;

public class ValidationResult {

    private ValidatorId validatorId;
    private ValidationStatus validationStatus;
    
    public ValidationResult(final ValidatorId validatorId, final ValidationStatus validationStatus) {
        this.validatorId = validatorId;
        this.validationStatus = validationStatus;
    }

    public ValidatorId getValidatorId() {
        return validatorId;
    }

    public ValidationStatus getValidationStatus() {
        return validationStatus;
    }
    
    /**
     * True only for VALIDATED_WITH_FAILURE, so a skipped validation or a null status is not
     * reported as a failure.
     */
    public boolean isValidatedWithFailure() {
        return ValidationStatus.VALIDATED_WITH_FAILURE.equals(validationStatus);
    }
}
