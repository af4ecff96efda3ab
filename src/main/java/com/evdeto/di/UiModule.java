/*
 * Supplies UI objects: shared default instances of ContentViewProvider and Injectable, and a new
 * ActivityLifecycleDispatcher on each call.
 */
package com.evdeto.di;

import com.evdeto.ui.Injectable;
import com.evdeto.ui.ContentViewProvider;
import com.evdeto.ui.misc.ActivityLifecycleDispatcher;

/**
 * A module to wrap the ui concerns.
 */
public final class UiModule {
    ContentViewProvider provideContentViewProvider() {
        // Every call returns the same shared constant.
        return ContentViewProvider.DEFAULT;
    }

    Injectable provideInjectable() {
        return Injectable.INSTANCE;
    }
    ActivityLifecycleDispatcher createLifecycleDispatcher(){
        // A new dispatcher per call; nothing here shares it between callers.
        return new ActivityLifecycleDispatcher();
    }

}
