/*
 * Two sides work here: an instance side that sets the named logger and looks up the two views by
 * id, and a nested producer through which a ClientAppScope hands out the activity class or a new
 * instance. The activity form of applyFindViews defers to the View form, so the lookups live in
 * one place.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.customer_service;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger, the toolbar and the licences text onto CustomerServiceLicensesActivity.
 */
public class CustomerServiceLicensesActivity_Metacode implements Metacode<CustomerServiceLicensesActivity>,
        LogMetacode<CustomerServiceLicensesActivity>, FindViewMetacode<CustomerServiceLicensesActivity> {
    @Override
    public Class<CustomerServiceLicensesActivity> getMasterClass() {
        return CustomerServiceLicensesActivity.class;
    }

    @Override
    public void applyLogger(CustomerServiceLicensesActivity master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is named after the activity's simple class name; the cast throws if the
        // provider returns another logger type.
        master.logger = (Logger) loggerProvider.get("CustomerServiceLicensesActivity");
    }

    @Override
    public void applyFindViews(CustomerServiceLicensesActivity master, Activity activity) {
        // Searches from the window's decor view, so views anywhere in the content are found; it
        // must run after setContentView, or the lookups find nothing.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(CustomerServiceLicensesActivity master, View view) {
        // The casts trust the layout: a missing id leaves the field null, and a view of another
        // type throws ClassCastException.
        master.toolbarView = (ToolbarView) view.findViewById(R.id.toolbar);
        master.licensesTextView = (TextView) view.findViewById(R.id.customerServiceLicensesActivity_licensesTextView);
    }

    /**
     * Producer registered with ClientAppScope: getEntityClass gives this activity's class, the
     * form a Class field is injected with, and getInstance gives a new object.
     */
    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceLicensesActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

        @Override
        public Class<? extends CustomerServiceLicensesActivity> getEntityClass() {
            return CustomerServiceLicensesActivity.class;
        }

        @Override
        public CustomerServiceLicensesActivity getInstance() {
            // A new object on every call, built with the no-argument constructor rather than
            // started through an Intent.
            return new CustomerServiceLicensesActivity();
        }
    }
}
