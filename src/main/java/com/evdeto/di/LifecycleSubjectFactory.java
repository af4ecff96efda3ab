/*
 * Supplies the PublishSubject of LifecycleEvent, the type Repository's constructor takes, from
 * AppModule.provideLifecycleSubject.
 */
package com.evdeto.di;

import com.evdeto.data.rx.LifecycleEvent;
import dagger.internal.Factory;
import rx.subjects.PublishSubject;

public final class LifecycleSubjectFactory implements Factory<PublishSubject<LifecycleEvent>> {
  private final AppModule module;

  public LifecycleSubjectFactory(AppModule module) {
    // This factory keeps nothing between calls: if provideLifecycleSubject returns a new subject
    // each time, holders of two get() results see different events.
    assert module != null;
    this.module = module;
  }

  @Override
  public PublishSubject<LifecycleEvent> get() {
    // Every get() calls module.provideLifecycleSubject() again, and a null result throws
    // NullPointerException, so callers never see null.
    PublishSubject<LifecycleEvent> provided = module.provideLifecycleSubject();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PublishSubject<LifecycleEvent>> create(AppModule module) {
    return new LifecycleSubjectFactory(module);
  }
}
