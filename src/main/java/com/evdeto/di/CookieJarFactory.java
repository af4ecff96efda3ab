package com.evdeto.di;

public final class CookieJarFactory implements b.a.a_2<d.m> {
  private final NetworkModule2 module;

  private final c.a.a_2<com.a.a.a.d_2<String>> inputProvider;

  public CookieJarFactory(
      NetworkModule2 module,
      c.a.a_2<com.a.a.a.d_2<String>> inputProvider) {
    assert module != null;
    this.module = module;
    assert inputProvider != null;
    this.inputProvider = inputProvider;
  }

  @Override
  public d.m get() {
    // Each call builds a new jar through createCookieJar with a supplier taken from inputProvider;
    // a null result throws NullPointerException.
    d.m provided = module.createCookieJar(inputProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<d.m> create(NetworkModule2 module,
      c.a.a_2<com.a.a.a.d_2<String>> inputProvider) {
    return new CookieJarFactory(module, inputProvider);
  }
}
