package com.evdeto.data.rx;

import retrofit2.adapter.rxjava.Result;

/**
 * Raw mapper to the SuperParser body via extractBody. The Result must hold a response.
 */
final class ResultBodyMapper implements f.c.e_2 {

  private static final ResultBodyMapper instance = new ResultBodyMapper();

  private ResultBodyMapper() {
  }

  public static f.c.e_2 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return ApiTransformers.extractBody((Result) value);
  }

}
