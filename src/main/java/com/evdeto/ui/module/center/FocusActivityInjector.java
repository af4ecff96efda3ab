/*
 * Injects a FocusActivity by running the BaseActivity injector first and then assigning userApi
 * and contextHolder from the providers kept since construction. create is only a static route to
 * the constructor, with identical argument order.
 */
package com.evdeto.ui.module.center;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.rx.ContextHolder;
import com.evdeto.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills FocusActivity's userApi and contextHolder after its BaseActivity members.
 */
public final class FocusActivityInjector implements MembersInjector<FocusActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<UserApi> userApiProvider;
  private final Provider<ContextHolder> contextHolderProvider;

  public FocusActivityInjector(MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userApiProvider, Provider<ContextHolder> contextHolderProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    // A null provider passes this line when assertions are off and fails only at its get() call.
    assert contextHolderProvider != null;
    this.contextHolderProvider = contextHolderProvider;
  }

  @Override public void injectMembers(FocusActivity target) {
    // Rejecting null here keeps the base injector from being called with no target.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before this class's two fields, and each call fetches fresh
    // values from both providers.
    baseInjector.injectMembers(target);
    target.userApi = userApiProvider.get();
    target.contextHolder = contextHolderProvider.get();
  }

  public static MembersInjector<FocusActivity> create(MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userApiProvider, Provider<ContextHolder> contextHolderProvider) {
    return new FocusActivityInjector(baseInjector, userApiProvider, contextHolderProvider);
  }
}
