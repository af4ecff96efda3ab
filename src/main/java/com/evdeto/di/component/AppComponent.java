/*
 * Wires the application-wide object graph by hand. The constructor turns four modules into
 * providers in dependency order, with each provider taking the earlier ones it needs, and the two
 * inject methods fill the fields of BaseActivity and BaseView. Providers wrapped in DoubleCheck
 * create their object on the first get and return that same object afterwards, while the others
 * call their factory on every get. Preferences flow from the Application to SharedPreferences,
 * then RxSharedPreferences, then single keys. The network chain runs from Moshi and a base
 * OkHttpClient to an API client, then Retrofit, then the five API interfaces.
 */
package com.evdeto.di.component;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import com.evdeto.AndroidApplication;
import com.evdeto.data.api.ImApi;
import com.evdeto.data.api.RoomApi;
import com.evdeto.data.api.SystemApi;
import com.evdeto.data.api.UserApi;
import com.evdeto.data.api.VideoApi;
import com.evdeto.di.ApiClientFactory;
import com.evdeto.di.AppModule;
import com.evdeto.di.ApplicationFactory;
import com.evdeto.di.BaseUrlFactory;
import com.evdeto.di.ContentViewProviderFactory;
import com.evdeto.di.CookieJarFactory;
import com.evdeto.di.HttpClientFactory;
import com.evdeto.di.ImApiFactory;
import com.evdeto.di.ImageExecutorFactory;
import com.evdeto.di.InterceptorFactory;
import com.evdeto.di.IsQuietFactory;
import com.evdeto.di.LifecycleDispatcherFactory;
import com.evdeto.di.LivingRoomIdFactory;
import com.evdeto.di.MoshiFactory;
import com.evdeto.di.NetworkAnchorIdFactory;
import com.evdeto.di.NetworkModule;
import com.evdeto.di.PreferenceHelperFactory;
import com.evdeto.di.PreferencesModule;
import com.evdeto.di.RetrofitFactory;
import com.evdeto.di.RoomApiFactory;
import com.evdeto.di.SharedPreferencesFactory;
import com.evdeto.di.SidFactory;
import com.evdeto.di.SystemApiFactory;
import com.evdeto.di.UiModule;
import com.evdeto.di.UserApiFactory;
import com.evdeto.di.VideoApiFactory;
import com.evdeto.ui.ContentViewProvider;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.base.BaseActivityMembersInjector;
import com.evdeto.ui.base.BaseView;
import com.evdeto.ui.base.BaseViewMembersInjector;
import com.evdeto.ui.misc.ActivityLifecycleDispatcher;
import com.evdeto.utils.support.ImageExecutor;
import com.evdeto.utils.support.SingleThreadImageExecutor;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The application-wide graph, written by hand from the module factories. One instance lives in
 * AndroidApplication; ActivityComponent and ServiceComponent read its providers.
 */
public final class AppComponent {
  /**
   * Each field is assigned once in the constructor, and every provider must be assigned before any
   * later provider that takes it, because the factories receive the Provider objects themselves.
   */
  Provider<AndroidApplication> applicationProvider;
  Provider<SharedPreferences> sharedPreferencesProvider;
  Provider<RxSharedPreferences> rxPreferencesProvider;
  Provider<Preference<String>> sidProvider;
  Provider<Preference<Boolean>> isQuietProvider;
  Provider<Preference<String>> livingRoomIdProvider;
  Provider<Preference<String>> networkAnchorIdProvider;
  Provider<Moshi> moshiProvider;
  Provider<OkHttpClient> baseOkHttpClientProvider;
  Provider<CookieJar> cookieJarProvider;
  Provider<Interceptor> interceptorProvider;
  Provider<OkHttpClient> apiOkHttpClientProvider;
  Provider<String> baseUrlProvider;
  Provider<Retrofit> retrofitProvider;
  Provider<UserApi> userApiProvider;
  Provider<RoomApi> roomApiProvider;
  Provider<VideoApi> videoApiProvider;
  Provider<ImApi> imApiProvider;
  Provider<SystemApi> systemApiProvider;
  Provider<ContentViewProvider> contentViewProvider;
  Provider<ActivityLifecycleDispatcher> dispatcherProvider;
  Provider<ImageExecutor> imageExecutorProvider;
  MembersInjector<BaseActivity> baseActivityMembersInjector;
  MembersInjector<BaseView> baseViewMembersInjector;

