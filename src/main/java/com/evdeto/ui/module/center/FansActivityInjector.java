package com.evdeto.ui.module.center;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.rx.ContextHolder;
import com.evdeto.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills FansActivity's apiService and rxHelper after its BaseActivity members.
 */
public final class FansActivityInjector implements MembersInjector<FansActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<UserApi> userServiceProvider;
  private final Provider<ContextHolder> pagedServiceProvider;

  public FansActivityInjector(MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userServiceProvider, Provider<ContextHolder> pagedServiceProvider) {
    // These checks apply only with assertions enabled. A null provider otherwise fails later at
    // get().
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert pagedServiceProvider != null;
    this.pagedServiceProvider = pagedServiceProvider;
  }

  @Override public void injectMembers(FansActivity target) {
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(target);
    target.apiService = userServiceProvider.get();
    // rxHelper is typed ContextHolder and is taken from pagedServiceProvider.
    target.rxHelper = pagedServiceProvider.get();
  }

  public static MembersInjector<FansActivity> create(MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userServiceProvider, Provider<ContextHolder> pagedServiceProvider) {
    return new FansActivityInjector(baseInjector, userServiceProvider, pagedServiceProvider);
  }
}
