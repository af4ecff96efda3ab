package com.evdeto.di;

import com.a.a.a.d_2;
import com.a.a.a.e_2;

public final class UnionTypeFactory implements b.a.a_2 {
  private final PreferencesModule module;
  private final c.a.a_2<e_2> provider;
  
  public UnionTypeFactory(PreferencesModule module, c.a.a_2<e_2> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  /**
   * Untyped entry point for the raw interface. It delegates so that the null check in provide()
   * also applies to callers that use get().
   */
  @Override
  public Object get() {
    return provide();
  }

  public d_2<String> provide() {  
    d_2<String> provided = module.getUnionType(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<d_2<String>> create(PreferencesModule module, c.a.a_2<e_2> provider) {  
    return new UnionTypeFactory(module, provider);
  }
}
