/*
 * Keeps the per-call settings (message, callback) filled by the chained with* methods;
 * notifyFailure then turns them and an optional reply into a Toast plus one callback call.
 * Subclasses only decide which reply, if any, to pass in.
 */
package com.evdeto.data.rx.notifier;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.buluolive.live.R;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.rx.ResultCallback;

import rx.Subscriber;

/**
 * Shared part of the notifiers: tells the user about a failed call with a Toast (the server's
 * message when it sent one, else the given message, else default_err_info) and hands the failure
 * to the ResultCallback when one is set.
 */
public abstract class Notifier<N extends Notifier<N>> {

    /** Code handed to the callback when the call failed without a reply body. */
    static final int NO_REPLY = -1;

    final Context context;
    final Subscriber<?> subscriber;
    String message;
    ResultCallback<?> callback;

    Notifier(Context context, Subscriber<?> subscriber) {
        this.context = context;
        this.subscriber = subscriber;
    }

    /**
     * N is the concrete subclass, so the unchecked cast lets new
     * SuccessNotifier(ctx).withMessage(..).withCallback(..) keep the subclass type through the
     * chain.
     */
    @SuppressWarnings("unchecked")
    public N withMessage(String message) {
        this.message = message;
        return (N) this;
    }

    @SuppressWarnings("unchecked")
    public N withCallback(ResultCallback callback) {
        this.callback = callback;
        return (N) this;
    }

    /**
     * Example: a reply whose message is empty, with withMessage("Save failed") set, gives a Toast
     * of "Save failed"; with neither set, default_err_info is shown.
     */
    void notifyFailure(SuperParser reply) {
        String text = reply != null ? reply.getMessage() : null;
        if (TextUtils.isEmpty(text)) {
            text = message;
        }
        if (TextUtils.isEmpty(text)) {
            text = context.getString(R.string.default_err_info);
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            // A failure without a body still reaches the callback: a fresh SuperParser with code
            // NO_REPLY (-1) and the shown text is built and passed on.
            if (reply == null) {
                reply = new SuperParser();
                reply.setCode(NO_REPLY);
                reply.setMessage(text);
            }
            callback.onResult(reply);
        }
    }
}
