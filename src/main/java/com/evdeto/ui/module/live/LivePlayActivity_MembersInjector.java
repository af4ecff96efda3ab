/*
 * Injects a LivePlayActivity, whose base is BaseShowActivity rather than BaseActivity, so the base
 * injector passed in is typed for BaseShowActivity. After that base pass, five providers fill
 * liveApi (RoomApi), userApi (UserApi), navigator, imageExecutor and networkAnchorId, a String
 * Preference. create mirrors the constructor's six arguments.
 */
package com.evdeto.ui.module.live;

import com.evdeto.data.api.RoomApi;
import com.evdeto.data.api.UserApi;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.module.live.zego.BaseShowActivity;
import com.evdeto.utils.support.ImageExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LivePlayActivity_MembersInjector implements MembersInjector {
    private final MembersInjector<BaseShowActivity> baseInjector;
    private final Provider<RoomApi> liveService;
    private final Provider<UserApi> service;
    private final Provider<Navigator> navigator;
    private final Provider<ImageExecutor> imageExecutorProvider;
    /**
     * Supplies a String Preference object, not a plain String. The activity therefore reads or
     * writes the stored value through it rather than receiving a fixed value at injection time.
     */
    private final Provider<com.f2prateek.rx.preferences.Preference<String>> networkAnchorIdProvider;

    @Override
    public void injectMembers(Object instance) {
        inject((LivePlayActivity) instance);
    }

    /**
     * liveService and service are providers of different API types, so swapping them in a call
     * fails to compile rather than wiring the wrong API into a field.
     */
    public LivePlayActivity_MembersInjector(MembersInjector<BaseShowActivity> baseInjector, Provider<RoomApi> liveService, Provider<UserApi> service, Provider<Navigator> navigator, Provider<ImageExecutor> imageExecutorProvider, Provider<com.f2prateek.rx.preferences.Preference<String>> networkAnchorIdProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert liveService != null;
        this.liveService = liveService;
        assert service != null;
        this.service = service;
        assert navigator != null;
        this.navigator = navigator;
        assert imageExecutorProvider != null;
        this.imageExecutorProvider = imageExecutorProvider;
        assert networkAnchorIdProvider != null;
        this.networkAnchorIdProvider = networkAnchorIdProvider;
    }

    public void inject(LivePlayActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base injector runs first, then each provider's get runs once per call in the order
        // shown.
        baseInjector.injectMembers(instance);
        instance.liveApi = liveService.get();
        instance.userApi = service.get();
        instance.navigator = navigator.get();
        // The ImageExecutor provider fills imageExecutor.
        instance.imageExecutor = imageExecutorProvider.get();
        // The networkAnchorId preference holds the anchor's user id.
        instance.networkAnchorId = networkAnchorIdProvider.get();
    }

    public static MembersInjector<LivePlayActivity> create(MembersInjector<BaseShowActivity> baseInjector, Provider<RoomApi> liveService, Provider<UserApi> service, Provider<Navigator> navigator, Provider<ImageExecutor> imageExecutorProvider, Provider<com.f2prateek.rx.preferences.Preference<String>> networkAnchorIdProvider) {
        return new LivePlayActivity_MembersInjector(baseInjector, liveService, service, navigator, imageExecutorProvider, networkAnchorIdProvider);
    }
}
