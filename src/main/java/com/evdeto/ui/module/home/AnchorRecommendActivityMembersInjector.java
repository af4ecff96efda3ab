/*
 * Fills the injectable fields of an AnchorRecommendActivity. The BaseActivity injector runs first,
 * then a UserApi from its provider goes into anchorService and a Navigator into navigator. create
 * is the static factory over the same three dependencies.
 */
package com.evdeto.ui.module.home;

import com.evdeto.data.api.UserApi;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AnchorRecommendActivityMembersInjector implements MembersInjector<AnchorRecommendActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<UserApi> userServiceProvider;
  private final Provider<Navigator> navigatorProvider;

  public AnchorRecommendActivityMembersInjector(MembersInjector<BaseActivity> baseInjector, Provider<UserApi> userServiceProvider, Provider<Navigator> navigatorProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled. Otherwise a
    // null provider surfaces later, as a NullPointerException when injectMembers calls get on it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(AnchorRecommendActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields come first, so anything BaseActivity injects is in place before the subclass
    // fields are set.
    baseInjector.injectMembers(instance);
    instance.anchorService = userServiceProvider.get();
    instance.navigator = navigatorProvider.get();
  }

  public static MembersInjector<AnchorRecommendActivity> create(MembersInjector<BaseActivity> baseInjector, Provider<UserApi> userServiceProvider, Provider<Navigator> navigatorProvider) {
    return new AnchorRecommendActivityMembersInjector(baseInjector, userServiceProvider, navigatorProvider);
  }
}
