/*
 * Single-method callback; the meaning of each relation value is decided by its callers.
 */
package com.evdeto.ui.module.center;

/**
 * Receives a row's follow toggle: the user id and the relation the row had, 0 not followed, 1
 * followed.
 */
public interface FollowListener {
    void update(long userId, int relation);
}
