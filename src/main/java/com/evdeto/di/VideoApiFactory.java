/*
 * Turns the Retrofit from retrofitProvider into a VideoApi through NetworkModule.createVideoApi on
 * each get(), rejecting a null result with NullPointerException.
 */
package com.evdeto.di;

import com.evdeto.data.api.VideoApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class VideoApiFactory implements Factory<VideoApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public VideoApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {  

    // assert checks run only when assertions are enabled; a null module or provider otherwise
    // fails on the first get().
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoApi get() {  
    VideoApi api = module.createVideoApi(retrofitProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<VideoApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new VideoApiFactory(module, retrofitProvider);
  }
}
