/*
 * Adds no behaviour of its own: handle ignores whatever throwable or null it gets and reports
 * through notifyFailure(null), exactly like ErrorNotifier.
 */
package com.evdeto.data.rx.notifier;

import android.content.Context;

import rx.Subscriber;

/**
 * Receives the error of a Result that did not succeed: the transport error, or null when the server
 * answered with a non-2xx status.
 */
public class ResultNotifier extends ErrorNotifier {

    public ResultNotifier(Context context) {
        super(context);
    }

    public ResultNotifier(Context context, Subscriber<?> subscriber) {
        super(context, subscriber);
    }
}
