/*
 * Supplies application-wide objects: the application itself, an ImageExecutor and a Signer bound
 * to existing implementations, and a Repository wired to one process-wide lifecycle subject. Every
 * Repository made here shares the static ApiTransformers.lifecycleSubject, so lifecycle events
 * published there reach all of them.
 */
package com.evdeto.di;

import com.evdeto.AndroidApplication;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.LifecycleEvent;
import com.evdeto.data.rx.Repository;
import com.evdeto.utils.support.ImageExecutor;
import com.evdeto.utils.support.SingleThreadImageExecutor;
import com.evdeto.utils.support.Preferences;
import com.evdeto.utils.support.Signer;
import rx.subjects.PublishSubject;

/**
 * A module to set up the application-wide objects.
 */
public class AppModule {

    /**
     * Held for the whole life of the module and handed out unchanged by application().
     */
    private final AndroidApplication application;

    public AppModule(AndroidApplication application) {
        this.application = application;

    }

    AndroidApplication application() {
        return this.application;
    }


    ImageExecutor provideImageExecutor(SingleThreadImageExecutor executor) {
        // Binds the ImageExecutor interface to the single-thread implementation that is passed in.
        return executor;
    }

    Signer provideSigner(Preferences preferences) {
        // The Preferences object itself serves as the Signer, so signing shares state with stored
        // preferences.
        return preferences;
    }

    // repo provide block

    Repository createRepository(PublishSubject<LifecycleEvent> lifecycleSubject) {

        // Each call builds a new Repository; repositories are linked only through the subject
        // passed in.
        return new Repository(lifecycleSubject);
    }

    PublishSubject<LifecycleEvent> provideLifecycleSubject() {
        // Returns a static field, so every call gives the same subject rather than a new one.
        return ApiTransformers.lifecycleSubject;
    }

}
