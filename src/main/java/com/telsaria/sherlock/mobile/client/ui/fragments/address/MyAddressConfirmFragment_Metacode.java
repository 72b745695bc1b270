/*
 * Gives a MyAddressConfirmFragment its named logger and four view references, and installs the
 * static Provider the fragment uses to get new instances. When injectStatic receives a
 * ClientAppScope, it stores in MyAddressConfirmFragment.provider a Provider that asks that scope
 * for its producer. MetaProducerImpl is a producer of that kind and builds a plain new fragment on
 * each call. inject has an empty body, so nothing is set per instance beyond the logger and views.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class MyAddressConfirmFragment_Metacode
                                implements Metacode<MyAddressConfirmFragment>,
                                             LogMetacode<MyAddressConfirmFragment>,
                                             FindViewMetacode<MyAddressConfirmFragment>,
                                             InjectMetacode<MyAddressConfirmFragment> {

    @Override
    public Class<MyAddressConfirmFragment> getMasterClass() {
        return MyAddressConfirmFragment.class;
    }

    @Override
    public void applyLogger(MyAddressConfirmFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger)loggerProvider.get("MyAddressConfirmFragment");
    }

    @Override
    public void applyFindViews(MyAddressConfirmFragment master, Activity activity) {
        // Searches the activity's whole decor view rather than the fragment's own view, so a
        // matching id anywhere in the window is accepted.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(MyAddressConfirmFragment master, View view) {
        // A missing id leaves the field null, and a view of another type under one of these ids
        // makes the cast throw ClassCastException.
        master.confirmAddressLayout = (LinearLayout)view.findViewById(R.id.myAddressConfirmFragment_confirmAddressLayout);
        master.confirmTitle = (CustomFontTextView)view.findViewById(R.id.myAddressConfirmFragment_confirmTitle);
        master.confirmContainer = (LinearLayout)view.findViewById(R.id.myAddressConfirmFragment_confirmContainer);
        master.myLocationButton = (LinearLayout)view.findViewById(R.id.myAddressConfirmFragment_myLocationButton);
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // For any scope that is not assignable to ClientAppScope, provider keeps whatever value it
        // had, which is null if nothing set it earlier.
        if (scope.isAssignable(ClientAppScope.class)) {

            // The cast depends on isAssignable having matched; an assignable scope that is not a
            // MetaScopeImpl would throw ClassCastException here.
            final ClientAppScope_Metacode.MetaScopeImpl clientScope = (ClientAppScope_Metacode.MetaScopeImpl)scope;
            MyAddressConfirmFragment.provider = new Provider<MyAddressConfirmFragment>() {
                                @Override
                                public MyAddressConfirmFragment get() {
                                    // The producer is fetched from the scope on every get() call
                                    // rather than cached, and its getInstance builds a new
                                    // fragment each time.
                                    return clientScope.com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressConfirmFragment_ClientAppScope_MetaProducer().getInstance();
                                }
                            };
        }
    }

    @Override
    public void inject(final MetaScope<?> scope, final MyAddressConfirmFragment master) {
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressConfirmFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
              __scope__ = scope;
        }

        @Override
        public Class<? extends MyAddressConfirmFragment> getEntityClass() {
            return MyAddressConfirmFragment.class;
        }

        @Override
        public MyAddressConfirmFragment getInstance() {
            // A fresh fragment with no arguments Bundle; any data it needs must come from
            // elsewhere after creation.
            return new MyAddressConfirmFragment();
        }

        @Override
        public boolean isImplemented() {
            // Returning true tells the scope that this producer can actually supply instances.
            return true;
        }
    }
}
