package com.evdeto.di;

import com.evdeto.data.api.UserApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class OrderApiFactory implements Factory<UserApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public OrderApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {  

    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {  
    UserApi api = module.createDataApi(retrofitProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<UserApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new OrderApiFactory(module, retrofitProvider);
  }
}
