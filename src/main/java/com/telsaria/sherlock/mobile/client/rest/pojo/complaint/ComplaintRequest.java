/*
 * Extends the booking request with the complaint text and a contact.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.complaint;

import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;

public class ComplaintRequest extends BookingRequest {
    public String text;
    public Contact contact;
}
