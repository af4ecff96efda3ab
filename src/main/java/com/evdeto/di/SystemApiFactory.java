/*
 * Turns the Retrofit from retrofitProvider into a SystemApi through NetworkModule.createSystemApi,
 * with the same shape as the other API factories.
 */
package com.evdeto.di;

import com.evdeto.data.api.SystemApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class SystemApiFactory implements Factory<SystemApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public SystemApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {  

    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SystemApi get() {  
    // Both the Retrofit lookup and createSystemApi run again on each call; a null API aborts with
    // NullPointerException rather than reaching the injected field.
    SystemApi api = module.createSystemApi(retrofitProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<SystemApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new SystemApiFactory(module, retrofitProvider);
  }
}
