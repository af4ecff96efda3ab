package com.evdeto.di;

import android.content.SharedPreferences;

import com.a.a.a.e_2;

public final class PreferenceHelperFactory implements b.a.a_2 {
  private final PreferencesModule module;
  private final c.a.a_2<SharedPreferences> provider;
  
  public PreferenceHelperFactory(PreferencesModule module, c.a.a_2<SharedPreferences> provider) {  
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
   * Each call wraps whatever SharedPreferences the provider returns at that moment. No helper
   * instance is kept between calls, and a null helper is rejected with a NullPointerException.
   */
  public e_2 provide() {  
    e_2 provided = module.providePreferenceHelper(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<e_2> create(PreferencesModule module, c.a.a_2<SharedPreferences> provider) {  
    return new PreferenceHelperFactory(module, provider);
  }
}
