/*
 * Connects a BaseLoginIndividualActivity to its logger, its view, its retained state and its
 * injected values through the jeta metacode interfaces. Each apply method writes straight into
 * fields of the master object. The retained flag is saved and restored under one shared Bundle
 * key. Injection fills only the fields whose scope type the given scope is assignable to.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.individual;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class BaseLoginIndividualActivity_Metacode implements
        Metacode<BaseLoginIndividualActivity>,
        LogMetacode<BaseLoginIndividualActivity>,
        FindViewMetacode<BaseLoginIndividualActivity>,
        RetainMetacode<BaseLoginIndividualActivity>,
        InjectMetacode<BaseLoginIndividualActivity>
{
    public Class<BaseLoginIndividualActivity> getMasterClass() {
        return BaseLoginIndividualActivity.class;
    }

    public void applyLogger(BaseLoginIndividualActivity master, NamedLoggerProvider<?> loggerProvider) {
        // The logger name is fixed to the class name, so subclasses that reach this code still log
        // under the base name.
        master.logger = (Logger) loggerProvider.get("BaseLoginIndividualActivity");
    }

    public void applyFindViews(BaseLoginIndividualActivity master, Activity activity) {
        // The Activity form searches from the window's decor view, which covers the whole window.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(BaseLoginIndividualActivity master, View rootView) {
        // If the current layout has no view with this id, parentLayout is set to null.
        master.parentLayout = (RelativeLayout) rootView.findViewById(R.id.loginIndividualActivity_parentLayout);
    }

    public void applySaveRetains(BaseLoginIndividualActivity master, Bundle savedInstanceState) {
        // The key carries the class name as a prefix, so it stays apart from other entries in the
        // same Bundle.
        savedInstanceState.putBoolean("BaseLoginIndividualActivity_requirePolicyAgreement", master.requirePolicyAgreement);
    }

    public void applyRestoreRetains(BaseLoginIndividualActivity master, Bundle savedInstanceState) {
        // Bundle.getBoolean gives false when the key is missing, so a Bundle without it clears the
        // flag.
        master.requirePolicyAgreement = savedInstanceState.getBoolean("BaseLoginIndividualActivity_requirePolicyAgreement");
    }

    public void inject(final MetaScope<?> scope, final BaseLoginIndividualActivity master) {
        // The two scope checks are separate. A scope that matches both fills both fields; one that
        // matches neither leaves both unchanged.
        if (scope.isAssignable(ChinaAppScope.class))
            master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        if (scope.isAssignable(ClientAppScope.class))
            master.recoveryPasswordActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RecoveryPasswordActivity_ClientAppScope_MetaProducer().getEntityClass();
    }

    /**
     * This class has no static fields to inject.
     */
    public void injectStatic(final MetaScope<?> scope) {
    }

}
