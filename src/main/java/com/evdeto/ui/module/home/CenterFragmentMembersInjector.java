/*
 * Injects a CenterFragment after the BaseFragment injector has filled the inherited fields. Three
 * providers feed three fields, each read once per injectMembers call: UserApi into homeService,
 * VideoApi into shareService and Navigator into navigator.
 */
package com.evdeto.ui.module.home;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.api.VideoApi;
import com.evdeto.ui.base.BaseFragment;
import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CenterFragmentMembersInjector implements MembersInjector<CenterFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<UserApi> userServiceProvider;
  private final Provider<VideoApi> centerServiceProvider;
  private final Provider<Navigator> navigatorProvider;

  public CenterFragmentMembersInjector(MembersInjector<BaseFragment> baseInjector, Provider<UserApi> userServiceProvider, Provider<VideoApi> centerServiceProvider, Provider<Navigator> navigatorProvider) {
    // The null checks here run only with assertions enabled, so a null argument may otherwise pass
    // until injectMembers calls get on it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert centerServiceProvider != null;
    this.centerServiceProvider = centerServiceProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(CenterFragment instance) {
    // A null target is rejected before any provider is touched, so no dependency is fetched for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.homeService = userServiceProvider.get();
    // The VideoApi provider, held as centerServiceProvider, supplies the field named shareService.
    instance.shareService = centerServiceProvider.get();
    instance.navigator = navigatorProvider.get();
  }

  public static MembersInjector<CenterFragment> create(MembersInjector<BaseFragment> baseInjector, Provider<UserApi> userServiceProvider, Provider<VideoApi> centerServiceProvider, Provider<Navigator> navigatorProvider) {
    return new CenterFragmentMembersInjector(baseInjector, userServiceProvider, centerServiceProvider, navigatorProvider);
  }
}
