package com.evdeto.data.rx;

import retrofit2.adapter.rxjava.Result;

/**
 * Bridges the raw predicate interface to ResultSuccessFilter.isSuccess. The value must be a Result
 * or the cast throws.
 */
final class ResultSuccessPredicate implements f.c.e_2 {

  private static final ResultSuccessPredicate instance = new ResultSuccessPredicate();

  private ResultSuccessPredicate() {
  }

  public static f.c.e_2 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return ResultSuccessFilter.isSuccess((Result) value);
  }

}
