/*
 * Provides the "availableBalance" key as a Preference<String>, so the balance is kept as text
 * rather than as a number. The chain runs from get() to provide() to the RxSharedPreferences
 * provider and then to PreferencesModule.getAvailableBalance, with a null check before returning.
 */
package com.evdeto.di;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class AvailableBalanceFactory implements Factory {
  private final PreferencesModule module;
  private final Provider<RxSharedPreferences> provider;
  
  public AvailableBalanceFactory(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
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
    Preference<String> provided = module.getAvailableBalance(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Wraps the constructor and returns the instance as a typed Factory. get() is declared against
   * the raw Factory type, so it returns Object.
   */
  public static Factory<Preference<String>> create(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    return new AvailableBalanceFactory(module, provider);
  }
}
