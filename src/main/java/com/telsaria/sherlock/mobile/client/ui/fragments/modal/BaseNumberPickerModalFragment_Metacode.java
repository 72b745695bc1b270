/*
 * Binds BaseNumberPickerModalFragment's logger, eight view fields and three retained values. Views
 * are located under the root passed in. message, titleId and asapButtonTextId are written to a
 * Bundle and read back under class-prefixed keys, so save and restore have to agree on those
 * strings. No injection is done for this class.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class BaseNumberPickerModalFragment_Metacode implements Metacode<BaseNumberPickerModalFragment>, LogMetacode<BaseNumberPickerModalFragment>,
        FindViewMetacode<BaseNumberPickerModalFragment>, RetainMetacode<BaseNumberPickerModalFragment> {
    @Override
    public Class<BaseNumberPickerModalFragment> getMasterClass() {
        return BaseNumberPickerModalFragment.class;
    }

    @Override
    public void applyLogger(BaseNumberPickerModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger comes from the provider under this literal tag.
        master.logger = (Logger) loggerProvider.get("BaseNumberPickerModalFragment");
    }

    @Override
    public void applyFindViews(BaseNumberPickerModalFragment master, Activity container) {
        // The decor view is the search root when the caller holds an Activity.
        applyFindViews(master, container.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BaseNumberPickerModalFragment master, View container) {
        master.asapTextView = (android.widget.TextView) container.findViewById(R.id.baseNumberPickerModalFragment_asapTextView);
        master.positiveButton = (androidx.appcompat.widget.AppCompatButton) container.findViewById(R.id.baseNumberPickerModalFragment_positiveButton);
        master.messageTextView = (android.widget.TextView) container.findViewById(R.id.baseNumberPickerModalFragment_messageTextView);
        master.buttonsLayout = (android.widget.LinearLayout) container.findViewById(R.id.baseNumberPickerModalFragment_buttonsLayout);
        master.negativeButton = (androidx.appcompat.widget.AppCompatButton) container.findViewById(R.id.baseNumberPickerModalFragment_negativeButton);
        // buttonsDivider is kept as a plain View, so no cast is applied and a view of any type
        // with that id fits.
        master.buttonsDivider = container.findViewById(R.id.baseNumberPickerModalFragment_buttonsDivider);
        master.asapLayout = (android.widget.RelativeLayout) container.findViewById(R.id.baseNumberPickerModalFragment_asapLayout);
        // Unlike the other ids here, this one carries the serviceCapacityModalFragment_ prefix, so
        // the layout in use must contain that id or toolbarView is null.
        master.toolbarView = (com.telsaria.sherlock.mobile.client.ui.views.ToolbarView) container.findViewById(R.id.serviceCapacityModalFragment_toolbarView);
    }

    @Override
    public void applySaveRetains(BaseNumberPickerModalFragment master, Bundle savedInstanceState) {
        // message is stored even when null, and the two ints are stored as they are.
        savedInstanceState.putString("BaseNumberPickerModalFragment_message", master.message);
        savedInstanceState.putInt("BaseNumberPickerModalFragment_titleId", master.titleId);
        savedInstanceState.putInt("BaseNumberPickerModalFragment_asapButtonTextId", master.asapButtonTextId);
    }

    @Override
    public void applyRestoreRetains(BaseNumberPickerModalFragment master, Bundle savedInstanceState) {
        // getInt returns 0 for a missing key, so without saved state titleId and asapButtonTextId
        // become 0 while message becomes null.
        master.message = savedInstanceState.getString("BaseNumberPickerModalFragment_message");
        master.titleId = savedInstanceState.getInt("BaseNumberPickerModalFragment_titleId");
        master.asapButtonTextId = savedInstanceState.getInt("BaseNumberPickerModalFragment_asapButtonTextId");
    }
}
