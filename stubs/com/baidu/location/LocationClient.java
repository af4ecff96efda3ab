// Stand-in for the Baidu location SDK class com.baidu.location.LocationClient. There is no
// location device here: the location comes from the run's setting, the Java system property
// stub.location.city. start() (and requestLocation() while started) delivers one BDLocation to
// the registered listeners on the main thread: type TypeNetWorkLocation with that city, or, when
// the property is unset or empty, type TypeServerError with a null city. A stand-in written for
// the app's location helper, not the vendor's code.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    /**
     * Each start or requestLocation gives a single result. Baidu's client, given a scan span of
     * 1000 ms or more, keeps reporting at that interval, but here the option is stored and never
     * read.
     */
    public void start() {
        started = true;
        locate();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Returns 0 when a location was requested, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        locate();
        return 0;
    }

    private void locate() {
        String city = System.getProperty("stub.location.city");
        final BDLocation location = city == null || city.length() == 0
                ? new BDLocation(BDLocation.TypeServerError, null)
                : new BDLocation(BDLocation.TypeNetWorkLocation, city);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (!started) return;
                List<BDLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (BDLocationListener l : copy) l.onReceiveLocation(location);
            }
        });
    }
}
