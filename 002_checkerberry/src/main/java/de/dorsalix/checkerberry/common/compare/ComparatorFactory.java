package de.dorsalix.checkerberry.common.compare;

/**
 * checks two objects for equality depending on a specified operator, e.g. 2 == 2
 *
 * @param <T> type of object instances to compare
 */
public interface ComparatorFactory<T> {

  /**
   * Looks up the comparator whose getOperator() matches the given operator.
   */
  public OperatorContainingComparator<T> getComparator(String operator);

  public void register(OperatorContainingComparator<T> comparator);

}
