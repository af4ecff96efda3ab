/*
 * Singleton Func1 that maps a Result to its body cast as SuperParser through
 * ApiTransformers.extractBody, for the applySubscribers success branch.
 */
package com.evdeto.data.rx;

import retrofit2.adapter.rxjava.Result;
import rx.functions.Func1;

final class ResultBodyMapper implements Func1 {

  private static final ResultBodyMapper instance = new ResultBodyMapper();

  private ResultBodyMapper() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return ApiTransformers.extractBody((Result) value);
  }

}
