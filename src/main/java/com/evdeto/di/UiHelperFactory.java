package com.evdeto.di;

import com.evdeto.ui.Injectable;
import dagger.internal.Factory;

public final class UiHelperFactory implements Factory<Injectable> {
  private final UiModule module;

  public UiHelperFactory(UiModule module) {  

    assert module != null;
    this.module = module;
  }

  @Override
  public Injectable get() {  
    Injectable uiHelper = module.provideUiHelper();
    if (uiHelper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return uiHelper;
  }

  public static Factory<Injectable> create(UiModule module) {  
    return new UiHelperFactory(module);
  }
}
