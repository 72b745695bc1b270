/*
 * Wires a HistoryMoreDetailsFragment to the Jeta framework by setting its named logger, binding
 * its many view fields by resource id, and injecting dependencies taken from the application
 * scopes. The view fields can be bound from either an Activity or a View, and both paths end in
 * the same findViewById calls. Dependency injection reads SharedPreferences and an ActionExecutor
 * from ChinaAppScope and a BaseActionActivity class from ClientAppScope, whichever scopes apply.
 * Separately, injectStatic puts a Provider on the fragment's static field; each get() asks
 * ClientAppScope's producer for a fragment, and MetaProducerImpl is one producer that builds a new
 * fragment each time.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.item;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.log.Logger;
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
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class HistoryMoreDetailsFragment_Metacode
    implements Metacode<HistoryMoreDetailsFragment>,
    LogMetacode<HistoryMoreDetailsFragment>,
    FindViewMetacode<HistoryMoreDetailsFragment>,
    InjectMetacode<HistoryMoreDetailsFragment>
{

    @Override
    public Class<HistoryMoreDetailsFragment> getMasterClass() {
        return HistoryMoreDetailsFragment.class;
    }

    @Override
    public void applyLogger(HistoryMoreDetailsFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is requested under the fixed name "HistoryMoreDetailsFragment", so its output
        // is tagged with the simple class name; the cast throws ClassCastException if the provider
        // returns anything other than a Logger.
        master.logger = (Logger) loggerProvider.get("HistoryMoreDetailsFragment");
    }

    @Override
    public void applyFindViews(HistoryMoreDetailsFragment master, Activity activity) {
        // The Activity overload searches the whole window's decor view, so an id is found anywhere
        // in the activity's hierarchy and not only inside the fragment's own view.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(HistoryMoreDetailsFragment master, View view) {
        // Each field is overwritten with the result of findViewById, which is null when the id is
        // absent from the given hierarchy, so call this only after the fragment's layout has been
        // inflated into that view.
        master.discountNameTextView = view.findViewById(R.id.historyMoreDetailsFragment_discountNameTextView);
        master.journeyRateRatingBar = view.findViewById(R.id.historyMoreDetailsFragment_journeyRateRatingBar);
        master.waitAndReturnTextView = view.findViewById(R.id.historyMoreDetailsFragment_waitAndReturnTextView);
        master.discountNumberTextView = view.findViewById(R.id.historyMoreDetailsFragment_discountNumberTextView);
        master.driverInfoLayout = view.findViewById(R.id.historyMoreDetailsFragment_driverInfoLayout);
        master.discountTypeTextView = view.findViewById(R.id.historyMoreDetailsFragment_discountTypeTextView);
        master.passengerCountLayout = view.findViewById(R.id.historyMoreDetailsFragment_passengerCountLayout);
        master.passengerCountTextView = view.findViewById(R.id.historyMoreDetailsFragment_passengerCountTextView);
        master.priceLayout = view.findViewById(R.id.historyMoreDetailsFragment_priceLayout);
        master.stopsTableLayout = view.findViewById(R.id.historyMoreDetailsFragment_stopsTableLayout);
        master.priceListLayout = view.findViewById(R.id.historyMoreDetailsFragment_priceListLayout);
        master.discountValueTextView = view.findViewById(R.id.historyMoreDetailsFragment_discountValueTextView);
        master.journeyPriceTitleTextView = view.findViewById(R.id.historyMoreDetailsFragment_journeyPriceTitleTextView);
        master.instructionCountLayout = view.findViewById(R.id.historyMoreDetailsFragment_instructionCountLayout);
        master.statusTextView = view.findViewById(R.id.historyMoreDetailsFragment_statusTextView);
        master.pricePrefixTextView = view.findViewById(R.id.historyMoreDetailsFragment_pricePrefixTextView);
        master.paymentTextView = view.findViewById(R.id.historyMoreDetailsFragment_paymentTextView);
        master.timeTextView = view.findViewById(R.id.historyMoreDetailsFragment_timeTextView);
        master.additionalInformationLayout = view.findViewById(R.id.historyMoreDetailsFragment_additionalInformationLayout);
        master.payerTableRow = view.findViewById(R.id.historyMoreDetailsFragment_payerTableRow);
        master.serviceTextView = view.findViewById(R.id.historyMoreDetailsFragment_serviceTextView);
        master.payerTextView = view.findViewById(R.id.historyMoreDetailsFragment_payerTextView);
        master.accountTextView = view.findViewById(R.id.historyMoreDetailsFragment_accountTextView);
        master.instructionCountTextView = view.findViewById(R.id.historyMoreDetailsFragment_instructionCountTextView);
        master.journeyRateLayout = view.findViewById(R.id.historyMoreDetailsFragment_journeyRateLayout);
        master.discountLayout = view.findViewById(R.id.historyMoreDetailsFragment_discountLayout);
        master.dateTextView = view.findViewById(R.id.historyMoreDetailsFragment_dateTextView);
        master.deliveryStopsLayout = view.findViewById(R.id.historyMoreDetailsFragment_deliveryStopsLayout);
    }

    @Override
    public void inject(final MetaScope<?> __scope__, final HistoryMoreDetailsFragment master) {
        // The two scope checks are independent: a scope assignable to both sets all three fields,
        // while a scope matching neither leaves them untouched; each cast relies on the
        // isAssignable check before it.
        if (__scope__.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __chinaAppScope__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) __scope__;
            master.prefs = __chinaAppScope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.actionExecutor = __chinaAppScope__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (__scope__.isAssignable(ClientAppScope.class)) {
            // Only a Class object is stored here, via getEntityClass, and no activity instance is
            // created.
            master.baseActionActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) __scope__).com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * Producer that ClientAppScope can use for this fragment; getInstance caches nothing, so two
     * calls give two separate fragments.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryMoreDetailsFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }


        @Override
        public boolean isImplemented() {
            // Reports true, so this producer takes part in producing fragments instead of being
            // treated as a placeholder.
            return true;
        }

        @Override
        public Class<? extends HistoryMoreDetailsFragment> getEntityClass() {
            return HistoryMoreDetailsFragment.class;
        }

        @Override
        public HistoryMoreDetailsFragment getInstance() {
            return new HistoryMoreDetailsFragment();
        }

    }

    @Override
    public void injectStatic(final MetaScope<?> __scope__) {
        // The static provider is installed only for a ClientAppScope; any other scope leaves the
        // existing provider value unchanged.
        if (__scope__.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl scope = (ClientAppScope_Metacode.MetaScopeImpl) __scope__;
            // The provider looks up the scope's producer on every get() instead of holding one
            // fragment, so each call yields whatever that producer returns at that moment.
            HistoryMoreDetailsFragment.provider = new Provider<HistoryMoreDetailsFragment>() {
                @Override
                public HistoryMoreDetailsFragment get() {
                    return scope.com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryMoreDetailsFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }
}
