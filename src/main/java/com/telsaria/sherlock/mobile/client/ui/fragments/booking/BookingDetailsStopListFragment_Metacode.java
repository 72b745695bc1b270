/*
 * Wires a BookingDetailsStopListFragment into the Jeta framework. It names the fragment's logger
 * and looks up the stop list layout in a view or an activity window. It also fills the fragment's
 * action executor from a ChinaAppScope and sets the fragment class's static provider from a
 * ClientAppScope. The instance methods write straight into the master's fields. injectStatic
 * writes a static field, so the last ClientAppScope passed to it decides how every later fragment
 * is obtained through the provider. The nested producer makes plain new fragments for that scope.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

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

/**
 * Binds the logger, the stop list layout, the action executor and the static provider of
 * BookingDetailsStopListFragment.
 */
public class BookingDetailsStopListFragment_Metacode implements Metacode<BookingDetailsStopListFragment>,
        LogMetacode<BookingDetailsStopListFragment>,
        FindViewMetacode<BookingDetailsStopListFragment>,
        InjectMetacode<BookingDetailsStopListFragment> {

    @Override
    public Class<BookingDetailsStopListFragment> getMasterClass() {
        return BookingDetailsStopListFragment.class;
    }

    @Override
    public void applyLogger(BookingDetailsStopListFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is fetched by the fixed name "BookingDetailsStopListFragment", so every
        // fragment instance logs under that same name.
        master.logger = (Logger) loggerProvider.get("BookingDetailsStopListFragment");
    }

    @Override
    public void applyFindViews(BookingDetailsStopListFragment master, Activity activity) {
        // An activity is resolved to its window's decor view, so both overloads share one lookup;
        // the activity's content must already be set for the view to be found.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BookingDetailsStopListFragment master, View view) {
        // The cast requires the view with this id to be a LinearLayout, or a ClassCastException is
        // thrown; if no view has the id, the field is set to null.
        master.stopListLayout = (LinearLayout) view.findViewById(R.id.bookingDetailsStopListFragment_stopListLayout);
    }

    @Override
    public void inject(final MetaScope<?> scope, final BookingDetailsStopListFragment master) {
        // A scope that isn't assignable to ChinaAppScope leaves actionExecutor untouched.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The executor is taken from the scope's producer each time inject runs, not stored
            // here.
            master.actionExecutor = metaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // Only a ClientAppScope sets the provider; with any other scope the static field keeps its
        // previous value.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The provider captures the scope and asks its producer on each get(), so what a call
            // returns depends on that producer; with MetaProducerImpl below, each call gives a new
            // fragment.
            BookingDetailsStopListFragment.provider = new Provider<BookingDetailsStopListFragment>() {
                @Override
                public BookingDetailsStopListFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsStopListFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * The producer a ClientAppScope uses for this fragment; it stores its scope but getInstance
     * does not read it.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsStopListFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends BookingDetailsStopListFragment> getEntityClass() {
            return BookingDetailsStopListFragment.class;
        }

        @Override
        public BookingDetailsStopListFragment getInstance() {
            // Each call creates a fresh fragment with no arguments, and nothing is cached.
            return new BookingDetailsStopListFragment();
        }

        @Override
        public boolean isImplemented() {
            // Always true, so the scope treats this producer as able to create instances.
            return true;
        }
    }
}
