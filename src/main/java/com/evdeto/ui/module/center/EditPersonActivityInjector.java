/*
 * Takes a BaseActivity injector and three providers at construction and keeps them for repeated
 * use. On each injectMembers call it rejects a null target, lets the base injector fill the
 * inherited members, then assigns three fields from a fresh get() on each provider. create
 * forwards its arguments unchanged to the constructor.
 */
package com.evdeto.ui.module.center;

import android.content.SharedPreferences;

import com.evdeto.data.api.UserApi;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills EditPersonActivity's navigator, apiService and preferences after its BaseActivity members.
 */
public final class EditPersonActivityInjector implements MembersInjector<EditPersonActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<UserApi> userApiProvider;
  private final Provider<SharedPreferences> prefsProvider;

  public EditPersonActivityInjector(MembersInjector<BaseActivity> baseInjector,
      Provider<Navigator> navigatorProvider, Provider<UserApi> userApiProvider,
      Provider<SharedPreferences> prefsProvider) {
    // Asserts run only when enabled, so in a normal run a null provider is stored silently and
    // surfaces as a NullPointerException in injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override public void injectMembers(EditPersonActivity target) {
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(target);
    target.navigator = navigatorProvider.get();
    // The UserApi provider feeds the target's field named apiService, not userApi as in some other
    // activities in this package.
    target.apiService = userApiProvider.get();
    target.preferences = prefsProvider.get();
  }

  public static MembersInjector<EditPersonActivity> create(MembersInjector<BaseActivity> baseInjector,
      Provider<Navigator> navigatorProvider, Provider<UserApi> userApiProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new EditPersonActivityInjector(baseInjector, navigatorProvider, userApiProvider, prefsProvider);
  }
}
