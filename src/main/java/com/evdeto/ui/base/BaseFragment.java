/*
 * Both component getters look up the component through Injector from getActivity() on every call
 * instead of caching it. getSubscriptions hands out a subscription set that is replaced whenever
 * the previous one has been unsubscribed.
 */
package com.evdeto.ui.base;

import android.support.v4.app.Fragment;

import com.evdeto.data.Injector;
import com.evdeto.di.component.ActivityComponent;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments: the host Activity's component and a subscription set that is
 * renewed once it has been unsubscribed (fragments unsubscribe it in onPause and add to it again
 * in onResume).
 */
public class BaseFragment extends Fragment {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ActivityComponent getComponent() {
        return Injector.getActivityComponent(getActivity());
    }

    public ActivityComponent getActivityComponent() {
        return Injector.getActivityComponent(getActivity());
    }

    public CompositeSubscription getSubscriptions() {
        // An unsubscribed CompositeSubscription immediately unsubscribes anything added to it, so
        // a fresh set is made here. For example, after onPause unsubscribes the set, the next
        // getSubscriptions call in onResume returns a new, live one.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }
}
