/*
 * Wires a per-Activity object graph by hand. The constructor turns ActivityModule and
 * DataSourceModule into unscoped providers. Each inject overload then builds the target type's
 * MembersInjector from a base-class injector, app-wide providers reached through app, and the
 * per-Activity ones held here, and fills the target's fields at once. None of these providers
 * cache, so every get() asks its module again. Adding a screen means adding an overload whose
 * argument list matches that injector's create signature.
 */
package com.evdeto.di.component;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.ContextHolder;
import com.evdeto.di.ActivityContextFactory;
import com.evdeto.di.ActivityFactory;
import com.evdeto.di.ActivityModule;
import com.evdeto.di.ActivityNavigatorFactory;
import com.evdeto.di.ApiTransformersFactory;
import com.evdeto.di.ContextHolderFactory;
import com.evdeto.di.DataSourceModule;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.base.BaseFragment;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.module.center.AboutWeActivity;
import com.evdeto.ui.module.center.AboutWeActivityInjector;
import com.evdeto.ui.module.center.ConfigActivity;
import com.evdeto.ui.module.center.ConfigActivityInjector;
import com.evdeto.ui.module.center.EditNameActivity;
import com.evdeto.ui.module.center.EditNameActivityInjector;
import com.evdeto.ui.module.center.EditPersonActivity;
import com.evdeto.ui.module.center.EditPersonActivityInjector;
import com.evdeto.ui.module.center.FansActivity;
import com.evdeto.ui.module.center.FansActivityInjector;
import com.evdeto.ui.module.center.FocusActivity;
import com.evdeto.ui.module.center.FocusActivityInjector;
import com.evdeto.ui.module.center.PersonCenterActivity;
import com.evdeto.ui.module.center.PersonCenterActivityInjector;
import com.evdeto.ui.module.center.PhotoChangeActivity;
import com.evdeto.ui.module.center.PhotoChangeActivityInjector;
import com.evdeto.ui.module.center.adapter.RelationListAdapter;
import com.evdeto.ui.module.center.adapter.RelationListAdapterMembersInjector;
import com.evdeto.ui.module.center.adapter.VideoListAdapterMembersInjector;
import com.evdeto.ui.module.home.AnchorRecommendActivity;
import com.evdeto.ui.module.home.AnchorRecommendActivityMembersInjector;
import com.evdeto.ui.module.home.CenterFragment;
import com.evdeto.ui.module.home.CenterFragmentMembersInjector;
import com.evdeto.ui.module.home.FocusLiveFragment;
import com.evdeto.ui.module.home.FocusLiveFragmentMembersInjector;
import com.evdeto.ui.module.home.GymLiveFragment;
import com.evdeto.ui.module.home.GymLiveFragmentMembersInjector;
import com.evdeto.ui.module.home.HomeActivity;
import com.evdeto.ui.module.home.HomeActivityMembersInjector;
import com.evdeto.ui.module.home.LiveFragment;
import com.evdeto.ui.module.home.LiveFragmentMembersInjector;
import com.evdeto.ui.module.home.LoginActivity;
import com.evdeto.ui.module.home.LoginActivityMembersInjector;
import com.evdeto.ui.module.home.ProtocolActivity;
import com.evdeto.ui.module.home.SearchActivity;
import com.evdeto.ui.module.home.SearchActivityMembersInjector;
import com.evdeto.ui.module.home.WelcomeActivity;
import com.evdeto.ui.module.home.WelcomeActivityMembersInjector;
import com.evdeto.ui.module.home.adapter.FollowListAdapter;
import com.evdeto.ui.module.home.adapter.FollowListAdapterMembersInjector;
import com.evdeto.ui.module.home.adapter.GymFocusAdapter;
import com.evdeto.ui.module.home.adapter.GymFocusAdapterMembersInjector;
import com.evdeto.ui.module.im.FeedbackActivity;
import com.evdeto.ui.module.im.FeedbackActivityMembersInjector;
import com.evdeto.ui.module.live.BecomeAnchorActivity;
import com.evdeto.ui.module.live.BecomeAnchorActivity_MembersInjector;
import com.evdeto.ui.module.live.ChooseTagActivity;
import com.evdeto.ui.module.live.ChooseTagActivity_MembersInjector;
import com.evdeto.ui.module.live.LiveActivity;
import com.evdeto.ui.module.live.LiveEndActivity;
import com.evdeto.ui.module.live.LiveEndActivity_MembersInjector;
import com.evdeto.ui.module.live.LivePlayActivity;
import com.evdeto.ui.module.live.LivePlayActivity_MembersInjector;
import com.evdeto.ui.module.live.LivePublishActivity;
import com.evdeto.ui.module.live.LivePublishActivity_MembersInjector;
import com.evdeto.ui.module.live.adapter.ViewerAdapter;
import com.evdeto.ui.module.live.zego.BaseShowActivity;
import com.evdeto.ui.module.video.VideoDetailsActivity;
import com.evdeto.ui.module.video.VideoDetailsActivityInjector;
import com.evdeto.ui.module.video.VideoListActivity;
import com.evdeto.ui.module.video.VideoListActivityInjector;
import com.evdeto.ui.module.video.VideoPublishActivity;
import com.evdeto.ui.module.video.VideoPublishActivityInjector;
import com.evdeto.ui.module.video.adapter.VideoListAdapter_MembersInjector;
import com.evdeto.ui.widget.MyBaseFragment;
import com.evdeto.ui.widget.live.LiveBarFragment;
import com.evdeto.ui.widget.live.LiveBarFragmentInjector;
import com.evdeto.ui.widget.live.LiveLikeFragment;
import com.evdeto.ui.widget.live.LiveLikeFragmentInjector;
import com.evdeto.ui.widget.live.chatroom.ChatRoomFragment;
import com.evdeto.ui.widget.live.chatroom.ChatRoomFragmentInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * The per-Activity graph: the AppComponent's bindings plus the Activity, its Navigator, the
 * ContextHolder and ApiTransformers. Built by ActivityComponentBuilder; every screen, fragment and
 * adapter that calls inject(this) has an overload here.
 */
