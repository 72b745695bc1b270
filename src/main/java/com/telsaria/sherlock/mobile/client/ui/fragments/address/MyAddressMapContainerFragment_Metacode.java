/*
 * Supplies the wiring that MyAddressMapContainerFragment's annotations ask for: a named logger,
 * the four @FindView fields looked up by id, and the static provider that newInstance reads.
 * Per-instance injection is empty because the fragment has no injected fields besides the logger
 * and views. The provider is set only for a ClientAppScope, and each call through it yields a new
 * fragment built by MetaProducerImpl.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.PositionPinView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger, the map and pin views and the static provider of
 * MyAddressMapContainerFragment.
 */
public class MyAddressMapContainerFragment_Metacode implements Metacode<MyAddressMapContainerFragment>,
        LogMetacode<MyAddressMapContainerFragment>,
        FindViewMetacode<MyAddressMapContainerFragment>,
        InjectMetacode<MyAddressMapContainerFragment> {

    @Override
    public Class<MyAddressMapContainerFragment> getMasterClass() {
        return MyAddressMapContainerFragment.class;
    }

    @Override
    public void applyLogger(MyAddressMapContainerFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is named after the fragment's simple class name.
        master.logger = (Logger) loggerProvider.get("MyAddressMapContainerFragment");
    }

    @Override
    public void applyFindViews(MyAddressMapContainerFragment master, Activity activity) {
        // For an activity, the views are looked up from its window's decor view, so the same ids
        // resolve as in the fragment's own view.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(MyAddressMapContainerFragment master, View view) {
        // Each field is found by its id and cast; an id missing from the view makes findViewById
        // return null, leaving that field null.
        master.rootView = (RelativeLayout) view.findViewById(R.id.myAddressMapContainerFragment_rootView);
        master.mapLayout = (FrameLayout) view.findViewById(R.id.myAddressMapContainerFragment_mapLayout);
        master.positionPinView = (PositionPinView) view.findViewById(R.id.myAddressMapContainerFragment_positionPinView);
        master.pinShadowImageView = (ImageView) view.findViewById(R.id.myAddressMapContainerFragment_pinShadowImageView);
    }

    /**
     * Nothing is injected per instance.
     */
    @Override
    public void inject(final MetaScope<?> scope, final MyAddressMapContainerFragment master) {
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // Only a ClientAppScope sets the provider; any other scope leaves
        // MyAddressMapContainerFragment.provider as it was, which is null if never set.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // Each get() asks the scope's producer for an instance; with MetaProducerImpl below,
            // that is a new fragment on every call.
            MyAddressMapContainerFragment.provider = new Provider<MyAddressMapContainerFragment>() {
                @Override
                public MyAddressMapContainerFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapContainerFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * Producer for ClientAppScope. It keeps the scope it was built with but creates instances with
     * the plain constructor.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapContainerFragment_MetaProducer {

        /**
         * The scope this producer belongs to, set once in the constructor.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends MyAddressMapContainerFragment> getEntityClass() {
            return MyAddressMapContainerFragment.class;
        }

        @Override
        public MyAddressMapContainerFragment getInstance() {
            return new MyAddressMapContainerFragment();
        }

        @Override
        public boolean isImplemented() {
            // Reports this producer as usable, with getInstance as the way to create instances.
            return true;
        }
    }
}
