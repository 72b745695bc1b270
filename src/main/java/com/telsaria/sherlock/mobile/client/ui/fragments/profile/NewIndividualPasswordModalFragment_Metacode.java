/*
 * Binds the annotated fields of NewIndividualPasswordModalFragment. The logger is fetched from the
 * provider under the same name given in the fragment's @Log annotation, and each view field is
 * filled by findViewById with the id from its @FindView annotation. The Activity overload searches
 * the window's decor view by delegating to the View overload.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class NewIndividualPasswordModalFragment_Metacode
        implements Metacode<NewIndividualPasswordModalFragment>,
        LogMetacode<NewIndividualPasswordModalFragment>,
        FindViewMetacode<NewIndividualPasswordModalFragment> {

    @Override
    public Class<NewIndividualPasswordModalFragment> getMasterClass() {
        return NewIndividualPasswordModalFragment.class;
    }

    @Override
    public void applyLogger(NewIndividualPasswordModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The cast requires the provider to return a Logger for this name.
        master.logger = (Logger) loggerProvider.get("NewIndividualPasswordModalFragment");
    }

    @Override
    public void applyFindViews(NewIndividualPasswordModalFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(NewIndividualPasswordModalFragment master, View view) {
        // Ids must match the fragment's annotations; an id not found in the view leaves its field
        // null, and a view of another type makes the cast throw ClassCastException.
        master.confirmPasswordLayout = (TextInputLayout) view.findViewById(R.id.newIndividualPasswordModalFragment_confirmPasswordLayout);
        master.newPasswordLayout = (TextInputLayout) view.findViewById(R.id.newIndividualPasswordModalFragment_newPasswordLayout);
        master.newPasswordEditText = (EditText) view.findViewById(R.id.newIndividualPasswordModalFragment_newPasswordEditText);
        master.confirmPasswordEditText = (EditText) view.findViewById(R.id.newIndividualPasswordModalFragment_confirmPasswordEditText);
    }
}
