/*
 * Supplies LiveLikeFragment's injected fields from three providers, after handing BaseFragment's
 * members to the parent injector. create and the constructor only store the providers.
 * injectFragment asks each provider for a value on every call and writes them in field order.
 * injectMembers casts its untyped argument, so passing anything other than a LiveLikeFragment
 * throws ClassCastException.
 */
package com.evdeto.ui.widget.live;

import com.evdeto.data.api.RoomApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.base.BaseFragment;

/**
 * Fills likeService, rxTransformers and roomId on LiveLikeFragment, after the BaseFragment
 * members.
 */
public final class LiveLikeFragmentInjector implements dagger.MembersInjector {
  @Override
  public void injectMembers(Object arg) {
    injectFragment((LiveLikeFragment) arg);
  }
  private final dagger.MembersInjector<BaseFragment> parentInjector;
  private final javax.inject.Provider<RoomApi> apiProvider;
  private final javax.inject.Provider<ApiTransformers> rxProvider;
  private final javax.inject.Provider<com.f2prateek.rx.preferences.Preference<String>> roomIdProvider;

  /**
   * The asserts guard against null providers only when JVM assertions are on. Otherwise a null
   * surfaces as a NullPointerException on the first injectFragment.
   */
  public LiveLikeFragmentInjector(
      dagger.MembersInjector<BaseFragment> parentInjector,
      javax.inject.Provider<RoomApi> apiProvider,
      javax.inject.Provider<ApiTransformers> rxProvider,
      javax.inject.Provider<com.f2prateek.rx.preferences.Preference<String>> roomIdProvider) {  assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert rxProvider != null;
    this.rxProvider = rxProvider;
    assert roomIdProvider != null;
    this.roomIdProvider = roomIdProvider;
  }

  /**
   * A null instance throws before the parent injector runs, so nothing is partly injected.
   */
  public void injectFragment(LiveLikeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.likeService = apiProvider.get();
    instance.rxTransformers = rxProvider.get();
    // roomId receives the Preference object itself rather than its current string. The fragment
    // reads the value with get() each time it uses it.
    instance.roomId = roomIdProvider.get();
  }

  /**
   * Argument order must match the constructor's: parent, api, transformers, roomId.
   */
  public static dagger.MembersInjector<LiveLikeFragment> create(
      dagger.MembersInjector<BaseFragment> parentInjector,
      javax.inject.Provider<RoomApi> apiProvider,
      javax.inject.Provider<ApiTransformers> rxProvider,
      javax.inject.Provider<com.f2prateek.rx.preferences.Preference<String>> roomIdProvider) {  
    return new LiveLikeFragmentInjector(parentInjector, apiProvider, rxProvider, roomIdProvider);
  }
}
