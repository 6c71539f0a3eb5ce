package de.dorsalix.checkerberry.common.compare;

/**
 * checks two objects for equality depending on a specified operator, e.g. 2 == 2
 *
 * @param <T> type of object instances to compare
 */
public interface OperatorContainingComparator<T> {

  public String getOperator();

  /**
   * obj1 is the actual value and obj2 the expected one; "lt" means obj1 < obj2.
   */
  boolean equalsByOperator(T obj1, T obj2);

}
