/*
 * Gives a MyAddressDetailsFragment its named logger, its sixteen view references and the static
 * Provider behind MyAddressDetailsFragment.newInstance. applyFindViews must have run on the
 * inflated layout before the fragment's onViewCreated reads those fields, or that method
 * dereferences nulls. When given a ClientAppScope, injectStatic fills provider with a Provider
 * that asks the scope for a producer on every call. MetaProducerImpl is such a producer and
 * returns a plain new fragment each time. inject has an empty body.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class MyAddressDetailsFragment_Metacode
                                implements Metacode<MyAddressDetailsFragment>,
                                             LogMetacode<MyAddressDetailsFragment>,
                                             FindViewMetacode<MyAddressDetailsFragment>,
                                             InjectMetacode<MyAddressDetailsFragment> {

    @Override
    public Class<MyAddressDetailsFragment> getMasterClass() {
        return MyAddressDetailsFragment.class;
    }

    @Override
    public void applyLogger(MyAddressDetailsFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The fixed name string becomes the log tag, independent of the class's actual name.
        master.logger = (Logger)loggerProvider.get("MyAddressDetailsFragment");
    }

    @Override
    public void applyFindViews(MyAddressDetailsFragment master, Activity activity) {
        // The Activity overload delegates to the View overload with the window's decor view,
        // widening the search to the whole activity.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(MyAddressDetailsFragment master, View view) {
        // Every id must resolve in the searched tree: a missing id leaves the field null, and a
        // view of another type throws ClassCastException on the cast. For example, the rootView id
        // must name a RelativeLayout.
        master.nameEditText = (CustomFontEditText)view.findViewById(R.id.myAddressDetailsFragment_nameEditText);
        master.captionTextView = (TextView)view.findViewById(R.id.myAddressDetailsFragment_captionTextView);
        master.deleteLayout = (RelativeLayout)view.findViewById(R.id.myAddressDetailsFragment_deleteLayout);
        master.globalAddressWarningLayout = (RelativeLayout)view.findViewById(R.id.myAddressDetailsFragment_globalAddressWarningLayout);
        master.nameTextInputLayout = (TextInputLayout)view.findViewById(R.id.myAddressDetailsFragment_nameTextInputLayout);
        master.nameErrorTextView = (TextView)view.findViewById(R.id.myAddressDetailsFragment_nameErrorTextView);
        master.noteLayout = (RelativeLayout)view.findViewById(R.id.myAddressDetailsFragment_noteLayout);
        master.captionArrowImageView = (AppCompatImageView)view.findViewById(R.id.myAddressDetailsFragment_captionArrowImageView);
        master.nameLayout = (RelativeLayout)view.findViewById(R.id.myAddressDetailsFragment_nameLayout);
        master.nameImageView = (AppCompatImageView)view.findViewById(R.id.myAddressDetailsFragment_nameImageView);
        master.rootView = (RelativeLayout)view.findViewById(R.id.myAddressDetailsFragment_rootView);
        master.captionImageView = (AppCompatImageView)view.findViewById(R.id.myAddressDetailsFragment_captionImageView);
        master.noteImageView = (AppCompatImageView)view.findViewById(R.id.myAddressDetailsFragment_noteImageView);
        master.noteEditText = (CustomFontEditText)view.findViewById(R.id.myAddressDetailsFragment_noteEditText);
        // The View cast always succeeds, so the divider may be any kind of view.
        master.nameDivider = (View)view.findViewById(R.id.myAddressDetailsFragment_nameDivider);
        master.captionLayout = (RelativeLayout)view.findViewById(R.id.myAddressDetailsFragment_captionLayout);
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // Any other scope leaves provider as it was, so newInstance keeps the earlier value, or
        // fails on null if nothing set one.
        if (scope.isAssignable(ClientAppScope.class)) {

            final ClientAppScope_Metacode.MetaScopeImpl clientScope = (ClientAppScope_Metacode.MetaScopeImpl)scope;
            MyAddressDetailsFragment.provider = new Provider<MyAddressDetailsFragment>() {
                                @Override
                                public MyAddressDetailsFragment get() {
                                    // Each get() looks up the producer again and builds a new
                                    // fragment; nothing is shared between calls.
                                    return clientScope.com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsFragment_ClientAppScope_MetaProducer().getInstance();
                                }
                            };
        }
    }

    @Override
    public void inject(final MetaScope<?> scope, final MyAddressDetailsFragment master) {
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
              __scope__ = scope;
        }

        @Override
        public Class<? extends MyAddressDetailsFragment> getEntityClass() {
            return MyAddressDetailsFragment.class;
        }

        @Override
        public MyAddressDetailsFragment getInstance() {
            // The fragment is built without an arguments Bundle; it takes its address and customer
            // type from the hosting activity instead.
            return new MyAddressDetailsFragment();
        }

        @Override
        public boolean isImplemented() {
            // Returning true signals that this producer really creates instances, so the scope can
            // use it.
            return true;
        }
    }
}
