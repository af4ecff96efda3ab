package com.evdeto.ui.module.center;

import android.content.SharedPreferences;

import com.evdeto.data.api.UserApi;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;

/**
 * Fills ConfigActivity's navigator, userApi, preferences and flagSubject after its BaseActivity
 * members.
 */
public final class ConfigActivityInjector implements b.a_2<ConfigActivity> {
  private final b.a_2<BaseActivity> baseInjector;
  private final c.a.a_2<Navigator> navigatorProvider;
  private final c.a.a_2<UserApi> userServiceProvider;
  private final c.a.a_2<SharedPreferences> prefsProvider;
  private final c.a.a_2<com.a.a.a.d_2<Boolean>> flagProvider;

  public ConfigActivityInjector(b.a_2<BaseActivity> baseInjector,
      c.a.a_2<Navigator> navigatorProvider, c.a.a_2<UserApi> userServiceProvider,
      c.a.a_2<SharedPreferences> prefsProvider, c.a.a_2<com.a.a.a.d_2<Boolean>> flagProvider) {
    // Checked only when assertions are enabled. With assertions off, a null provider surfaces as a
    // NullPointerException when injectMembers calls get().
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert flagProvider != null;
    this.flagProvider = flagProvider;
  }

  @Override public void injectMembers(ConfigActivity target) {
    // A null target fails before any field is touched, with an explicit message.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(target);
    target.navigator = navigatorProvider.get();
    target.userApi = userServiceProvider.get();
    target.preferences = prefsProvider.get();
    // flagSubject receives whatever flagProvider supplies, typed to Boolean.
    target.flagSubject = flagProvider.get();
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static b.a_2<ConfigActivity> create(b.a_2<BaseActivity> baseInjector,
      c.a.a_2<Navigator> navigatorProvider, c.a.a_2<UserApi> userServiceProvider,
      c.a.a_2<SharedPreferences> prefsProvider, c.a.a_2<com.a.a.a.d_2<Boolean>> flagProvider) {
    return new ConfigActivityInjector(baseInjector, navigatorProvider, userServiceProvider, prefsProvider, flagProvider);
  }
}
