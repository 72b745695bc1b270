/*
 * Connects a DeliverySignatureModalFragment to the meta framework. It names the logger, binds nine
 * views by id, saves and restores the stop, injects the action executor and sets a static provider
 * for new instances. Field injection and static injection check different scopes: the executor
 * comes only from a ChinaAppScope and the provider only from a ClientAppScope. The stop is the
 * only field this class keeps in saved state. The nested producer returns a new fragment on each
 * request.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.delivery;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.ui.views.FullscreenProgressLayout;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class DeliverySignatureModalFragment_Metacode implements Metacode<DeliverySignatureModalFragment>, LogMetacode<DeliverySignatureModalFragment>, FindViewMetacode<DeliverySignatureModalFragment>, RetainMetacode<DeliverySignatureModalFragment>, InjectMetacode<DeliverySignatureModalFragment> {
    @Override
    public Class<DeliverySignatureModalFragment> getMasterClass() {
        return DeliverySignatureModalFragment.class;
    }

    @Override
    public void applyLogger(DeliverySignatureModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger name matches the fragment's simple class name, and the provider's result must
        // be a Logger for the cast to hold.
        master.logger = (Logger) loggerProvider.get("DeliverySignatureModalFragment");
    }

    @Override
    public void applyFindViews(DeliverySignatureModalFragment master, Activity source) {
        // The Activity variant delegates to the View variant with the decor view, so the lookup
        // covers the whole window.
        applyFindViews(master, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(DeliverySignatureModalFragment master, View source) {
        // An id that is not in the source hierarchy leaves its field null, and onViewCreated later
        // uses toolbarView and fullscreenProgressLayout directly.
        master.toolbarView = (ToolbarView) source.findViewById(R.id.deliverySignatureModalFragment_toolbarView);
        master.nameTextView = (CustomFontTextView) source.findViewById(R.id.deliverySignatureModalFragment_nameTextView);
        master.addressTextView = (CustomFontTextView) source.findViewById(R.id.deliverySignatureModalFragment_addressTextView);
        master.statusTextView = (CustomFontTextView) source.findViewById(R.id.deliverySignatureModalFragment_statusTextView);
        master.dateTextView = (CustomFontTextView) source.findViewById(R.id.deliverySignatureModalFragment_dateTextView);
        master.timeTextView = (CustomFontTextView) source.findViewById(R.id.deliverySignatureModalFragment_timeTextView);
        master.fullscreenProgressLayout = (FullscreenProgressLayout) source.findViewById(R.id.deliverySignatureModalFragment_fullscreenProgressLayout);
        master.commentTextView = (CustomFontTextView) source.findViewById(R.id.deliverySignatureModalFragment_commentTextView);
        master.signatureImageView = (AppCompatImageView) source.findViewById(R.id.deliverySignatureModalFragment_signatureImageView);
    }

    @Override
    public void applySaveRetains(DeliverySignatureModalFragment master, Bundle outState) {
        // This key matches the one applyRestoreRetains reads, so a saved stop comes back when the
        // fragment is recreated.
        outState.putSerializable("DeliverySignatureModalFragment_stop", master.stop);
    }

    @Override
    public void applyRestoreRetains(DeliverySignatureModalFragment master, Bundle inState) {
        // A Bundle without the key sets stop to null, and updateViews and loadSignature then read
        // fields of stop.
        master.stop = (Stop) inState.getSerializable("DeliverySignatureModalFragment_stop");
    }

    @Override
    public void inject(MetaScope<?> metaScope, DeliverySignatureModalFragment master) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            // Any other scope leaves actionExecutor unset, and loadSignature calls it without a
            // null check.
            master.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
        // The provider resolves instances lazily: each get() asks the scope's producer when it is
        // called.
        if (metaScope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl s = (ClientAppScope_Metacode.MetaScopeImpl) metaScope;
            DeliverySignatureModalFragment.provider = new Provider<DeliverySignatureModalFragment>() {
                @Override
                public DeliverySignatureModalFragment get() {
                    return s.com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliverySignatureModalFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * Producer for the client scope; the stored scope is kept but not read by any method here.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliverySignatureModalFragment_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends DeliverySignatureModalFragment> getEntityClass() {
            return DeliverySignatureModalFragment.class;
        }

        @Override
        public DeliverySignatureModalFragment getInstance() {
            // Returns a new fragment on each call, and newInstance then sets its stop and customer
            // type.
            return new DeliverySignatureModalFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
