package com.evdeto.ui.module.center;

import android.content.SharedPreferences;

import com.evdeto.data.api.UserApi;
import com.evdeto.ui.base.BaseActivity;

/**
 * Fills EditNameActivity's userApi and preferences after its BaseActivity members.
 */
public final class EditNameActivityInjector implements b.a_2<EditNameActivity> {
  private final b.a_2<BaseActivity> baseInjector;
  private final c.a.a_2<UserApi> userServiceProvider;
  private final c.a.a_2<SharedPreferences> prefsProvider;

  public EditNameActivityInjector(b.a_2<BaseActivity> baseInjector,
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

  @Override public void injectMembers(EditNameActivity target) {
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected first, then this class's two fields.
    baseInjector.injectMembers(target);
    target.userApi = userServiceProvider.get();
    target.preferences = prefsProvider.get();
  }

  public static b.a_2<EditNameActivity> create(b.a_2<BaseActivity> baseInjector,
      c.a.a_2<UserApi> userServiceProvider, c.a.a_2<SharedPreferences> prefsProvider) {
    return new EditNameActivityInjector(baseInjector, userServiceProvider, prefsProvider);
  }
}
