/*
 * Dagger members-injector for VideoPublishActivity. It keeps a base injector and providers for
 * Navigator, VideoApi, ApiTransformers and SystemApi. injectMembers fills the BaseActivity fields
 * first, then navigator, videoApi, rxTransformers and tabApi, calling get() once per field. The
 * activity's onCreate needs these fields set before it loads tags. create builds an instance from
 * the same five arguments.
 */
package com.evdeto.ui.module.video;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.evdeto.data.api.SystemApi;
import com.evdeto.data.api.VideoApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;

public final class VideoPublishActivityInjector implements MembersInjector<VideoPublishActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<VideoApi> videoApiProvider;

  private final Provider<ApiTransformers> rxTransformersProvider;

  private final Provider<SystemApi> tabApiProvider;

  public VideoPublishActivityInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<Navigator> navigatorProvider,
      Provider<VideoApi> videoApiProvider,
      Provider<ApiTransformers> rxTransformersProvider,
      Provider<SystemApi> tabApiProvider) {
    // These asserts are checked only when assertions are enabled. Otherwise a null provider is
    // kept and fails only when injectMembers calls get() on it.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert videoApiProvider != null;
    this.videoApiProvider = videoApiProvider;
    assert rxTransformersProvider != null;
    this.rxTransformersProvider = rxTransformersProvider;
    assert tabApiProvider != null;
    this.tabApiProvider = tabApiProvider;
  }

  @Override
  public void injectMembers(VideoPublishActivity instance) {
    // A null activity throws before the base injector or any provider is called, so no provider is
    // asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    instance.navigator = navigatorProvider.get();
    instance.videoApi = videoApiProvider.get();
    instance.rxTransformers = rxTransformersProvider.get();
    instance.tabApi = tabApiProvider.get();
  }

  public static MembersInjector<VideoPublishActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<Navigator> navigatorProvider,
      Provider<VideoApi> videoApiProvider,
      Provider<ApiTransformers> rxTransformersProvider,
      Provider<SystemApi> tabApiProvider) {
    return new VideoPublishActivityInjector(
        baseMembersInjector,
        navigatorProvider,
        videoApiProvider,
        rxTransformersProvider,
        tabApiProvider);
  }
}
