/*
 * Gives out the Preference<String> for "gmtModified", the sibling of the gmtCreated entry. On
 * every request it fetches RxSharedPreferences from its provider and lets
 * PreferencesModule.getGmtModified bind the key. It checks the result for null before returning
 * it.
 */
package com.evdeto.di;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class GmtModifiedFactory implements Factory {
  private final PreferencesModule module;
  private final Provider<RxSharedPreferences> provider;
  
  public GmtModifiedFactory(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    // Assertions are the only argument checks here, and they are skipped when assertions are off.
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
    Preference<String> provided = module.getGmtModified(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Preference<String>> create(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    return new GmtModifiedFactory(module, provider);
  }
}
