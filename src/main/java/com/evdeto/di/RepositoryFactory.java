package com.evdeto.di;

import com.evdeto.data.rx.LifecycleEvent;

public final class RepositoryFactory implements b.a.a_2<com.evdeto.data.rx.Repository> {
  private final AppModule module;

  private final c.a.a_2<f.i.b_2<LifecycleEvent>> inputProvider;

  public RepositoryFactory(
      AppModule module,
      c.a.a_2<f.i.b_2<LifecycleEvent>> inputProvider) {
    assert module != null;
    this.module = module;
    assert inputProvider != null;
    this.inputProvider = inputProvider;
  }

  @Override
  public com.evdeto.data.rx.Repository get() {
    // Each call pulls a fresh input from inputProvider, then asks the module to build the
    // Repository; a null result throws NullPointerException, so get() never returns null.
    com.evdeto.data.rx.Repository provided = module.createRepository(inputProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<com.evdeto.data.rx.Repository> create(AppModule module,
      c.a.a_2<f.i.b_2<LifecycleEvent>> inputProvider) {
    return new RepositoryFactory(module, inputProvider);
  }
}
