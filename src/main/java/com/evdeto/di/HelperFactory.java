package com.evdeto.di;

import com.evdeto.utils.security.Encryptor;
import com.evdeto.utils.security.Hasher;

public final class HelperFactory implements b.a.a_2<Hasher> {
  private final AppModule module;

  private final c.a.a_2<Encryptor> inputProvider;

  public HelperFactory(AppModule module, c.a.a_2<Encryptor> inputProvider) {
    assert module != null;
    this.module = module;
    assert inputProvider != null;
    this.inputProvider = inputProvider;
  }

  @Override
  public Hasher get() {
    // Each call takes an Encryptor from inputProvider and passes it to module.provideClock; a null
    // Hasher throws NullPointerException rather than being returned.
    Hasher provided = module.provideClock(inputProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<Hasher> create(AppModule module, c.a.a_2<Encryptor> inputProvider) {
    return new HelperFactory(module, inputProvider);
  }
}
