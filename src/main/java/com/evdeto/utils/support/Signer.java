package com.evdeto.utils.support;

/**
 * Provided by AppModule.provideSigner; nothing reads it.
 */
public interface Signer {
}
