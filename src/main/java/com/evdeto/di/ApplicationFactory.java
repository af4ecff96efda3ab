/*
 * Dagger factory returning AppModule's application on every get(), turning a null result into a
 * NullPointerException.
 */
package com.evdeto.di;

import com.evdeto.AndroidApplication;
import dagger.internal.Factory;

public final class ApplicationFactory implements Factory<AndroidApplication> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    // Assertions are usually disabled at runtime, so a null module typically surfaces later as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public AndroidApplication get() {
    AndroidApplication provided = module.application();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AndroidApplication> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
