package com.evdeto.data.rx;

/**
 * Signals lifecycle events. Used to trigger auto unsubscription
 */
public enum LifecycleEvent {
    /**
     * ApiTransformers.lifecycleSubject is typed on this enum.
     */
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
