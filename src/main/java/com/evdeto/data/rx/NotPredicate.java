/*
 * Raw Func1 that wraps another predicate and inverts its result; the wrapped predicate must return
 * a non-null Boolean or unboxing throws.
 */
package com.evdeto.data.rx;

import rx.functions.Func1;

final class NotPredicate implements Func1 {

  private final Func1 predicate;

  private NotPredicate(Func1 predicate) {
    this.predicate = predicate;
  }

  public static Func1 of(Func1 predicate) {
    return new NotPredicate(predicate);
  }

  @Override
  public Object call(Object value) {
    return Predicates.applyNot(predicate, value);
  }

}
