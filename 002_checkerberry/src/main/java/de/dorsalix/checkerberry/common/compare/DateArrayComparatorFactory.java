package de.dorsalix.checkerberry.common.compare;

import java.util.Date;

/**
 * checks two Date[] objects for equality depending on a specified operator, e.g. between
 */
public class DateArrayComparatorFactory extends AbstractComparatorFactory<Date[]> {

  /**
   * Named flags passed to equalsBetween, so each registration reads like its bracket notation.
   */
  private static final boolean RANGE_INCLUDES_START_DATE = true;
  private static final boolean RANGE_EXCLUDES_START_DATE = false;
  private static final boolean RANGE_INCLUDES_END_DATE = true;
  private static final boolean RANGE_EXCLUDES_END_DATE = false;

  public DateArrayComparatorFactory() {
    registerDefaultComparators();
  }

  protected void registerDefaultComparators() {
    // Plain "btw" means the same as "[btw]": both ends inclusive. A bracket facing the value
    // includes that end, and one facing away excludes it.
    this.register(new AbstractOperatorContainingComparator<Date[]>("btw") {
      public boolean equalsByOperator(Date[] datesInDatabase, Date[] expectedDates) {
        return equalsBetween(datesInDatabase, expectedDates, RANGE_INCLUDES_START_DATE, RANGE_INCLUDES_END_DATE);
      }
    });
    this.register(new AbstractOperatorContainingComparator<Date[]>("[btw]") {
      public boolean equalsByOperator(Date[] datesInDatabase, Date[] expectedDates) {
        return equalsBetween(datesInDatabase, expectedDates, RANGE_INCLUDES_START_DATE, RANGE_INCLUDES_END_DATE);
      }
    });
    this.register(new AbstractOperatorContainingComparator<Date[]>("[btw[") {
      public boolean equalsByOperator(Date[] datesInDatabase, Date[] expectedDates) {
        return equalsBetween(datesInDatabase, expectedDates, RANGE_INCLUDES_START_DATE, RANGE_EXCLUDES_END_DATE);
      }
    });
    this.register(new AbstractOperatorContainingComparator<Date[]>("]btw]") {
      public boolean equalsByOperator(Date[] datesInDatabase, Date[] expectedDates) {
        return equalsBetween(datesInDatabase, expectedDates, RANGE_EXCLUDES_START_DATE, RANGE_INCLUDES_END_DATE);
      }
    });
    this.register(new AbstractOperatorContainingComparator<Date[]>("]btw[") {
      public boolean equalsByOperator(Date[] datesInDatabase, Date[] expectedDates) {
        return equalsBetween(datesInDatabase, expectedDates, RANGE_EXCLUDES_START_DATE, RANGE_EXCLUDES_END_DATE);
      }
    });
  }

  /**
   * checks whether the first of the current dates lies in the range given by the first two expected dates
   *
   * @param currentDates the dates to check, only the first one is used
   * @param expectedDates start and end date of the range
   * @param startDateInRange whether the start date itself belongs to the range
   * @param endDateInRange whether the end date itself belongs to the range
   * @return true if the current date lies within the range
   */
  protected boolean equalsBetween(Date[] currentDates, Date[] expectedDates, boolean startDateInRange, boolean endDateInRange) {
    // Only currentDates[0] and expectedDates[0] and [1] are read. Extra elements are ignored, and
    // shorter arrays throw ArrayIndexOutOfBoundsException. A start after the end matches nothing.
    final Date dateInDatabase = currentDates[0];
    final Date startRangeDate = expectedDates[0];
    final Date endRangeDate = expectedDates[1];
    // Date.equals compares millisecond values, so a bound matches only at the same instant. When
    // start equals end, only "btw" and "[btw]" can match.
    boolean matchesStartRangeDate = dateInDatabase.after(startRangeDate) || (startDateInRange && dateInDatabase.equals(startRangeDate));
    boolean matchesEndRangeDate = (dateInDatabase.before(endRangeDate) || (endDateInRange && dateInDatabase.equals(endRangeDate)));
    return matchesStartRangeDate && matchesEndRangeDate;
  }

}
