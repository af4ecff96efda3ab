/*
 * Dagger members-injector for VideoListActivity. It holds a base injector plus providers for
 * VideoApi and ApiTransformers. injectMembers fills the BaseActivity fields first, then sets
 * videoService and rxHelper from those providers. create is a static factory that takes the same
 * three arguments.
 */
package com.evdeto.ui.module.video;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.evdeto.data.api.VideoApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.base.BaseActivity;

public final class VideoListActivityInjector implements MembersInjector<VideoListActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<VideoApi> videoApiProvider;

  private final Provider<ApiTransformers> rxTransformersProvider;

  public VideoListActivityInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<VideoApi> videoApiProvider,
      Provider<ApiTransformers> rxTransformersProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert videoApiProvider != null;
    this.videoApiProvider = videoApiProvider;
    assert rxTransformersProvider != null;
    this.rxTransformersProvider = rxTransformersProvider;
  }

  @Override
  public void injectMembers(VideoListActivity instance) {
    // A null activity fails at once with a NullPointerException, before the base injector or any
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    instance.videoService = videoApiProvider.get();
    instance.rxHelper = rxTransformersProvider.get();
  }

  public static MembersInjector<VideoListActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<VideoApi> videoApiProvider,
      Provider<ApiTransformers> rxTransformersProvider) {
    return new VideoListActivityInjector(baseMembersInjector, videoApiProvider, rxTransformersProvider);
  }
}
