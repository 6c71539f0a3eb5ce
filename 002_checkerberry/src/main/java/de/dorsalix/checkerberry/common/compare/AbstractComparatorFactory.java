package de.dorsalix.checkerberry.common.compare;

import java.util.HashMap;
import java.util.Map;

/**
 * holds comparators that check two objects for equality depending on a specified operator, e.g. 2 == 2
 *
 * @param <T> type of object instances to compare
 */
public abstract class AbstractComparatorFactory<T> implements ComparatorFactory<T> {

  /**
   * One comparator per operator string; registering an operator that is already present replaces
   * the earlier comparator.
   */
  private Map<String, OperatorContainingComparator<T>> comparatorsByOperator = new HashMap<String, OperatorContainingComparator<T>>();

  protected AbstractComparatorFactory() {
  }

  /**
   * Returns null when no comparator is registered for the operator; the lookup is case sensitive.
   */
  public OperatorContainingComparator<T> getComparator(String operator) {
    return comparatorsByOperator.get(operator);
  }

  public void register(OperatorContainingComparator<T> comparator) {
    comparatorsByOperator.put(comparator.getOperator(), comparator);
  }

}
