package com.evdeto.di;

import com.a.a.a.d_2;
import com.a.a.a.e_2;

public final class FansAccountFactory implements b.a.a_2 {
  private final PreferencesModule module;
  private final c.a.a_2<e_2> provider;
  
  public FansAccountFactory(PreferencesModule module, c.a.a_2<e_2> provider) {  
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
   * Integer-typed handle for fansAccount. Nothing is cached, so every call asks the provider and
   * the module again, and a null handle is rejected.
   */
  public d_2<Integer> provide() {  
    d_2<Integer> provided = module.getFansAccount(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<d_2<Integer>> create(PreferencesModule module, c.a.a_2<e_2> provider) {  
    return new FansAccountFactory(module, provider);
  }
}
