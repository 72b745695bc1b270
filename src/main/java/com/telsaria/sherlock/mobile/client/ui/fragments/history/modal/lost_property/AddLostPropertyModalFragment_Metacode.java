/*
 * Connects an AddLostPropertyModalFragment instance to its logger, its single edit text view and
 * its saved instance state. Each apply method writes straight into the fragment's fields, so those
 * fields must stay visible to this class. applySaveRetains and applyRestoreRetains use the same
 * three string keys, so a key renamed in one must be renamed in the other. Otherwise the value
 * comes back null after restore.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.lost_property;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import java.util.UUID;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class AddLostPropertyModalFragment_Metacode
        implements Metacode<AddLostPropertyModalFragment>,
                   LogMetacode<AddLostPropertyModalFragment>,
                   FindViewMetacode<AddLostPropertyModalFragment>,
                   RetainMetacode<AddLostPropertyModalFragment> {
    @Override
    public Class<AddLostPropertyModalFragment> getMasterClass() {
        return AddLostPropertyModalFragment.class;
    }

    @Override
    public void applyLogger(AddLostPropertyModalFragment master, NamedLoggerProvider<?> provider) {
        // The logger is looked up by this fixed string rather than the class object, so renaming
        // the fragment class leaves the log tag unchanged. The cast assumes the provider hands
        // back this Logger type.
        master.logger = (Logger) provider.get("AddLostPropertyModalFragment");
    }

    @Override
    public void applyFindViews(AddLostPropertyModalFragment master, Activity activity) {
        // This overload searches the activity's whole decor view, so it finds the edit text only
        // once the fragment's layout is attached to that window.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(AddLostPropertyModalFragment master, View view) {
        // findViewById returns null when the id is not in the given tree, and editText then stays
        // null.
        master.editText = (CustomFontEditText) view.findViewById(R.id.addLostPropertyModalFragment_editText);
    }

    @Override
    public void applySaveRetains(AddLostPropertyModalFragment master, Bundle state) {
        // The class-name prefix keeps these keys apart from other entries that the same bundle may
        // hold.
        state.putSerializable("AddLostPropertyModalFragment_bookingId", master.bookingId);
        state.putSerializable("AddLostPropertyModalFragment_lostProperty", master.lostProperty);
        state.putSerializable("AddLostPropertyModalFragment_actionType", master.actionType);
    }

    @Override
    public void applyRestoreRetains(AddLostPropertyModalFragment master, Bundle state) {
        // If the bundle lacks a key, getSerializable returns null, which overwrites any value the
        // field already had.
        master.bookingId = (UUID) state.getSerializable("AddLostPropertyModalFragment_bookingId");
        master.lostProperty = (LostPropertyDto) state.getSerializable("AddLostPropertyModalFragment_lostProperty");
        // An enum is serializable, so actionType round-trips through the bundle and comes back as
        // the same constant.
        master.actionType = (AddLostPropertyModalFragment.ActionType) state.getSerializable("AddLostPropertyModalFragment_actionType");
    }
}
