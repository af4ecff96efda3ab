/*
 * Dagger factory asking NetworkModule.createConfig for a Config on each get(), with no caching
 * here; null results throw NullPointerException.
 */
package com.evdeto.di;

import com.evdeto.data.Config;
import dagger.internal.Factory;

public final class ConfigFactory implements Factory<Config> {
  private final NetworkModule module;

  public ConfigFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Config get() {
    // Any non-null Config, including Config.EMPTY, passes the check below.
    Config provided = module.createConfig();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Config> create(NetworkModule module) {
    return new ConfigFactory(module);
  }
}
