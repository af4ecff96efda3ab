/*
 * Injects a PhotoChangeActivity by rejecting a null target, letting the BaseActivity injector fill
 * the inherited members, and then assigning userApi and preferences from their providers. The
 * providers are stored once at construction and asked again on every injection, and create is a
 * static route to the constructor.
 */
package com.evdeto.ui.module.center;

import android.content.SharedPreferences;

import com.evdeto.data.api.UserApi;
import com.evdeto.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoChangeActivityInjector implements MembersInjector<PhotoChangeActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<UserApi> userApiProvider;
  private final Provider<SharedPreferences> prefsProvider;

  public PhotoChangeActivityInjector(MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userApiProvider, Provider<SharedPreferences> prefsProvider) {
    // Asserts run only when enabled; otherwise a null provider is stored and fails at its get()
    // call.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override public void injectMembers(PhotoChangeActivity target) {
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before the two fields that the activity's upload path uses.
    baseInjector.injectMembers(target);
    target.userApi = userApiProvider.get();
    target.preferences = prefsProvider.get();
  }

  public static MembersInjector<PhotoChangeActivity> create(MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userApiProvider, Provider<SharedPreferences> prefsProvider) {
    return new PhotoChangeActivityInjector(baseInjector, userApiProvider, prefsProvider);
  }
}
