/*
 * Splits an expected value into operator text and the value after it, taking group 1 of the given
 * pattern as the operator prefix and defaulting to the eq operator when there is none.
 */
package de.dorsalix.checkerberry.common.validation;

import de.dorsalix.checkerberry.common.compare.Operator;
import de.dorsalix.checkerberry.common.util.StringUtility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExpectedValueWithOperator {
    
    private static final Logger LOG = LoggerFactory.getLogger(ExpectedValueWithOperator.class);
    private String operator;
    private String expectedValueWithoutOperator;
    
    public ExpectedValueWithOperator(Pattern pattern, final String expectedValueWithOperatorAsString) {
        splitOperatorAndExpectedValue(pattern, expectedValueWithOperatorAsString);
    }
    
    private void splitOperatorAndExpectedValue(Pattern pattern, final String expectedValueAsString) {
        Matcher matcher = pattern.matcher(expectedValueAsString);
        // Without a match, both fields stay null and only an error is logged.
        if (matcher.matches()) {
            String parsedOperator = matcher.group(1);
            String parsedExpectedValueWithoutOperator = expectedValueAsString;
            // With the number pattern, "1.5" has no group 1 and keeps the whole string under
            // operator "eq", while "gt 1.5" gives group "gt " and value "1.5".
            if (StringUtility.isEmpty(parsedOperator)) {
                parsedOperator = Operator.eq.name();
            } else {
                parsedExpectedValueWithoutOperator = expectedValueAsString.substring(parsedOperator.length());
            }
            // Trimming drops the whitespace that the pattern requires after the operator.
            this.operator = parsedOperator.trim();
            this.expectedValueWithoutOperator = parsedExpectedValueWithoutOperator;
        } else {
            LOG.error("Pattern '" + pattern.pattern() + "' does not match expected value '" + expectedValueAsString + "'.");
        }
    }

    public String getOperator() {
        return operator;
    }

    public String getExpectedValueWithoutOperator() {
        return expectedValueWithoutOperator;
    }
}
