/*
 * Binds the logger and six views of RecoveryPasswordActivity. Like
 * LoginIndividualActivity_Metacode, it supplies a producer for ClientAppScope. Its producer
 * interface is the one BaseLoginIndividualActivity_Metacode queries through getEntityClass to fill
 * recoveryPasswordActivityClass.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.individual;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.PasswordView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class RecoveryPasswordActivity_Metacode implements
        Metacode<RecoveryPasswordActivity>,
        LogMetacode<RecoveryPasswordActivity>,
        FindViewMetacode<RecoveryPasswordActivity>
{
    public Class<RecoveryPasswordActivity> getMasterClass() {
        return RecoveryPasswordActivity.class;
    }

    public void applyLogger(RecoveryPasswordActivity master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is named after this class.
        master.logger = (Logger) loggerProvider.get("RecoveryPasswordActivity");
    }

    public void applyFindViews(RecoveryPasswordActivity master, Activity activity) {
        // The Activity form searches from the window's decor view and uses the View form below.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(RecoveryPasswordActivity master, View rootView) {
        // Each view field is set to null if its id is missing from the current layout.
        master.centerImageView = (ImageView) rootView.findViewById(R.id.recoveryPasswordActivity_centerImageView);
        master.passwordView = (PasswordView) rootView.findViewById(R.id.recoveryPasswordActivity_passwordView);
        master.circleImageView = (ImageView) rootView.findViewById(R.id.recoveryPasswordActivity_circleImageView);
        master.phoneTextView = (TextView) rootView.findViewById(R.id.recoveryPasswordActivity_phoneTextView);
        master.resendTextView = (TextView) rootView.findViewById(R.id.recoveryPasswordActivity_resendTextView);
        master.resendAfterSecondsTextView = (TextView) rootView.findViewById(R.id.recoveryPasswordActivity_resendAfterSecondsTextView);
    }

    /**
     * Matches the producer interface that the base login metacode asks ClientAppScope for.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RecoveryPasswordActivity_MetaProducer {

        /**
         * The scope is kept but not read by any method in this producer.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        public Class<? extends RecoveryPasswordActivity> getEntityClass() {
            // This class is what ends up in recoveryPasswordActivityClass when the scope hands out
            // this producer.
            return RecoveryPasswordActivity.class;
        }

        public RecoveryPasswordActivity getInstance() {
            // Every call returns a new instance, created with a plain constructor.
            return new RecoveryPasswordActivity();
        }

        public boolean isImplemented() {
            // Always true, reporting that this producer is implemented.
            return true;
        }

    }
}
