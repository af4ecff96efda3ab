/*
 * Prepares the test environment and then runs the normal application setup. The stub server's base
 * URL is published in the live.server system property, which TestSupport reads, and reflection
 * resets ButterKnife's static click flag.
 */
package com.evdeto;

import com.evdeto.stubserver.StubServer;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app's own application, started the way the tests need it: the stand-in server runs and the
 * app points at it, and SoLoader is in test mode before Fresco starts (Robolectric has no native
 * library dir).
 */
public class TestAndroidApplication extends AndroidApplication {

    @Override
    public void onCreate() {
        // one server per JVM: a class with its own @Config or graphics mode gets a sandbox of its
        // own, which loads this class again but finds the property set
        if (System.getProperty("live.server") == null) {
            System.setProperty("live.server", StubServer.start(0).baseUrl());
        }
        SoLoader.setInTestMode();
        enableButterKnifeClicks();
        super.onCreate();
    }

    /**
     * ButterKnife debounces taps and enables them again through a main-looper post, which
     * Robolectric drops between tests: every test starts with taps enabled.
     */
    private static void enableButterKnifeClicks() {
        try {
            // A static field, hence the null target. If the field is not found, the application
            // fails to start with an IllegalStateException.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
