/*
 * Produces the Retrofit instance by fetching the base URL, an OkHttpClient and a Moshi from their
 * Providers and passing them to NetworkModule.createRetrofit. The three providers are called on
 * every get(), URL first, then client, then Moshi, so a failure in the URL provider stops the
 * other two from being called. Each call builds a new Retrofit unless a scope elsewhere caches it.
 */
package com.evdeto.di;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  /**
   * Its value must end in a slash, or createRetrofit fails when it builds Retrofit.
   */
  private final Provider<String> baseUrlProvider;
  /**
   * The client that every API call made through the returned Retrofit goes through.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Moshi> moshiProvider;

  public RetrofitFactory(NetworkModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {  

    assert module != null;
    this.module = module;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert moshiProvider != null;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {  
    // Arguments are evaluated left to right, which fixes the order in which the three providers
    // run.
    Retrofit retrofit = module.createRetrofit(baseUrlProvider.get(), okHttpClientProvider.get(), moshiProvider.get());
    if (retrofit == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return retrofit;
  }

  public static Factory<Retrofit> create(NetworkModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {  
    return new RetrofitFactory(module, baseUrlProvider, okHttpClientProvider, moshiProvider);
  }
}
