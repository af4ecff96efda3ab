package com.evdeto.di;

import com.evdeto.data.rx.LifecycleEvent;
import dagger.internal.Factory;
import rx.subjects.PublishSubject;

public final class StoreFactory2 implements Factory<PublishSubject<LifecycleEvent>> {
  private final AppModule module;

  public StoreFactory2(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PublishSubject<LifecycleEvent> get() {
    // Every get() calls module.provideRepositoryProvider() again, and a null result throws
    // NullPointerException, so callers never see null.
    PublishSubject<LifecycleEvent> provided = module.provideRepositoryProvider();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PublishSubject<LifecycleEvent>> create(AppModule module) {
    return new StoreFactory2(module);
  }
}
