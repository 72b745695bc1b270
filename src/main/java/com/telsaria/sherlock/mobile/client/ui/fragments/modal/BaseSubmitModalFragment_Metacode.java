/*
 * Supplies BaseSubmitModalFragment with a named logger and thirteen view references taken from a
 * root view. It keeps no Bundle state and performs no injection, so only logging and view binding
 * are wired here. The positive and negative buttons are bound as containers, with their icons and
 * texts bound as separate fields next to them.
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

public class BaseSubmitModalFragment_Metacode implements Metacode<BaseSubmitModalFragment>, LogMetacode<BaseSubmitModalFragment>,
        FindViewMetacode<BaseSubmitModalFragment> {
    @Override
    public Class<BaseSubmitModalFragment> getMasterClass() {
        return BaseSubmitModalFragment.class;
    }

    @Override
    public void applyLogger(BaseSubmitModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The tag is a fixed string, and the cast assumes the provider returns the app's Logger
        // type.
        master.logger = (Logger) loggerProvider.get("BaseSubmitModalFragment");
    }

    @Override
    public void applyFindViews(BaseSubmitModalFragment master, Activity container) {
        // Activity callers search from the decor view, which spans the whole window.
        applyFindViews(master, container.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BaseSubmitModalFragment master, View container) {
        // Each cast names the exact widget class expected. A layout that uses another class for
        // one of these ids throws ClassCastException here, while a missing id sets the field to
        // null.
        master.positiveButtonImageView = (android.widget.ImageView) container.findViewById(R.id.baseSubmitModalFragment_positiveButtonImageView);
        master.titleTextView = (com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView) container.findViewById(R.id.baseSubmitModalFragment_titleTextView);
        // progressBar must be a ProgressWheel from the com.pnikosis library, so a stock
        // ProgressBar with this id would not pass the cast.
        master.progressBar = (com.pnikosis.materialishprogress.ProgressWheel) container.findViewById(R.id.baseSubmitModalFragment_progressBar);
        master.fragmentLayout = (android.widget.RelativeLayout) container.findViewById(R.id.baseSubmitModalFragment_fragmentLayout);
        master.contentLayout = (android.widget.RelativeLayout) container.findViewById(R.id.baseSubmitModalFragment_contentLayout);
        // positiveButton and negativeButton are typed as RelativeLayout, not Button; their text
        // and icon are reached through the separate positiveButton and negativeButton TextView and
        // ImageView fields.
        master.positiveButton = (android.widget.RelativeLayout) container.findViewById(R.id.baseSubmitModalFragment_positiveButton);
        master.titleIconImageView = (android.widget.ImageView) container.findViewById(R.id.baseSubmitModalFragment_titleIconImageView);
        master.negativeButtonTextView = (android.widget.TextView) container.findViewById(R.id.baseSubmitModalFragment_negativeButtonTextView);
        master.negativeButtonImageView = (android.widget.ImageView) container.findViewById(R.id.baseSubmitModalFragment_negativeButtonImageView);
        master.positiveButtonTextView = (android.widget.TextView) container.findViewById(R.id.baseSubmitModalFragment_positiveButtonTextView);
        master.rightButtonImageView = (android.widget.ImageView) container.findViewById(R.id.baseSubmitModalFragment_rightButtonImageView);
        master.negativeButton = (android.widget.RelativeLayout) container.findViewById(R.id.baseSubmitModalFragment_negativeButton);
        master.leftButtonImageView = (android.widget.ImageView) container.findViewById(R.id.baseSubmitModalFragment_leftButtonImageView);
    }
}
