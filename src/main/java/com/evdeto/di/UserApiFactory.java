/*
 * Produces the UserApi by taking a Retrofit from its Provider and calling
 * NetworkModule.createUserApi on it. The Retrofit is fetched on every get(), so the API proxy is
 * bound to whichever Retrofit that provider yields at that moment.
 */
package com.evdeto.di;

import com.evdeto.data.api.UserApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class UserApiFactory implements Factory<UserApi> {
  private final NetworkModule module;
  /**
   * Its Retrofit fixes the base URL, client and converters used by every UserApi call.
   */
  private final Provider<Retrofit> retrofitProvider;

  public UserApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {  

    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {  
    UserApi api = module.createUserApi(retrofitProvider.get());
    // Retrofit.create never returns null for an interface, so this check guards only against a
    // changed module.
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<UserApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new UserApiFactory(module, retrofitProvider);
  }
}
