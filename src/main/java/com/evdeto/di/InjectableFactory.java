/*
 * Supplies Injectable by calling UiModule.provideInjectable on every get(); a null result throws
 * NullPointerException instead of being injected.
 */
package com.evdeto.di;

import com.evdeto.ui.Injectable;
import dagger.internal.Factory;

public final class InjectableFactory implements Factory<Injectable> {
  private final UiModule module;

  public InjectableFactory(UiModule module) {  

    // Skipped when assertions are off.
    assert module != null;
    this.module = module;
  }

  @Override
  public Injectable get() {  
    Injectable injectable = module.provideInjectable();
    if (injectable == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return injectable;
  }

  public static Factory<Injectable> create(UiModule module) {  
    return new InjectableFactory(module);
  }
}
