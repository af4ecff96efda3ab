/*
 * Singleton predicate used by loadingTransformer that passes a body only when its SuperParser
 * isSucceed() returns true; the value must be a SuperParser.
 */
package com.evdeto.data.rx;

import rx.functions.Func1;

final class SucceedFlagExtractor implements Func1 {

  private static final SucceedFlagExtractor instance = new SucceedFlagExtractor();

  private SucceedFlagExtractor() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return ((com.evdeto.data.model.SuperParser) value).isSucceed();
  }

}
