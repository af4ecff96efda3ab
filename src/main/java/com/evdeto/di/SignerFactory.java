package com.evdeto.di;

import com.evdeto.utils.security.Preferences;
import com.evdeto.utils.security.Signer;

public final class SignerFactory implements b.a.a_2<Signer> {
  private final AppModule module;

  private final c.a.a_2<Preferences> inputProvider;

  public SignerFactory(AppModule module, c.a.a_2<Preferences> inputProvider) {
    assert module != null;
    this.module = module;
    assert inputProvider != null;
    this.inputProvider = inputProvider;
  }

  @Override
  public Signer get() {
    // Takes a Preferences from inputProvider on every call and passes it to module.provideLogger;
    // a null Signer throws NullPointerException instead of being returned.
    Signer provided = module.provideLogger(inputProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<Signer> create(AppModule module, c.a.a_2<Preferences> inputProvider) {
    return new SignerFactory(module, inputProvider);
  }
}
