package com.evdeto.di;

import com.evdeto.ui.misc.ActivityLifecycleDispatcher;
import dagger.internal.Factory;

public final class MiscFactory implements Factory<ActivityLifecycleDispatcher> {
  private final UiModule module;

  public MiscFactory(UiModule module) {  

    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityLifecycleDispatcher get() {  
    ActivityLifecycleDispatcher misc = module.createMisc();
    if (misc == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return misc;
  }

  public static Factory<ActivityLifecycleDispatcher> create(UiModule module) {  
    return new MiscFactory(module);
  }
}
