/*
 * Injects a HomeActivity by running the BaseActivity injector and then pulling one value from each
 * of three providers: Navigator into navigator, RoomApi into liveApi and SystemApi into updateApi.
 * The providers are fixed at construction and read again on every injectMembers call.
 */
package com.evdeto.ui.module.home;

import com.evdeto.data.api.RoomApi;
import com.evdeto.data.api.SystemApi;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<RoomApi> liveServiceProvider;
  private final Provider<SystemApi> systemApiProvider;

  public HomeActivityMembersInjector(MembersInjector<BaseActivity> baseInjector, Provider<Navigator> navigatorProvider, Provider<RoomApi> liveServiceProvider, Provider<SystemApi> systemApiProvider) {
    // Each assert guards against null only when assertions are enabled at run time.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert liveServiceProvider != null;
    this.liveServiceProvider = liveServiceProvider;
    assert systemApiProvider != null;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the three subclass fields, so the base part of the
    // activity is complete first.
    baseInjector.injectMembers(instance);
    instance.navigator = navigatorProvider.get();
    instance.liveApi = liveServiceProvider.get();
    // The SystemApi provider fills the field named updateApi.
    instance.updateApi = systemApiProvider.get();
  }

  public static MembersInjector<HomeActivity> create(MembersInjector<BaseActivity> baseInjector, Provider<Navigator> navigatorProvider, Provider<RoomApi> liveServiceProvider, Provider<SystemApi> systemApiProvider) {
    return new HomeActivityMembersInjector(baseInjector, navigatorProvider, liveServiceProvider, systemApiProvider);
  }
}
