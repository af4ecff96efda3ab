/*
 * Dagger members injector that fills VideoListAdapter's injected field: it first runs the injector
 * for the BaseAdapter supertype, then assigns navigator from its Provider. create is the factory
 * used to obtain it. The asserts on the constructor arguments only run when assertions are
 * enabled.
 */
package com.evdeto.ui.module.video.adapter;

import android.widget.BaseAdapter;

import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoListAdapter_MembersInjector implements MembersInjector {
  private final MembersInjector<BaseAdapter> baseInjector;
  private final Provider<Navigator> navigatorProvider;

  @Override
  public void injectMembers(Object instance) {
    // Any instance that is not a VideoListAdapter throws ClassCastException here.
    injectAdapter((VideoListAdapter) instance);
  }

  public VideoListAdapter_MembersInjector(MembersInjector<BaseAdapter> baseInjector, Provider<Navigator> navigatorProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public void injectAdapter(VideoListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      this.baseInjector.injectMembers(instance);
      // navigator is package-private, which is what lets this class in the same package assign it
      // directly.
      instance.navigator = this.navigatorProvider.get();
    }
  }

  public static MembersInjector<VideoListAdapter> create(MembersInjector<BaseAdapter> baseInjector, Provider<Navigator> navigatorProvider) {
    return new VideoListAdapter_MembersInjector(baseInjector, navigatorProvider);
  }
}
