/*
 * Opens the app's backing SharedPreferences. provide() takes the AndroidApplication from its
 * provider and calls PreferencesModule.providePreferences, which opens the "setting" file in
 * private mode. Its output type is what PreferenceHelperFactory wraps into RxSharedPreferences,
 * the start of the chain the key factories use.
 */
package com.evdeto.di;

import android.content.SharedPreferences;

import com.evdeto.AndroidApplication;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory {
  private final PreferencesModule module;
  private final Provider<AndroidApplication> provider;
  
  public SharedPreferencesFactory(PreferencesModule module, Provider<AndroidApplication> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public Object get() {
    return provide();
  }

  public SharedPreferences provide() {  
    // Each call goes back to the application rather than reusing an earlier result.
    SharedPreferences provided = module.providePreferences(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreferences> create(PreferencesModule module, Provider<AndroidApplication> provider) {  
    return new SharedPreferencesFactory(module, provider);
  }
}
