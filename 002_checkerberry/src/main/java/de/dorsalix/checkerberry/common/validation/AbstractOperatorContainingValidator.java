/*
 * Base for validators whose expected value may carry an operator prefix. The regex given at
 * construction decides, through matches, which expected values the validator takes. validate then
 * splits off the operator, converts both sides to T with the converter and lets the subclass's
 * comparator for that operator decide. A conversion failure, a null converted value or an unknown
 * operator each yields VALIDATION_SKIPPED instead of a failure, with a warning for the first and
 * last.
 */
package de.dorsalix.checkerberry.common.validation;

import de.dorsalix.checkerberry.common.compare.OperatorContainingComparator;
import de.dorsalix.checkerberry.common.converter.StringToConverter;
import de.dorsalix.checkerberry.common.exception.ConversionException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractOperatorContainingValidator<T> implements Validator, Cloneable {
    
    private static final Logger LOG = LoggerFactory.getLogger(AbstractOperatorContainingValidator.class);
    
    /** Optional operator: any String followed by a whitespace. For instance "foo " */ 
    protected static final String EXPECTED_OPERATOR_PATTERN = "(.*\\s)?";
    
    private ValidatorId id;
    /**
     * Compiled once here and used by both matches and splitOperatorAndExpectedValue; its group 1
     * must capture the operator prefix, as EXPECTED_OPERATOR_PATTERN does.
     */
    private Pattern pattern;
    private StringToConverter<T> converter;
    
    public AbstractOperatorContainingValidator(final ValidatorId id, final StringToConverter<T> converter, final String regex) {
        this.id = id;
        this.converter = converter;
        this.pattern = Pattern.compile(regex);
    }
    
    public final ValidatorId getValidatorId() {
        return id;
    }
    
    /**
     * The whole string must match, not just a part of it; null never matches.
     */
    public boolean matches(final String expectedValue) {
        if (expectedValue != null) {
            Matcher matcher = pattern.matcher(expectedValue);
            return matcher.matches();
        } else {
            return false;
        }
    }
    
    public ValidationStatus validate(final String dbValueAsString, final String operatorWithExpectedValueAsString) {
        ValidationStatus status = ValidationStatus.VALIDATION_SKIPPED;
        ExpectedValueWithOperator expectedValueAndOperator = splitOperatorAndExpectedValue(operatorWithExpectedValueAsString);
        try {
            final T convertedDbValue = converter.convertValue(dbValueAsString);
            // Converts only the text after the operator; with "gt 1.5" and the number pattern this
            // is "1.5", which is then compared under operator "gt".
            final T convertedExpectedValue = converter.convertValue(expectedValueAndOperator.getExpectedValueWithoutOperator());
            status = validate(expectedValueAndOperator.getOperator(), convertedDbValue, convertedExpectedValue);
        } catch (ConversionException ex) {
            if (LOG.isWarnEnabled()) {
                LOG.warn("Validator " + getValidatorId() + " matches expected value '" + operatorWithExpectedValueAsString + "' but is unable " + 
                         "to convert '" + ex.getValueCausingConversionFailure() + "'.");
            }
            status = ValidationStatus.VALIDATION_SKIPPED;
        }
        return status;
    }
    
    protected ExpectedValueWithOperator splitOperatorAndExpectedValue(final String expectedValueAsString) {
        return new ExpectedValueWithOperator(pattern, expectedValueAsString);
    }
    
    /**
     * Failure is the default once both values are non-null and becomes success only when the
     * comparator agrees; a missing comparator turns it back to skipped.
     */
    protected ValidationStatus validate(final String operator, final T currentValue, final T expectedValue) {
        ValidationStatus status = ValidationStatus.VALIDATION_SKIPPED;
        if (currentValue != null && expectedValue != null) {
            status = ValidationStatus.VALIDATED_WITH_FAILURE;
            OperatorContainingComparator<T> comparator = getComparator(operator);
            if (comparator == null) {
                if (LOG.isWarnEnabled()) {
                    LOG.warn("Validator tries to handle expected value '" + expectedValue + "' but no comparator for operator " +
                    		"'" + operator + "' has been defined for validator " + getValidatorId());
                }
                status = ValidationStatus.VALIDATION_SKIPPED;
            } else {
                if (comparator.equalsByOperator(currentValue, expectedValue)) {
                    status = ValidationStatus.VALIDATED_WITH_SUCCESS;
                }
            }
        }
        return status;
    }
    
    /**
     * Returns the comparator for the trimmed operator text; a null result is reported by validate
     * as skipped.
     */
    protected abstract OperatorContainingComparator<T> getComparator(final String operator);
}
