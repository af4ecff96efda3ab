/*
 * Supplies Moshi from NetworkModule.createMoshi, without arguments, on every get().
 */
package com.evdeto.di;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;

public final class MoshiFactory implements Factory<Moshi> {
  private final NetworkModule module;

  public MoshiFactory(NetworkModule module) {
    // The module is checked only when assertions are enabled; a null module otherwise fails on the
    // first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Moshi get() {
    // createMoshi builds a new instance on each call, set up with a DateAdapter; a null result
    // throws NullPointerException.
    Moshi provided = module.createMoshi();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Moshi> create(NetworkModule module) {
    return new MoshiFactory(module);
  }
}
