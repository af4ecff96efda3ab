/*
 * Exposes the "payAccount" preference as Preference<String>. provide() resolves
 * RxSharedPreferences through the provider, calls PreferencesModule.getPayAccount, and returns the
 * handle after the null check. get() forwards to it for the Factory contract.
 */
package com.evdeto.di;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class PayAccountFactory implements Factory {
  private final PreferencesModule module;
  private final Provider<RxSharedPreferences> provider;
  
  public PayAccountFactory(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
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
   * Nothing is cached, so every call repeats both the provider lookup and the module call.
   */
  public Preference<String> provide() {  
    Preference<String> provided = module.getPayAccount(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Preference<String>> create(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    return new PayAccountFactory(module, provider);
  }
}
