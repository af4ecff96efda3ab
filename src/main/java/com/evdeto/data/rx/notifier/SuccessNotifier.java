/*
 * Adapts Notifier to reply bodies as an Action1 of SuperParser, for use with subscribe or
 * doOnNext.
 */
package com.evdeto.data.rx.notifier;

import android.content.Context;

import com.evdeto.data.model.SuperParser;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Receives the reply bodies of calls the server answered with a failure code (isFail()).
 */
public class SuccessNotifier extends Notifier<SuccessNotifier> implements Action1<SuperParser> {

    public SuccessNotifier(Context context) {
        super(context, null);
    }

    public SuccessNotifier(Context context, Subscriber<?> subscriber) {
        super(context, subscriber);
    }

    @Override
    public void call(SuperParser superParser) {
        handle(superParser);
    }

    /**
     * Passing the body lets its server message win over withMessage, and the callback receives
     * that same body with its own code.
     */
    public void handle(SuperParser superParser) {
        notifyFailure(superParser);
    }
}
