/*
 * Prepares an EnterCvcModalFragment by giving it a class-named logger, binding its CVC input view
 * by resource id, and saving and restoring its creditCardNumberType in a Bundle under a key
 * prefixed with the class name.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.enums.CreditCardNumberType;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class EnterCvcModalFragment_Metacode implements Metacode<EnterCvcModalFragment>,
        LogMetacode<EnterCvcModalFragment>,
        FindViewMetacode<EnterCvcModalFragment>,
        RetainMetacode<EnterCvcModalFragment> {

    @Override
    public Class<EnterCvcModalFragment> getMasterClass() {
        return EnterCvcModalFragment.class;
    }

    public void applyLogger(EnterCvcModalFragment __master__, NamedLoggerProvider<?> loggerProvider$) {
        __master__.logger = (Logger)loggerProvider$.get("EnterCvcModalFragment");
    }

    /**
     * The Activity overload searches the whole window through its decor view, then hands off to
     * the View overload.
     */
    public void applyFindViews(EnterCvcModalFragment __master__, Activity activity$) {
        android.view.View view$ = activity$.getWindow().getDecorView();
        applyFindViews(__master__, view$);
    }

    public void applyFindViews(EnterCvcModalFragment __master__, View view$) {
        // If the id is not in the searched tree, findViewById returns null and the field becomes
        // null.
        __master__.cvcEditText = (CustomFontEditText)view$.findViewById(R.id.enterCvcModalFragment_cvcEditText);
    }

    public void applySaveRetains(EnterCvcModalFragment __master__, Bundle outState$) {
        // The key must stay identical to the one read in applyRestoreRetains.
        outState$.putSerializable("EnterCvcModalFragment_creditCardNumberType", __master__.creditCardNumberType);
    }

    public void applyRestoreRetains(EnterCvcModalFragment __master__, Bundle savedInstanceState$) {
        // If the key is absent, the field is set to null.
        __master__.creditCardNumberType = (CreditCardNumberType)savedInstanceState$.getSerializable("EnterCvcModalFragment_creditCardNumberType");
    }
}
