/*
 * execute makes no server call; it reads phone rows from the contacts provider and wraps each name
 * and number into a Contact whose third value is null. A person with two numbers gives two
 * entries, since the query runs over phone rows. Every answer returned is marked OK, even one with
 * no contacts.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadPhoneContactBookResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.util.ArrayList;

/**
 * Reads the phone's contact book: one contact per phone number, with the contact's name, sorted
 * by name.
 */
public class LoadPhoneContactBookAction extends ClientRestAction<LoadPhoneContactBookResponse> {

    @Inject
    protected Context context;

    @Override
    protected LoadPhoneContactBookResponse execute(ClientRestManager rest) throws RestError {
        LoadPhoneContactBookResponse response = new LoadPhoneContactBookResponse();
        // The list exists before the query runs, so a null cursor yields an empty list rather than
        // null.
        response.contacts = new ArrayList<>();

        // With no selection, all phone rows are read, and the provider sorts them by display name.
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null,
                null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            try {
                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                while (cursor.moveToNext()) {
                    response.contacts.add(new Contact(cursor.getString(nameIndex), cursor.getString(numberIndex), null));
                }
            } finally {
                // The cursor is closed in finally, so a failure while reading does not leave it
                // open.
                cursor.close();
            }
        }
        // The status is set whether or not any rows were found.
        response.status = ResponseStatus.OK;
        return response;
    }
}
