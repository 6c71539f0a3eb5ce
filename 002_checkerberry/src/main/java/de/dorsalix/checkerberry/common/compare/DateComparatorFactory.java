/*
 * Registers six Date comparators, keyed by the Operator names, and maps each operator onto
 * Date.before, Date.after or Date.equals. All three compare millisecond time values.
 */
package de.dorsalix.checkerberry.common.compare;

import java.util.Date;

/**
 * checks two Date objects for equality depending on a specified operator, e.g. before
 */
public class DateComparatorFactory extends AbstractComparatorFactory<Date> {

  /**
   * Registration runs in the constructor, so getComparator works for all six names as soon as the
   * factory exists.
   */
  public DateComparatorFactory() {
    registerDefaultComparators();
  }

  protected void registerDefaultComparators() {
    this.register(new AbstractOperatorContainingComparator<Date>(Operator.eq.name()) {
      public boolean equalsByOperator(Date obj1, Date obj2) {
        // Dates that differ by a single millisecond are not equal here.
        return obj1.equals(obj2);
      }
    });
    this.register(new AbstractOperatorContainingComparator<Date>(Operator.lt.name()) {
      public boolean equalsByOperator(Date obj1, Date obj2) {
        return obj1.before(obj2);
      }
    });
    this.register(new AbstractOperatorContainingComparator<Date>(Operator.le.name()) {
      public boolean equalsByOperator(Date obj1, Date obj2) {
        // Date has no inclusive before test, so le joins before with equals, and a date equal to
        // obj2 passes.
        return obj1.before(obj2) || obj1.equals(obj2);
      }
    });
    this.register(new AbstractOperatorContainingComparator<Date>(Operator.ne.name()) {
      public boolean equalsByOperator(Date obj1, Date obj2) {
        return !obj1.equals(obj2);
      }
    });
    this.register(new AbstractOperatorContainingComparator<Date>(Operator.gt.name()) {
      public boolean equalsByOperator(Date obj1, Date obj2) {
        return obj1.after(obj2);
      }
    });
    this.register(new AbstractOperatorContainingComparator<Date>(Operator.ge.name()) {
      public boolean equalsByOperator(Date obj1, Date obj2) {
        // The same inclusive pairing as le, mirrored with after.
        return obj1.after(obj2) || obj1.equals(obj2);
      }
    });
  }

}
