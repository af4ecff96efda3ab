package com.evdeto.data.rx;

/**
 * Returns the body's isFail() flag. The value must be a non-null SuperParser.
 */
final class SuperIsFailPredicate implements f.c.e_2 {

  private static final SuperIsFailPredicate instance = new SuperIsFailPredicate();

  private SuperIsFailPredicate() {
  }

  public static f.c.e_2 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return ((com.evdeto.data.model.SuperParser) value).isFail();
  }

}
