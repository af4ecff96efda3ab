/*
 * Supplies the base URL string from NetworkModule as a Dagger Factory, asking the module again on
 * each get call rather than caching it.
 */
package com.evdeto.di;

import dagger.internal.Factory;

public final class BaseUrlFactory implements Factory<String> {
  private final NetworkModule module;

  public BaseUrlFactory(NetworkModule module) {  

    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {  
    String baseUrl = module.baseUrl();
    // A null URL fails here with a NullPointerException instead of reaching whatever is injected
    // with it.
    if (baseUrl == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return baseUrl;
  }

  public static Factory<String> create(NetworkModule module) {  
    return new BaseUrlFactory(module);
  }
}
