/*
 * Connects a SelectServiceModalFragment to the Jeta framework. It gives the fragment a named
 * logger, binds its scroll view and service list from the layout, and keeps the job context across
 * a Bundle save and restore. It also fills the fragment's dependencies from a meta scope. inject
 * sets fields on one fragment, injectStatic sets the class-wide provider, and MetaProducerImpl
 * builds fresh fragments for the client scope. Bind the views only after the layout exists, and
 * restore only from a Bundle that applySaveRetains wrote, since both use the same key.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;

import java.util.Date;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

@SuppressWarnings("unchecked")
public class SelectServiceModalFragment_Metacode implements Metacode<SelectServiceModalFragment>, LogMetacode<SelectServiceModalFragment>, FindViewMetacode<SelectServiceModalFragment>, RetainMetacode<SelectServiceModalFragment>, InjectMetacode<SelectServiceModalFragment> {

    public Class<SelectServiceModalFragment> getMasterClass() {
        return SelectServiceModalFragment.class;
    }

    /**
     * The logger is fetched by the fixed name "SelectServiceModalFragment", so renaming the class
     * leaves the log name unchanged unless this string changes too.
     */
    public void applyLogger(SelectServiceModalFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("SelectServiceModalFragment");
    }

    /**
     * This overload searches the window's whole decor view, so matching IDs are found anywhere in
     * the activity, not only inside the fragment's own view.
     */
    public void applyFindViews(SelectServiceModalFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    /**
     * findViewById returns null for an ID absent from the given tree, which leaves the field null.
     * A view of another type makes the cast throw ClassCastException.
     */
    public void applyFindViews(SelectServiceModalFragment master, View view) {
        master.nestedScrollView = (NestedScrollView) view.findViewById(R.id.selectServiceModalFragment_nestedScrollView);
        master.serviceListLayout = (LinearLayout) view.findViewById(R.id.selectServiceModalFragment_serviceListLayout);
    }

    /**
     * The class-name prefix on the key keeps this entry from clashing with other fragments'
     * entries if they share one Bundle.
     */
    public void applySaveRetains(SelectServiceModalFragment master, Bundle bundle) {
        bundle.putSerializable("SelectServiceModalFragment_job", master.job);
    }

    /**
     * Reads the key that applySaveRetains writes. If the key is missing, getSerializable yields
     * null and job is set to null.
     */
    public void applyRestoreRetains(SelectServiceModalFragment master, Bundle bundle) {
        master.job = (JobContext) bundle.getSerializable("SelectServiceModalFragment_job");
    }

    /**
     * The two scope checks are independent. A scope assignable to ChinaAppScope supplies
     * actionExecutor, and one assignable to ClientAppScope supplies factory. A scope matching
     * neither leaves both fields as they were.
     */
    public void inject(final MetaScope<?> scope, final SelectServiceModalFragment master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl s = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
            master.actionExecutor = s.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl s = (ClientAppScope_Metacode.MetaScopeImpl)scope;
            // The factory captures the scope. Each getCalculatePriceAction call asks that scope's
            // producer for an action, passing job, customer type, service, asap flag and date
            // through in the same order.
            master.factory = new SelectServiceModalFragment.MetaFactory() {

                public CalculatePriceAction getCalculatePriceAction(JobContext job, CustomerType customerType, JobService service, boolean asap, Date date) {
                    return s.com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculatePriceAction_ClientAppScope_MetaProducer().getInstance(job, customerType, service, asap, date);
                }
            };
        }
    }

    /**
     * Sets the static provider shared by every instance. When the scope is not assignable to
     * ClientAppScope, the provider keeps its earlier value.
     */
    public void injectStatic(final MetaScope<?> scope) {
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl s = (ClientAppScope_Metacode.MetaScopeImpl)scope;
            SelectServiceModalFragment.provider = new Provider<SelectServiceModalFragment>() {

                public SelectServiceModalFragment get() {
                    return s.com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * Producer for the client scope. getInstance builds a new fragment with the no-argument
     * constructor on every call and never reads the stored scope.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }
        public Class<? extends SelectServiceModalFragment> getEntityClass() {
            return SelectServiceModalFragment.class;
        }
        public SelectServiceModalFragment getInstance() {
            return new SelectServiceModalFragment();
        }
        public boolean isImplemented() {
            return true;
        }
    }
}
