/*
 * Checks its inputs, fills a ComplaintRequest from the booking and the text, and sends it through
 * the complaint REST service, returning the server's BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.actions.complaint;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.ComplaintRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.complaint.ComplaintRequest;

/**
 * Sends the customer's feedback on a booking to customer service, with the contact of the account
 * the booking was made for, to reply to.
 */
public class CreateComplaintAction extends ClientRestAction<BaseResponse> {

    private BookingDetails booking;
    private String text;

    public CreateComplaintAction(BookingDetails booking, String text) {
        this.booking = booking;
        this.text = text;
    }

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        // A null booking fails here with NullPointerException.
        Preconditions.checkNotNull(booking);
        // Text that StringUtils.isNotBlank rejects fails with IllegalStateException before any
        // request is built.
        Preconditions.checkState(StringUtils.isNotBlank(text));

        ComplaintRequest request = new ComplaintRequest();
        // The booking's customerType is used twice: as the request's type, and to choose the
        // contact attached below.
        request.customerType = booking.customerType;
        request.bookingId = booking.id;
        request.text = text;
        request.contact = ProfileUtils.getContactByCustomerType(booking.customerType);
        return rest.getService(ComplaintRestService.class).createComplaint(request);
    }
}
