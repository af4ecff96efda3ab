package com.evdeto.di;

import com.evdeto.AndroidApplication;

public final class HttpClientFactory implements b.a.a_2<d.w> {
  private final NetworkModule2 module;

  private final c.a.a_2<AndroidApplication> applicationProvider;

  public HttpClientFactory(
      NetworkModule2 module,
      c.a.a_2<AndroidApplication> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public d.w get() {
    // Each call asks applicationProvider for the application and builds a new client through
    // buildHttpClient, so separate calls never share one client object; null throws
    // NullPointerException.
    d.w provided = module.createHttpClient(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<d.w> create(NetworkModule2 module,
      c.a.a_2<AndroidApplication> applicationProvider) {
    return new HttpClientFactory(module, applicationProvider);
  }
}
