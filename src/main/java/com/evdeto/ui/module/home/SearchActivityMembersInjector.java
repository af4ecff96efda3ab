/*
 * Dagger members injector for SearchActivity. It first runs the BaseActivity injector on the
 * instance, then sets userService and contextHolder from their providers, calling each provider
 * once per injection.
 */
package com.evdeto.ui.module.home;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.rx.ContextHolder;
import com.evdeto.ui.base.BaseActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchActivityMembersInjector implements MembersInjector<SearchActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<UserApi> userServiceProvider;
  private final Provider<ContextHolder> contextHolderProvider;

  public SearchActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userServiceProvider,
      Provider<ContextHolder> contextHolderProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
    // stored and only fails later, when injectMembers calls get() on it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert contextHolderProvider != null;
    this.contextHolderProvider = contextHolderProvider;
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // A null activity is rejected here with an explicit message, before the base injector is
    // reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, so the BaseActivity part of the instance is complete
    // before the subclass fields are set.
    baseInjector.injectMembers(instance);
    instance.userService = userServiceProvider.get();
    instance.contextHolder = contextHolderProvider.get();
  }

  /**
   * Static factory that only forwards to the constructor, so the same null checks apply.
   */
  public static MembersInjector<SearchActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userServiceProvider,
      Provider<ContextHolder> contextHolderProvider) {
    return new SearchActivityMembersInjector(baseInjector, userServiceProvider, contextHolderProvider);
  }
}
