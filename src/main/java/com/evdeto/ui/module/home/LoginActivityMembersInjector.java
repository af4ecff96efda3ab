/*
 * Injects a LoginActivity. The BaseActivity injector runs first, then a Navigator, a
 * SharedPreferences instance and a UserApi are fetched from their providers into navigator,
 * preferences and userService. create is a static factory taking the same four arguments in the
 * same order as the constructor.
 */
package com.evdeto.ui.module.home;

import android.content.SharedPreferences;

import com.evdeto.data.api.UserApi;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<UserApi> userServiceProvider;

  public LoginActivityMembersInjector(MembersInjector<BaseActivity> baseInjector, Provider<Navigator> navigatorProvider, Provider<SharedPreferences> preferencesProvider, Provider<UserApi> userServiceProvider) {
    // The null asserts take effect only with assertions enabled; a null provider otherwise fails
    // at the matching get call in injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The null check comes before every provider call, so a null target fetches nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base injection runs first, so inherited fields exist before the login fields are set.
    baseInjector.injectMembers(instance);
    instance.navigator = navigatorProvider.get();
    // The SharedPreferences provider fills the field named preferences.
    instance.preferences = preferencesProvider.get();
    instance.userService = userServiceProvider.get();
  }

  public static MembersInjector<LoginActivity> create(MembersInjector<BaseActivity> baseInjector, Provider<Navigator> navigatorProvider, Provider<SharedPreferences> preferencesProvider, Provider<UserApi> userServiceProvider) {
    return new LoginActivityMembersInjector(baseInjector, navigatorProvider, preferencesProvider, userServiceProvider);
  }
}
