/*
 * Supplies ActivityLifecycleDispatcher from UiModule.createLifecycleDispatcher, calling the module
 * on every get() with no caching, so any sharing of one dispatcher has to come from the module.
 */
package com.evdeto.di;

import com.evdeto.ui.misc.ActivityLifecycleDispatcher;
import dagger.internal.Factory;

public final class LifecycleDispatcherFactory implements Factory<ActivityLifecycleDispatcher> {
  private final UiModule module;

  public LifecycleDispatcherFactory(UiModule module) {  

    // Enforced only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityLifecycleDispatcher get() {  
    ActivityLifecycleDispatcher dispatcher = module.createLifecycleDispatcher();
    if (dispatcher == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return dispatcher;
  }

  public static Factory<ActivityLifecycleDispatcher> create(UiModule module) {  
    return new LifecycleDispatcherFactory(module);
  }
}