public final class ActivityComponent {
  /**
   * Source of the app-wide providers (user, video, room, system and IM APIs, preferences, image
   * executor, room and anchor ids) and of the shared BaseActivity injector.
   */
  private final AppComponent app;
  private final Provider<Activity> activityProvider;
  /**
   * Context comes from ActivityModule.getContext, separately from activityProvider; both read the
   * same module each time they are asked.
   */
  private final Provider<Context> contextProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<ContextHolder> contextHolderProvider;
  private final Provider<ApiTransformers> apiTransformersProvider;
  /**
   * Shared with AppComponent, not built here, so base-class field injection for activities is the
   * same in both graphs.
   */
  private final MembersInjector<BaseActivity> baseActivityInjector;
  private final MembersInjector<BaseShowActivity> baseShowActivityInjector;
  private final MembersInjector<BaseFragment> baseFragmentInjector;
  private final MembersInjector<MyBaseFragment> myBaseFragmentInjector;
  private final MembersInjector<BaseAdapter> baseAdapterInjector;

  ActivityComponent(AppComponent app, ActivityModule activityModule, DataSourceModule dataSourceModule) {
    this.app = app;
    // Order matters: each factory captures the provider fields assigned before it. Moving
    // navigator, contextHolder or apiTransformers above their inputs hands a null provider to
    // create, which only an enabled assert would catch; get() would then throw
    // NullPointerException.
    this.activityProvider = ActivityFactory.create(activityModule);
    this.contextProvider = ActivityContextFactory.create(activityModule);
    this.navigatorProvider = ActivityNavigatorFactory.create(activityModule, activityProvider);
    this.contextHolderProvider = ContextHolderFactory.create(dataSourceModule, contextProvider);
    this.apiTransformersProvider =
        ApiTransformersFactory.create(dataSourceModule, contextProvider, contextHolderProvider);
    this.baseActivityInjector = app.baseActivityMembersInjector;
    // BaseShowActivity has no fields of its own: its injector runs the BaseActivity one.
    this.baseShowActivityInjector = new MembersInjector<BaseShowActivity>() {
      @Override
      public void injectMembers(BaseShowActivity instance) {
        baseActivityInjector.injectMembers(instance);
      }
    };
    // The three no-op injectors fill nothing, so BaseFragment, MyBaseFragment and BaseAdapter
    // subclasses receive only the fields their own injector sets, though they still pass through
    // create(...) like activities.
    this.baseFragmentInjector = MembersInjectors.noOp();
    this.myBaseFragmentInjector = MembersInjectors.noOp();
    this.baseAdapterInjector = MembersInjectors.noOp();
  }

  // ---- ui.module.center

  public void inject(AboutWeActivity target) {
    // create(...) runs on every inject call, so each target gets a freshly built injector; only
    // the providers underneath are reused.
    AboutWeActivityInjector.create(baseActivityInjector, app.videoApiProvider).injectMembers(target);
  }

  public void inject(ConfigActivity target) {
    // Arguments follow ConfigActivityInjector.create's parameter order; where two Provider
    // arguments share a type, swapping them still compiles and fills the wrong fields.
    ConfigActivityInjector.create(baseActivityInjector, navigatorProvider, app.userApiProvider,
        app.sharedPreferencesProvider, app.isQuietProvider).injectMembers(target);
  }

