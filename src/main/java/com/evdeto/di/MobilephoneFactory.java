/*
 * Supplies the "mobilephone" preference as a Preference<String>. provide() asks the provider for
 * RxSharedPreferences on every call, hands it to PreferencesModule.getMobilephone and throws if
 * the handle comes back null. get() only delegates.
 */
package com.evdeto.di;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class MobilephoneFactory implements Factory {
  private final PreferencesModule module;
  private final Provider<RxSharedPreferences> provider;
  
  public MobilephoneFactory(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    // Both fields are final, so a factory stays bound to one module and one provider for its whole
    // life.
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
    Preference<String> provided = module.getMobilephone(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Preference<String>> create(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    return new MobilephoneFactory(module, provider);
  }
}
