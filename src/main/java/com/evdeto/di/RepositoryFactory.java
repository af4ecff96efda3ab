/*
 * Dagger factory producing the app's Repository from AppModule, feeding it a PublishSubject of
 * LifecycleEvent taken from the provider.
 */
package com.evdeto.di;

import com.evdeto.data.rx.LifecycleEvent;
import dagger.internal.Factory;
import javax.inject.Provider;
import rx.subjects.PublishSubject;

public final class RepositoryFactory implements Factory<com.evdeto.data.rx.Repository> {
  private final AppModule module;

  private final Provider<PublishSubject<LifecycleEvent>> inputProvider;

  public RepositoryFactory(
      AppModule module,
      Provider<PublishSubject<LifecycleEvent>> inputProvider) {
    assert module != null;
    this.module = module;
    assert inputProvider != null;
    this.inputProvider = inputProvider;
  }

  @Override
  public com.evdeto.data.rx.Repository get() {
    // The subject is fetched when get() runs, so the Repository is wired to whichever subject the
    // provider returns at that moment; null results throw.
    com.evdeto.data.rx.Repository provided = module.createRepository(inputProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor, taking the same two arguments.
   */
  public static Factory<com.evdeto.data.rx.Repository> create(AppModule module,
      Provider<PublishSubject<LifecycleEvent>> inputProvider) {
    return new RepositoryFactory(module, inputProvider);
  }
}
