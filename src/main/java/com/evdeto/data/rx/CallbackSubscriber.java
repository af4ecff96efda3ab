/*
 * Subscriber that forwards each signal to an optional callback and ignores the boolean each
 * callback returns; onError also logs the throwable with Timber whether or not a callback is set.
 */
package com.evdeto.data.rx;

import rx.Subscriber;
import timber.log.Timber;

public class CallbackSubscriber<T> extends Subscriber<T> {

    private NextCallback nextCallback;
    private ErrorCallback errorCallback;
    private CompletedCallback completedCallback;

    public CallbackSubscriber() {
    }


    @Override
    public void onCompleted() {
        // Each callback is null-checked, so an unset one means the signal is simply passed over.
        if (completedCallback != null) {
            completedCallback.check();
        }
        //没有打印
    }


    @Override
    public void onError(Throwable e) {
        if (errorCallback != null) {
            errorCallback.check(e);
        }
        // Logged with an empty message, after any error callback has run.
        Timber.e(e, "");
        //有打印
    }

    @Override
    public void onNext(T t) {
        if (nextCallback != null) {
            nextCallback.check(t);
        }
    }

    public static interface NextCallback<T> {
        public boolean check(T t);
    }

    public static interface ErrorCallback {
        public boolean check(Throwable e);
    }

    public static interface CompletedCallback {
        public boolean check();
    }
}
