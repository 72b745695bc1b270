/*
 * Wires AddPassengerModalFragment's fields through generated code instead of reflection. It names
 * the fragment's logger, looks up eight views by id, and saves and restores retainContext through
 * a Bundle. It also injects the action executor and the shared preferences from the app scope.
 * Each apply method writes straight into the fragment's protected fields, which works because both
 * classes share a package.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class AddPassengerModalFragment_Metacode implements
        Metacode<AddPassengerModalFragment>, LogMetacode<AddPassengerModalFragment>,
        FindViewMetacode<AddPassengerModalFragment>,
        RetainMetacode<AddPassengerModalFragment>,
        InjectMetacode<AddPassengerModalFragment>  {
    @Override
    public Class<AddPassengerModalFragment> getMasterClass() {
        return AddPassengerModalFragment.class;
    }

    @Override
    public void applyLogger(AddPassengerModalFragment master, NamedLoggerProvider<?> provider) {
        // The logger is requested by the fragment's simple class name.
        master.logger = (com.telsaria.china.log.Logger) provider.get("AddPassengerModalFragment");
    }

    @Override
    public void applyFindViews(AddPassengerModalFragment master, Activity activity) {
        // The activity variant searches the whole window by delegating to its decor view.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(AddPassengerModalFragment master, View layoutView) {
        // Each lookup is cast to the field's type, so a view with this id of another class fails
        // with ClassCastException; an id that is not found yields null.
        master.nameEditText = (com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText)layoutView.findViewById(R.id.addPassengerModalFragment_nameEditText);
        master.importContactButton = (com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton)layoutView.findViewById(R.id.addPassengerModalFragment_importContactButton);
        master.nameImageView = (android.widget.ImageView)layoutView.findViewById(R.id.addPassengerModalFragment_nameImageView);
        master.importContactLayout = (android.widget.LinearLayout)layoutView.findViewById(R.id.addPassengerModalFragment_importContactLayout);
        master.phoneNumberEditText = (com.telsaria.sherlock.mobile.client.ui.views.PhoneNumberEditText)layoutView.findViewById(R.id.addPassengerModalFragment_phoneNumberEditText);
        master.emailImageView = (android.widget.ImageView)layoutView.findViewById(R.id.addPassengerModalFragment_emailImageView);
        master.phoneImageView = (android.widget.ImageView)layoutView.findViewById(R.id.addPassengerModalFragment_phoneImageView);
        master.emailEditText = (com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText)layoutView.findViewById(R.id.addPassengerModalFragment_emailEditText);
    }

    @Override
    public void applySaveRetains(AddPassengerModalFragment master, Bundle bundle) {
        // The whole RetainContext is stored under one key. Restore reads that key back and leaves
        // the field null if the key is absent.
        bundle.putSerializable("AddPassengerModalFragment_retainContext", master.retainContext);
    }

    @Override
    public void applyRestoreRetains(AddPassengerModalFragment master, Bundle bundle) {
        master.retainContext = (AddPassengerModalFragment.RetainContext)bundle.getSerializable("AddPassengerModalFragment_retainContext");
    }

    @Override
    public void inject(final MetaScope<?> metaScope, final AddPassengerModalFragment master) {

        // Injection happens only for a scope assignable to ChinaAppScope; any other scope leaves
        // both fields unset.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)metaScope;
            master.actionExecutor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }

    }
    /**
     * There is nothing static to inject.
     */
    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

}
