package com.evdeto.ui.module.center;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.api.VideoApi;
import com.evdeto.data.rx.ContextHolder;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills PersonCenterActivity's userApi, videoApi, navigator and router after its BaseActivity
 * members.
 */
public final class PersonCenterActivityInjector implements MembersInjector<PersonCenterActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<UserApi> userServiceProvider;
  private final Provider<VideoApi> settingsServiceProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<ContextHolder> followServiceProvider;

  public PersonCenterActivityInjector(MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userServiceProvider, Provider<VideoApi> settingsServiceProvider,
      Provider<Navigator> navigatorProvider, Provider<ContextHolder> followServiceProvider) {
    // Asserts run only with assertions enabled. Otherwise a null provider passes here and throws
    // when injectMembers calls get().
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert followServiceProvider != null;
    this.followServiceProvider = followServiceProvider;
  }

  @Override public void injectMembers(PersonCenterActivity target) {
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(target);
    target.userApi = userServiceProvider.get();
    // videoApi comes from settingsServiceProvider and router from followServiceProvider. The field
    // and provider names differ, so match them by type.
    target.videoApi = settingsServiceProvider.get();
    target.navigator = navigatorProvider.get();
    target.router = followServiceProvider.get();
  }

  /**
   * Factory arguments must keep the constructor's order, since two positions share no type with
   * their neighbours only by name.
   */
  public static MembersInjector<PersonCenterActivity> create(MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userServiceProvider, Provider<VideoApi> settingsServiceProvider,
      Provider<Navigator> navigatorProvider, Provider<ContextHolder> followServiceProvider) {
    return new PersonCenterActivityInjector(baseInjector, userServiceProvider, settingsServiceProvider, navigatorProvider, followServiceProvider);
  }
}
