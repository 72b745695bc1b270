/*
 * Connects an OptionsModalFragment to its logger, its saved state, its views and its dependencies.
 * applySaveRetains writes five fields into a Bundle, and applyRestoreRetains reads them back under
 * the same keys and types, so the two methods must be changed together or a field is lost when the
 * fragment is recreated. inject fills instance services only from a ChinaAppScope. injectStatic
 * installs a static provider that asks a ClientAppScope producer for a fragment on each call.
 * applyFindViews binds twenty-one view fields from the given root.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class OptionsModalFragment_Metacode
        implements Metacode<OptionsModalFragment>,
        LogMetacode<OptionsModalFragment>,
        RetainMetacode<OptionsModalFragment>,
        FindViewMetacode<OptionsModalFragment>,
        InjectMetacode<OptionsModalFragment> {

    public Class<OptionsModalFragment> getMasterClass() {
        return OptionsModalFragment.class;
    }

    /**
     * The logger is fetched by the fixed name "OptionsModalFragment" and cast to Logger, so the
     * provider must return that type or a ClassCastException is thrown.
     */
    public void applyLogger(OptionsModalFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("OptionsModalFragment");
    }

    /**
     * Each key starts with the class name so these entries stay apart from other keys in the same
     * Bundle. The list and job fields go in as Serializable values, so everything they hold must
     * be serializable for the save to succeed.
     */
    public void applySaveRetains(OptionsModalFragment master, Bundle bundle) {
        bundle.putSerializable("OptionsModalFragment_specialInstructionFields", master.specialInstructionFields);
        bundle.putSerializable("OptionsModalFragment_userSelectedInstructions", master.userSelectedInstructions);
        bundle.putSerializable("OptionsModalFragment_job", master.job);
        bundle.putSerializable("OptionsModalFragment_specialInstructions", master.specialInstructions);
        bundle.putInt("OptionsModalFragment_scrollViewPosition", master.scrollViewPosition);
    }

    /**
     * Reads the keys written by applySaveRetains. A missing Serializable key gives null, and a
     * missing int key gives 0, so restoring from a Bundle without these entries resets
     * scrollViewPosition to 0. The ArrayList casts are raw, so element types are not checked here.
     */
    public void applyRestoreRetains(OptionsModalFragment master, Bundle bundle) {
        master.specialInstructionFields = (ArrayList) bundle.getSerializable("OptionsModalFragment_specialInstructionFields");
        master.userSelectedInstructions = (ArrayList) bundle.getSerializable("OptionsModalFragment_userSelectedInstructions");
        master.job = (JobContext) bundle.getSerializable("OptionsModalFragment_job");
        master.specialInstructions = (ArrayList) bundle.getSerializable("OptionsModalFragment_specialInstructions");
        master.scrollViewPosition = bundle.getInt("OptionsModalFragment_scrollViewPosition");
    }

    /**
     * Fields are set only when the scope is assignable to ChinaAppScope, and otherwise they keep
     * their current values. The cast that follows expects any scope passing that check to be a
     * ChinaAppScope_Metacode.MetaScopeImpl.
     */
    public void inject(final MetaScope<?> scope, final OptionsModalFragment master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.actionExecutor = metaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.timeProvider = metaScope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Sets static state shared by every OptionsModalFragment. The provider keeps a reference to
     * metaScope and looks up the producer again on every get. With MetaProducerImpl, each call
     * returns a new fragment. If the scope is not a ClientAppScope, the provider is left
     * unchanged.
     */
    public void injectStatic(final MetaScope<?> scope) {
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl metaScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            OptionsModalFragment.provider = new Provider<OptionsModalFragment>() {
                public OptionsModalFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_booking_OptionsModalFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * Searches from the window's decor view, so an id anywhere in the activity's hierarchy can
     * match, not only inside the fragment's own view.
     */
    public void applyFindViews(OptionsModalFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    /**
     * Each result is cast to its field type. An id that is absent from the tree leaves that field
     * null, and a view of a different class throws ClassCastException.
     */
    public void applyFindViews(OptionsModalFragment master, View view) {
        master.contentLayout = (LinearLayout) view.findViewById(R.id.optionsModalFragment_contentLayout);
        master.passengerRecyclerView = (RecyclerView) view.findViewById(R.id.optionsModalFragment_passengerRecyclerView);
        master.changePassengersButton = (TextView) view.findViewById(R.id.optionsModalFragment_changePassengersButton);
        master.passengersImageView = (ImageView) view.findViewById(R.id.optionsModalFragment_passengersImageView);
        master.callerTitleTextView = (TextView) view.findViewById(R.id.optionsModalFragment_callerTitleTextView);
        master.callerLayout = (LinearLayout) view.findViewById(R.id.optionsModalFragment_callerLayout);
        master.instructionListLayout = (LinearLayout) view.findViewById(R.id.optionsModalFragment_instructionListLayout);
        master.callerEmailTextView = (TextView) view.findViewById(R.id.optionsModalFragment_callerEmailTextView);
        master.increasePassengerCountButton = (FloatingActionButton) view.findViewById(R.id.optionsModalFragment_increasePassengerCountButton);
        master.doneButton = (CustomerTypeButton) view.findViewById(R.id.optionsModalFragment_doneButton);
        master.addDriverNoteLayout = (LinearLayout) view.findViewById(R.id.optionsModalFragment_addDriverNoteLayout);
        master.notesTextView = (TextView) view.findViewById(R.id.optionsModalFragment_notesTextView);
        master.notesImageView = (ImageView) view.findViewById(R.id.optionsModalFragment_notesImageView);
        master.passengersLayout = (LinearLayout) view.findViewById(R.id.optionsModalFragment_passengersLayout);
        master.toolbarView = (ToolbarView) view.findViewById(R.id.optionsModalFragment_toolbarView);
        master.passengerCountTextView = (TextView) view.findViewById(R.id.optionsModalFragment_passengerCountTextView);
        master.callerPhoneTextView = (TextView) view.findViewById(R.id.optionsModalFragment_callerPhoneTextView);
        master.callerNameTextView = (TextView) view.findViewById(R.id.optionsModalFragment_callerNameTextView);
        master.callerImageView = (ImageView) view.findViewById(R.id.optionsModalFragment_callerImageView);
        master.decreasePassengerCountButton = (FloatingActionButton) view.findViewById(R.id.optionsModalFragment_decreasePassengerCountButton);
        master.scrollView = (NestedScrollView) view.findViewById(R.id.optionsModalFragment_scrollView);
    }

    /**
     * Producer that the client scope uses for OptionsModalFragment. It stores the scope it was
     * built with, but getInstance does not read it and simply constructs a new fragment.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_booking_OptionsModalFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }

        public Class<? extends OptionsModalFragment> getEntityClass() {
            return OptionsModalFragment.class;
        }

        public OptionsModalFragment getInstance() {
            return new OptionsModalFragment();
        }

        public boolean isImplemented() {
            return true;
        }

    }

}
