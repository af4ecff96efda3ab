/*
 * Builds ImApi by handing the Retrofit from retrofitProvider to NetworkModule.createImApi, once
 * per get(); the RoomApi, SystemApi and VideoApi factories follow the same shape.
 */
package com.evdeto.di;

import com.evdeto.data.api.ImApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ImApiFactory implements Factory<ImApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ImApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {

    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ImApi get() {
    // Retrofit is fetched at get() time, not in the constructor, so the factory can be created
    // before any Retrofit exists.
    ImApi api = module.createImApi(retrofitProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<ImApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ImApiFactory(module, retrofitProvider);
  }
}
