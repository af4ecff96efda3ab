package com.evdeto.di;

import android.content.SharedPreferences;

import com.evdeto.AndroidApplication;

public final class SharedPreferencesFactory implements b.a.a_2 {
  private final PreferencesModule module;
  private final c.a.a_2<AndroidApplication> provider;
  
  public SharedPreferencesFactory(PreferencesModule module, c.a.a_2<AndroidApplication> provider) {  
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
   * Each call opens the "setting" file again through the application from the provider.
   * getSharedPreferences creates the file when absent, so a first run needs no special case here.
   */
  public SharedPreferences provide() {  
    SharedPreferences provided = module.providePreferences(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<SharedPreferences> create(PreferencesModule module, c.a.a_2<AndroidApplication> provider) {  
    return new SharedPreferencesFactory(module, provider);
  }
}
