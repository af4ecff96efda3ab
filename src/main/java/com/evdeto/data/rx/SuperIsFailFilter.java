package com.evdeto.data.rx;

/**
 * Returns the body's isFail() flag. The value must be a non-null SuperParser.
 */
final class SuperIsFailFilter implements f.c.e_2 {

  private static final SuperIsFailFilter instance = new SuperIsFailFilter();

  private SuperIsFailFilter() {
  }

  public static f.c.e_2 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return ((com.evdeto.data.model.SuperParser) value).isFail();
  }

}
