/*
 * Singleton Func1 mapping a Result to its error Throwable, null when the Result holds a response;
 * it feeds the applyLoadingAndError failure branch.
 */
package com.evdeto.data.rx;

import retrofit2.adapter.rxjava.Result;
import rx.functions.Func1;

final class ResultErrorFunc implements Func1 {

  private static final ResultErrorFunc instance = new ResultErrorFunc();

  private ResultErrorFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
      return ((Result) value).error();
  }

}
