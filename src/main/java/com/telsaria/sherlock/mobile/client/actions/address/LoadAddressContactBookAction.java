/*
 * Builds an address list answer from the device's contacts rather than from the server. It queries
 * the contacts provider for each postal entry's display name and formatted address, and turns each
 * non-blank address into an Address tagged ADDRESS_BOOK. The response is marked OK even when no
 * contact has an address.
 */
package com.telsaria.sherlock.mobile.client.actions.address;

import android.app.Application;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadAddressContactBookResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.util.ArrayList;

/**
 * Reads the postal addresses of the phone's contacts, sorted by contact name. Reading contacts
 * needs the READ_CONTACTS permission, which the caller asks for.
 */
public class LoadAddressContactBookAction extends ClientRestAction<LoadAddressContactBookResponse> {

    @Inject
    protected Application app;

    @Override
    protected LoadAddressContactBookResponse execute(ClientRestManager rest) throws RestError {
        LoadAddressContactBookResponse response = new LoadAddressContactBookResponse();
        // Set before the query so callers get an empty list, not null, when the cursor is null or
        // holds no addresses.
        response.addresses = new ArrayList<>();

        // The column indexes read below follow this projection: 0 is the display name and 1 the
        // formatted address; rows come back sorted by name.
        Cursor cursor = app.getContentResolver().query(
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS
                },
                null, null,
                ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME + " ASC");
        // The query can return null, in which case the loop is skipped and an empty OK response is
        // returned.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String formattedAddress = cursor.getString(1);
                    if (StringUtils.isBlank(formattedAddress)) {
                        continue;
                    }
                    Address address = new Address();
                    // A multi-line postal address becomes a one-line caption, so a street line and
                    // a city line end up joined by a space; the contact's name goes into the note.
                    address.caption = formattedAddress.replace('\n', ' ').trim();
                    address.note = cursor.getString(0);
                    address.source = AddressSource.ADDRESS_BOOK;
                    response.addresses.add(address);
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        logger.d("contact book addresses: %d", response.addresses.size());
        response.status = ResponseStatus.OK;
        return response;
    }
}
