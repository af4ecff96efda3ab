/*
 * Wires a ConfigActivity from five providers that are held since construction. injectMembers
 * rejects a null target, delegates the inherited fields to the BaseActivity injector, then calls
 * get() on each provider once and stores the result in the matching field. create is a static
 * shorthand for the constructor and takes its arguments in the same order.
 */
package com.evdeto.ui.module.center;

import android.content.SharedPreferences;

import com.evdeto.data.api.UserApi;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;

import com.f2prateek.rx.preferences.Preference;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ConfigActivity's navigator, userApi, preferences and quietHours after its BaseActivity
 * members.
 */
public final class ConfigActivityInjector implements MembersInjector<ConfigActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<UserApi> userApiProvider;
  private final Provider<SharedPreferences> prefsProvider;
  /**
   * Supplies the Preference wrapper itself rather than a plain boolean, so the activity gets an
   * object it can read and write later.
   */
  private final Provider<Preference<Boolean>> quietHoursProvider;

  public ConfigActivityInjector(MembersInjector<BaseActivity> baseInjector,
      Provider<Navigator> navigatorProvider, Provider<UserApi> userApiProvider,
      Provider<SharedPreferences> prefsProvider, Provider<Preference<Boolean>> quietHoursProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert quietHoursProvider != null;
    this.quietHoursProvider = quietHoursProvider;
  }

  @Override public void injectMembers(ConfigActivity target) {
    // A null target fails here, before any provider is asked for a value, so no partial injection
    // happens.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are set first, so the inherited fields are in place before any subclass field
    // is written; each call asks every provider again.
    baseInjector.injectMembers(target);
    target.navigator = navigatorProvider.get();
    target.userApi = userApiProvider.get();
    target.preferences = prefsProvider.get();
    target.quietHours = quietHoursProvider.get();
  }

  public static MembersInjector<ConfigActivity> create(MembersInjector<BaseActivity> baseInjector,
      Provider<Navigator> navigatorProvider, Provider<UserApi> userApiProvider,
      Provider<SharedPreferences> prefsProvider, Provider<Preference<Boolean>> quietHoursProvider) {
    return new ConfigActivityInjector(baseInjector, navigatorProvider, userApiProvider, prefsProvider, quietHoursProvider);
  }
}
