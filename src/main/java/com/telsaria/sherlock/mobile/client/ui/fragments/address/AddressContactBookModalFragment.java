/*
 * Shows the postal addresses from the phone's contacts in a pickable list and returns the picked
 * one to the calling activity. performLoadData checks the READ_CONTACTS permission and either asks
 * profileModel for the address book or sets an empty list. The result comes back in
 * onTaskSucceeded, which hands the addresses to setData. The fragment observes profileModel from
 * onCreate to onDestroy, and a pick finishes the activity with RESULT_OK.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadAddressContactBookResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;

/**
 * The postal addresses of the phone's contacts, each under its contact's name. The picked one goes
 * back as the contact under CONTACT, with the address text in its e-mail field, so the address
 * picker can search for it by text.
 */
public class AddressContactBookModalFragment extends BaseAddressListModalFragment<AddressAdapter<Address>> {

    @Log
    protected Logger logger;

    @Inject
    protected Context context;

    /**
     * One model per fragment; it is released in onDestroy, so it can't serve a later instance.
     */
    private final ProfileModel profileModel = new ProfileModel();

    public static AddressContactBookModalFragment newInstance(CustomerType customerType) {
        AddressContactBookModalFragment fragment = new AddressContactBookModalFragment();
        // customerType tints the rows and is stamped on the returned Contact.
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any load lets the load's result reach onTaskSucceeded.
        profileModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before release keeps a late result from reaching a fragment that is going
        // away.
        profileModel.unregisterObserver(this);
        profileModel.release();
        super.onDestroy();
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.addressContactBookFragment_title);
    }

    @Override
    protected AddressAdapter<Address> initAdapter() {
        return new AddressAdapter<Address>(customerType, null, new OnListItemSelectedListener<WrappedEntity<Address>>() {
            @Override
            public void onItemSelected(WrappedEntity<Address> item) {
                logger.d("Contact address selected: back with result - OK");
                Address address = item.entity;
                Intent intent = new Intent();
                // The note goes in first as the contact's name; the caption goes in the slot the
                // address picker searches by.
                intent.putExtra("CONTACT", new Contact(address.note, null, address.getCaption(), customerType));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }) {
            @Override
            protected String getAddressCaption(Address address) {
                // A blank note gives just the caption; with note "Home" and caption "1 Main St"
                // the row shows two lines, "Home" over "1 Main St".
                return StringUtils.isNotBlank(address.note) ? address.note + "\n" + address.getCaption() : address.getCaption();
            }
        };
    }

    @Override
    protected void performLoadData() {
        // Without the permission the contacts can't be read, so the list gets an empty data set
        // instead of waiting for a load that is never started.
        if (PermissionsUtils.isPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            profileModel.loadAddressContactBook();
        } else {
            logger.w("Read contacts permission is not granted");
            setData(new ArrayList<Address>());
        }
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.addressContactBookFragment_emptyMessage);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        LoadAddressContactBookResponse response = (LoadAddressContactBookResponse) result.value;
        // A non-OK status or a missing address list falls back to the base class's handling of the
        // result.
        if (response.status == ResponseStatus.OK && response.addresses != null) {
            setData(response.addresses);
        } else {
            super.onTaskSucceeded(result, taskId);
        }
    }
}
