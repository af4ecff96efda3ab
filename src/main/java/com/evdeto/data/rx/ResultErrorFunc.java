package com.evdeto.data.rx;

import retrofit2.adapter.rxjava.Result;

/**
 * Returns Result.error(), which is null whenever the Result holds a response.
 */
final class ResultErrorFunc implements f.c.e_2 {

  private static final ResultErrorFunc instance = new ResultErrorFunc();

  private ResultErrorFunc() {
  }

  public static f.c.e_2 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
      return ((Result) value).error();
  }

}
