package com.evdeto.data.rx;

import retrofit2.adapter.rxjava.Result;

/**
 * Returns Result.error(), which is null whenever the Result holds a response.
 */
final class ResultErrorSelector implements f.c.e_2 {

  private static final ResultErrorSelector instance = new ResultErrorSelector();

  private ResultErrorSelector() {
  }

  public static f.c.e_2 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return ((Result) value).error();
  }

}
