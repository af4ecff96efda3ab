package com.evdeto.data.rx;

/**
 * Raw type, so one class serves every element type. It inverts the wrapped predicate's Boolean.
 */
final class NotPredicate implements f.c.e_2 {

  private final f.c.e_2 predicate;

  private NotPredicate(f.c.e_2 predicate) {
    this.predicate = predicate;
  }

  public static f.c.e_2 of(f.c.e_2 predicate) {
    return new NotPredicate(predicate);
  }

  @Override
  public Object call(Object value) {
    return Predicates.applyNot(predicate, value);
  }

}
