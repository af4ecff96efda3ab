/*
 * Dagger members injector for GymFocusAdapter. It runs the injector for BaseAdapter first, then
 * sets navigator, videoApi and transformers from their providers. GymFocusAdapter triggers this
 * itself at the end of its constructor through Injector, so these fields are only set after
 * construction finishes.
 */
package com.evdeto.ui.module.home.adapter;

import android.widget.BaseAdapter;

import com.evdeto.data.api.VideoApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GymFocusAdapterMembersInjector
    implements MembersInjector<GymFocusAdapter> {
  /**
   * Injector for BaseAdapter's own members; it runs before the adapter's three fields are set.
   */
  private final MembersInjector<BaseAdapter> baseInjector;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<VideoApi> videoApiProvider;
  private final Provider<ApiTransformers> transformersProvider;

  public GymFocusAdapterMembersInjector(
      MembersInjector<BaseAdapter> baseInjector,
      Provider<Navigator> navigatorProvider,
      Provider<VideoApi> videoApiProvider,
      Provider<ApiTransformers> transformersProvider) {  
    // These null checks are Java asserts and do nothing unless assertions are enabled at runtime.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert videoApiProvider != null;
    this.videoApiProvider = videoApiProvider;
    assert transformersProvider != null;
    this.transformersProvider = transformersProvider;
  }

  @Override
  public void injectMembers(GymFocusAdapter instance) {
    // A null adapter fails fast with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // The base-class step comes first to keep superclass-then-subclass injection order.
    baseInjector.injectMembers(instance);
    instance.navigator = navigatorProvider.get();
    // videoApiProvider supplies the VideoApi stored in videoApi.
    instance.videoApi = videoApiProvider.get();
    // Each provider's get() is called once per injected adapter.
    instance.transformers = transformersProvider.get();
  }

  /**
   * Static factory that only calls the constructor, so the argument rules are the same.
   */
  public static MembersInjector<GymFocusAdapter> create(
      MembersInjector<BaseAdapter> baseInjector,
      Provider<Navigator> navigatorProvider,
      Provider<VideoApi> videoApiProvider,
      Provider<ApiTransformers> transformersProvider) {  
    return new GymFocusAdapterMembersInjector(
        baseInjector, navigatorProvider, videoApiProvider, transformersProvider);

  }
}
