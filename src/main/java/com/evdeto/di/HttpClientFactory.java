/*
 * Dagger factory that hands the application from its provider to NetworkModule.createHttpClient
 * and returns the resulting OkHttpClient.
 */
package com.evdeto.di;

import com.evdeto.AndroidApplication;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<AndroidApplication> applicationProvider;

  public HttpClientFactory(
      NetworkModule module,
      Provider<AndroidApplication> applicationProvider) {
    assert module != null;
    this.module = module;
    // Asserts are usually disabled, so a null provider fails only once get() runs.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached here: every get() resolves the application and calls the module again, and
    // a null client ends in a NullPointerException.
    OkHttpClient provided = module.createHttpClient(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(NetworkModule module,
      Provider<AndroidApplication> applicationProvider) {
    return new HttpClientFactory(module, applicationProvider);
  }
}
