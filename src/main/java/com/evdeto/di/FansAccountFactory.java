/*
 * Provides the integer-typed preference stored under "fansAccount". Calls to get() or provide()
 * obtain RxSharedPreferences from the provider and route it through
 * PreferencesModule.getFansAccount, which reads the key with getInteger rather than getString.
 */
package com.evdeto.di;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class FansAccountFactory implements Factory {
  private final PreferencesModule module;
  private final Provider<RxSharedPreferences> provider;
  
  public FansAccountFactory(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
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
   * Returns Preference<Integer>, and create() is typed the same way, so integer consumers need no
   * conversion.
   */
  public Preference<Integer> provide() {  
    Preference<Integer> provided = module.getFansAccount(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Preference<Integer>> create(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    return new FansAccountFactory(module, provider);
  }
}
