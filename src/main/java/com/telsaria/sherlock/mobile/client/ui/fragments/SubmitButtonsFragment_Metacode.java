/*
 * Supplies the Jeta wiring for SubmitButtonsFragment. It gives the fragment a logger named after
 * it and binds its three container and button views by id. For a ClientAppScope, it installs a
 * static provider that obtains fragments from that scope's producer. The nested producer builds a
 * new fragment on each request.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class SubmitButtonsFragment_Metacode
        implements Metacode<SubmitButtonsFragment>, LogMetacode<SubmitButtonsFragment>,
        FindViewMetacode<SubmitButtonsFragment>, InjectMetacode<SubmitButtonsFragment> {

    @Override
    public Class<SubmitButtonsFragment> getMasterClass() {
        return SubmitButtonsFragment.class;
    }

    @Override
    public void applyLogger(SubmitButtonsFragment submitButtonsFragment, NamedLoggerProvider<?> provider) {
        // The logger is looked up by the fixed name "SubmitButtonsFragment" and cast to Logger, so
        // the provider must return that type.
        submitButtonsFragment.logger = (Logger) provider.get("SubmitButtonsFragment");
    }

    @Override
    public void applyFindViews(SubmitButtonsFragment submitButtonsFragment, Activity activity) {
        // Searches the activity's whole window, so the fragment's views must already be in that
        // hierarchy.
        applyFindViews(submitButtonsFragment, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SubmitButtonsFragment submitButtonsFragment, View view) {
        // An id missing from the searched view leaves the field null. A view of a different type
        // throws ClassCastException.
        submitButtonsFragment.submitButtonsContainer = (LinearLayout) view.findViewById(R.id.submitButtonsFragment_submitButtonsContainer);
        submitButtonsFragment.negativeButton = (RelativeLayout) view.findViewById(R.id.submitButtonsFragment_negativeButton);
        submitButtonsFragment.positiveButton = (RelativeLayout) view.findViewById(R.id.submitButtonsFragment_positiveButton);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
        // Any other scope leaves the static provider unchanged. A matching scope must be a
        // MetaScopeImpl for the cast to succeed.
        if (metaScope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl clientAppScope = (ClientAppScope_Metacode.MetaScopeImpl) metaScope;
            // Resolves lazily: every get() asks the scope's producer again rather than caching one
            // fragment.
            SubmitButtonsFragment.provider = new Provider<SubmitButtonsFragment>() {
                @Override
                public SubmitButtonsFragment get() {
                    return clientAppScope.com_telsaria_sherlock_mobile_client_ui_fragments_SubmitButtonsFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    @Override
    public void inject(final MetaScope<?> metaScope, final SubmitButtonsFragment submitButtonsFragment) {
    }

    /**
     * Holds its scope and reports itself as implemented. Each getInstance call returns a fresh
     * fragment.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_SubmitButtonsFragment_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends SubmitButtonsFragment> getEntityClass() {
            return SubmitButtonsFragment.class;
        }

        @Override
        public SubmitButtonsFragment getInstance() {
            return new SubmitButtonsFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
