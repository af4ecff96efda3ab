package com.evdeto.ui.module.center;

/**
 * Receives a long id together with an int follower value in a single call.
 */
public interface LongIntListener {
    void update(long id, int follower);
}
