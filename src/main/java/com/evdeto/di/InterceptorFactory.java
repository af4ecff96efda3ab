package com.evdeto.di;

public final class InterceptorFactory implements b.a.a_2<d.t> {
  private final NetworkModule2 module;

  public InterceptorFactory(NetworkModule2 module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public d.t get() {
    // createInterceptor returns a new anonymous interceptor on each call; a null result throws
    // NullPointerException.
    d.t provided = module.createInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<d.t> create(NetworkModule2 module) {
    return new InterceptorFactory(module);
  }
}
