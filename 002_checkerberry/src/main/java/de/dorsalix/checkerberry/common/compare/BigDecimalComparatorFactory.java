/*
 * Fills the inherited operator map with six BigDecimal comparators, one for each Operator constant
 * and keyed by that constant's name, such as "lt". Each comparator checks the sign of
 * obj1.compareTo(obj2), so numeric value decides the result and scale does not.
 */
package de.dorsalix.checkerberry.common.compare;

import java.math.BigDecimal;

/**
 * checks two BigDecimal objects for equality depending on a specified operator, e.g. 2 equal 3
 */
public class BigDecimalComparatorFactory extends AbstractComparatorFactory<BigDecimal> {

	/**
	 * Registration runs in the constructor, so a new factory already answers getComparator for all
	 * six operator names.
	 */
	public BigDecimalComparatorFactory() {
		registerDefaultComparators();
	}

	protected void registerDefaultComparators() {
		this.register(new AbstractOperatorContainingComparator<BigDecimal>(Operator.eq.name()) {
			public boolean equalsByOperator(BigDecimal obj1, BigDecimal obj2) {
				// compareTo ignores scale, unlike BigDecimal.equals, so 2.0 and 2.00 give 0 here
				// and count as equal.
				return obj1.compareTo(obj2) == 0;
			}
		});
		this.register(new AbstractOperatorContainingComparator<BigDecimal>(Operator.lt.name()) {
			public boolean equalsByOperator(BigDecimal obj1, BigDecimal obj2) {
				return obj1.compareTo(obj2) < 0;
			}
		});
		this.register(new AbstractOperatorContainingComparator<BigDecimal>(Operator.le.name()) {
			public boolean equalsByOperator(BigDecimal obj1, BigDecimal obj2) {
				return obj1.compareTo(obj2) <= 0;
			}
		});
		this.register(new AbstractOperatorContainingComparator<BigDecimal>(Operator.ne.name()) {
			public boolean equalsByOperator(BigDecimal obj1, BigDecimal obj2) {
				// This is the exact negation of eq, so 2.0 ne 2.00 is false.
				return obj1.compareTo(obj2) != 0;
			}
		});
		this.register(new AbstractOperatorContainingComparator<BigDecimal>(Operator.gt.name()) {
			public boolean equalsByOperator(BigDecimal obj1, BigDecimal obj2) {
				return obj1.compareTo(obj2) > 0;
			}
		});
		this.register(new AbstractOperatorContainingComparator<BigDecimal>(Operator.ge.name()) {
			public boolean equalsByOperator(BigDecimal obj1, BigDecimal obj2) {
				return obj1.compareTo(obj2) >= 0;
			}
		});
	}

}
