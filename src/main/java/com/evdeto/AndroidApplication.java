/*
 * Starts the app once per process: it records itself in a static field, fills AppContext, starts
 * logging, image loading, the IM client and the live-video kit, and finally builds the
 * AppComponent. Both static getters return that component. They return null until onCreate has
 * run.
 */
package com.evdeto;

import android.app.Application;

import com.evdeto.di.AppModule;
import com.evdeto.di.NetworkModule;
import com.evdeto.di.PreferencesModule;
import com.evdeto.di.UiModule;
import com.evdeto.di.component.AppComponent;
import com.evdeto.ui.module.live.zego.ZegoAvKitManager;
import com.facebook.drawee.backends.pipeline.Fresco;

import io.rong.imlib.RongIMClient;
import timber.log.Timber;

/**
 * The application: sets {@link #instance}, prepares the paths and libraries every screen uses and
 * holds the one AppComponent.
 */
public class AndroidApplication extends Application {

    /** Set first thing in onCreate, before any Activity runs. */
    public static AndroidApplication instance;

    private static AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // AppContext goes first, so its context and paths are set before the libraries and modules
        // below are created and can read them.
        AppContext.init(this);
        Timber.plant(new Timber.DebugTree());
        Fresco.initialize(this);
        RongIMClient.init(this);
        ZegoAvKitManager.getInstance().init(this);

        component = new AppComponent(new AppModule(this), new NetworkModule(),
                new PreferencesModule(), new UiModule());
    }

    /** The same instance as {@link #getAppComponent()}. */
    public static AppComponent getComponent() {
        return component;
    }

    public static AppComponent getAppComponent() {
        return component;
    }
}
