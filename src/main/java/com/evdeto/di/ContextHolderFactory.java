/*
 * Builds a ContextHolder through DataSourceModule.createContextHolder from whatever Context its
 * provider returns at get() time. In ActivityComponent that provider is the Activity's Context,
 * and ApiTransformersFactory reads this factory too.
 */
package com.evdeto.di;

import android.content.Context;
import com.evdeto.data.rx.ContextHolder;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextHolderFactory implements Factory<ContextHolder> {
  private final DataSourceModule module;
  private final Provider<Context> contextProvider;

  public ContextHolderFactory(DataSourceModule module, Provider<Context> contextProvider) {  

    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextHolder get() {  
    // Each get() calls the module again, so two callers get two results unless the module returns
    // a shared one.
    ContextHolder contextHolder = module.createContextHolder(contextProvider.get());
    if (contextHolder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return contextHolder;
  }

  public static Factory<ContextHolder> create(DataSourceModule module, Provider<Context> contextProvider) {  
    return new ContextHolderFactory(module, contextProvider);
  }
}
