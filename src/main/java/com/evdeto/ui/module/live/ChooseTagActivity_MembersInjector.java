/*
 * Sets the injectable fields of a ChooseTagActivity from five collaborators. The BaseActivity
 * injector runs first for inherited fields. Then a RoomApi goes into liveApi, a SystemApi into
 * tagApi, ApiTransformers into rxUtils and an ImageExecutor into imageExecutor. The static create
 * method and the constructor take the same arguments in the same order.
 */
package com.evdeto.ui.module.live;

import com.evdeto.data.api.RoomApi;
import com.evdeto.data.api.SystemApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.utils.support.ImageExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseTagActivity_MembersInjector implements MembersInjector {
    private final MembersInjector<BaseActivity> baseInjector;
    private final Provider<RoomApi> roomService;
    private final Provider<SystemApi> tagService;
    private final Provider<ApiTransformers> transformer;
    private final Provider<ImageExecutor> imageExecutorProvider;

    @Override
    public void injectMembers(Object instance) {
        // injectMembers takes a raw Object, so passing anything that is not a ChooseTagActivity
        // fails with ClassCastException in the cast, before any field is written.
        inject((ChooseTagActivity) instance);
    }

    public ChooseTagActivity_MembersInjector(
            MembersInjector<BaseActivity> baseInjector, Provider<RoomApi> roomService, Provider<SystemApi> tagService, Provider<ApiTransformers> transformer, Provider<ImageExecutor> imageExecutorProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert roomService != null;
        this.roomService = roomService;
        assert tagService != null;
        this.tagService = tagService;
        assert transformer != null;
        this.transformer = transformer;
        assert imageExecutorProvider != null;
        this.imageExecutorProvider = imageExecutorProvider;
    }

    /**
     * A null instance throws NullPointerException before the base injector or any provider is
     * touched.
     */
    public void inject(ChooseTagActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(instance);
        // Provider names do not match field names: roomService feeds liveApi and tagService feeds
        // tagApi. Keep this pairing in mind when renaming fields or reordering constructor
        // arguments.
        instance.liveApi = roomService.get();
        instance.tagApi = tagService.get();
        instance.rxUtils = transformer.get();
        // The ImageExecutor provider fills imageExecutor.
        instance.imageExecutor = imageExecutorProvider.get();
    }

    public static MembersInjector<ChooseTagActivity> create(
            MembersInjector<BaseActivity> baseInjector, Provider<RoomApi> roomService, Provider<SystemApi> tagService, Provider<ApiTransformers> transformer, Provider<ImageExecutor> imageExecutorProvider) {
        return new ChooseTagActivity_MembersInjector(baseInjector, roomService, tagService, transformer, imageExecutorProvider);
    }
}
