/*
 * Supplies ContentViewProvider from UiModule.provideContentViewProvider on each get(), with no
 * argument and no caching, and rejects a null result with NullPointerException.
 */
package com.evdeto.di;

import com.evdeto.ui.ContentViewProvider;
import dagger.internal.Factory;

public final class ContentViewProviderFactory implements Factory<ContentViewProvider> {
  private final UiModule module;

  public ContentViewProviderFactory(UiModule module) {  

    // Checked only with assertions on; otherwise a null module fails on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ContentViewProvider get() {  
    ContentViewProvider contentViewProvider = module.provideContentViewProvider();
    if (contentViewProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return contentViewProvider;
  }

  public static Factory<ContentViewProvider> create(UiModule module) {  
    return new ContentViewProviderFactory(module);
  }
}
