package com.evdeto.di;

import com.evdeto.data.rx.LifecycleEvent;

public final class StoreFactory2 implements b.a.a_2<f.i.b_2<LifecycleEvent>> {
  private final AppModule module;

  public StoreFactory2(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public f.i.b_2<LifecycleEvent> get() {
    // Every get() calls module.provideRepositoryProvider() again, and a null result throws
    // NullPointerException, so callers never see null.
    f.i.b_2<LifecycleEvent> provided = module.provideRepositoryProvider();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<f.i.b_2<LifecycleEvent>> create(AppModule module) {
    return new StoreFactory2(module);
  }
}
