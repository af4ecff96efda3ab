/*
 * Injects a LiveEndActivity. After the BaseActivity injector handles inherited fields, the RoomApi
 * provider's value lands in roomApi and the ApiTransformers value in rxHelper. create and the
 * constructor just store the three providers.
 */
package com.evdeto.ui.module.live;

import com.evdeto.data.api.RoomApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveEndActivity_MembersInjector implements MembersInjector {
    private final MembersInjector<BaseActivity> baseInjector;
    private final Provider<RoomApi> service;
    private final Provider<ApiTransformers> transformer;

    @Override
    public void injectMembers(Object instance) {
        inject((LiveEndActivity) instance);
    }

    public LiveEndActivity_MembersInjector(MembersInjector<BaseActivity> baseInjector, Provider<RoomApi> service, Provider<ApiTransformers> transformer) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert service != null;
        this.service = service;
        assert transformer != null;
        this.transformer = transformer;
    }

    /**
     * A null instance throws NullPointerException before the base injector or any provider is
     * called, so no provider is asked for a value in that case.
     */
    public void inject(LiveEndActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(instance);
        // The RoomApi provider fills roomApi.
        instance.roomApi = service.get();
        // The transformer field here is named rxHelper, unlike the rxUtils field that the
        // BecomeAnchorActivity and ChooseTagActivity injectors set.
        instance.rxHelper = transformer.get();
    }

    public static MembersInjector<LiveEndActivity> create(MembersInjector<BaseActivity> baseInjector, Provider<RoomApi> service, Provider<ApiTransformers> transformer) {
        return new LiveEndActivity_MembersInjector(baseInjector, service, transformer);
    }
}
