/*
 * Injects an EditNameActivity: after a null check, the BaseActivity injector fills the inherited
 * members, and then userApi and preferences are each taken from their provider. The static create
 * method builds the same injector as the constructor, with the arguments in the same order.
 */
package com.evdeto.ui.module.center;

import android.content.SharedPreferences;

import com.evdeto.data.api.UserApi;
import com.evdeto.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditNameActivityInjector implements MembersInjector<EditNameActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<UserApi> userApiProvider;
  private final Provider<SharedPreferences> prefsProvider;

  public EditNameActivityInjector(MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userApiProvider, Provider<SharedPreferences> prefsProvider) {
    // With assertions disabled these checks do nothing, and a null provider fails only when
    // injectMembers calls its get().
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override public void injectMembers(EditNameActivity target) {
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order matters only in that inherited fields are filled before this class's own two
    // fields are assigned.
    baseInjector.injectMembers(target);
    target.userApi = userApiProvider.get();
    target.preferences = prefsProvider.get();
  }

  public static MembersInjector<EditNameActivity> create(MembersInjector<BaseActivity> baseInjector,
      Provider<UserApi> userApiProvider, Provider<SharedPreferences> prefsProvider) {
    return new EditNameActivityInjector(baseInjector, userApiProvider, prefsProvider);
  }
}
