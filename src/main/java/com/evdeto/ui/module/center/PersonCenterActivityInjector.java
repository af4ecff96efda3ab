package com.evdeto.ui.module.center;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.api.VideoApi;
import com.evdeto.data.rx.ContextHolder;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;

/**
 * Fills PersonCenterActivity's userApi, videoApi, navigator and router after its BaseActivity
 * members.
 */
public final class PersonCenterActivityInjector implements b.a_2<PersonCenterActivity> {
  private final b.a_2<BaseActivity> baseInjector;
  private final c.a.a_2<UserApi> userServiceProvider;
  private final c.a.a_2<VideoApi> settingsServiceProvider;
  private final c.a.a_2<Navigator> navigatorProvider;
  private final c.a.a_2<ContextHolder> followServiceProvider;

  public PersonCenterActivityInjector(b.a_2<BaseActivity> baseInjector,
      c.a.a_2<UserApi> userServiceProvider, c.a.a_2<VideoApi> settingsServiceProvider,
      c.a.a_2<Navigator> navigatorProvider, c.a.a_2<ContextHolder> followServiceProvider) {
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
  public static b.a_2<PersonCenterActivity> create(b.a_2<BaseActivity> baseInjector,
      c.a.a_2<UserApi> userServiceProvider, c.a.a_2<VideoApi> settingsServiceProvider,
      c.a.a_2<Navigator> navigatorProvider, c.a.a_2<ContextHolder> followServiceProvider) {
    return new PersonCenterActivityInjector(baseInjector, userServiceProvider, settingsServiceProvider, navigatorProvider, followServiceProvider);
  }
}
