/*
 * Turns the Retrofit from retrofitProvider into a RoomApi through NetworkModule.createRoomApi on
 * each get(), with the same null check as the other @Provides factories.
 */
package com.evdeto.di;

import com.evdeto.data.api.RoomApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RoomApiFactory implements Factory<RoomApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public RoomApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {  

    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RoomApi get() {  
    // Retrofit is read per call, so the factory can be built before Retrofit is first needed; this
    // class keeps no instance between calls.
    RoomApi api = module.createRoomApi(retrofitProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<RoomApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new RoomApiFactory(module, retrofitProvider);
  }
}
