/*
 * Holds every choice of one booking as public fields that the screens read and write directly. It
 * is serialized as a whole, so every non-null referenced object must be Serializable too. The
 * no-argument constructor sets up a new booking; the other copies an existing BookingDetails for
 * an amend, repeat or return, starting from the first one's defaults.
 */
package com.telsaria.sherlock.mobile.client.app;

import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

/**
 * The booking being built or changed: its route, service, time, payment, discounts and people. It
 * travels between the booking screens as an intent extra.
 */
public class JobContext implements Serializable {
    /**
     * The booking an amend, repeat or return starts from; null for a new booking.
     */
    public UUID id;
    public UUID requestId;
    public BookingOperationType operationType;

    public Date date;
    public boolean asap;

    public JobService service;
    public RouteInfo routeInfo;
    /**
     * Stops are in travel order, the first being the pickup that getPickupAddress reads; a return
     * booking reverses the copied list.
     */
    public ArrayList<Stop> stops = new ArrayList<>();

    public PaymentType paymentTypePojo;
    public CreditCardDto creditCard;
    public PayPalAccount payPalAccount;

    public PromoCode promoCode;
    public Voucher voucher;
    public LoyaltyCard loyaltyCard;

    public Contact contact;
    /**
     * The lists start non-null so callers can add without checks; the copying constructor keeps
     * them so when the booking has none.
     */
    public ArrayList<Contact> passengers = new ArrayList<>();
    public Integer numberOfPassengers;
    public Integer smallBagsNumber;
    public Integer bigBagsNumber;

    public ArrayList<SpecialInstruction> instructions = new ArrayList<>();
    public String notes;
    public Price price;
    public Price extPrice;

    /**
     * A new booking: CREATE, booked for now, one passenger; the lists start empty and everything
     * else null.
     */
    public JobContext() {
        operationType = BookingOperationType.CREATE;
        asap = true;
        numberOfPassengers = 1;
    }

    /**
     * Starts from an existing booking. An amend keeps the booking's time; a repeat or a return is
     * a new trip booked for now, and a return goes the route backwards.
     */
    public JobContext(BookingDetails booking, BookingOperationType mode) {
        // this() runs first so fields the booking lacks keep the new-booking defaults, e.g. one
        // passenger when booking.numberOfPassengers is null.
        this();
        operationType = mode;
        id = booking.id;

        // A null booking.asap is read as false, so an amend without that flag becomes a timed
        // booking on booking.date.
        if (mode == BookingOperationType.AMEND) {
            date = booking.date;
            asap = Boolean.TRUE.equals(booking.asap);
        }

        service = booking.service;
        routeInfo = booking.routeInfo;
        // A new list is made so reversing or editing stops leaves the list returned by getStops
        // unchanged.
        stops = new ArrayList<>(booking.getStops());
        if (mode == BookingOperationType.RETURN) {
            // E.g. stops A, B, C become C, B, A, so the old destination is the new pickup.
            Collections.reverse(stops);
        }

        paymentTypePojo = booking.paymentType;
        payPalAccount = booking.payPalAccount;
        promoCode = booking.promoCode;
        voucher = booking.voucher;
        loyaltyCard = booking.loyaltyCard;

        // The contact and the payment, discount, service and route objects are shared with the
        // booking, not copied; only the three lists get new containers, holding the same elements.
        contact = booking.contact;
        if (booking.passengers != null) {
            passengers = new ArrayList<>(booking.passengers);
        }
        if (booking.numberOfPassengers != null) {
            numberOfPassengers = booking.numberOfPassengers;
        }
        if (booking.instructions != null) {
            instructions = new ArrayList<>(booking.instructions);
        }
        notes = booking.notes;
    }

    public Address getPickupAddress() {
        // Null when there are no stops; otherwise the first stop's address, which may itself be
        // null.
        return stops.isEmpty() ? null : stops.get(0).address;
    }
}
