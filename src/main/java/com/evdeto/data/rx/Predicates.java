package com.evdeto.data.rx;

import java.util.Collection;

import rx.functions.Func1;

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
  public static <T> Func1<T, Boolean> not(Func1<T, Boolean> predicate) {
    return NotPredicate.of(predicate);
  }

  /**
   * The wrapped predicate must return a Boolean. A null result throws NullPointerException when
   * unboxed here.
   */
  static Boolean applyNot(Func1 predicate, Object value) {
    return !((Boolean) predicate.call(value));
  }

  /**
   * Returns one shared instance, cast unchecked to any T.
   */
  public static <T> Func1<T, Boolean> nonNull() {
    return NonNullPredicate.getInstance();
  }

  static Boolean isNotNull(Object value) {
    return value != null;
  }

  /**
   * Passes collections that hold at least one element; null counts as empty.
   */
  public static <T extends Collection<?>> Func1<T, Boolean> notEmpty() {
    return new Func1<T, Boolean>() {
      @Override
      public Boolean call(T value) {
        return value != null && !value.isEmpty();
      }
    };
  }

}
