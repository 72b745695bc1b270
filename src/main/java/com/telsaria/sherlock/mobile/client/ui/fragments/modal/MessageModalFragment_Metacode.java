/*
 * Wires MessageModalFragment's logger, four view fields and four retained values. Save writes
 * customerType, message, iconResId and title into a Bundle under MessageModalFragment_ keys, and
 * restore reads the same keys back. Adding a retained field therefore means updating both methods.
 * No injection is performed.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class MessageModalFragment_Metacode implements Metacode<MessageModalFragment>, LogMetacode<MessageModalFragment>,
        FindViewMetacode<MessageModalFragment>, RetainMetacode<MessageModalFragment> {
    @Override
    public Class<MessageModalFragment> getMasterClass() {
        return MessageModalFragment.class;
    }

    @Override
    public void applyLogger(MessageModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger tag is a literal string, and the result is cast to Logger.
        master.logger = (Logger) loggerProvider.get("MessageModalFragment");
    }

    @Override
    public void applyFindViews(MessageModalFragment master, Activity container) {
        // The decor view is used so the lookup covers the activity's full view tree.
        applyFindViews(master, container.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(MessageModalFragment master, View container) {
        // positiveButton is a CustomerTypeButton, as in the confirm and rating modals, and the
        // other three are stock ImageView and TextView widgets. A missing id leaves its field
        // null.
        master.titleIconImageView = (android.widget.ImageView) container.findViewById(R.id.messageModalFragment_titleIconImageView);
        master.messageTextView = (android.widget.TextView) container.findViewById(R.id.messageModalFragment_messageTextView);
        master.titleTextView = (android.widget.TextView) container.findViewById(R.id.messageModalFragment_titleTextView);
        master.positiveButton = (com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton) container.findViewById(R.id.messageModalFragment_positiveButton);
    }

    @Override
    public void applySaveRetains(MessageModalFragment master, Bundle savedInstanceState) {
        // Two Strings, an int and a Serializable enum value are stored, and a null message or
        // title is saved as null.
        savedInstanceState.putSerializable("MessageModalFragment_customerType", master.customerType);
		savedInstanceState.putString("MessageModalFragment_message", master.message);
		savedInstanceState.putInt("MessageModalFragment_iconResId", master.iconResId);
		savedInstanceState.putString("MessageModalFragment_title", master.title);
		
    }

    @Override
    public void applyRestoreRetains(MessageModalFragment master, Bundle savedInstanceState) {
        // On a Bundle lacking these keys, customerType, message and title restore as null and
        // iconResId as 0. A value of another Serializable type under the customerType key fails
        // the CustomerType cast.
        master.customerType = (CustomerType) savedInstanceState.getSerializable("MessageModalFragment_customerType");
		master.message = savedInstanceState.getString("MessageModalFragment_message");
		master.iconResId = savedInstanceState.getInt("MessageModalFragment_iconResId");
		master.title = savedInstanceState.getString("MessageModalFragment_title");
		
    }
    
}
