/*
 * Declares a view-side listener for Activity lifecycle events on top of the platform's
 * ActivityLifecycleCallbacks, plus one shared instance whose seven callbacks all have empty
 * bodies.
 */
package com.evdeto.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * A view that receives the lifecycle callbacks of its Activity (see ActivityLifecycleDispatcher).
 */
public interface Injectable extends Application.ActivityLifecycleCallbacks {

    /** Does nothing on every callback. */
    Injectable INSTANCE = new Injectable() {
        // Every callback must be overridden because the interface declares them all abstract. The
        // empty bodies let callers use INSTANCE wherever a listener is required but no work is
        // wanted.
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    };
}
