package com.evdeto.ui.module.home.adapter;

import android.widget.BaseAdapter;

import com.evdeto.data.api.VideoApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GymFocusAdapterMembersInjector
    implements MembersInjector<GymFocusAdapter> {
  private final MembersInjector<BaseAdapter> baseInjector;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<VideoApi> dataManagerProvider;
  private final Provider<ApiTransformers> schedulersProvider;

  public GymFocusAdapterMembersInjector(
      MembersInjector<BaseAdapter> baseInjector,
      Provider<Navigator> navigatorProvider,
      Provider<VideoApi> dataManagerProvider,
      Provider<ApiTransformers> schedulersProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider fails later in
    // injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert schedulersProvider != null;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public void injectMembers(GymFocusAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    baseInjector.injectMembers(instance);
    instance.navigator = navigatorProvider.get();
    // dataManagerProvider supplies the VideoApi stored in videoApi.
    instance.videoApi = dataManagerProvider.get();
    instance.schedulers = schedulersProvider.get();
  }

  public static MembersInjector<GymFocusAdapter> create(
      MembersInjector<BaseAdapter> baseInjector,
      Provider<Navigator> navigatorProvider,
      Provider<VideoApi> dataManagerProvider,
      Provider<ApiTransformers> schedulersProvider) {  
    return new GymFocusAdapterMembersInjector(
        baseInjector, navigatorProvider, dataManagerProvider, schedulersProvider);

  }
}
