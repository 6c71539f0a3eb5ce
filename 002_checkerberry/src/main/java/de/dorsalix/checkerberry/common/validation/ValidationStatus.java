/*
 * Outcome of one validation as two flags: whether a check ran and whether it counts as success.
 */
package de.dorsalix.checkerberry.common.validation;

public enum ValidationStatus {

    VALIDATED_WITH_SUCCESS(true, true),
    VALIDATED_WITH_FAILURE(true, false),
    /**
     * isSuccess is true here while isValidated is false.
     */
    VALIDATION_SKIPPED(false, true);
    
    private boolean validated;
    private boolean success;
    
    private ValidationStatus(final boolean validated, final boolean success) {
        this.validated = validated;
        this.success = success;
    }
    
    public boolean isValidated() {
        return validated;
    }
    
    public boolean isSuccess() {
        return success;
    }
}
