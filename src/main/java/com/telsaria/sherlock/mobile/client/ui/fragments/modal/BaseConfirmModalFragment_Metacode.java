/*
 * Gives BaseConfirmModalFragment its named logger and binds seven view fields from a root view. No
 * state is saved and nothing is injected here, so this class neither writes any field to a Bundle
 * nor reads one back.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class BaseConfirmModalFragment_Metacode implements Metacode<BaseConfirmModalFragment>, LogMetacode<BaseConfirmModalFragment>,
        FindViewMetacode<BaseConfirmModalFragment> {
    @Override
    public Class<BaseConfirmModalFragment> getMasterClass() {
        return BaseConfirmModalFragment.class;
    }

    @Override
    public void applyLogger(BaseConfirmModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is looked up by the literal name given here and cast to Logger.
        master.logger = (Logger) loggerProvider.get("BaseConfirmModalFragment");
    }

    @Override
    public void applyFindViews(BaseConfirmModalFragment master, Activity container) {
        // The activity form searches from the decor view, so it sees every view in the window, not
        // only the fragment's.
        applyFindViews(master, container.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BaseConfirmModalFragment master, View container) {
        // If a layout omits any of these baseConfirmModalFragment_ ids, that field is set to null.
        // additionalContentLayout is a FrameLayout, titleIconImageView an ImageView and
        // positiveButton a CustomerTypeButton, while the other four are TextViews.
        master.negativeButtonTextView = (android.widget.TextView) container.findViewById(R.id.baseConfirmModalFragment_negativeButtonTextView);
        master.messageTextView = (android.widget.TextView) container.findViewById(R.id.baseConfirmModalFragment_messageTextView);
        master.additionalContentLayout = (android.widget.FrameLayout) container.findViewById(R.id.baseConfirmModalFragment_additionalContentLayout);
        master.headerTextView = (android.widget.TextView) container.findViewById(R.id.baseConfirmModalFragment_headerTextView);
        master.titleTextView = (android.widget.TextView) container.findViewById(R.id.baseConfirmModalFragment_titleTextView);
        master.titleIconImageView = (android.widget.ImageView) container.findViewById(R.id.baseConfirmModalFragment_titleIconImageView);
        master.positiveButton = (com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton) container.findViewById(R.id.baseConfirmModalFragment_positiveButton);
    }
}
