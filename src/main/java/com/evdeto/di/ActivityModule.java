package com.evdeto.di;

import android.app.Activity;
import android.content.Context;

import com.evdeto.ui.misc.Navigator;

/**
 * A module to wrap the Activity state and expose it to the graph.
 */
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    Activity getActivity() {
        return activity;
    }

    /**
     * Returns the same Activity object as getActivity, so the Activity binding and the Context
     * binding are one instance.
     */
    Context getContext() {
        return activity;
    }

    Navigator provideNavigator(Activity activity) {
        return new Navigator(activity);
    }
}