  public void inject(EditNameActivity target) {
    EditNameActivityInjector.create(baseActivityInjector, app.userApiProvider,
        app.sharedPreferencesProvider).injectMembers(target);
  }

  public void inject(EditPersonActivity target) {
    EditPersonActivityInjector.create(baseActivityInjector, navigatorProvider, app.userApiProvider,
        app.sharedPreferencesProvider).injectMembers(target);
  }

  public void inject(FansActivity target) {
    // contextHolderProvider.get() calls DataSourceModule.createContextHolder again for this
    // injection, so FansActivity and FocusActivity are not handed a ContextHolder cached in this
    // component.
    FansActivityInjector.create(baseActivityInjector, app.userApiProvider, contextHolderProvider)
        .injectMembers(target);
  }

  public void inject(FocusActivity target) {
    FocusActivityInjector.create(baseActivityInjector, app.userApiProvider, contextHolderProvider)
        .injectMembers(target);
  }

  public void inject(PersonCenterActivity target) {
    PersonCenterActivityInjector.create(baseActivityInjector, app.userApiProvider, app.videoApiProvider,
        navigatorProvider, contextHolderProvider).injectMembers(target);
  }

  public void inject(PhotoChangeActivity target) {
    PhotoChangeActivityInjector.create(baseActivityInjector, app.userApiProvider,
        app.sharedPreferencesProvider).injectMembers(target);
  }

  public void inject(RelationListAdapter target) {
    // Adapters take navigatorProvider from this graph, so their Navigator is built from this
    // component's Activity.
    RelationListAdapterMembersInjector.create(baseAdapterInjector, navigatorProvider).injectMembers(target);
  }

  /**
   * Two classes share the simple name VideoListAdapter: this one is the center adapter, paired
   * with VideoListAdapterMembersInjector, while the video one uses
   * VideoListAdapter_MembersInjector.
   */
  public void inject(com.evdeto.ui.module.center.adapter.VideoListAdapter target) {
    VideoListAdapterMembersInjector.create(baseAdapterInjector, navigatorProvider).injectMembers(target);
  }

  // ---- ui.module.home

  public void inject(AnchorRecommendActivity target) {
    AnchorRecommendActivityMembersInjector.create(baseActivityInjector, app.userApiProvider,
        navigatorProvider).injectMembers(target);
  }

  public void inject(HomeActivity target) {
    // HomeActivity gets the room and system APIs but, unlike Login, Welcome, Search and
    // AnchorRecommend, no UserApi.
    HomeActivityMembersInjector.create(baseActivityInjector, navigatorProvider, app.roomApiProvider,
        app.systemApiProvider).injectMembers(target);
  }

  public void inject(LoginActivity target) {
    LoginActivityMembersInjector.create(baseActivityInjector, navigatorProvider,
        app.sharedPreferencesProvider, app.userApiProvider).injectMembers(target);
  }

  public void inject(ProtocolActivity target) {
    // ProtocolActivity gets no injector of its own, so only BaseActivity fields are filled;
    // LiveActivity is handled the same way.
    baseActivityInjector.injectMembers(target);
  }

  public void inject(SearchActivity target) {
    SearchActivityMembersInjector.create(baseActivityInjector, app.userApiProvider,
        contextHolderProvider).injectMembers(target);
  }

  public void inject(WelcomeActivity target) {
    WelcomeActivityMembersInjector.create(baseActivityInjector, navigatorProvider,
        app.sharedPreferencesProvider, app.userApiProvider).injectMembers(target);
  }

  public void inject(CenterFragment target) {
    CenterFragmentMembersInjector.create(baseFragmentInjector, app.userApiProvider, app.videoApiProvider,
        navigatorProvider).injectMembers(target);
  }

  public void inject(FocusLiveFragment target) {
    // FocusLiveFragment and GymLiveFragment take myBaseFragmentInjector, the other fragments
    // baseFragmentInjector; both are no-op now, but a new fragment should get the one matching its
    // superclass.
    FocusLiveFragmentMembersInjector.create(myBaseFragmentInjector, app.roomApiProvider).injectMembers(target);
  }

  public void inject(GymLiveFragment target) {
    GymLiveFragmentMembersInjector.create(myBaseFragmentInjector, app.roomApiProvider).injectMembers(target);
  }

  public void inject(LiveFragment target) {
    LiveFragmentMembersInjector.create(baseFragmentInjector, navigatorProvider).injectMembers(target);
  }

  public void inject(FollowListAdapter target) {
    FollowListAdapterMembersInjector.create(baseAdapterInjector, navigatorProvider).injectMembers(target);
  }

