/*
 * Fills the annotated fields of RegisterIndividualActivity for the jeta framework. The logger is
 * taken from the provider under the name "RegisterIndividualActivity", and each of the five views
 * is looked up by its layout id. MetaProducerImpl lets ClientAppScope name the entity class and
 * create new instances. The Activity overload searches the window's decor view, so the layout has
 * to be set before binding.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.individual;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class RegisterIndividualActivity_Metacode implements Metacode<RegisterIndividualActivity>, LogMetacode<RegisterIndividualActivity>, FindViewMetacode<RegisterIndividualActivity> {

    /**
     * Keeps the scope it is built with. It makes instances through the no-argument constructor and
     * reports itself as implemented.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RegisterIndividualActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends RegisterIndividualActivity> getEntityClass() {
            return RegisterIndividualActivity.class;
        }

        @Override
        public RegisterIndividualActivity getInstance() {
            return new RegisterIndividualActivity();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }

    @Override
    public Class<RegisterIndividualActivity> getMasterClass() {
        return RegisterIndividualActivity.class;
    }

    @Override
    public void applyLogger(RegisterIndividualActivity master, NamedLoggerProvider<?> provider) {
        // The logger name is a fixed string, so renaming the class does not change it.
        master.logger = (Logger) provider.get("RegisterIndividualActivity");
    }

    @Override
    public void applyFindViews(RegisterIndividualActivity master, Activity activity) {
        // The decor view holds the whole window, so any view in the content layout can be found
        // from it.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(RegisterIndividualActivity master, View view) {
        // findViewById returns null for an id that is not in the inflated layout, so a missing
        // view leaves its field null rather than failing here.
        master.nameEditText = (CustomFontEditText) view.findViewById(R.id.registerIndividualActivity_nameEditText);
        master.profileAddFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.registerIndividualActivity_profileAddFloatingActionButton);
        master.emailEditText = (CustomFontEditText) view.findViewById(R.id.registerIndividualActivity_emailEditText);
        master.profileImageView = (ImageView) view.findViewById(R.id.registerIndividualActivity_profileImageView);
        master.circleImageView = (ImageView) view.findViewById(R.id.registerIndividualActivity_circleImageView);
    }
}
