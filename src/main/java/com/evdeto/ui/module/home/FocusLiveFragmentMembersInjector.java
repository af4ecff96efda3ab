/*
 * Injects a FocusLiveFragment in two steps: the MyBaseFragment injector fills the inherited
 * fields, then the RoomApi provider supplies the api field. create builds the injector from those
 * two dependencies.
 */
package com.evdeto.ui.module.home;

import com.evdeto.data.api.RoomApi;
import com.evdeto.ui.widget.MyBaseFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FocusLiveFragmentMembersInjector implements MembersInjector<FocusLiveFragment> {
  private final MembersInjector<MyBaseFragment> baseInjector;
  private final Provider<RoomApi> liveServiceProvider;

  public FocusLiveFragmentMembersInjector(MembersInjector<MyBaseFragment> baseInjector, Provider<RoomApi> liveServiceProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert liveServiceProvider != null;
    this.liveServiceProvider = liveServiceProvider;
  }

  @Override
  public void injectMembers(FocusLiveFragment instance) {
    // Rejects a null target before the base injector or the provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // get is called on every injection, so each injected fragment receives whatever the provider
    // returns at that moment.
    instance.api = liveServiceProvider.get();
  }

  public static MembersInjector<FocusLiveFragment> create(MembersInjector<MyBaseFragment> baseInjector, Provider<RoomApi> liveServiceProvider) {
    return new FocusLiveFragmentMembersInjector(baseInjector, liveServiceProvider);
  }
}
