/*
 * Adapts Notifier to onError as an Action1 of Throwable, so it can be passed straight to
 * subscribe().
 */
package com.evdeto.data.rx.notifier;

import android.content.Context;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Receives the error of a failed stream (network failure, unreadable reply, ...).
 */
public class ErrorNotifier extends Notifier<ErrorNotifier> implements Action1<Throwable> {

    public ErrorNotifier(Context context) {
        super(context, null);
    }

    public ErrorNotifier(Context context, Subscriber<?> subscriber) {
        super(context, subscriber);
    }

    @Override
    public void call(Throwable throwable) {
        handle(throwable);
    }

    /**
     * The throwable is not read: notifyFailure(null) shows the withMessage text or
     * default_err_info, and a set callback gets a reply with code NO_REPLY.
     */
    public void handle(Throwable throwable) {
        notifyFailure(null);
    }
}
