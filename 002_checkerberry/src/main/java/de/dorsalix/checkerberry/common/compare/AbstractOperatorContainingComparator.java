/*
 * Base for the comparators: it stores the operator string given at construction and returns it
 * from getOperator, while subclasses supply equalsByOperator.
 */
package de.dorsalix.checkerberry.common.compare;

public abstract class AbstractOperatorContainingComparator<T> implements OperatorContainingComparator<T> {

  private String operator;

  protected AbstractOperatorContainingComparator(String operator) {
    this.operator = operator;
  }

  public String getOperator() {
    return operator;
  }

}
