/*
 * Supplies the "sex" entry as a Preference<String>. Its provide() resolves RxSharedPreferences
 * from the provider on every call and hands it to PreferencesModule.getSex. get() forwards to
 * provide(), so both entry points share the null check.
 */
package com.evdeto.di;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class SexFactory implements Factory {
  private final PreferencesModule module;
  private final Provider<RxSharedPreferences> provider;
  
  public SexFactory(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public Object get() {
    return provide();
  }

  public Preference<String> provide() {  
    Preference<String> provided = module.getSex(provider.get());
    // Rejects a null handle, so no injection site ever receives one.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Preference<String>> create(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    return new SexFactory(module, provider);
  }
}
