/*
 * Decides whether a Retrofit Result is usable: no network error and an HTTP status in the 2xx
 * range. isError is checked first because response() is null for an error Result.
 */
package com.evdeto.data.rx;

import retrofit2.adapter.rxjava.Result;
import rx.functions.Func1;

/**
 * helper for filtering {@link Result} success
 */
@SuppressWarnings("unchecked")
public final class ResultSuccessFilter {

    static Boolean isSuccess(Result result) {
        return !result.isError() &&
                result.response().isSuccessful();
    }

    private static final Func1<Result<?>, Boolean> successPredicate = ResultSuccessPredicate.getInstance();

    public static Func1<Result<?>, Boolean> getSuccessPredicate() {
        return successPredicate;
    }
}
