/*
 * Dagger factory that builds an OkHttp CookieJar through NetworkModule from a string Preference,
 * pulled from its provider at call time.
 */
package com.evdeto.di;

import com.f2prateek.rx.preferences.Preference;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.CookieJar;

public final class CookieJarFactory implements Factory<CookieJar> {
  private final NetworkModule module;

  private final Provider<Preference<String>> inputProvider;

  public CookieJarFactory(
      NetworkModule module,
      Provider<Preference<String>> inputProvider) {
    assert module != null;
    this.module = module;
    assert inputProvider != null;
    this.inputProvider = inputProvider;
  }

  @Override
  public CookieJar get() {
    // The provider is queried on every get(), so each CookieJar is built from whatever Preference
    // it yields then; a null jar throws rather than being returned.
    CookieJar provided = module.createCookieJar(inputProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CookieJar> create(NetworkModule module,
      Provider<Preference<String>> inputProvider) {
    return new CookieJarFactory(module, inputProvider);
  }
}
