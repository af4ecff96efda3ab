package com.evdeto.di;

import com.evdeto.ui.Injectable;
import com.evdeto.ui.ContentViewProvider;
import com.evdeto.ui.misc.ActivityLifecycleDispatcher;

/**
 * A module to wrap the ui concerns.
 */
public final class UiModule {
    ContentViewProvider provideUiConstants() {
        return ContentViewProvider.DEFAULT;
    }

    Injectable provideUiHelper() {
        return Injectable.INSTANCE;
    }
    ActivityLifecycleDispatcher createMisc(){
        return new ActivityLifecycleDispatcher();
    }

}
