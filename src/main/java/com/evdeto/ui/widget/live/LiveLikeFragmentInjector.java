package com.evdeto.ui.widget.live;

import com.evdeto.data.api.RoomApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.base.BaseFragment;

/**
 * Fills likeService, rxTransformers and userId on LiveLikeFragment, after the BaseFragment
 * members.
 */
public final class LiveLikeFragmentInjector implements b.a_2 {
  @Override
  public void injectMembers(Object arg) {
    injectFragment((LiveLikeFragment) arg);
  }
  private final b.a_2<BaseFragment> parentInjector;
  private final c.a.a_2<RoomApi> apiProvider;
  private final c.a.a_2<ApiTransformers> rxProvider;
  private final c.a.a_2<com.a.a.a.d_2<String>> userIdProvider;

  public LiveLikeFragmentInjector(
      b.a_2<BaseFragment> parentInjector,
      c.a.a_2<RoomApi> apiProvider,
      c.a.a_2<ApiTransformers> rxProvider,
      c.a.a_2<com.a.a.a.d_2<String>> userIdProvider) {  assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert rxProvider != null;
    this.rxProvider = rxProvider;
    assert userIdProvider != null;
    this.userIdProvider = userIdProvider;
  }

  public void injectFragment(LiveLikeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members first, so the fragment's own fields are set last.
    parentInjector.injectMembers(instance);
    instance.likeService = apiProvider.get();
    instance.rxTransformers = rxProvider.get();
    instance.userId = userIdProvider.get();
  }

  /**
   * Argument order must match the constructor's: parent, api, transformers, userId.
   */
  public static b.a_2<LiveLikeFragment> create(
      b.a_2<BaseFragment> parentInjector,
      c.a.a_2<RoomApi> apiProvider,
      c.a.a_2<ApiTransformers> rxProvider,
      c.a.a_2<com.a.a.a.d_2<String>> userIdProvider) {  
    return new LiveLikeFragmentInjector(parentInjector, apiProvider, rxProvider, userIdProvider);
  }
}
