/*
 * Fills a BecomeAnchorActivity's injected fields. inject first passes the instance to the
 * BaseActivity injector for inherited fields, then sets apiService from the UserApi provider and
 * rxUtils from the ApiTransformers provider. create is a static factory over the constructor.
 */
package com.evdeto.ui.module.live;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BecomeAnchorActivity_MembersInjector implements MembersInjector {
    private final MembersInjector<BaseActivity> baseInjector;
    private final Provider<UserApi> service;
    private final Provider<ApiTransformers> transformer;

    @Override
    public void injectMembers(Object instance) {
        inject((BecomeAnchorActivity) instance);
    }

    /**
     * The asserts reject null providers only when the JVM runs with assertions enabled. Otherwise
     * a null provider shows up as a NullPointerException at the first inject.
     */
    public BecomeAnchorActivity_MembersInjector(MembersInjector<BaseActivity> baseInjector, Provider<UserApi> service, Provider<ApiTransformers> transformer) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert service != null;
        this.service = service;
        assert transformer != null;
        this.transformer = transformer;
    }

    /**
     * get is called on both providers on every call, so injecting the same activity again may
     * replace its fields.
     */
    public void inject(BecomeAnchorActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(instance);
        instance.apiService = service.get();
        instance.rxUtils = transformer.get();
    }

    public static MembersInjector<BecomeAnchorActivity> create(MembersInjector<BaseActivity> baseInjector, Provider<UserApi> service, Provider<ApiTransformers> transformer) {
        return new BecomeAnchorActivity_MembersInjector(baseInjector, service, transformer);
    }
}
