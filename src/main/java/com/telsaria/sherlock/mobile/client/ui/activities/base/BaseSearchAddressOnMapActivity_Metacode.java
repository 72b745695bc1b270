/*
 * Wires a BaseSearchAddressOnMapActivity instance the same way: a named logger, the map screen's
 * views by resource ID, the job date carried across a Bundle, and dependencies from the matching
 * scopes. The Activity overload of applyFindViews searches the window's decor view, so lookups run
 * only after the content view is set. Saving and restoring use one shared key, and a restored
 * value replaces whatever jobDate held before.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.MapAddressBarView;
import com.telsaria.sherlock.mobile.client.ui.views.PositionPinView;

import java.util.Date;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class BaseSearchAddressOnMapActivity_Metacode implements Metacode<BaseSearchAddressOnMapActivity>,
        LogMetacode<BaseSearchAddressOnMapActivity>, FindViewMetacode<BaseSearchAddressOnMapActivity>, RetainMetacode<BaseSearchAddressOnMapActivity>, InjectMetacode<BaseSearchAddressOnMapActivity> {
    @Override
    public Class<BaseSearchAddressOnMapActivity> getMasterClass() {
        return BaseSearchAddressOnMapActivity.class;
    }

    @Override
    public void applyLogger(BaseSearchAddressOnMapActivity  master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is looked up under the fixed class name and cast to Logger; a provider
        // yielding another type throws ClassCastException.
        master.logger = (Logger) loggerProvider.get("BaseSearchAddressOnMapActivity");
    }

    @Override
    public void applyFindViews(BaseSearchAddressOnMapActivity master, Activity activity) {
        // Delegating through the decor view lets a single View-based method serve both activity
        // and plain-view callers.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BaseSearchAddressOnMapActivity master, View view) {
        // Each cast must match the view class in the layout. An ID absent from the current layout
        // yields null, and that only shows up later, when the field is used.
        master.confirmAddressLayout = (LinearLayout) view.findViewById(R.id.confirmAddressLayout);
        master.pickupCircuitLockTextView = (TextView) view.findViewById(R.id.pickupCircuitLockTextView);
        master.currentPositionPin = (PositionPinView) view.findViewById(R.id.currentPositionPin);
        master.mapAddressBarView = (MapAddressBarView) view.findViewById(R.id.mapAddressBarView);
        master.bottomLayout = (RelativeLayout) view.findViewById(R.id.bottomLayout);
        master.pickupCircuitTriangleImageView = (ImageView) view.findViewById(R.id.pickupCircuitTriangleImageView);
        // myLocationButton is cast to LinearLayout, so the layout must declare it as a
        // LinearLayout, not as a Button.
        master.myLocationButton = (LinearLayout) view.findViewById(R.id.myLocationButton);
        master.myLocationButtonLayout = (LinearLayout) view.findViewById(R.id.myLocationButtonLayout);
        master.pickupCircuitLockLayout = (LinearLayout) view.findViewById(R.id.pickupCircuitLockLayout);
    }

    @Override
    public void applySaveRetains(BaseSearchAddressOnMapActivity master, Bundle state) {
        // Date is Serializable, so it can go into the Bundle directly; a null jobDate is stored as
        // null.
        state.putSerializable("BaseSearchAddressOnMapActivity_jobDate", master.jobDate);
    }

    @Override
    public void applyRestoreRetains(BaseSearchAddressOnMapActivity master, Bundle state) {
        // A Bundle without this key yields null, which clears jobDate rather than keeping an
        // earlier value.
        master.jobDate = (Date) state.getSerializable("BaseSearchAddressOnMapActivity_jobDate");
    }

    @Override
    public void inject(final MetaScope<?> scope,final BaseSearchAddressOnMapActivity master) {
        // Independent checks: a scope matching both types fills all five fields, one matching only
        // one type fills only its group, and one matching neither changes nothing.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> chinaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.actionExecutor = chinaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = chinaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            // The encrypted-prefs provider is injected beside the plain SharedPreferences, so the
            // activity holds both.
            master.encryptedPrefsProvider = chinaScope.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> clientScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.storageBean = clientScope.com_telsaria_sherlock_mobile_client_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
            // getEntityClass supplies a Class, not an instance, so the field can serve as an
            // Intent target.
            master.selectAddressActivityClass = clientScope.com_telsaria_sherlock_mobile_client_ui_activities_SelectAddressActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * Empty, so static injection through this class does nothing.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
