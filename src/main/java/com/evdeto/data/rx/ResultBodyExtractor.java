package com.evdeto.data.rx;

import retrofit2.adapter.rxjava.Result;

/**
 * Returns the body without casting, so any body type passes through. The Result must hold a
 * response.
 */
final class ResultBodyExtractor implements f.c.e_2 {

    private static final ResultBodyExtractor instance = new ResultBodyExtractor();

    private ResultBodyExtractor() {
    }

    public static f.c.e_2 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ((Result) o).response().body();
    }
}
