/*
 * Wires a BaseArrivalDetailsActivity instance by writing straight into its fields: a named logger,
 * the views of its layout, the retained context kept across a Bundle, and dependencies drawn from
 * whichever scopes the given MetaScope matches. The Activity overload of applyFindViews hands the
 * window's decor view to the View overload, so the content view must already be set; otherwise
 * each lookup finds nothing and the fields stay null. applySaveRetains and applyRestoreRetains
 * share one Bundle key, so a value saved by the first is what the second reads back.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class BaseArrivalDetailsActivity_Metacode implements Metacode<BaseArrivalDetailsActivity>,
        LogMetacode<BaseArrivalDetailsActivity>, FindViewMetacode<BaseArrivalDetailsActivity>, RetainMetacode<BaseArrivalDetailsActivity>, InjectMetacode<BaseArrivalDetailsActivity> {
    @Override
    public Class<BaseArrivalDetailsActivity> getMasterClass() {
        return BaseArrivalDetailsActivity.class;
    }

    @Override
    public void applyLogger(BaseArrivalDetailsActivity  master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is requested under the fixed class name and cast to the app's Logger type, so
        // a provider that returns another logger type fails here with ClassCastException.
        master.logger = (Logger) loggerProvider.get("BaseArrivalDetailsActivity");
    }

    @Override
    public void applyFindViews(BaseArrivalDetailsActivity master, Activity activity) {
        // Searching from the decor view covers the whole window, which is how the shared toolbar
        // ID is found together with the screen's own views.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BaseArrivalDetailsActivity master, View view) {
        // Each lookup is cast to the field's declared type: an ID missing from the layout leaves
        // the field null without an error, while an ID bound to a view of another class throws
        // ClassCastException at this point.
        master.delayImageView = (ImageView) view.findViewById(R.id.arrivalDetailsActivity_delayImageView);
        master.dateTextView = (TextView) view.findViewById(R.id.arrivalDetailsActivity_dateTextView);
        master.delayLayout = (ConstraintLayout) view.findViewById(R.id.arrivalDetailsActivity_delayLayout);
        master.numberLayout = (ConstraintLayout) view.findViewById(R.id.arrivalDetailsActivity_numberLayout);
        master.prebookAdditionalInfoLayout = (LinearLayout) view.findViewById(R.id.arrivalDetailsActivity_prebookAdditionalInfoLayout);
        // The three dividers are kept as plain View, so they need no cast and accept any view
        // class in the layout.
        master.arrivalDivider = view.findViewById(R.id.arrivalDetailsActivity_arrivalDivider);
        master.numberEditText = (CustomFontEditText) view.findViewById(R.id.arrivalDetailsActivity_numberEditText);
        master.dateArrowImageView = (ImageView) view.findViewById(R.id.arrivalDetailsActivity_dateArrowImageView);
        master.dateDivider = view.findViewById(R.id.arrivalDetailsActivity_dateDivider);
        master.arrivalFromLayout = (ConstraintLayout) view.findViewById(R.id.arrivalDetailsActivity_arrivalFromLayout);
        master.arrivalFromEditText = (CustomFontEditText) view.findViewById(R.id.arrivalDetailsActivity_arrivalFromEditText);
        master.dateLayout = (ConstraintLayout) view.findViewById(R.id.arrivalDetailsActivity_dateLayout);
        master.dateImageView = (ImageView) view.findViewById(R.id.arrivalDetailsActivity_dateImageView);
        master.numberDivider = view.findViewById(R.id.arrivalDetailsActivity_numberDivider);
        // Unlike the other IDs, this one carries no arrivalDetailsActivity_ prefix; it is the same
        // R.id.toolbar that BaseToolbarActivity_Metacode binds to its own toolbar field.
        master.toolbarView = (ToolbarView) view.findViewById(R.id.toolbar);
        master.dateTitleTextView = (TextView) view.findViewById(R.id.arrivalDetailsActivity_dateTitleTextView);
        master.numberProgressBar = (ProgressWheel) view.findViewById(R.id.arrivalDetailsActivity_numberProgressBar);
        master.numberImageView = (ImageView) view.findViewById(R.id.arrivalDetailsActivity_numberImageView);
        master.confirmButton = (BottomButton) view.findViewById(R.id.arrivalDetailsActivity_confirmButton);
        master.arrivalFromImageView = (ImageView) view.findViewById(R.id.arrivalDetailsActivity_arrivalFromImageView);
        master.delayTextView = (TextView) view.findViewById(R.id.arrivalDetailsActivity_delayTextView);
    }

    @Override
    public void applySaveRetains(BaseArrivalDetailsActivity master, Bundle state) {
        // The class-prefixed key keeps this entry apart from other keys written into the same
        // Bundle; a null retainContext is stored as null.
        state.putSerializable("BaseArrivalDetailsActivity_retainContext", master.retainContext);
    }

    @Override
    public void applyRestoreRetains(BaseArrivalDetailsActivity master, Bundle state) {
        // When the key is absent, getSerializable returns null, so restoring from a Bundle that
        // was never saved overwrites any retainContext already set with null.
        master.retainContext = (BaseArrivalDetailsActivity.RetainContext) state.getSerializable("BaseArrivalDetailsActivity_retainContext");
    }

    @Override
    public void inject(final MetaScope<?> scope,final BaseArrivalDetailsActivity master) {
        // The two scope checks are separate ifs, not else-if, so a scope assignable to both types
        // fills both groups of fields, and a scope matching neither leaves them unchanged. The
        // cast to the concrete MetaScopeImpl is what exposes the producer methods.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> chinaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.prefs = chinaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.timeProvider = chinaScope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
            master.actionExecutor = chinaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> clientScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // These producers give Class objects through getEntityClass rather than instances,
            // which suits use as an Intent target.
            master.searchAddressActivityClass = clientScope.com_telsaria_sherlock_mobile_client_ui_activities_SelectAddressActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.bookingDetailsActivityClass = clientScope.com_telsaria_sherlock_mobile_client_ui_activities_BookingDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * Left empty, so static injection through this class changes nothing.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
