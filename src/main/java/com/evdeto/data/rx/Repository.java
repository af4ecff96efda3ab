/*
 * Keeps only the lifecycle PublishSubject it is given at construction; nothing here emits on it or
 * subscribes to it.
 */
package com.evdeto.data.rx;

import rx.subjects.PublishSubject;

/**
 * Holds the lifecycle signal the API streams stop on (ApiTransformers.lifecycleSubject).
 */
public class Repository {

    private final PublishSubject<LifecycleEvent> lifecycleSubject;

    public Repository(PublishSubject<LifecycleEvent> lifecycleSubject) {
        this.lifecycleSubject = lifecycleSubject;
    }
}
