/*
 * Builds the BookingDetails entity graph from JSON. A Gson built from the JsonManager's base
 * builder maps the plain fields, and then the method walks the result, calling genarateId on
 * nested objects and pointing each child back at its parent. The shared instance comes from
 * getInstance, which runs MetaHelper.inject so that jsonManager is set before the instance is
 * handed out.
 */
package com.telsaria.sherlock.mobile.client.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.orm.entity.PriceDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;

import java.lang.reflect.Type;
import java.util.List;

public class BookingDetailsTypeDeserializer implements JsonDeserializer<BookingDetails> {
    /**
     * Volatile, so the write at the end of getInstance makes the fully injected object visible to
     * threads that read it without taking the lock.
     */
    private static volatile BookingDetailsTypeDeserializer instance = null;

    protected JsonManager jsonManager;

    public static BookingDetailsTypeDeserializer getInstance() {
        // This is the first check, without synchronization.
        if (instance == null) {
            synchronized (BookingDetailsTypeDeserializer.class) {
                // This is the second check inside synchronization.
                if (instance == null) {
                    BookingDetailsTypeDeserializer created = new BookingDetailsTypeDeserializer();
                    // Injection runs inside the lock before the instance is published, so a thread
                    // that passes the first check always sees jsonManager already set.
                    MetaHelper.inject(created);
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override
    public BookingDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // jsonManager must be a SherlockJsonManager, otherwise this cast throws
        // ClassCastException, and a new Gson is built on every call. The builder must not send
        // BookingDetails back to this deserializer, or fromJson below would re-enter this method.
        Gson gson = ((SherlockJsonManager)jsonManager).getBaseGsonBuilderWithoutBookingDetails().create();

        BookingDetails bookingDetails = gson.fromJson(json, BookingDetails.class);
        if (bookingDetails.driver != null) {
            bookingDetails.driver.genarateId();
        }

        // paymentType, and routeInfo below, are used without a null check, so the JSON must hold
        // both or deserialization stops with a NullPointerException.
        bookingDetails.paymentType.genarateId();

        if (bookingDetails.promoCode != null) {
            bookingDetails.promoCode.genarateId();
        }

        if (bookingDetails.contact != null) {
            bookingDetails.contact.genarateId();
        }

        bookingDetails.routeInfo.genarateId();

        // Passengers and instructions each get genarateId and a reference back to this booking; a
        // null or empty list is skipped.
        if (ArrayUtils.isNotEmpty(bookingDetails.passengers)) {
            for (Contact contact : bookingDetails.passengers) {
                contact.genarateId();
                contact.bookingDetails = bookingDetails;
            }
        }

        if (ArrayUtils.isNotEmpty(bookingDetails.instructions)) {
            for (SpecialInstruction instruction : bookingDetails.instructions) {
                instruction.genarateId();
                instruction.bookingDetails = bookingDetails;
            }
        }

        // References only get the back-link; genarateId is not called on them.
        if (ArrayUtils.isNotEmpty(bookingDetails.references)) {
            for (Reference reference : bookingDetails.references) {
                reference.bookingDetails = bookingDetails;
            }
        }

        List<Stop> stops = bookingDetails.getStops();
        for (int i = 0; i < stops.size(); i++) {
            Stop stop = stops.get(i);
            stop.bookingDetails = bookingDetails;
            // order is the stop's zero-based position in getStops, so the third stop gets order 2.
            stop.order = i;

            if (stop.arrivalDetails != null) {
                stop.arrivalDetails.genarateId();
            }

            if (stop.contact != null) {
                stop.contact.genarateId();
            }

            if (stop.deliveryDetails != null) {
                stop.deliveryDetails.genarateId();
            }

            // Each stop must have an address, while arrivalDetails, contact and deliveryDetails
            // are optional.
            stop.address.genarateId();
        }

        if (bookingDetails.price != null) {
            priceTypeDeserialize(bookingDetails.price);
        }

        if (bookingDetails.extPrice != null) {
            priceTypeDeserialize(bookingDetails.extPrice);
        }

        return bookingDetails;
    }

    /**
     * Used for both price and extPrice. net, taxTotal, gross and discount must all be present,
     * while priceDetails may be null or empty, in which case its loop is skipped.
     */
    private void priceTypeDeserialize(Price price) {
        price.genarateId();
        price.net.genarateId();
        price.taxTotal.genarateId();
        price.gross.genarateId();
        price.discount.genarateId();
        if (ArrayUtils.isNotEmpty(price.priceDetails)) {
            for (PriceDetails priceDetails : price.priceDetails) {
                priceDetails.genarateId();
                priceDetails.amount.genarateId();
                priceDetails.price = price;
            }
        }
    }
}
