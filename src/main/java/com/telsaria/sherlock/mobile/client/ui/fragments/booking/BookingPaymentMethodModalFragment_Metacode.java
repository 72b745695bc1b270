/*
 * Connects BookingPaymentMethodModalFragment to logging, saved-state retention and dependency
 * injection by writing its fields directly. applySaveRetains and applyRestoreRetains must use the
 * same keys for the four retained fields to survive recreation. inject supplies the action
 * executor from an app-level meta scope.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class BookingPaymentMethodModalFragment_Metacode
    implements Metacode<BookingPaymentMethodModalFragment>, LogMetacode<BookingPaymentMethodModalFragment>, RetainMetacode<BookingPaymentMethodModalFragment>, InjectMetacode<BookingPaymentMethodModalFragment>
{
    @Override
    public Class<BookingPaymentMethodModalFragment> getMasterClass() {
        return BookingPaymentMethodModalFragment.class;
    }

    @Override
    public void applyLogger(BookingPaymentMethodModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The fragment's own logger field is assigned under a fixed name string.
        master.logger = (Logger)loggerProvider.get("BookingPaymentMethodModalFragment");
    }

    @Override
    public void applySaveRetains(BookingPaymentMethodModalFragment master, Bundle outState) {
        // Each key is prefixed with the fragment's class name, so these entries don't clash with
        // other values in the same bundle.
        outState.putSerializable("BookingPaymentMethodModalFragment_creditCards", master.creditCards);
        outState.putSerializable("BookingPaymentMethodModalFragment_customerType", master.customerType);
        outState.putSerializable("BookingPaymentMethodModalFragment_job", master.job);
        outState.putSerializable("BookingPaymentMethodModalFragment_paymentTypes", master.paymentTypes);
    }

    @Override
    public void applyRestoreRetains(BookingPaymentMethodModalFragment master, Bundle inState) {
        // The casts are unchecked for the list fields; the restored values are whatever the
        // serialized entries held, and a key that is missing gives null.
        master.creditCards = (ArrayList)inState.getSerializable("BookingPaymentMethodModalFragment_creditCards");
        master.customerType = (CustomerType)inState.getSerializable("BookingPaymentMethodModalFragment_customerType");
        master.job = (JobContext)inState.getSerializable("BookingPaymentMethodModalFragment_job");
        master.paymentTypes = (ArrayList)inState.getSerializable("BookingPaymentMethodModalFragment_paymentTypes");
    }

    @Override
    @SuppressWarnings({"unchecked","rawtypes"})
    public void inject(final MetaScope<?> ms, final BookingPaymentMethodModalFragment master) {
        // The executor is set only when the scope is assignable to ChinaAppScope; with any other
        // scope the field stays as it was.
        if (ms.isAssignable(ChinaAppScope.class)) {
            master.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) ms).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Left empty: the fragment has no static injection points.
     */
    @Override
    public void injectStatic(MetaScope<?> ms /* Unused */) {
    }

}
