/*
 * Fills the annotated fields of SuccessRegistrationActivity for jeta. The logger is taken from the
 * provider under "SuccessRegistrationActivity", and the avatar, placeholder, progress bar and
 * continue button are looked up by id. MetaProducerImpl lets ClientAppScope create instances
 * through the no-argument constructor. Binding with an Activity searches the window's decor view,
 * so the content layout must already be set.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.individual;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.ui.views.CircleImageWithCityBackgroundView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class SuccessRegistrationActivity_Metacode implements Metacode<SuccessRegistrationActivity>, LogMetacode<SuccessRegistrationActivity>, FindViewMetacode<SuccessRegistrationActivity> {

    /**
     * Stores the scope it is given but does not use it in these methods. isImplemented always
     * reports true.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_SuccessRegistrationActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends SuccessRegistrationActivity> getEntityClass() {
            return SuccessRegistrationActivity.class;
        }

        @Override
        public SuccessRegistrationActivity getInstance() {
            return new SuccessRegistrationActivity();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }

    @Override
    public Class<SuccessRegistrationActivity> getMasterClass() {
        return SuccessRegistrationActivity.class;
    }

    @Override
    public void applyLogger(SuccessRegistrationActivity master, NamedLoggerProvider<?> provider) {
        // The name is a fixed string and is not derived from the class.
        master.logger = (Logger) provider.get("SuccessRegistrationActivity");
    }

    @Override
    public void applyFindViews(SuccessRegistrationActivity master, Activity activity) {
        // The lookup starts at the decor view so the whole window content is searched.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SuccessRegistrationActivity master, View view) {
        // Each cast must match the view type declared in the layout, or the binding throws a
        // ClassCastException. A missing id leaves its field null.
        master.avatarImageView = (ImageView) view.findViewById(R.id.successRegistrationActivity_avatarImageView);
        master.continueButton = (BottomButton) view.findViewById(R.id.successRegistrationActivity_continueButton);
        master.placeholderImageView = (CircleImageWithCityBackgroundView) view.findViewById(R.id.successRegistrationActivity_placeholderImageView);
        master.progressBar = (ProgressBar) view.findViewById(R.id.successRegistrationActivity_progressBar);
    }
}
