/*
 * Singleton that maps a Retrofit Result to its response body; the Result must hold a response, so
 * loadingTransformer applies it only after the success filter.
 */
package com.evdeto.data.rx;

import retrofit2.adapter.rxjava.Result;
import rx.functions.Func1;

final class ResultBodyExtractor implements Func1 {

    private static final ResultBodyExtractor instance = new ResultBodyExtractor();

    private ResultBodyExtractor() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ((Result) o).response().body();
    }
}
