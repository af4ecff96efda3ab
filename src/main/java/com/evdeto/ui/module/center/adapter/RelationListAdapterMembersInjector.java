/*
 * Fills RelationListAdapter's navigator field for dagger. injectMembers delegates to
 * injectAdapter, which first runs the BaseAdapter injector and then takes a Navigator from the
 * provider. create is the factory that builds it; the constructor's asserts check for null only
 * when Java assertions are enabled.
 */
package com.evdeto.ui.module.center.adapter;

import android.widget.BaseAdapter;

import com.evdeto.ui.misc.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RelationListAdapterMembersInjector implements MembersInjector<RelationListAdapter> {
    private final MembersInjector<BaseAdapter> baseInjector;
    private final Provider<Navigator> navigatorProvider;

    @Override
    public void injectMembers(RelationListAdapter instance) {
        injectAdapter(instance);
    }

    public RelationListAdapterMembersInjector(MembersInjector<BaseAdapter> baseInjector, Provider<Navigator> navigatorProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }

    public void injectAdapter(RelationListAdapter instance) {
        // A null target fails here with a message before either injector is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are injected before the subclass field.
        baseInjector.injectMembers(instance);
        instance.navigator = navigatorProvider.get();
    }

    public static MembersInjector<RelationListAdapter> create(MembersInjector<BaseAdapter> baseInjector, Provider<Navigator> navigatorProvider) {
        return new RelationListAdapterMembersInjector(baseInjector, navigatorProvider);
    }
}
