package com.evdeto.di;

import com.a.a.a.d_2;
import com.a.a.a.e_2;

public final class GmtModifiedFactory implements b.a.a_2 {
  private final PreferencesModule module;
  private final c.a.a_2<e_2> provider;
  
  public GmtModifiedFactory(PreferencesModule module, c.a.a_2<e_2> provider) {  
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
   * Nothing is cached here: each call fetches the helper again and asks the module for a fresh
   * gmtModified handle, rejecting null.
   */
  public d_2<String> provide() {  
    d_2<String> provided = module.getGmtModified(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<d_2<String>> create(PreferencesModule module, c.a.a_2<e_2> provider) {  
    return new GmtModifiedFactory(module, provider);
  }
}
