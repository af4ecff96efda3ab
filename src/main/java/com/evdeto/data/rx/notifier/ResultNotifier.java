package com.evdeto.data.rx.notifier;

import android.content.Context;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Receives the error of a Result that did not succeed: the transport error, or null when the server
 * answered with a non-2xx status.
 */
public class ResultNotifier extends Notifier<ResultNotifier> implements Action1<Throwable> {

    public ResultNotifier(Context context) {
        super(context, null);
    }

    public ResultNotifier(Context context, Subscriber<?> subscriber) {
        super(context, subscriber);
    }

    @Override
    public void call(Throwable throwable) {
        handle(throwable);
    }

    public void handle(Throwable throwable) {
        notifyFailure(null);
    }
}
