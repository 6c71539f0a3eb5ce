package de.dorsalix.checkerberry.common.compare;

/**
 * The list of valid {@link Operator}.
 */
public enum Operator {
  /**
   * lt = Less than. e.g. 'lt 3'
   */
  lt,
  /**
   * le = Less equals. e.g. 'le 3'
   */
  le,
  /**
   * gt = Greater than. e.g. 'gt 3'
   */
  gt,
  /**
   * ge = Greater equals. e.g. 'ge 3'
   */
  ge,
  /**
   * eq = Equals. e.g. 'eq 3'
   */
  eq,
  /**
   * ne = Not equals. e.g. 'ne 3'
   */
  ne
}
