/*
 * Dagger factory exposing NetworkModule.createInterceptor as a source of OkHttp Interceptors.
 */
package com.evdeto.di;

import dagger.internal.Factory;
import okhttp3.Interceptor;

public final class InterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public InterceptorFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Interceptor get() {
    // The module is called afresh on each get(); a null interceptor is rejected with a
    // NullPointerException instead of being handed to callers.
    Interceptor provided = module.createInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Interceptor> create(NetworkModule module) {
    return new InterceptorFactory(module);
  }
}
