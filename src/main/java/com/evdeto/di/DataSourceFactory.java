package com.evdeto.di;

import android.content.Context;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.ContextHolder;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataSourceFactory implements Factory<ApiTransformers> {
  private final DataSourceModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ContextHolder> contextHolderProvider;

  public DataSourceFactory(DataSourceModule module, Provider<Context> contextProvider, Provider<ContextHolder> contextHolderProvider) {  

    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert contextHolderProvider != null;
    this.contextHolderProvider = contextHolderProvider;
  }

  @Override
  public ApiTransformers get() {  
    ApiTransformers dataSource = module.createDataSource(contextProvider.get(), contextHolderProvider.get());
    if (dataSource == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return dataSource;
  }

  public static Factory<ApiTransformers> create(DataSourceModule module, Provider<Context> contextProvider, Provider<ContextHolder> contextHolderProvider) {  
    return new DataSourceFactory(module, contextProvider, contextHolderProvider);
  }
}
