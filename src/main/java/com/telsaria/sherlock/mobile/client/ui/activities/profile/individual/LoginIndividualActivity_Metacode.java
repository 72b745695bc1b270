/*
 * Binds the logger and seven views of LoginIndividualActivity. It also supplies a producer through
 * which ClientAppScope can hand out the activity's class or a new instance. There is no retained
 * state or scope injection for this class.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.individual;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LoginIndividualActivity_Metacode implements
        Metacode<LoginIndividualActivity>,
        LogMetacode<LoginIndividualActivity>,
        FindViewMetacode<LoginIndividualActivity>
{
    public Class<LoginIndividualActivity> getMasterClass() {
        return LoginIndividualActivity.class;
    }

    public void applyLogger(LoginIndividualActivity master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is named after this class and fills the field that LoginIndividualActivity
        // declares, not the inherited one.
        master.logger = (Logger) loggerProvider.get("LoginIndividualActivity");
    }

    public void applyFindViews(LoginIndividualActivity master, Activity activity) {
        // The Activity form searches from the window's decor view, then uses the View form below.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(LoginIndividualActivity master, View rootView) {
        // Each field is set to null if its id is missing from the current layout.
        master.headerTextView = (TextView) rootView.findViewById(R.id.loginIndividualActivity_headerTextView);
        master.scrollView = (NestedScrollView) rootView.findViewById(R.id.loginIndividualActivity_scrollView);
        master.centerImageLayout = (RelativeLayout) rootView.findViewById(R.id.loginIndividualActivity_centerImageLayout);
        master.topLayout = (LinearLayout) rootView.findViewById(R.id.loginIndividualActivity_topLayout);
        master.centerImageView = (ImageView) rootView.findViewById(R.id.loginIndividualActivity_centerImageView);
        master.circleImageView = (ImageView) rootView.findViewById(R.id.loginIndividualActivity_circleImageView);
        master.subHeaderTextView = (TextView) rootView.findViewById(R.id.loginIndividualActivity_subHeaderTextView);
    }

    /**
     * Implements the ClientAppScope producer interface for this activity, so the scope can give
     * out its class or a new instance.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_MetaProducer {

        /**
         * The scope is kept but not read by any method in this producer.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        /**
         * Always returns this exact class, never a subclass.
         */
        public Class<? extends LoginIndividualActivity> getEntityClass() {
            return LoginIndividualActivity.class;
        }

        /**
         * Every call returns a new instance, created with a plain constructor outside any Android
         * lifecycle.
         */
        public LoginIndividualActivity getInstance() {
            return new LoginIndividualActivity();
        }

        /**
         * Always true, reporting that this producer is implemented.
         */
        public boolean isImplemented() {
            return true;
        }

    }
}