  public void inject(GymFocusAdapter target) {
    // GymFocusAdapter is the only adapter given API access: besides the navigator it gets VideoApi
    // and ApiTransformers.
    GymFocusAdapterMembersInjector.create(baseAdapterInjector, navigatorProvider, app.videoApiProvider,
        apiTransformersProvider).injectMembers(target);
  }

  // ---- ui.module.im

  public void inject(FeedbackActivity target) {
    // FeedbackActivity is the only consumer of app.imApiProvider in this graph.
    FeedbackActivityMembersInjector.create(baseActivityInjector, app.imApiProvider,
        apiTransformersProvider).injectMembers(target);
  }

  // ---- ui.module.live

  public void inject(BecomeAnchorActivity target) {
    BecomeAnchorActivity_MembersInjector.create(baseActivityInjector, app.userApiProvider,
        apiTransformersProvider).injectMembers(target);
  }

  public void inject(ChooseTagActivity target) {
    // ChooseTagActivity and LivePlayActivity are the only screens handed
    // app.imageExecutorProvider.
    ChooseTagActivity_MembersInjector.create(baseActivityInjector, app.roomApiProvider,
        app.systemApiProvider, apiTransformersProvider, app.imageExecutorProvider).injectMembers(target);
  }

  public void inject(LiveActivity target) {
    baseActivityInjector.injectMembers(target);
  }

  public void inject(LiveEndActivity target) {
    LiveEndActivity_MembersInjector.create(baseActivityInjector, app.roomApiProvider,
        apiTransformersProvider).injectMembers(target);
  }

  /** The last provider is the anchor id: LivePlayActivity passes it to homeInfo(userId). */
  public void inject(LivePlayActivity target) {
    // Shares networkAnchorIdProvider with LiveBarFragment, so both read the anchor id from the
    // same app-wide provider.
    LivePlayActivity_MembersInjector.create(baseShowActivityInjector, app.roomApiProvider,
        app.userApiProvider, navigatorProvider, app.imageExecutorProvider, app.networkAnchorIdProvider)
        .injectMembers(target);
  }

  public void inject(LivePublishActivity target) {
    LivePublishActivity_MembersInjector.create(baseShowActivityInjector, app.roomApiProvider,
        navigatorProvider).injectMembers(target);
  }

  public void inject(ViewerAdapter target) {
    // No injected fields.
  }

  // ---- ui.module.video

  public void inject(VideoDetailsActivity target) {
    // apiTransformersProvider comes first here, unlike in VideoListActivity and
    // VideoPublishActivity; each call follows its own injector's create signature, not the pattern
    // of its neighbours.
    VideoDetailsActivityInjector.create(baseActivityInjector, apiTransformersProvider,
        app.videoApiProvider, app.userApiProvider, navigatorProvider).injectMembers(target);
  }

  public void inject(VideoListActivity target) {
    VideoListActivityInjector.create(baseActivityInjector, app.videoApiProvider,
        apiTransformersProvider).injectMembers(target);
  }

  public void inject(VideoPublishActivity target) {
    // VideoPublishActivity needs SystemApi besides VideoApi, the only video screen that does.
    VideoPublishActivityInjector.create(baseActivityInjector, navigatorProvider, app.videoApiProvider,
        apiTransformersProvider, app.systemApiProvider).injectMembers(target);
  }

  public void inject(com.evdeto.ui.module.video.adapter.VideoListAdapter target) {
    VideoListAdapter_MembersInjector.create(baseAdapterInjector, navigatorProvider).injectMembers(target);
  }

  // ---- ui.widget.live

  /** Room id = livingRoomId, anchor id = networkAnchorId. */
  public void inject(LiveBarFragment target) {
    LiveBarFragmentInjector.create(baseFragmentInjector, app.roomApiProvider, app.userApiProvider,
        navigatorProvider, app.livingRoomIdProvider, app.networkAnchorIdProvider).injectMembers(target);
  }

  public void inject(LiveLikeFragment target) {
    // LiveBarFragment, LiveLikeFragment and ChatRoomFragment all take the room id from
    // app.livingRoomIdProvider; only LiveLikeFragment and ChatRoomFragment also get
    // ApiTransformers.
    LiveLikeFragmentInjector.create(baseFragmentInjector, app.roomApiProvider, apiTransformersProvider,
        app.livingRoomIdProvider).injectMembers(target);
  }

  public void inject(ChatRoomFragment target) {
    ChatRoomFragmentInjector.create(baseFragmentInjector, app.systemApiProvider, apiTransformersProvider,
        app.livingRoomIdProvider).injectMembers(target);
  }
}
