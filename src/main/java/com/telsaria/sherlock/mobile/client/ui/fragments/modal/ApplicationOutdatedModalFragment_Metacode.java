/*
 * Wires an ApplicationOutdatedModalFragment from outside the class. It hands the fragment a named
 * logger, looks up its three views by resource id, saves and restores its customerType and url
 * fields through a Bundle, and fills its prefs field from a scope. Each method receives the
 * fragment as master and writes its fields directly, so those fields must be reachable from this
 * package. Restore reads back the keys that save wrote, so both must keep the same key strings.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.views.CircleImageWithCityBackgroundView;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class ApplicationOutdatedModalFragment_Metacode implements Metacode<ApplicationOutdatedModalFragment>, LogMetacode<ApplicationOutdatedModalFragment>,
        FindViewMetacode<ApplicationOutdatedModalFragment>, RetainMetacode<ApplicationOutdatedModalFragment>, InjectMetacode<ApplicationOutdatedModalFragment> {
    @Override
    public Class<ApplicationOutdatedModalFragment> getMasterClass() {
        return ApplicationOutdatedModalFragment.class;
    }

    @Override
    public void applyLogger(ApplicationOutdatedModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is requested under a literal tag, and the result is cast to Logger; a
        // provider that yields another type fails here with ClassCastException.
        master.logger = (Logger) loggerProvider.get("ApplicationOutdatedModalFragment");
    }

    @Override
    public void applyFindViews(ApplicationOutdatedModalFragment master, Activity container) {
        // Searching from the window's decor view covers the whole activity hierarchy, not just the
        // fragment's own views.
        applyFindViews(master, container.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ApplicationOutdatedModalFragment master, View container) {
        // findViewById returns null when an id is absent from the container, so a layout missing
        // one of these ids leaves the matching field null instead of failing here.
        master.versionTextView = (TextView) container.findViewById(R.id.applicationOutdatedModalFragment_versionTextView);
        master.placeholderImageView = (CircleImageWithCityBackgroundView) container.findViewById(R.id.applicationOutdatedModalFragment_placeholderImageView);
        master.positiveButton = (com.telsaria.sherlock.mobile.client.ui.views.BottomButton) container.findViewById(R.id.applicationOutdatedModalFragment_positiveButton);
    }

    @Override
    public void applySaveRetains(ApplicationOutdatedModalFragment master, Bundle savedInstanceState) {
        // customerType goes in as a Serializable and url as a String, under keys prefixed with the
        // class name so they stay apart from the other fragments' keys.
        savedInstanceState.putSerializable("ApplicationOutdatedModalFragment_customerType", master.customerType);
		savedInstanceState.putString("ApplicationOutdatedModalFragment_url", master.url);
		
    }

    @Override
    public void applyRestoreRetains(ApplicationOutdatedModalFragment master, Bundle savedInstanceState) {
        // If the Bundle lacks these keys, both fields come back null.
        master.customerType = (CustomerType) savedInstanceState.getSerializable("ApplicationOutdatedModalFragment_customerType");
		master.url = savedInstanceState.getString("ApplicationOutdatedModalFragment_url");
		
    }
    
    @Override
    public void inject(final MetaScope<?> scope, final ApplicationOutdatedModalFragment master) {
        // prefs is set only when the scope is assignable to ChinaAppScope, and that check is what
        // makes the cast to MetaScopeImpl hold. For any other scope the field keeps whatever value
        // it had.
        if (scope.isAssignable(ChinaAppScope.class)) {
            master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {}
    
}
