/*
 * Singleton Func1 that maps a Result to its body cast as SuperParser through
 * ApiTransformers.extractSuperBody, for the applyLoadingAndError success branch.
 */
package com.evdeto.data.rx;

import retrofit2.adapter.rxjava.Result;
import rx.functions.Func1;

final class ResultBodyFunc implements Func1 {

  private static final ResultBodyFunc instance = new ResultBodyFunc();

  private ResultBodyFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return ApiTransformers.extractSuperBody((Result) value);
  }

}
