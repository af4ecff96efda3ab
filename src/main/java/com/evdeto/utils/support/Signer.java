package com.evdeto.utils.support;

/**
 * Provided by AppModule.provideClock; nothing reads it.
 */
public interface Signer {
}
