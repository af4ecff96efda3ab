/*
 * Turns the SharedPreferences from its provider into an RxSharedPreferences through
 * PreferencesModule.providePreferenceHelper. It sits between the raw store and the per-key
 * factories in this package, which each take a Provider<RxSharedPreferences>, the type produced
 * here.
 */
package com.evdeto.di;

import android.content.SharedPreferences;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class PreferenceHelperFactory implements Factory {
  private final PreferencesModule module;
  private final Provider<SharedPreferences> provider;
  
  public PreferenceHelperFactory(PreferencesModule module, Provider<SharedPreferences> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public Object get() {
    return provide();
  }

  public RxSharedPreferences provide() {  
    // Each call wraps whatever SharedPreferences the provider returns at that moment.
    RxSharedPreferences provided = module.providePreferenceHelper(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RxSharedPreferences> create(PreferencesModule module, Provider<SharedPreferences> provider) {  
    return new PreferenceHelperFactory(module, provider);
  }
}
