/*
 * Builds the Preference<Integer> for the "focusAccount" key, the other integer entry of the store
 * beside the fans counter. The RxSharedPreferences instance comes from the injected provider on
 * each request and is handed to PreferencesModule.getFocusAccount.
 */
package com.evdeto.di;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class FocusAccountFactory implements Factory {
  private final PreferencesModule module;
  private final Provider<RxSharedPreferences> provider;
  
  public FocusAccountFactory(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public Object get() {
    return provide();
  }

  public Preference<Integer> provide() {  
    Preference<Integer> provided = module.getFocusAccount(provider.get());
    // A null result becomes an immediate NullPointerException carrying the provider-method
    // message.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Preference<Integer>> create(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    return new FocusAccountFactory(module, provider);
  }
}
