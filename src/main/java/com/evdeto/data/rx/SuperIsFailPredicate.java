/*
 * Singleton predicate returning SuperParser.isFail() for the applySubscribers success branch; it
 * acts like SuperIsFailFilter and differs only in its caller.
 */
package com.evdeto.data.rx;

import rx.functions.Func1;

final class SuperIsFailPredicate implements Func1 {

  private static final SuperIsFailPredicate instance = new SuperIsFailPredicate();

  private SuperIsFailPredicate() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return ((com.evdeto.data.model.SuperParser) value).isFail();
  }

}
