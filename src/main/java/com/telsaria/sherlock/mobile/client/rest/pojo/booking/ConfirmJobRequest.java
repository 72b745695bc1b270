/*
 * Request confirming a job. It sends everything a price request does, plus the contact,
 * passengers, notes and payment details, which are held in a credit card field and a PayPal
 * account field.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.booking;

import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.PriceRequest;

import java.util.Date;
import java.util.List;

public class ConfirmJobRequest extends PriceRequest {
    public Contact contact;
    public List<Contact> passengers;
    /**
     * Kept as a separate int, so it need not equal the size of the passengers list.
     */
    public int numberOfPassengers;
    public String notes;
    public CreditCardDto creditCard;
    public PayPalAccount payPalAccount;
    /**
     * The job is only confirmed when the server can do so before this moment.
     */
    public Date untilDate;
}
