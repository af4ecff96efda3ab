package com.evdeto.data.rx;

/**
 * Helper for creating predicates.
 */
@SuppressWarnings("unchecked")
public final class Predicates {

  /**
   * Negates wrapped predicate.
   * @param predicate predicate to negate
   * @param <T> input type
   * @return Negated predicate
   */
  public static <T> f.c.e_2<T, Boolean> not(f.c.e_2<T, Boolean> predicate) {
    return NotPredicate.of(predicate);
  }

  /**
   * The wrapped predicate must return a Boolean. A null result throws NullPointerException when
   * unboxed here.
   */
  static Boolean applyNot(f.c.e_2 predicate, Object value) {
    return !((Boolean) predicate.call(value));
  }

  /**
   * Returns one shared instance, cast unchecked to any T.
   */
  public static <T> f.c.e_2<T, Boolean> nonNull() {
    return NonNullPredicate.getInstance();
  }

  static Boolean isNotNull(Object value) {
    return value != null;
  }

}
