package com.evdeto.di;

public final class ClientFactory implements b.a.a_2<com.squareup.a.p> {
  private final NetworkModule2 module;

  public ClientFactory(NetworkModule2 module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public com.squareup.a.p get() {
    // createClient builds a new instance on each call, set up with a DateAdapter; a null result
    // throws NullPointerException.
    com.squareup.a.p provided = module.createClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<com.squareup.a.p> create(NetworkModule2 module) {
    return new ClientFactory(module);
  }
}
