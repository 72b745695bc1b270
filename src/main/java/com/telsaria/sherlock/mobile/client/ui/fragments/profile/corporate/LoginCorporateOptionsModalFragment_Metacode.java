/*
 * Wires LoginCorporateOptionsModalFragment's fields directly: a named logger, three views looked
 * up by id, and the loginField value carried across state saves. Each method takes the fragment as
 * master and assigns its fields, so those fields must be visible to this class. The save and
 * restore methods share one Bundle key, so changing it in only one of them would leave loginField
 * null after a restore.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.LoginField;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LoginCorporateOptionsModalFragment_Metacode implements Metacode<LoginCorporateOptionsModalFragment>, LogMetacode<LoginCorporateOptionsModalFragment>, FindViewMetacode<LoginCorporateOptionsModalFragment>, RetainMetacode<LoginCorporateOptionsModalFragment> {

    public Class<LoginCorporateOptionsModalFragment> getMasterClass() {
        return LoginCorporateOptionsModalFragment.class;
    }

    public void applyLogger(LoginCorporateOptionsModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger name is a literal copy of the fragment's class name, so it does not follow a
        // rename of the class.
        master.logger = (Logger) loggerProvider.get("LoginCorporateOptionsModalFragment");
    }

    public void applyFindViews(LoginCorporateOptionsModalFragment master, Activity activity) {
        // Searches from the decor view, so ids resolve against every view in the activity's
        // window, not only the fragment's own layout.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(LoginCorporateOptionsModalFragment master, View view) {
        // A field stays null when its id is absent from the given tree; the casts assume the
        // layout declares these widget types.
        master.baseLayout = (LinearLayout) view.findViewById(R.id.loginCorporateOptionsModalFragment_baseLayout);
        master.cancelButton = (CustomFontTextView) view.findViewById(R.id.loginCorporateOptionsModalFragment_cancelButton);
        master.searchEditText = (CustomFontEditText) view.findViewById(R.id.loginCorporateOptionsModalFragment_searchEditText);
    }

    public void applySaveRetains(LoginCorporateOptionsModalFragment master, Bundle outState) {
        outState.putSerializable("LoginCorporateOptionsModalFragment_loginField", master.loginField);
    }

    public void applyRestoreRetains(LoginCorporateOptionsModalFragment master, Bundle savedInstanceState) {
        // getSerializable returns null when the key is absent, so loginField becomes null if
        // nothing was saved under this key.
        master.loginField = (LoginField) savedInstanceState.getSerializable("LoginCorporateOptionsModalFragment_loginField");
    }
}
