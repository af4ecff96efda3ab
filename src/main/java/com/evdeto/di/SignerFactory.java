package com.evdeto.di;

import com.evdeto.utils.support.Preferences;
import com.evdeto.utils.support.Signer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SignerFactory implements Factory<Signer> {
  private final AppModule module;

  private final Provider<Preferences> inputProvider;

  public SignerFactory(AppModule module, Provider<Preferences> inputProvider) {
    assert module != null;
    this.module = module;
    assert inputProvider != null;
    this.inputProvider = inputProvider;
  }

  @Override
  public Signer get() {
    // Takes a Preferences from inputProvider on every call and passes it to module.provideSigner;
    // a null Signer throws NullPointerException instead of being returned.
    Signer provided = module.provideSigner(inputProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Signer> create(AppModule module, Provider<Preferences> inputProvider) {
    return new SignerFactory(module, inputProvider);
  }
}
