/*
 * Supplies ApiTransformers by calling DataSourceModule.createApiTransformers with the Context and
 * ContextHolder pulled from the two providers, repeating the call on every get().
 */
package com.evdeto.di;

import android.content.Context;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.ContextHolder;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiTransformersFactory implements Factory<ApiTransformers> {
  private final DataSourceModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ContextHolder> contextHolderProvider;

  public ApiTransformersFactory(DataSourceModule module, Provider<Context> contextProvider, Provider<ContextHolder> contextHolderProvider) {  

    // assert runs only when JVM assertions are enabled; otherwise null arguments are stored and
    // surface as NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert contextHolderProvider != null;
    this.contextHolderProvider = contextHolderProvider;
  }

  @Override
  public ApiTransformers get() {  
    // contextProvider is read before contextHolderProvider; in ActivityComponent the latter calls
    // the Context provider again, so one get() asks ActivityModule for the Context twice.
    ApiTransformers apiTransformers = module.createApiTransformers(contextProvider.get(), contextHolderProvider.get());
    if (apiTransformers == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return apiTransformers;
  }

  public static Factory<ApiTransformers> create(DataSourceModule module, Provider<Context> contextProvider, Provider<ContextHolder> contextHolderProvider) {  
    return new ApiTransformersFactory(module, contextProvider, contextHolderProvider);
  }
}
