/*
 * Fills the one injected field of a BaseView: injectView runs the BetterViewAnimator injector,
 * then assigns the lifecycle dispatcher from its provider. injectMembers and the static create are
 * thin entry points to the same steps.
 */
package com.evdeto.ui.base;

import com.evdeto.ui.misc.ActivityLifecycleDispatcher;
import com.evdeto.ui.misc.BetterViewAnimator;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseViewMembersInjector implements MembersInjector<BaseView> {
  private final MembersInjector<BetterViewAnimator> memberInjector;
  private final Provider<ActivityLifecycleDispatcher> dispatcherProvider;

  @Override
  public void injectMembers(BaseView instance) {
    injectView(instance);
  }

  public BaseViewMembersInjector(
      MembersInjector<BetterViewAnimator> memberInjector,
      Provider<ActivityLifecycleDispatcher> dispatcherProvider) {
    // Checked only when Java assertions are enabled.
    assert memberInjector != null;
    this.memberInjector = memberInjector;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
  }

  public void injectView(BaseView instance) {
    // A null target throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before the dispatcher field is assigned.
    memberInjector.injectMembers(instance);
    instance.lifecycleDispatcher = dispatcherProvider.get();
  }

  public static MembersInjector<BaseView> create(
      MembersInjector<BetterViewAnimator> memberInjector,
      Provider<ActivityLifecycleDispatcher> dispatcherProvider) {
    return new BaseViewMembersInjector(memberInjector, dispatcherProvider);
  }
}
