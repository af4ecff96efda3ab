package com.evdeto.ui.module.video;

import com.evdeto.data.api.VideoApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.base.BaseActivity;

/**
 * Fills VideoListActivity's injected fields. Each get call runs once per injection.
 */
public final class VideoListActivityInjector implements b.a_2<VideoListActivity> {
  private final b.a_2<BaseActivity> baseMembersInjector;

  private final c.a.a_2<VideoApi> videoApiProvider;

  private final c.a.a_2<ApiTransformers> rxTransformersProvider;

  public VideoListActivityInjector(
      b.a_2<BaseActivity> baseMembersInjector,
      c.a.a_2<VideoApi> videoApiProvider,
      c.a.a_2<ApiTransformers> rxTransformersProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider fails later,
    // in injectMembers.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert videoApiProvider != null;
    this.videoApiProvider = videoApiProvider;
    assert rxTransformersProvider != null;
    this.rxTransformersProvider = rxTransformersProvider;
  }

  @Override
  public void injectMembers(VideoListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are filled first, then videoService and rxHelper.
    baseMembersInjector.injectMembers(instance);
    instance.videoService = videoApiProvider.get();
    instance.rxHelper = rxTransformersProvider.get();
  }

  public static b.a_2<VideoListActivity> create(
      b.a_2<BaseActivity> baseMembersInjector,
      c.a.a_2<VideoApi> videoApiProvider,
      c.a.a_2<ApiTransformers> rxTransformersProvider) {
    return new VideoListActivityInjector(baseMembersInjector, videoApiProvider, rxTransformersProvider);
  }
}
