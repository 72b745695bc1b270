/*
 * Connects a HistoryDetailsFragment to its views and dependencies through the Jeta metacode
 * interfaces. applyFindViews copies fifteen widgets from a view tree into the fragment's fields by
 * resource id. inject fills the fragment's action executor from a China app scope. injectStatic
 * sets a static provider that builds fragments through the client app scope's producer, and
 * MetaProducerImpl is that producer.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class HistoryDetailsFragment_Metacode implements Metacode<HistoryDetailsFragment>, FindViewMetacode<HistoryDetailsFragment>, InjectMetacode<HistoryDetailsFragment> {

    @Override
    public Class<HistoryDetailsFragment> getMasterClass() {
        return HistoryDetailsFragment.class;
    }

    /**
     * Searches the activity's whole window through its decor view, so the fragment's layout must
     * already be attached before this runs.
     */
    public void applyFindViews(final HistoryDetailsFragment master, final Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    /**
     * Each lookup casts to the field's widget type, so a view with the right id but another type
     * throws ClassCastException. An id that is not in the tree stores null. The ViewStub is stored
     * uninflated.
     */
    public void applyFindViews(final HistoryDetailsFragment master, final View view) {
        master.pickupTextView = (TextView) view.findViewById(R.id.historyDetailsFragment_pickupTextView);
        master.waitAndReturnLayout = (LinearLayout) view.findViewById(R.id.historyDetailsFragment_waitAndReturnLayout);
        master.timeTextView = (TextView) view.findViewById(R.id.historyDetailsFragment_timeTextView);
        master.moreDetailsTextView = (TextView) view.findViewById(R.id.historyDetailsFragment_moreDetailsTextView);
        master.favouriteTriangleImageView = (ImageView) view.findViewById(R.id.historyDetailsFragment_favouriteTriangleImageView);
        master.dropoffTypeImageView = (ImageView) view.findViewById(R.id.historyDetailsFragment_dropoffTypeImageView);
        master.favouriteStarImageView = (ImageView) view.findViewById(R.id.historyDetailsFragment_favouriteStarImageView);
        master.waitAndReturnTextView = (TextView) view.findViewById(R.id.historyDetailsFragment_waitAndReturnTextView);
        master.extPriceTextView = (TextView) view.findViewById(R.id.historyDetailsFragment_extPriceTextView);
        master.dropoffTextView = (TextView) view.findViewById(R.id.historyDetailsFragment_dropoffTextView);
        master.deliveryLayoutStub = (ViewStub) view.findViewById(R.id.historyDetailsFragment_deliveryLayoutStub);
        master.priceTextView = (TextView) view.findViewById(R.id.historyDetailsFragment_priceTextView);
        master.statusTextView = (TextView) view.findViewById(R.id.historyDetailsFragment_statusTextView);
        master.dropoffTypeTextView = (TextView) view.findViewById(R.id.historyDetailsFragment_dropoffTypeTextView);
        master.dateTextView = (TextView) view.findViewById(R.id.historyDetailsFragment_dateTextView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void inject(final MetaScope<?> __metaScope__, final HistoryDetailsFragment master) {
        // Only a scope assignable to ChinaAppScope sets the executor; any other scope leaves the
        // field as it was.
        if (__metaScope__.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) __metaScope__;
            // The scope's producer decides whether a new or shared executor is returned; this line
            // only stores the result.
            master.actionExecutor = __scope__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void injectStatic(final MetaScope<?> __metaScope__) {
        // A client scope replaces any provider set by an earlier call; other scopes leave the
        // static field unchanged.
        if (__metaScope__.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl __scope__ = (ClientAppScope_Metacode.MetaScopeImpl) __metaScope__;
            HistoryDetailsFragment.provider = new Provider<HistoryDetailsFragment>() {
                @Override
                public HistoryDetailsFragment get() {
                    return __scope__.com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryDetailsFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryDetailsFragment_MetaProducer {

        /**
         * Stored by the constructor, but getInstance does not read it.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public Class<? extends HistoryDetailsFragment> getEntityClass() {
            return HistoryDetailsFragment.class;
        }

        @Override
        public boolean isImplemented() {
            // Always reports true, so the scope can use this producer to build fragments.
            return true;
        }

        @Override
        public HistoryDetailsFragment getInstance() {
            // Each call builds a new fragment with no views or executor set; those come later from
            // applyFindViews and inject.
            return new HistoryDetailsFragment();
        }

    }

}
