package com.evdeto.ui.widget.live;

import com.evdeto.data.api.RoomApi;
import com.evdeto.data.api.UserApi;
import com.evdeto.ui.base.BaseFragment;
import com.evdeto.ui.misc.Navigator;

/**
 * Fills the injected fields of LiveBarFragment after the BaseFragment fields.
 */
public final class LiveBarFragmentInjector implements b.a_2 {
  @Override
  public void injectMembers(Object arg) {
    injectFragment((LiveBarFragment) arg);
  }
  private final b.a_2<BaseFragment> parentInjector;
  private final c.a.a_2<RoomApi> apiProvider;
  private final c.a.a_2<UserApi> rxProvider;
  private final c.a.a_2<Navigator> navigatorProvider;
  private final c.a.a_2<com.a.a.a.d_2<String>> userIdProvider;
  private final c.a.a_2<com.a.a.a.d_2<String>> channelProvider;

  public LiveBarFragmentInjector(
      b.a_2<BaseFragment> parentInjector,
      c.a.a_2<RoomApi> apiProvider,
      c.a.a_2<UserApi> rxProvider,
      c.a.a_2<Navigator> navigatorProvider,
      c.a.a_2<com.a.a.a.d_2<String>> userIdProvider,
      c.a.a_2<com.a.a.a.d_2<String>> channelProvider) {  assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert rxProvider != null;
    this.rxProvider = rxProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert userIdProvider != null;
    this.userIdProvider = userIdProvider;
    assert channelProvider != null;
    this.channelProvider = channelProvider;
  }

  public void injectFragment(LiveBarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, then this class's own fields.
    parentInjector.injectMembers(instance);
    instance.liveService = apiProvider.get();
    instance.userService = rxProvider.get();
    instance.navigator = navigatorProvider.get();
    // The fifth provider fills tokenProvider and the sixth fills userIdProvider. Callers must keep
    // this argument order.
    instance.tokenProvider = userIdProvider.get();
    instance.userIdProvider = channelProvider.get();
  }

  /**
   * Static factory; it only forwards to the constructor in the same argument order.
   */
  public static b.a_2<LiveBarFragment> create(
      b.a_2<BaseFragment> parentInjector,
      c.a.a_2<RoomApi> apiProvider,
      c.a.a_2<UserApi> rxProvider,
      c.a.a_2<Navigator> navigatorProvider,
      c.a.a_2<com.a.a.a.d_2<String>> userIdProvider,
      c.a.a_2<com.a.a.a.d_2<String>> channelProvider) {  
    return new LiveBarFragmentInjector(parentInjector, apiProvider, rxProvider, navigatorProvider, userIdProvider, channelProvider);
  }
}
