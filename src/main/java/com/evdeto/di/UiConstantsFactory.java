package com.evdeto.di;

import com.evdeto.ui.ContentViewProvider;
import dagger.internal.Factory;

public final class UiConstantsFactory implements Factory<ContentViewProvider> {
  private final UiModule module;

  public UiConstantsFactory(UiModule module) {  

    assert module != null;
    this.module = module;
  }

  @Override
  public ContentViewProvider get() {  
    ContentViewProvider uiConstants = module.provideUiConstants();
    if (uiConstants == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return uiConstants;
  }

  public static Factory<ContentViewProvider> create(UiModule module) {  
    return new UiConstantsFactory(module);
  }
}
