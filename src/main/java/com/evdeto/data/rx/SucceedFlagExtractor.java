package com.evdeto.data.rx;

/**
 * Returns the body's isSucceed() flag. A body that is not a SuperParser makes the cast throw.
 */
final class SucceedFlagExtractor implements f.c.e_2 {

  private static final SucceedFlagExtractor instance = new SucceedFlagExtractor();

  private SucceedFlagExtractor() {
  }

  public static f.c.e_2 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return ((com.evdeto.data.model.SuperParser) value).isSucceed();
  }

}
