package com.evdeto.ui.module.center;

import android.content.SharedPreferences;

import com.evdeto.data.api.UserApi;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;

/**
 * Fills EditPersonActivity's navigator, userApi and preferences2 after its BaseActivity members.
 */
public final class EditPersonActivityInjector implements b.a_2<EditPersonActivity> {
  private final b.a_2<BaseActivity> baseInjector;
  private final c.a.a_2<Navigator> navigatorProvider;
  private final c.a.a_2<UserApi> userServiceProvider;
  private final c.a.a_2<SharedPreferences> prefsProvider;

  public EditPersonActivityInjector(b.a_2<BaseActivity> baseInjector,
      c.a.a_2<Navigator> navigatorProvider, c.a.a_2<UserApi> userServiceProvider,
      c.a.a_2<SharedPreferences> prefsProvider) {
    // Asserts run only when assertions are enabled. Without them, a null provider fails at get()
    // during injection.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override public void injectMembers(EditPersonActivity target) {
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(target);
    target.navigator = navigatorProvider.get();
    target.userApi = userServiceProvider.get();
    // The SharedPreferences instance goes into the field named preferences2 on this target.
    target.preferences2 = prefsProvider.get();
  }

  /**
   * Factory arguments follow the same order as the constructor's.
   */
  public static b.a_2<EditPersonActivity> create(b.a_2<BaseActivity> baseInjector,
      c.a.a_2<Navigator> navigatorProvider, c.a.a_2<UserApi> userServiceProvider,
      c.a.a_2<SharedPreferences> prefsProvider) {
    return new EditPersonActivityInjector(baseInjector, navigatorProvider, userServiceProvider, prefsProvider);
  }
}
