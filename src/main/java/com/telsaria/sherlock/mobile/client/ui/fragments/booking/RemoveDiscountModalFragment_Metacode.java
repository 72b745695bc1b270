/*
 * Prepares a RemoveDiscountModalFragment for use: it sets its logger from a named provider, binds
 * seven view fields by resource id, saves and restores its job and discountType fields in a
 * Bundle, and injects an action executor from the scope. The Activity overload of view binding
 * searches the window's decor view and hands off to the View overload, so both fill the same
 * fields. Save and restore use the same two keys, so a bundle written by the save method restores
 * both fields.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class RemoveDiscountModalFragment_Metacode implements Metacode<RemoveDiscountModalFragment>,
        LogMetacode<RemoveDiscountModalFragment>, FindViewMetacode<RemoveDiscountModalFragment>,
        RetainMetacode<RemoveDiscountModalFragment>, InjectMetacode<RemoveDiscountModalFragment> {
    @Override
    public Class<RemoveDiscountModalFragment> getMasterClass() {
        return RemoveDiscountModalFragment.class;
    }

    @Override
    public void applyLogger(RemoveDiscountModalFragment master, NamedLoggerProvider<?> provider) {
        // The logger name is the fixed string "RemoveDiscountModalFragment". The cast throws
        // ClassCastException if the provider returns something other than a Logger.
        master.logger = (Logger) provider.get("RemoveDiscountModalFragment");
    }

    @Override
    public void applyFindViews(RemoveDiscountModalFragment master, Activity activity) {
        // The decor view is the root of the whole window, so the ids are looked up across
        // everything the activity shows, not only the fragment's own layout.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(RemoveDiscountModalFragment master, View view) {
        // findViewById returns null when an id is not in the given hierarchy, so a missing view
        // leaves its field null rather than failing here.
        master.baseLayout = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.removeDiscountModalFragment_baseLayout);
        master.toolbarView = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.removeDiscountModalFragment_toolbarView);
        master.percentImageView = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.removeDiscountModalFragment_percentImageView);
        master.discountTextView = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.removeDiscountModalFragment_discountTextView);
        master.messageTextView = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.removeDiscountModalFragment_messageTextView);
        master.removeButtonLayout = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.removeDiscountModalFragment_removeButtonLayout);
        master.removeButtonTextView = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.removeDiscountModalFragment_removeButtonTextView);
    }

    @Override
    public void applySaveRetains(RemoveDiscountModalFragment master, Bundle bundle) {
        // Each key carries the class name as a prefix, which keeps it apart from keys that other
        // classes write into the same bundle.
        bundle.putSerializable("RemoveDiscountModalFragment_job", master.job);
        bundle.putSerializable("RemoveDiscountModalFragment_discountType", master.discountType);
    }

    @Override
    public void applyRestoreRetains(RemoveDiscountModalFragment master, Bundle bundle) {
        // getSerializable returns null for an absent key, so restoring from a bundle the save
        // method never wrote sets both fields to null.
        master.job = (com.telsaria.sherlock.mobile.client.app.JobContext) bundle.getSerializable("RemoveDiscountModalFragment_job");
        master.discountType = (com.telsaria.sherlock.mobile.client.orm.entity.enums.DiscountType) bundle.getSerializable("RemoveDiscountModalFragment_discountType");
    }

    @Override
    public void inject(final MetaScope<?> scope, final RemoveDiscountModalFragment master) {
        // For any scope not assignable to ChinaAppScope, actionExecutor is left as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            master.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The class has no static members to inject, so this does nothing.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
