package com.evdeto.ui.module.center;

import android.content.SharedPreferences;

import com.evdeto.data.api.UserApi;
import com.evdeto.ui.base.BaseActivity;

/**
 * Fills PhotoChangeActivity's userApi and preferences, which its upload and result handling read.
 */
public final class PhotoChangeActivityInjector implements b.a_2<PhotoChangeActivity> {
  private final b.a_2<BaseActivity> baseInjector;
  private final c.a.a_2<UserApi> userServiceProvider;
  private final c.a.a_2<SharedPreferences> prefsProvider;

  public PhotoChangeActivityInjector(b.a_2<BaseActivity> baseInjector,
      c.a.a_2<UserApi> userServiceProvider, c.a.a_2<SharedPreferences> prefsProvider) {
    // Asserts run only with assertions enabled, so a null provider may otherwise pass through here
    // unnoticed.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override public void injectMembers(PhotoChangeActivity target) {
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected first, then userApi and preferences.
    baseInjector.injectMembers(target);
    target.userApi = userServiceProvider.get();
    target.preferences = prefsProvider.get();
  }

  public static b.a_2<PhotoChangeActivity> create(b.a_2<BaseActivity> baseInjector,
      c.a.a_2<UserApi> userServiceProvider, c.a.a_2<SharedPreferences> prefsProvider) {
    return new PhotoChangeActivityInjector(baseInjector, userServiceProvider, prefsProvider);
  }
}
