/*
 * Produces the Preference<String> for the user name by passing RxSharedPreferences from its
 * Provider into PreferencesModule.getUserName. Both are called on each get(), so any sharing of
 * the returned Preference depends on the module or a scope elsewhere.
 */
package com.evdeto.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public final class UserNameFactory implements Factory<Preference<String>> {
  private final PreferencesModule module;
  /**
   * Resolved inside every get() and passed straight to the module.
   */
  private final Provider<RxSharedPreferences> preferenceHelperProvider;

  public UserNameFactory(PreferencesModule module, Provider<RxSharedPreferences> preferenceHelperProvider) {  

    assert module != null;
    this.module = module;
    assert preferenceHelperProvider != null;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  @Override
  public Preference<String> get() {  
    Preference<String> provided = module.getUserName(preferenceHelperProvider.get());
    // A null Preference is rejected here rather than being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Takes the same kind of RxSharedPreferences provider as the other preference factories in this
   * package.
   */
  public static Factory<Preference<String>> create(PreferencesModule module, Provider<RxSharedPreferences> preferenceHelperProvider) {  
    return new UserNameFactory(module, preferenceHelperProvider);
  }
}
