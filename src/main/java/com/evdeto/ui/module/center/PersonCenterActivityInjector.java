/*
 * Injects a PersonCenterActivity from a BaseActivity injector and four providers that are stored
 * at construction. Each injectMembers call rejects a null target, fills the inherited members
 * through the base injector, and then pulls one value from each provider into userApi, videoApi,
 * navigator and contextHolder, in that order. create returns a new injector built from the same
 * five arguments.
 */
package com.evdeto.ui.module.center;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.api.VideoApi;
import com.evdeto.data.rx.ContextHolder;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills PersonCenterActivity's userApi, videoApi, navigator and contextHolder after its BaseActivity
 * members.
 */
public final class PersonCenterActivityInjector implements MembersInjector<PersonCenterActivity> {
  /**
   * Fills the members declared on BaseActivity; it is always called before the fields of this
   * class are assigned.
   */
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<UserApi> userApiProvider;
  private final Provider<VideoApi> videoApiProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<ContextHolder> contextHolderProvider;

  public PersonCenterActivityInjector(MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userApiProvider, Provider<VideoApi> videoApiProvider,
      Provider<Navigator> navigatorProvider, Provider<ContextHolder> contextHolderProvider) {
    // These asserts guard construction only when assertions are enabled; otherwise a null provider
    // is kept and throws later in injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert videoApiProvider != null;
    this.videoApiProvider = videoApiProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert contextHolderProvider != null;
    this.contextHolderProvider = contextHolderProvider;
  }

  @Override public void injectMembers(PersonCenterActivity target) {
    if (target == null) {
      // The null check comes first, so a null target never reaches the base injector or any
      // provider.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection asks each provider again, so the four fields hold whatever the providers
    // return at that moment.
    baseInjector.injectMembers(target);
    target.userApi = userApiProvider.get();
    target.videoApi = videoApiProvider.get();
    target.navigator = navigatorProvider.get();
    target.contextHolder = contextHolderProvider.get();
  }

  /**
   * Factory arguments keep the constructor's order.
   */
  public static MembersInjector<PersonCenterActivity> create(MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userApiProvider, Provider<VideoApi> videoApiProvider,
      Provider<Navigator> navigatorProvider, Provider<ContextHolder> contextHolderProvider) {
    return new PersonCenterActivityInjector(baseInjector, userApiProvider, videoApiProvider, navigatorProvider, contextHolderProvider);
  }
}
