/*
 * Produces the OkHttpClient used for API calls by taking a base client, a cookie jar and an
 * interceptor from three Providers and handing them to NetworkModule.createClient. The providers
 * are called on every get() in argument order, base client first, so each call returns a newly
 * built client unless a scope outside this class caches it.
 */
package com.evdeto.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ApiClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  /**
   * Supplies the base client whose settings createClient extends with the cookie jar and
   * interceptor.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;
  /**
   * The cookie jar attached to the returned client, which decides what cookies each request
   * carries.
   */
  private final Provider<CookieJar> cookieJarProvider;
  /**
   * Appended as an application interceptor on the returned client.
   */
  private final Provider<Interceptor> interceptorProvider;

  public ApiClientFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<CookieJar> cookieJarProvider, Provider<Interceptor> interceptorProvider) {  

    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert cookieJarProvider != null;
    this.cookieJarProvider = cookieJarProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {  
    OkHttpClient client = module.createClient(okHttpClientProvider.get(), cookieJarProvider.get(), interceptorProvider.get());
    // createClient returns the builder's build() result, so this check fires only if the module's
    // behaviour is replaced.
    if (client == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return client;
  }

  public static Factory<OkHttpClient> create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<CookieJar> cookieJarProvider, Provider<Interceptor> interceptorProvider) {  
    return new ApiClientFactory(module, okHttpClientProvider, cookieJarProvider, interceptorProvider);
  }
}
