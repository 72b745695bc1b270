/*
 * Wires LoginCorporateCallerFragment through the Jeta metacode interfaces. It injects a logger
 * named after the fragment and binds the email and phone views by id. It also saves
 * phoneCountryCode to a Bundle and restores it from one under a single fixed key.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.PhoneNumberEditText;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LoginCorporateCallerFragment_Metacode implements Metacode<LoginCorporateCallerFragment>,
        LogMetacode<LoginCorporateCallerFragment>,
        FindViewMetacode<LoginCorporateCallerFragment>,
        RetainMetacode<LoginCorporateCallerFragment>
{
    @Override
    public Class<LoginCorporateCallerFragment> getMasterClass(){
        return LoginCorporateCallerFragment.class;
    }

    @Override
    public void applyLogger(LoginCorporateCallerFragment master,
                            NamedLoggerProvider<?> loggerProvider){
        // The logger is looked up by the fragment's simple name.
        master.logger = (Logger) loggerProvider.get("LoginCorporateCallerFragment");
    }

    @Override
    public void applyFindViews(LoginCorporateCallerFragment master, Activity source){
        // Searches the whole activity window from its decor view, so both ids must be unique in
        // that window.
        applyFindViews(master, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(LoginCorporateCallerFragment master, View source){
        master.emailEditText = (CustomFontEditText) source.findViewById(
                R.id.loginCorporateCallerFragment_emailEditText);
        master.phoneNumberEditText = (PhoneNumberEditText) source.findViewById(
                R.id.loginCorporateCallerFragment_phoneNumberEditText);
    }

    @Override
    public void applySaveRetains(LoginCorporateCallerFragment master, Bundle bundle){
        // Stores null when no country was picked, and restore then yields null, which
        // onViewCreated skips. The key must stay identical to the one read back in
        // applyRestoreRetains.
        bundle.putSerializable("LoginCorporateCallerFragment_phoneCountryCode",
                master.phoneCountryCode);
    }

    @Override
    public void applyRestoreRetains(LoginCorporateCallerFragment master, Bundle bundle){
        master.phoneCountryCode = (PhoneCountryCode)
                bundle.getSerializable("LoginCorporateCallerFragment_phoneCountryCode");
    }
}
