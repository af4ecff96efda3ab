package com.evdeto.di;

import com.evdeto.utils.support.Encryptor;
import com.evdeto.utils.support.Hasher;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HasherFactory implements Factory<Hasher> {
  private final AppModule module;

  private final Provider<Encryptor> inputProvider;

  public HasherFactory(AppModule module, Provider<Encryptor> inputProvider) {
    assert module != null;
    this.module = module;
    assert inputProvider != null;
    this.inputProvider = inputProvider;
  }

  @Override
  public Hasher get() {
    // Each call takes an Encryptor from inputProvider and passes it to module.provideHasher; a null
    // Hasher throws NullPointerException rather than being returned.
    Hasher provided = module.provideHasher(inputProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Hasher> create(AppModule module, Provider<Encryptor> inputProvider) {
    return new HasherFactory(module, inputProvider);
  }
}
