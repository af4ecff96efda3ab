/*
 * Abstract receiver base that holds a private CompositeSubscription, which no method in this class
 * exposes.
 */
package com.evdeto.ui.base;

import android.content.BroadcastReceiver;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    private CompositeSubscription subscriptions = new CompositeSubscription();

}
