/*
 * Parses a server booking JSON with the application's Gson and checks what parsing alone already
 * did: each stop is numbered by its position, points back to its booking and has an address id,
 * and the gross price has an id. The booking is then written with cascadeCreate and read back by
 * its id, and its fields, price and stops are compared with the JSON. The JSON manager and the
 * database both come from the application's meta scope.
 */
package com.telsaria.sherlock.mobile.client.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.json.SherlockJsonManager;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BookingDetailsStorageTest {

    /**
     * Net 10.00 plus tax 2.00 gives the gross 12.00 checked after reading back; the discount is
     * zero.
     */
    private static final String PRICE = "{\"net\":{\"value\":10.00},\"taxTotal\":{\"value\":2.00},"
            + "\"gross\":{\"value\":12.00},\"discount\":{\"value\":0}}";

    /**
     * Builds one stop's JSON with a random address id and a fixed longitude; the caption goes in
     * unescaped, so it must not contain quotes.
     */
    private static String stop(String caption, double latitude) {
        return "{\"address\":{\"addressId\":\"" + UUID.randomUUID() + "\",\"caption\":\"" + caption
                + "\",\"latitude\":" + latitude + ",\"longitude\":-0.12}}";
    }

    @Test
    public void serverBookingIsLinkedThenStoredAndReadBackWhole() throws Exception {
        ClientAppScope_Metacode.MetaScopeImpl<?> scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) MetaHelper.appMetaScope();
        SherlockJsonManager json = scope.com_telsaria_sherlock_mobile_client_json_SherlockJsonManager_ClientAppScope_MetaProducer().getInstance();
        ClientDbManager db = (ClientDbManager) scope.com_telsaria_china_orm_DbManager_ClientAppScope_MetaProducer().getInstance();

        UUID id = UUID.randomUUID();
        String body = "{\"id\":\"" + id + "\",\"number\":\"TE-1\",\"status\":\"BOOKED\","
                + "\"paymentType\":{\"code\":\"CASH\",\"name\":\"Cash\"},\"routeInfo\":{},"
                + "\"price\":" + PRICE + ",\"stops\":[" + stop("Pickup St 1", 51.50) + ","
                + stop("Via Rd 2", 51.51) + "," + stop("Drop Ave 3", 51.52) + "]}";

        BookingDetails parsed = json.getGson().fromJson(body, BookingDetails.class);
        List<Stop> stops = parsed.getStops();
        // Order follows the position in the stops array, so the three stops get 0, 1 and 2.
        for (int i = 0; i < stops.size(); i++) {
            assertEquals(i, stops.get(i).order);
            assertSame(parsed, stops.get(i).bookingDetails);
            assertNotNull(stops.get(i).address.id);
        }
        assertNotNull(parsed.price.gross.id);

        // The linking done at parse time is what cascadeCreate relies on to store the stops,
        // addresses and price with the booking.
        db.cascadeCreate(parsed);
        BookingDetails stored = db.cascadeQuery(BookingDetails.class, id);
        assertEquals("TE-1", stored.number);
        assertEquals(BookingStatus.BOOKED, stored.status);
        assertEquals("Cash", stored.paymentType.name);
        // compareTo is used because BigDecimal.equals also compares scale, so 12.00 read back as
        // 12.0 would fail equals but pass here.
        assertEquals(0, new BigDecimal("12.00").compareTo(stored.price.gross.value));
        List<Stop> storedStops = stored.getStops();
        assertEquals(3, storedStops.size());
        assertEquals("Pickup St 1", storedStops.get(0).address.caption);
        assertEquals("Drop Ave 3", storedStops.get(2).address.caption);
    }
}
