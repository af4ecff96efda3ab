package com.evdeto.di;

import com.a.a.a.d_2;
import com.a.a.a.e_2;

public final class FocusAccountFactory implements b.a.a_2 {
  private final PreferencesModule module;
  private final c.a.a_2<e_2> provider;
  
  public FocusAccountFactory(PreferencesModule module, c.a.a_2<e_2> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public Object get() {
    return provide();
  }

  public d_2<Integer> provide() {  
    d_2<Integer> provided = module.getFocusAccount(provider.get());
    // A null handle from getFocusAccount fails fast here rather than reaching callers, so
    // provide() never returns null to either entry point.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<d_2<Integer>> create(PreferencesModule module, c.a.a_2<e_2> provider) {  
    return new FocusAccountFactory(module, provider);
  }
}
