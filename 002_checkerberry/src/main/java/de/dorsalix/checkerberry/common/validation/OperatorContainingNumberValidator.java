/*
 * Number validator: expected values are an optional operator prefix, then digits, a dot and
 * digits, converted to BigDecimal and compared by comparators from BigDecimalComparatorFactory.
 */
package de.dorsalix.checkerberry.common.validation;

import de.dorsalix.checkerberry.common.compare.BigDecimalComparatorFactory;
import de.dorsalix.checkerberry.common.compare.OperatorContainingComparator;
import de.dorsalix.checkerberry.common.converter.StringToBigDecimalConverter;

import java.math.BigDecimal;

public class OperatorContainingNumberValidator extends AbstractOperatorContainingValidator<BigDecimal> {
    
    public static final ValidatorId ID = new ValidatorId("OperatorContainingNumberValidator", true);     
    /**
     * Both digit runs and the dot are required, so "1.5" matches while "15" and "-1.5" do not.
     */
    private static final String EXPECTED_PATTERN = EXPECTED_OPERATOR_PATTERN + "\\d{1,}\\.\\d{1,}";
    
    private BigDecimalComparatorFactory comparatorFactory;
    
    public OperatorContainingNumberValidator() {
        super(ID, new StringToBigDecimalConverter(), EXPECTED_PATTERN);
        comparatorFactory = new BigDecimalComparatorFactory();
    }
    
    protected OperatorContainingComparator<BigDecimal> getComparator(String operator) {
        return comparatorFactory.getComparator(operator);
    }
}
