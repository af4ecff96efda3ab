package com.evdeto.di;

import com.a.a.a.d_2;
import com.a.a.a.e_2;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserPswFactory implements Factory<d_2<String>> {
  private final PreferencesModule module;
  private final Provider<e_2> preferenceHelperProvider;

  public UserPswFactory(PreferencesModule module, Provider<e_2> preferenceHelperProvider) {  

    assert module != null;
    this.module = module;
    assert preferenceHelperProvider != null;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  @Override
  public d_2<String> get() {  
    d_2<String> provided = module.getUserPsw(preferenceHelperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<d_2<String>> create(PreferencesModule module, Provider<e_2> preferenceHelperProvider) {  
    return new UserPswFactory(module, preferenceHelperProvider);
  }
}
