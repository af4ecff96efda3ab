/*
 * Gives a one-shot location as an Observable. getInstance returns a new helper each time. locate
 * creates a separate LocationClient per subscription and subscribes on the main thread, and it
 * ties listener removal and client stop to the subscriber's lifetime.
 */
package com.evdeto.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * One-shot location through the Baidu location client (the city is BDLocation.getCity()).
 */
public class LocationHelper {
    private final Context context;

    private LocationHelper(Context context) {
        // Only the application context is kept, so a helper never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static LocationHelper getInstance(Context context) {
        return new LocationHelper(context);
    }

    /**
     * Starts the client on subscribe, emits the first location on the main thread and completes;
     * the client is stopped on completion or unsubscribe.
     */
    public Observable<BDLocation> locate() {
        return Observable.create(new Observable.OnSubscribe<BDLocation>() {
            @Override
            public void call(final Subscriber<? super BDLocation> subscriber) {
                final LocationClient client = new LocationClient(context);
                final BDLocationListener listener = new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        // Completing right after the first fix ends the sequence; a fix that
                        // arrives once unsubscribed is dropped.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(location);
                            subscriber.onCompleted();
                        }
                    }
                };
                // The cleanup is attached before the client starts, so stopping is already
                // registered if a fix or an unsubscribe comes at once.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        client.unRegisterLocationListener(listener);
                        client.stop();
                    }
                }));
                client.registerLocationListener(listener);
                client.start();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }
}
