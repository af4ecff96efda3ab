package com.evdeto.ui.base;

import com.evdeto.ui.misc.ActivityLifecycleDispatcher;
import com.evdeto.ui.misc.BetterViewAnimator;

/**
 * Injects BaseView: members of the supertype first, then lifecycleDispatcher.
 */
public final class BaseViewMembersInjector implements b.a_2<BaseView> {
  private final b.a_2<BetterViewAnimator> memberInjector;
  private final c.a.a_2<ActivityLifecycleDispatcher> dispatcherProvider;

  @Override
  public void injectMembers(BaseView instance) {
    injectView(instance);
  }

  public BaseViewMembersInjector(
      b.a_2<BetterViewAnimator> memberInjector,
      c.a.a_2<ActivityLifecycleDispatcher> dispatcherProvider) {
    assert memberInjector != null;
    this.memberInjector = memberInjector;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
  }

  public void injectView(BaseView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    memberInjector.injectMembers(instance);
    // BaseView calls register on this field right after its injection call returns, so the field
    // must be set here.
    instance.lifecycleDispatcher = dispatcherProvider.get();
  }

  public static b.a_2<BaseView> create(
      b.a_2<BetterViewAnimator> memberInjector,
      c.a.a_2<ActivityLifecycleDispatcher> dispatcherProvider) {
    return new BaseViewMembersInjector(memberInjector, dispatcherProvider);
  }
}
