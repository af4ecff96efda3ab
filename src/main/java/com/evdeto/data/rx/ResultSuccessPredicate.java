/*
 * Singleton raw Func1 behind ResultSuccessFilter.getSuccessPredicate; it returns
 * ResultSuccessFilter.isSuccess for a value that must be a Result.
 */
package com.evdeto.data.rx;

import retrofit2.adapter.rxjava.Result;
import rx.functions.Func1;

final class ResultSuccessPredicate implements Func1 {

  private static final ResultSuccessPredicate instance = new ResultSuccessPredicate();

  private ResultSuccessPredicate() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return ResultSuccessFilter.isSuccess((Result) value);
  }

}
