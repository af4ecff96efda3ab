package com.evdeto.di;

import com.a.a.a.d_2;
import com.a.a.a.e_2;

public final class IsQuietFactory implements b.a.a_2 {
  private final PreferencesModule module;
  private final c.a.a_2<e_2> provider;
  
  public IsQuietFactory(PreferencesModule module, c.a.a_2<e_2> provider) {  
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
   * Boolean-typed handle for isQuiet. Each call fetches the helper from the provider again, and a
   * null handle from the module throws.
   */
  public d_2<Boolean> provide() {  
    d_2<Boolean> provided = module.isQuiet(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<d_2<Boolean>> create(PreferencesModule module, c.a.a_2<e_2> provider) {  
    return new IsQuietFactory(module, provider);
  }
}
