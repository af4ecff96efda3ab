/*
 * Provides a reusable Transformer for compose() that shifts every emission by a fixed time and
 * then moves it to the Android main thread.
 */
package com.evdeto.data.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds each item back for a while (e.g. so a pull-to-refresh spinner is seen); items still arrive
 * on the main thread, as after loadingTransformer.
 */
public final class DelayHelper {

    private DelayHelper() {
    }

    public static <T> Observable.Transformer<T, T> delay(final long time, final TimeUnit unit) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // delay moves emissions off the caller's thread onto RxJava's computation
                // scheduler, so without observeOn, downstream code would touch views off the main
                // thread.
                return observable.delay(time, unit).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
