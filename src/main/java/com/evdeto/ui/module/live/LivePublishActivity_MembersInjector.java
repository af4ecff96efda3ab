/*
 * Fills LivePublishActivity's liveService and navigator after the BaseShowActivity injector has
 * handled inherited fields. create and the constructor only store the three providers.
 */
package com.evdeto.ui.module.live;

import com.evdeto.data.api.RoomApi;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.module.live.zego.BaseShowActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LivePublishActivity_MembersInjector implements MembersInjector {
    private final MembersInjector<BaseShowActivity> baseInjector;
    private final Provider<RoomApi> liveService;

    private final Provider<Navigator> navigator;

    @Override
    public void injectMembers(Object instance) {
        inject((LivePublishActivity) instance);
    }

    public LivePublishActivity_MembersInjector(MembersInjector<BaseShowActivity> baseInjector, Provider<RoomApi> liveService, Provider<Navigator> navigator) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert liveService != null;
        this.liveService = liveService;
        assert navigator != null;
        this.navigator = navigator;
    }

    /**
     * A null instance throws NullPointerException. Otherwise each call asks both providers again,
     * so injecting the same activity twice may replace the fields.
     */
    public void inject(LivePublishActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(instance);
        instance.liveService = liveService.get();
        instance.navigator = navigator.get();
    }

    public static MembersInjector<LivePublishActivity> create(MembersInjector<BaseShowActivity> baseInjector, Provider<RoomApi> liveService, Provider<Navigator> navigator) {
        return new LivePublishActivity_MembersInjector(baseInjector, liveService, navigator);
    }
}
