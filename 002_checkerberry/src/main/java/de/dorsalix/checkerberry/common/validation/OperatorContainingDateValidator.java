/*
 * Date validator for expected values made of an optional operator prefix followed by four, two and
 * two digits joined by hyphens. These are converted with the yyyy-MM-dd format and compared by
 * comparators from DateComparatorFactory.
 */
package de.dorsalix.checkerberry.common.validation;

import de.dorsalix.checkerberry.common.compare.DateComparatorFactory;
import de.dorsalix.checkerberry.common.compare.OperatorContainingComparator;
import de.dorsalix.checkerberry.common.converter.StringToConverter;
import de.dorsalix.checkerberry.common.converter.StringToDateConverter;

import java.util.Date;

public class OperatorContainingDateValidator extends AbstractOperatorContainingValidator<Date> {
    
    public static final ValidatorId ID = new ValidatorId("OperatorContainingDateValidator", true);     
    /**
     * The regex has the same digit-and-hyphen layout as DATE_PATTERN, so text that passes matches
     * has the shape the converter is built with.
     */
    private static final String EXPECTED_PATTERN = EXPECTED_OPERATOR_PATTERN + "\\d{4}-\\d{2}-\\d{2}";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    
    private DateComparatorFactory comparatorFactory;
    
    public OperatorContainingDateValidator() {
        super(ID, new StringToDateConverter(DATE_PATTERN), EXPECTED_PATTERN);
        comparatorFactory = new DateComparatorFactory();
    }
    
    /**
     * Lets subclasses supply their own id, converter and regex while keeping the date comparators.
     */
    protected OperatorContainingDateValidator(ValidatorId id, StringToConverter<Date> converter, String regex) {
        super(id, converter, regex);
        comparatorFactory = new DateComparatorFactory();
    }
    
    protected OperatorContainingComparator<Date> getComparator(String operator) {
        return comparatorFactory.getComparator(operator);
    }
}
