/*
 * Connects SurveyModalFragment to the Jeta and Androjeta runtime: it hands the class its named
 * logger, fills its view fields from a layout, saves and restores its shown flag through a Bundle,
 * and sets its dependencies from an application scope. Each method writes straight into
 * package-visible fields of the fragment passed in as master. The only state crossing calls is the
 * Bundle key, which the save and restore methods must share so a flag written on save is read back
 * on restore.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.survey;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;
import com.willy.ratingbar.ScaleRatingBar;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Each implemented interface adds one group of methods below: logging, view lookup, retained state
 * and injection.
 */
public class SurveyModalFragment_Metacode implements Metacode<SurveyModalFragment>, LogMetacode<SurveyModalFragment>, FindViewMetacode<SurveyModalFragment>, RetainMetacode<SurveyModalFragment>, InjectMetacode<SurveyModalFragment> {
    @Override
    public Class<SurveyModalFragment> getMasterClass() {
        return SurveyModalFragment.class;
    }

    @Override
    public void applyLogger(SurveyModalFragment master, NamedLoggerProvider<?> provider) {
        // The logger is requested by the fixed name SurveyModalFragment and cast to Logger, so the
        // provider must return that type or the cast throws.
        master.logger = (Logger)provider.get("SurveyModalFragment");
    }

    @Override
    public void applyFindViews(SurveyModalFragment master, Activity activity) {
        // Searches the whole window through its decor view, so the fragment's views must already
        // be attached to the activity.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SurveyModalFragment master, View container) {
        // A missing id leaves a field null without error, since casting null succeeds; a view of
        // the wrong type throws ClassCastException at that line.
        master.mapImageView = (ImageView)container.findViewById(R.id.surveyModalFragment_mapImageView);
        master.journeyRateRatingBarFilled = (ScaleRatingBar)container.findViewById(R.id.surveyModalFragment_journeyRateRatingBarFilled);
        master.placeholderView = container.findViewById(R.id.surveyModalFragment_placeholderView);
        master.dividerBox = container.findViewById(R.id.surveyModalFragment_dividerBox);
        master.tipMessageTextView = (TextView)container.findViewById(R.id.surveyModalFragment_tipMessageTextView);
        master.toolbarView = (ToolbarView)container.findViewById(R.id.surveyModalFragment_toolbarView);
        master.journeyRateRatingBar = (ScaleRatingBar)container.findViewById(R.id.surveyModalFragment_journeyRateRatingBar);
        master.positiveButton = (CustomerTypeButton)container.findViewById(R.id.surveyModalFragment_positiveButton);
        master.dateTextView = (TextView)container.findViewById(R.id.surveyModalFragment_dateTextView);
        master.driverNameTextView = (TextView)container.findViewById(R.id.surveyModalFragment_driverNameTextView);
        master.driverImageView = (ImageView)container.findViewById(R.id.surveyModalFragment_driverImageView);
        master.priceTextView = (TextView)container.findViewById(R.id.surveyModalFragment_priceTextView);
        master.imageBox = container.findViewById(R.id.surveyModalFragment_imageBox);
        master.journeyRateTextView = (TextView)container.findViewById(R.id.surveyModalFragment_journeyRateTextView);
        master.tipButton = (TextView)container.findViewById(R.id.surveyModalFragment_tipButton);
    }

    @Override
    public void applySaveRetains(SurveyModalFragment master, Bundle bundle) {
        // The key is prefixed with the class name, which keeps it apart from other values stored
        // in the same Bundle.
        bundle.putBoolean("SurveyModalFragment_shown", master.shown);
    }

    @Override
    public void applyRestoreRetains(SurveyModalFragment master, Bundle bundle) {
        // Bundle.getBoolean returns false when the key is absent, so a Bundle never passed through
        // applySaveRetains restores shown as false.
        master.shown = bundle.getBoolean("SurveyModalFragment_shown");
    }

    @Override
    public void inject(final MetaScope<?> scope, final SurveyModalFragment master) {
        // The two scope checks are independent rather than else-if, so a scope assignable to both
        // types sets all four fields; a scope matching neither leaves them unchanged.
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast depends on the isAssignable check above; a scope of another implementation
            // would throw here.
            ChinaAppScope_Metacode.MetaScopeImpl _scope_ = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.prefs = _scope_.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.actionExecutor = _scope_.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            // executor is filled from the same producer as actionExecutor, so both get whatever
            // that producer's getInstance returns.
            master.executor = _scope_.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            master.storageBean = ((ClientAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_sherlock_mobile_client_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Left empty because this class has no static fields to inject.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
