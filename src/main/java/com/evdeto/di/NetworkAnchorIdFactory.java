/*
 * Produces the Preference<String> bound to "networkAnchorId". Each request pulls the
 * RxSharedPreferences dependency from the provider and runs it through
 * PreferencesModule.getNetworkAnchorId. A null result becomes a NullPointerException, so callers
 * can rely on a non-null handle.
 */
package com.evdeto.di;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class NetworkAnchorIdFactory implements Factory {
  private final PreferencesModule module;
  private final Provider<RxSharedPreferences> provider;
  
  public NetworkAnchorIdFactory(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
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
    Preference<String> provided = module.getNetworkAnchorId(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Wraps the constructor, whose asserts are the only argument checks on the module and provider.
   */
  public static Factory<Preference<String>> create(PreferencesModule module, Provider<RxSharedPreferences> provider) {  
    return new NetworkAnchorIdFactory(module, provider);
  }
}
