/*
 * Fills the injectable fields of a LiveBarFragment. It first runs the BaseFragment injector, then
 * takes one value from each of five providers and writes it straight into a field. The providers
 * are stored once, through create or the constructor. Every injectFragment call asks each provider
 * again, so what a field receives depends on that provider's own scoping. injectMembers is the
 * untyped entry point and casts its argument, so anything but a LiveBarFragment throws
 * ClassCastException.
 */
package com.evdeto.ui.widget.live;

import com.evdeto.data.api.RoomApi;
import com.evdeto.data.api.UserApi;
import com.evdeto.ui.base.BaseFragment;
import com.evdeto.ui.misc.Navigator;

public final class LiveBarFragmentInjector implements dagger.MembersInjector {
  @Override
  public void injectMembers(Object arg) {
    injectFragment((LiveBarFragment) arg);
  }
  private final dagger.MembersInjector<BaseFragment> parentInjector;
  private final javax.inject.Provider<RoomApi> apiProvider;
  private final javax.inject.Provider<UserApi> userApiProvider;
  private final javax.inject.Provider<Navigator> navigatorProvider;
  private final javax.inject.Provider<com.f2prateek.rx.preferences.Preference<String>> livingRoomIdProvider;
  private final javax.inject.Provider<com.f2prateek.rx.preferences.Preference<String>> networkAnchorIdProvider;

  /**
   * The assert checks run only when assertions are enabled on the JVM. Without them a null
   * provider is stored and fails later with a NullPointerException inside injectFragment.
   */
  public LiveBarFragmentInjector(
      dagger.MembersInjector<BaseFragment> parentInjector,
      javax.inject.Provider<RoomApi> apiProvider,
      javax.inject.Provider<UserApi> userApiProvider,
      javax.inject.Provider<Navigator> navigatorProvider,
      javax.inject.Provider<com.f2prateek.rx.preferences.Preference<String>> livingRoomIdProvider,
      javax.inject.Provider<com.f2prateek.rx.preferences.Preference<String>> networkAnchorIdProvider) {  assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert livingRoomIdProvider != null;
    this.livingRoomIdProvider = livingRoomIdProvider;
    assert networkAnchorIdProvider != null;
    this.networkAnchorIdProvider = networkAnchorIdProvider;
  }

  /**
   * A null instance is rejected before the parent injector runs, so no fields are written at all
   * in that case.
   */
  public void injectFragment(LiveBarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first, so BaseFragment's members are in place before this fragment's own
    // fields are set.
    parentInjector.injectMembers(instance);
    instance.liveService = apiProvider.get();
    instance.userService = userApiProvider.get();
    instance.navigator = navigatorProvider.get();
    // The fifth provider (livingRoomId, the room id) fills roomIdProvider and the sixth
    // (networkAnchorId, the anchor's user id) fills userIdProvider. Callers must keep this order.
    instance.roomIdProvider = livingRoomIdProvider.get();
    instance.userIdProvider = networkAnchorIdProvider.get();
  }

  public static dagger.MembersInjector<LiveBarFragment> create(
      dagger.MembersInjector<BaseFragment> parentInjector,
      javax.inject.Provider<RoomApi> apiProvider,
      javax.inject.Provider<UserApi> userApiProvider,
      javax.inject.Provider<Navigator> navigatorProvider,
      javax.inject.Provider<com.f2prateek.rx.preferences.Preference<String>> livingRoomIdProvider,
      javax.inject.Provider<com.f2prateek.rx.preferences.Preference<String>> networkAnchorIdProvider) {  
    return new LiveBarFragmentInjector(parentInjector, apiProvider, userApiProvider, navigatorProvider, livingRoomIdProvider, networkAnchorIdProvider);
  }
}
