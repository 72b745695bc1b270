/*
 * Binds a PlayServicesWarningActivity to its OK button, a named logger, a cancel-click handler and
 * a UiUtils dependency, writing each result straight into fields of the master object it is given.
 * The Activity overloads take the window's decor view and pass it to the View overloads, so the
 * layout must already be set before they run; otherwise every lookup returns null. The dependency
 * is injected only when the supplied scope is assignable to ChinaAppScope.
 */
package com.telsaria.china.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.telsaria.china.R;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.androjeta.ui.OnClickMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

@SuppressWarnings({"unchecked", "rawtypes"})
public class PlayServicesWarningActivity_Metacode
        implements Metacode<PlayServicesWarningActivity>,
        FindViewMetacode<PlayServicesWarningActivity>,
        LogMetacode<PlayServicesWarningActivity>,
        OnClickMetacode<PlayServicesWarningActivity>,
        InjectMetacode<PlayServicesWarningActivity> {

    @Override
    public Class<PlayServicesWarningActivity> getMasterClass() {
        return PlayServicesWarningActivity.class;
    }

    @Override
    public void applyFindViews(final PlayServicesWarningActivity master, final Activity v) {
        // The decor view is the root of the whole window, so the search that follows covers the
        // entire content hierarchy.
        applyFindViews(master, v.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(final PlayServicesWarningActivity master, final View v) {
        // The cast assumes the view with this id is a Button; if the id is not in the tree,
        // okButton is set to null and nothing is thrown.
        master.okButton = (Button)v.findViewById(R.id.playServicesWarningActivity_okButton);
    }

    @Override
    public void applyLogger(final PlayServicesWarningActivity master, final NamedLoggerProvider<?> loggerProvider) {
        // The logger is looked up by a fixed name, and the cast requires the provider to return a
        // Logger for it.
        master.logger = (Logger)loggerProvider.get("PlayServicesWarningActivity");
    }

    @Override
    public void applyOnClicks(final PlayServicesWarningActivity master, final Activity view) {
        applyOnClicks(master, view.getWindow().getDecorView());
    }

    @Override
    public void applyOnClicks(final PlayServicesWarningActivity master, final View v) {

        // The cancel button is optional here: if it is not found, no listener is attached and no
        // error is raised.
        View view = v.findViewById(R.id.playServicesWarningActivity_cancelButton);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // The listener captures master, so each click is forwarded to the activity's
                    // handler for as long as the view exists.
                    master.onClickCancelButton();
                }
            });
        }
    }

    public void inject(final MetaScope<?> scope, final PlayServicesWarningActivity master) {
        // For any other scope uiUtils is left as it was; the cast to MetaScopeImpl is only reached
        // once isAssignable has passed.
        if (scope.isAssignable(ChinaAppScope.class))
            master.uiUtils = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
    }

    // There are no static members to inject, so this does nothing.
    public void injectStatic(final MetaScope<?> scope) {
    }
}
