/*
 * Dagger members injector for WelcomeActivity. It delegates BaseActivity's fields to the base
 * injector, then fills navigator, preferences and userService, each taken once from its own
 * provider. Field assignment happens in that fixed order after the base step.
 */
package com.evdeto.ui.module.home;

import android.content.SharedPreferences;

import com.evdeto.data.api.UserApi;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * The type is final and holds only providers, so one injector can serve any number of
 * WelcomeActivity instances.
 */
public final class WelcomeActivityMembersInjector implements MembersInjector<WelcomeActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<UserApi> userServiceProvider;

  public WelcomeActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<Navigator> navigatorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<UserApi> userServiceProvider) {
    // The asserts check arguments only when assertions are enabled at runtime. Without them, a
    // null provider surfaces as a NullPointerException on the first injectMembers call.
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
  public void injectMembers(WelcomeActivity instance) {
    // Null activities are refused up front with a descriptive NullPointerException rather than
    // failing partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass injection runs before any WelcomeActivity field is touched, matching the
    // order Dagger uses from base class to subclass.
    baseInjector.injectMembers(instance);
    instance.navigator = navigatorProvider.get();
    // The SharedPreferences provider feeds the field named preferences.
    instance.preferences = preferencesProvider.get();
    // userServiceProvider supplies the UserApi stored in userService.
    instance.userService = userServiceProvider.get();
  }

  /**
   * Static entry point that builds a new injector from the four providers, with the same null
   * rules as the constructor.
   */
  public static MembersInjector<WelcomeActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<Navigator> navigatorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<UserApi> userServiceProvider) {
    return new WelcomeActivityMembersInjector(
        baseInjector, navigatorProvider, preferencesProvider, userServiceProvider);
  }
}
