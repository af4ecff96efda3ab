package com.evdeto.data.rx;

/**
 * Stateless, so a single shared instance serves all callers.
 */
final class NonNullPredicate implements f.c.e_2 {

  private static final NonNullPredicate instance = new NonNullPredicate();

  private NonNullPredicate() {
  }

  public static f.c.e_2 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return Predicates.isNotNull(value);
  }

}