  public AppComponent(AppModule appModule, NetworkModule networkModule,
      PreferencesModule preferencesModule, UiModule uiModule) {
    // Not wrapped in DoubleCheck, so each get calls the module factory again.
    this.applicationProvider = ApplicationFactory.create(appModule);
    // Scoped, so SharedPreferences and RxSharedPreferences are each built once, and every key
    // preference reads from that one store.
    this.sharedPreferencesProvider =
        DoubleCheck.provider(SharedPreferencesFactory.create(preferencesModule, applicationProvider));
    this.rxPreferencesProvider =
        DoubleCheck.provider(PreferenceHelperFactory.create(preferencesModule, sharedPreferencesProvider));
    // The four key preferences are unscoped and make a new Preference wrapper on each get, while
    // the RxSharedPreferences beneath them stays the single scoped instance.
    this.sidProvider = SidFactory.create(preferencesModule, rxPreferencesProvider);
    this.isQuietProvider = IsQuietFactory.create(preferencesModule, rxPreferencesProvider);
    this.livingRoomIdProvider = LivingRoomIdFactory.create(preferencesModule, rxPreferencesProvider);
    this.networkAnchorIdProvider = NetworkAnchorIdFactory.create(preferencesModule, rxPreferencesProvider);
    this.moshiProvider = DoubleCheck.provider(MoshiFactory.create(networkModule));
    this.baseOkHttpClientProvider =
        DoubleCheck.provider(HttpClientFactory.create(networkModule, applicationProvider));
    // The cookie jar takes sidProvider, so sidProvider has to be assigned above this line. Being
    // scoped, the jar is created once on first use and keeps that provider.
    this.cookieJarProvider = DoubleCheck.provider(CookieJarFactory.create(networkModule, sidProvider));
    this.interceptorProvider = DoubleCheck.provider(InterceptorFactory.create(networkModule));
    // Built from the scoped base client, cookie jar and interceptor, and only created on its first
    // get, by which time all three providers exist.
    this.apiOkHttpClientProvider = DoubleCheck.provider(ApiClientFactory.create(networkModule,
        baseOkHttpClientProvider, cookieJarProvider, interceptorProvider));
    // Unscoped, but Retrofit reads it only once because the Retrofit provider is scoped.
    this.baseUrlProvider = BaseUrlFactory.create(networkModule);
    // Retrofit gets the API client (cookie jar and signing interceptor), not the bare one.
    this.retrofitProvider = DoubleCheck.provider(
        RetrofitFactory.create(networkModule, baseUrlProvider, apiOkHttpClientProvider, moshiProvider));
    // All five API providers share the single scoped Retrofit instance, and each API object is
    // created once.
    this.userApiProvider = DoubleCheck.provider(UserApiFactory.create(networkModule, retrofitProvider));
    this.roomApiProvider = DoubleCheck.provider(RoomApiFactory.create(networkModule, retrofitProvider));
    this.videoApiProvider = DoubleCheck.provider(VideoApiFactory.create(networkModule, retrofitProvider));
    this.imApiProvider = DoubleCheck.provider(ImApiFactory.create(networkModule, retrofitProvider));
    this.systemApiProvider = DoubleCheck.provider(SystemApiFactory.create(networkModule, retrofitProvider));
    this.contentViewProvider = ContentViewProviderFactory.create(uiModule);
    // One dispatcher: BaseActivity dispatches on it and BaseView registers on it.
    this.dispatcherProvider = DoubleCheck.provider(LifecycleDispatcherFactory.create(uiModule));
    // The inner provider makes a new SingleThreadImageExecutor on every get, but the DoubleCheck
    // wrapper keeps whatever executor the factory returns on its first get.
    this.imageExecutorProvider = DoubleCheck.provider(ImageExecutorFactory.create(appModule, new Provider<SingleThreadImageExecutor>() {
      @Override
      public SingleThreadImageExecutor get() {
        return new SingleThreadImageExecutor();
      }
    }));
    // The no-op superclass injector means nothing is injected into AppCompatActivity's own fields.
    // BaseActivity gets the content view provider, the scoped dispatcher and the scoped
    // SharedPreferences.
    this.baseActivityMembersInjector = BaseActivityMembersInjector.create(
        MembersInjectors.<AppCompatActivity>noOp(), contentViewProvider, dispatcherProvider,
        sharedPreferencesProvider);
    // The superclass injector is a no-op for BetterViewAnimator, so only BaseView's own field, the
    // dispatcher, is set.
    this.baseViewMembersInjector = BaseViewMembersInjector.create(
        MembersInjectors.<com.evdeto.ui.misc.BetterViewAnimator>noOp(), dispatcherProvider);
  }

  /**
   * Fills the given activity's injected fields from the providers above, so the scoped objects are
   * shared by every activity injected here.
   */
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Same for views: each injected view receives the one scoped dispatcher.
   */
  public void inject(BaseView view) {
    baseViewMembersInjector.injectMembers(view);
  }
}
