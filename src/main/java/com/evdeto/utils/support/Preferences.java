package com.evdeto.utils.support;

/**
 * The Signer AppModule.provideSigner hands on.
 */
public class Preferences implements Signer {
}
