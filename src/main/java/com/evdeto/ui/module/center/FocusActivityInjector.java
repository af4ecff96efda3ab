package com.evdeto.ui.module.center;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.rx.ContextHolder;
import com.evdeto.ui.base.BaseActivity;

/**
 * Fills FocusActivity's userApi and router after its BaseActivity members.
 */
public final class FocusActivityInjector implements b.a_2<FocusActivity> {
  private final b.a_2<BaseActivity> baseInjector;
  private final c.a.a_2<UserApi> userServiceProvider;
  private final c.a.a_2<ContextHolder> pagedServiceProvider;

  public FocusActivityInjector(b.a_2<BaseActivity> baseInjector,
      c.a.a_2<UserApi> userServiceProvider, c.a.a_2<ContextHolder> pagedServiceProvider) {
    // These checks apply only with assertions enabled. A null provider otherwise fails later at
    // get().
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert pagedServiceProvider != null;
    this.pagedServiceProvider = pagedServiceProvider;
  }

  @Override public void injectMembers(FocusActivity target) {
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(target);
    target.userApi = userServiceProvider.get();
    // router is typed ContextHolder and is taken from pagedServiceProvider.
    target.router = pagedServiceProvider.get();
  }

  public static b.a_2<FocusActivity> create(b.a_2<BaseActivity> baseInjector,
      c.a.a_2<UserApi> userServiceProvider, c.a.a_2<ContextHolder> pagedServiceProvider) {
    return new FocusActivityInjector(baseInjector, userServiceProvider, pagedServiceProvider);
  }
}
