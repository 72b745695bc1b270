/*
 * Connects ApplicationRatingModalFragment to its logger, its five views, its saved customerType
 * and its prefs, writing straight into the fragment's fields. Views are found by id under a given
 * root, and state makes a round trip through a Bundle under one class-prefixed key. prefs comes
 * from the shared-preferences producer of a ChinaAppScope. Save and restore must use the same key
 * for the value to survive.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class ApplicationRatingModalFragment_Metacode implements Metacode<ApplicationRatingModalFragment>, LogMetacode<ApplicationRatingModalFragment>,
        FindViewMetacode<ApplicationRatingModalFragment>, RetainMetacode<ApplicationRatingModalFragment>, InjectMetacode<ApplicationRatingModalFragment> {
    @Override
    public Class<ApplicationRatingModalFragment> getMasterClass() {
        return ApplicationRatingModalFragment.class;
    }

    @Override
    public void applyLogger(ApplicationRatingModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The tag passed to the provider is a literal, and the result is cast to Logger.
        master.logger = (Logger) loggerProvider.get("ApplicationRatingModalFragment");
    }

    @Override
    public void applyFindViews(ApplicationRatingModalFragment master, Activity container) {
        // An Activity is reduced to its decor view so both overloads share one lookup.
        applyFindViews(master, container.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ApplicationRatingModalFragment master, View container) {
        // Two views are typed AppCompatImageView and two use the app's own button and text view
        // classes. A layout element whose class differs from its cast fails with
        // ClassCastException, while a missing id only leaves the field null.
        master.backButtonImageView = (AppCompatImageView) container.findViewById(R.id.applicationRatingModalFragment_backButtonImageView);
        master.messageTextView = (TextView) container.findViewById(R.id.applicationRatingModalFragment_messageTextView);
        master.appIconImageView = (AppCompatImageView) container.findViewById(R.id.applicationRatingModalFragment_appIconImageView);
        master.rateButton = (com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton) container.findViewById(R.id.applicationRatingModalFragment_rateButton);
        master.negativeButton = (com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView) container.findViewById(R.id.applicationRatingModalFragment_negativeButton);
    }

    @Override
    public void applySaveRetains(ApplicationRatingModalFragment master, Bundle savedInstanceState) {
        // Only customerType is written to the Bundle; the view fields and prefs are not saved.
        savedInstanceState.putSerializable("ApplicationRatingModalFragment_customerType", master.customerType);
		
    }

    @Override
    public void applyRestoreRetains(ApplicationRatingModalFragment master, Bundle savedInstanceState) {
        // A Bundle without this key restores customerType as null.
        master.customerType = (CustomerType) savedInstanceState.getSerializable("ApplicationRatingModalFragment_customerType");
		
    }
    
    @Override
    public void inject(final MetaScope<?> scope, final ApplicationRatingModalFragment master) {
        // For scopes not assignable to ChinaAppScope, prefs is left as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {}
    
}
