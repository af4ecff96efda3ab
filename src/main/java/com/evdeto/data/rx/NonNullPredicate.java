/*
 * Shared raw Func1 singleton, returned by Predicates.nonNull, that answers true for any non-null
 * value by delegating to Predicates.isNotNull.
 */
package com.evdeto.data.rx;

import rx.functions.Func1;

final class NonNullPredicate implements Func1 {

  private static final NonNullPredicate instance = new NonNullPredicate();

  private NonNullPredicate() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return Predicates.isNotNull(value);
  }

}
