/*
 * Injects an AboutWeActivity by first handing the target to the BaseActivity injector, so its
 * inherited members are set, and then assigning its videoApi from the provider kept since
 * construction.
 */
package com.evdeto.ui.module.center;

import com.evdeto.data.api.VideoApi;
import com.evdeto.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutWeActivityInjector implements MembersInjector<AboutWeActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<VideoApi> videoApiProvider;

  public AboutWeActivityInjector(MembersInjector<BaseActivity> baseInjector,
      Provider<VideoApi> videoApiProvider) {
    // Assertions run only when they are enabled; otherwise a null provider is stored, and the
    // NullPointerException comes later, when injectMembers calls it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert videoApiProvider != null;
    this.videoApiProvider = videoApiProvider;
  }

  @Override public void injectMembers(AboutWeActivity target) {
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(target);
    target.videoApi = videoApiProvider.get();
  }

  public static MembersInjector<AboutWeActivity> create(MembersInjector<BaseActivity> baseInjector,
      Provider<VideoApi> videoApiProvider) {
    return new AboutWeActivityInjector(baseInjector, videoApiProvider);
  }
}
