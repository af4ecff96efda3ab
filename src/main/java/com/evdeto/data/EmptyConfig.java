/*
 * Member-less Config singleton; the private constructor makes the eagerly built INSTANCE the only
 * one.
 */
package com.evdeto.data;

final class EmptyConfig implements Config {
  private static final EmptyConfig INSTANCE = new EmptyConfig();

  private EmptyConfig() {
  }

  public static Config getInstance() {
    return INSTANCE;
  }
}
