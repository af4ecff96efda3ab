/*
 * Provides the boolean preference under "isQuiet". Requests go through get() to provide(), which
 * fetches RxSharedPreferences from the provider and calls PreferencesModule.isQuiet, the only
 * boolean getter in the module. The null check runs before the handle is returned.
 */
package com.evdeto.di;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class IsQuietFactory implements Factory {
  private final PreferencesModule module;
  private final Provider<RxSharedPreferences> provider;
  
  public IsQuietFactory(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public Object get() {
    return provide();
  }

  /**
   * Typed as Preference<Boolean>, unlike the string and integer factories beside it, so consumers
   * receive a Boolean handle directly.
   */
  public Preference<Boolean> provide() {  
    Preference<Boolean> provided = module.isQuiet(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Preference<Boolean>> create(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    return new IsQuietFactory(module, provider);
  }
}
