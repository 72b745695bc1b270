/*
 * Assigns ContactsModalFragment's logger, binds its search toolbar view and retains its customer
 * type across recreation under a class-prefixed bundle key.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class ContactsModalFragment_Metacode
    implements Metacode<ContactsModalFragment>, LogMetacode<ContactsModalFragment>, FindViewMetacode<ContactsModalFragment>, RetainMetacode<ContactsModalFragment>
{
    @Override
    public Class<ContactsModalFragment> getMasterClass() {
        return ContactsModalFragment.class;
    }

    @Override
    public void applyLogger(ContactsModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger)loggerProvider.get("ContactsModalFragment");
    }

    @Override
    public void applyFindViews(ContactsModalFragment master, Activity source) {
        // Searches the whole activity window by handing the decor view to the View overload.
        applyFindViews(master, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ContactsModalFragment master, View source) {
        // The only bound view; a null result here means the layout lacks R.id.search_toolbar.
        master.searchToolbarView = (SearchToolbarView)source.findViewById(R.id.search_toolbar);
    }

    @Override
    public void applySaveRetains(ContactsModalFragment master, Bundle outState) {
        // Only customerType is retained; save and restore must keep this same key.
        outState.putSerializable("ContactsModalFragment_customerType", master.customerType);
    }

    @Override
    public void applyRestoreRetains(ContactsModalFragment master, Bundle inState) {
        master.customerType = (CustomerType)inState.getSerializable("ContactsModalFragment_customerType");
    }

}
