/*
 * Fills the injected fields of a VideoDetailsActivity for Dagger. The constructor, or create,
 * stores one base members-injector and four providers. injectMembers then runs the base injector
 * for the BaseActivity fields and sets rxHelper, videoService, reportService and navigator,
 * calling get() once per field. reportService is filled from the UserApi provider.
 */
package com.evdeto.ui.module.video;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.api.VideoApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;

public final class VideoDetailsActivityInjector implements MembersInjector<VideoDetailsActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<ApiTransformers> rxTransformersProvider;

  private final Provider<VideoApi> videoApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<Navigator> navigatorProvider;

  public VideoDetailsActivityInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<ApiTransformers> rxTransformersProvider,
      Provider<VideoApi> videoApiProvider,
      Provider<UserApi> userApiProvider,
      Provider<Navigator> navigatorProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled. Without them, a
    // null provider is stored here and only fails once injectMembers calls it.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert rxTransformersProvider != null;
    this.rxTransformersProvider = rxTransformersProvider;
    assert videoApiProvider != null;
    this.videoApiProvider = videoApiProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(VideoDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The BaseActivity fields are filled before this class's own fields. Each get() returns
    // whatever the provider's binding gives, which may be a fresh or a shared instance.
    baseMembersInjector.injectMembers(instance);
    instance.rxHelper = rxTransformersProvider.get();
    instance.videoService = videoApiProvider.get();
    instance.reportService = userApiProvider.get();
    instance.navigator = navigatorProvider.get();
  }

  public static MembersInjector<VideoDetailsActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<ApiTransformers> rxTransformersProvider,
      Provider<VideoApi> videoApiProvider,
      Provider<UserApi> userApiProvider,
      Provider<Navigator> navigatorProvider) {
    return new VideoDetailsActivityInjector(
        baseMembersInjector,
        rxTransformersProvider,
        videoApiProvider,
        userApiProvider,
        navigatorProvider);
  }
}
