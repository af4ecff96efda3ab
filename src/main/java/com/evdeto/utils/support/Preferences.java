package com.evdeto.utils.support;

/**
 * The Signer AppModule.provideClock hands on.
 */
public class Preferences implements Signer {
}
