/*
 * Exercises the client actions that follow a booking: surveys, tips, complaints, lost property,
 * vouchers, loyalty cards and driver offers. Each test gets a fresh ClientSession with a retail
 * customer registered and logged in, and stops it afterwards. The helpers build a taxi job, price
 * it with CalculatePriceAction and confirm it. They can also move the server clock forward by
 * RIDE_OVER so that a history load stores the booking as DONE. The tests check which server
 * statuses allow or refuse each action before and after the ride ends, and read bookings back from
 * local storage to see that the replies were recorded.
 */
package com.telsaria.sherlock.mobile.client.actions;

import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.actions.booking.GetBookingsByBookingStatus;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateDelayAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.actions.complaint.CreateComplaintAction;
import com.telsaria.sherlock.mobile.client.actions.context.AddLoyaltyCardAction;
import com.telsaria.sherlock.mobile.client.actions.context.AddVoucherAction;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailableLoyaltyCardsAction;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailableVouchersAction;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailableVouchersAction;
import com.telsaria.sherlock.mobile.client.actions.history.LoadHistoryJobsAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginCorporateAction;
import com.telsaria.sherlock.mobile.client.actions.lost_property.AddLostPropertyAction;
import com.telsaria.sherlock.mobile.client.actions.lost_property.DeleteLostPropertyAction;
import com.telsaria.sherlock.mobile.client.actions.lost_property.EditLostPropertyAction;
import com.telsaria.sherlock.mobile.client.actions.lost_property.LoadLostPropertiesAction;
import com.telsaria.sherlock.mobile.client.actions.offer.MakeOfferAction;
import com.telsaria.sherlock.mobile.client.actions.rate.ConfirmSurveyAction;
import com.telsaria.sherlock.mobile.client.actions.rate.ConfirmTipsAction;
import com.telsaria.sherlock.mobile.client.actions.rate.LoadSurveyAction;
import com.telsaria.sherlock.mobile.client.actions.rate.LoadUnratedBookingsAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.dto.enums.LostPropertyStatus;
import com.telsaria.sherlock.mobile.client.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.dto.rate.UnratedBookingDto;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.orm.entity.PriceField;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.DelayResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.offer.MakeOfferResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.lost_property.LostPropertyResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.UnratedBookingResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * What follows a ride: its survey and tip, complaints and lost property, and the discounts and
 * offers that shape the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterRideTest {

    /**
     * Registration phone for this class, one digit apart from the numbers the other two test
     * classes use.
     */
    private static final String PHONE = "+447700900125";
    /**
     * A one-element list for the actions that take a list of customer types, such as
     * LoadHistoryJobsAction and LoadAvailableVouchersAction.
     */
    private static final List<CustomerType> RETAIL = Collections.singletonList(CustomerType.RETAIL);
    /** Longer than any ride of the stand-in takes from booking to drop-off. */
    private static final long RIDE_OVER = 15 * 60_000;

    /**
     * Replaced before every test and stopped after it, so no booking, voucher or card carries over
     * between tests.
     */
    private ClientSession session;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        session.registerAndLogIn("Cara Lowe", "cara@example.com", PHONE);
    }

    @After
    public void stopServer() {
        // Runs after each test, including failed ones, so the next test's session starts on its
        // own.
        session.stop();
    }

    /**
     * A taxi from Baker Street to the Strand on the named service, with the customer's booking
     * data set up as the booking screens do it.
     */
    private JobContext taxi(CustomerType type, String caption) throws Exception {
        // Both ends use fixed coordinates, so every job in this class covers the same route and a
        // fare can be compared with a discounted price.
        Address pickup = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, type);
        Address dropoff = session.addressAt(AddressSearchType.DROPOFF, 51.5105, -0.1205, type);
        // The caption picks the service, for example "Standard" or the "Saver" used for offers.
        return session.newJob(type, pickup, dropoff, session.service(pickup, dropoff, caption));
    }

    private Price price(JobContext job, CustomerType type) {
        // Returns only the Price and ignores the response status, so a refused calculation shows
        // up later as a null or wrong price. The voucher and card refusals below therefore read
        // the status directly.
        return value(session.run(new CalculatePriceAction(job, type, job.service, job.asap, job.date))).price;
    }

    /** A retail taxi booked, then, when over, loaded into the history as the history screen does. */
    private BookingDetails ride(boolean over) throws Exception {
        // Confirmed at the current server time, so the ride is still under way until the clock
        // moves.
        ConfirmJobResponse confirmed = session.confirm(taxi(CustomerType.RETAIL, "Standard"), CustomerType.RETAIL);
        if (over) {
            // Without this step the booking stays BOOKED, which is what the surveyAndTip and lost
            // property tests need first.
            session.server.passTime(RIDE_OVER);
        }
        // The reply is discarded. The load is there to bring the booking into local storage with
        // its current status, which stored() then reads.
        value(session.run(new LoadHistoryJobsAction(RETAIL, false)));
        BookingDetails booking = stored(confirmed.booking.id);
        // Fails here, not in the caller, if moving the clock did not end the ride or the history
        // load did not store it.
        assertEquals(over ? BookingStatus.DONE : BookingStatus.BOOKED, booking.status);
        return booking;
    }

    private BookingDetails stored(UUID id) throws Exception {
        // Asks for every BookingStatus so the booking is found whatever state it is in, then scans
        // for the matching id.
        for (BookingDetails booking : session.run(new GetBookingsByBookingStatus(Arrays.asList(BookingStatus.values())))) {
            if (booking.id.equals(id)) {
                return booking;
            }
        }
        // Null when the id is not in local storage, for example before any history load.
        return null;
    }

    private List<UUID> unrated() {
        UnratedBookingResponse response = value(session.run(new LoadUnratedBookingsAction(CustomerType.RETAIL)));
        // Any status other than OK fails the test here, so callers can treat the returned ids as
        // the server's unrated list in its own order.
        assertEquals(ResponseStatus.OK, response.status);
        List<UUID> ids = new ArrayList<>();
        for (UnratedBookingDto dto : response.unrated) {
            ids.add(dto.id);
        }
        return ids;
    }

    private UUID surveyOf(BookingDetails booking) {
        // ConfirmSurveyAction needs the survey's id as well as the booking id, so each confirm
        // loads the survey first.
        return value(session.run(new LoadSurveyAction(CustomerType.RETAIL, booking.id))).survey.id;
    }

    /**
     * Builds the amount from a string so that "2.00" keeps exactly two decimals, with the currency
     * fixed to GBP.
     */
    private static PriceField pounds(String amount) {
        PriceField field = new PriceField();
        field.value = new BigDecimal(amount);
        field.currency = "GBP";
        return field;
    }

    private static void assertMoney(double expected, PriceField actual) {
        // Allows just over a penny either way for the server's rounding. For example, 10% of a
        // 12.345 fare is 1.2345 by this test's arithmetic and 1.23 from the server: the difference
        // of 0.0045 passes.
        assertEquals(expected, actual.value.doubleValue(), 0.011);
    }

    @Test
    public void ratedRideLeavesTheUnratedListAndKeepsItsRate() throws Exception {
        // A finished ride, so it is already stored as DONE and can be rated.
        BookingDetails booking = ride(true);
        assertEquals(Collections.singletonList(booking.id), unrated());

        AnswerDto answer = new AnswerDto();
        answer.text = "Clean car";
        // Rate 4 with the skip flag false. Compare the skip below, which sends a null rate and
        // true.
        assertEquals(ResponseStatus.OK, value(session.run(new ConfirmSurveyAction(booking.id, CustomerType.RETAIL,
                Collections.singletonList(answer), 4, false, surveyOf(booking)))).status);

        assertTrue(unrated().isEmpty());
        // Read back without another history load, so the confirm itself must have written the rate
        // and the skip flag to the stored booking.
        BookingDetails rated = stored(booking.id);
        assertEquals(Integer.valueOf(4), rated.rate);
        assertFalse(rated.rateSkipped);
    }

    @Test
    public void surveyAndTipWaitForTheEndOfTheRide() throws Exception {
        // Still under way, so every post-ride action here should be refused.
        BookingDetails underWay = ride(false);
        assertTrue(unrated().isEmpty());
        assertEquals(ResponseStatus.OPERATION_UNAVAILABLE, value(session.run(new ConfirmSurveyAction(underWay.id,
                CustomerType.RETAIL, new ArrayList<AnswerDto>(), 5, false, surveyOf(underWay)))).status);
        assertNull("a refused survey leaves the stored booking alone", stored(underWay.id).rate);
        // A tip is refused for the same reason as the survey while the ride is still running.
        assertEquals(ResponseStatus.OPERATION_UNAVAILABLE,
                value(session.run(new ConfirmTipsAction(CustomerType.RETAIL, underWay.id, pounds("2.00")))).status);

        // Only the server clock moves, with no history load, yet the ride joins the unrated list
        // straight away.
        session.server.passTime(RIDE_OVER);
        assertEquals(Collections.singletonList(underWay.id), unrated());
        assertEquals(ResponseStatus.OK,
                value(session.run(new ConfirmTipsAction(CustomerType.RETAIL, underWay.id, pounds("2.00")))).status);
        // Only one tip is accepted per booking, whatever the amount; the second one at 1.00 is
        // refused.
        assertEquals(ResponseStatus.TIPS_ALREADY_SUBMITTED,
                value(session.run(new ConfirmTipsAction(CustomerType.RETAIL, underWay.id, pounds("1.00")))).status);

        // Closing the survey skips it: no rate goes out, and the ride is not asked about again.
        assertEquals(ResponseStatus.OK, value(session.run(new ConfirmSurveyAction(underWay.id, CustomerType.RETAIL,
                new ArrayList<AnswerDto>(), null, true, surveyOf(underWay)))).status);
        // A skipped survey also takes the booking off the unrated list, just as a rated one does.
        assertTrue(unrated().isEmpty());
        BookingDetails skipped = stored(underWay.id);
        assertNull(skipped.rate);
        assertTrue(skipped.rateSkipped);
    }

    @Test
    public void complaintIsTakenAboutTheCustomersOwnBooking() throws Exception {
        BookingDetails booking = ride(true);
        // Only the booking and the text are sent. The booking must be one the server already holds
        // for this customer.
        assertEquals(ResponseStatus.OK,
                value(session.run(new CreateComplaintAction(booking, "The driver took a long way round"))).status);

        // Only the id and customer type are set, and the id is random, so the server cannot match
        // it to any booking.
        BookingDetails unknown = new BookingDetails();
        unknown.id = UUID.randomUUID();
        unknown.customerType = CustomerType.RETAIL;
        assertEquals(ResponseStatus.DATA_NOT_FOUND,
                value(session.run(new CreateComplaintAction(unknown, "Never happened"))).status);
    }

    @Test
    public void lostPropertyIsReportedEditedAndWithdrawnAfterTheRide() throws Exception {
        // Never loaded into history. Lost property actions need only the booking id and customer
        // type.
        ConfirmJobResponse confirmed = session.confirm(taxi(CustomerType.RETAIL, "Standard"), CustomerType.RETAIL);
        UUID bookingId = confirmed.booking.id;
        LostPropertyDto umbrella = new LostPropertyDto();
        umbrella.property = "Black umbrella";
        umbrella.status = LostPropertyStatus.LOST;
        // Refused while the ride is running, with the same status as an early survey or tip.
        assertEquals(ResponseStatus.OPERATION_UNAVAILABLE,
                value(session.run(new AddLostPropertyAction(bookingId, CustomerType.RETAIL, umbrella))).status);

        session.server.passTime(RIDE_OVER);
        // The same DTO that was just refused is accepted once the ride has ended. The reply
        // carries the server's id for it.
        LostPropertyResponse added = value(session.run(new AddLostPropertyAction(bookingId, CustomerType.RETAIL, umbrella)));
        assertEquals(ResponseStatus.OK, added.status);
        assertNotNull(added.lostProperty.id);
        assertEquals(LostPropertyStatus.LOST, added.lostProperty.status);

        // Edits the server's copy rather than the original DTO, because editing needs the id that
        // only the add reply carries.
        LostPropertyDto changed = added.lostProperty;
        changed.property = "Black umbrella with a wooden handle";
        assertEquals(ResponseStatus.OK,
                value(session.run(new EditLostPropertyAction(bookingId, CustomerType.RETAIL, changed))).status);
        // The list is read back from the server to show the edit replaced the item rather than
        // adding a second one.
        List<LostPropertyDto> listed = value(session.run(new LoadLostPropertiesAction(bookingId, CustomerType.RETAIL))).properties;
        assertEquals(1, listed.size());
        assertEquals(changed.id, listed.get(0).id);
        assertEquals("Black umbrella with a wooden handle", listed.get(0).property);

        assertEquals(ResponseStatus.OK,
                value(session.run(new DeleteLostPropertyAction(bookingId, CustomerType.RETAIL, listed.get(0)))).status);
        assertTrue(value(session.run(new LoadLostPropertiesAction(bookingId, CustomerType.RETAIL))).properties.isEmpty());
        // Editing the deleted item is refused as DATA_NOT_FOUND, not OPERATION_UNAVAILABLE, so the
        // ride-ended check has already passed.
        assertEquals(ResponseStatus.DATA_NOT_FOUND,
                value(session.run(new EditLostPropertyAction(bookingId, CustomerType.RETAIL, changed))).status);
    }

    @Test
    public void voucherTakesItsShareOffThePriceAndAnUnknownOneIsRefused() throws Exception {
        // None stored yet, so the first look loads them; the discounts list then reloads them.
        assertEquals(1, session.run(new GetAvailableVouchersAction(CustomerType.RETAIL)).size());
        // The reply is discarded; the load matters only for what it leaves in storage.
        value(session.run(new LoadAvailableVouchersAction(RETAIL)));
        List<Voucher> vouchers = session.run(new GetAvailableVouchersAction(CustomerType.RETAIL));
        assertEquals("the reload replaces what was stored", 1, vouchers.size());
        Voucher welcome = vouchers.get(0);
        // The one voucher this customer has, with its discount as a percentage string.
        assertEquals("WELCOME-0125", welcome.number);
        assertEquals("10%", welcome.discount);
        assertEquals(CustomerType.RETAIL, welcome.customerType);

        JobContext job = taxi(CustomerType.RETAIL, "Standard");
        assertNull("vouchers are not filled in by themselves", job.voucher);
        // The undiscounted gross, measured before any voucher is on the job.
        double fare = price(job, CustomerType.RETAIL).gross.value.doubleValue();

        // Puts the voucher on the job; pricing then sends it along. For example, a 12.00 fare
        // comes back with a 1.20 discount and a 10.80 gross.
        session.run(new AddVoucherAction(job, welcome));
        Price discounted = price(job, CustomerType.RETAIL);
        assertMoney(fare * 0.1, discounted.discount);
        assertMoney(fare * 0.9, discounted.gross);
        ConfirmJobResponse confirmed = session.confirm(job, CustomerType.RETAIL);
        // The confirmed booking keeps the voucher number, so it goes through to the booking and
        // not only into the price.
        assertEquals("WELCOME-0125", confirmed.booking.voucher.number);

        // A voucher with a random server id and a number the server never issued.
        Voucher unknown = new Voucher();
        unknown.serverEntityId = UUID.randomUUID();
        unknown.number = "SPRING-99";
        session.run(new AddVoucherAction(job, unknown));
        // The status is read straight from the result, because price() would hide the refusal.
        assertEquals(ResponseStatus.INVALID_VOUCHER,
                session.run(new CalculatePriceAction(job, CustomerType.RETAIL, job.service, job.asap, job.date)).value.status);

        // A null voucher takes it off again, and the price returns to the full fare measured
        // earlier.
        session.run(new AddVoucherAction(job, null));
        assertMoney(fare, price(job, CustomerType.RETAIL).gross);
    }

    @Test
    public void corporateDefaultLoyaltyCardIsAppliedAndAnUnknownOneIsRefused() throws Exception {
        List<AuthFieldValue> authentication = new ArrayList<>();
        // Each pair is an auth field type and its value, cast back from Object because the array
        // holds both.
        for (Object[] field : new Object[][]{{LoginFieldType.ACCOUNT, "1001"}, {LoginFieldType.PIN, "1234"},
                {LoginFieldType.CALLER, "Alice Smith"}}) {
            AuthFieldValue value = new AuthFieldValue();
            value.key = (LoginFieldType) field[0];
            value.value = (String) field[1];
            authentication.add(value);
        }
        assertEquals(ResponseStatus.OK, session.run(new LoginCorporateAction(authentication,
                "+447700900201", "alice.smith@northwind.example", true)).value.status);
        // Cards are kept per customer type: the corporate login brings one card, and the retail
        // side has none.
        List<LoyaltyCard> cards = session.run(new GetAvailableLoyaltyCardsAction(CustomerType.CORPORATE));
        assertEquals(1, cards.size());
        assertTrue(session.run(new GetAvailableLoyaltyCardsAction(CustomerType.RETAIL)).isEmpty());

        // Built for the corporate customer type, which is what brings in the account's default
        // card.
        JobContext job = taxi(CustomerType.CORPORATE, "Standard");
        assertNotNull("the account's default card is put on a new job", job.loyaltyCard);
        assertEquals("NW-1001-7", job.loyaltyCard.number);
        // Priced while the default card is still on the job.
        Price withCard = price(job, CustomerType.CORPORATE);

        // Removing the card gives the undiscounted fare to measure against. For example, a 20.00
        // fare means a 1.00 discount and a 19.00 gross with the card.
        session.run(new AddLoyaltyCardAction(job, null));
        double fare = price(job, CustomerType.CORPORATE).gross.value.doubleValue();
        assertMoney(fare * 0.05, withCard.discount);
        assertMoney(fare * 0.95, withCard.gross);

        // A card with a random server id and an unissued number, so pricing must refuse it.
        LoyaltyCard unknown = new LoyaltyCard();
        unknown.serverEntityId = UUID.randomUUID();
        unknown.number = "NW-0000-0";
        session.run(new AddLoyaltyCardAction(job, unknown));
        assertEquals(ResponseStatus.INVALID_LOYALTY_CARD,
                session.run(new CalculatePriceAction(job, CustomerType.CORPORATE, job.service, job.asap, job.date)).value.status);
    }

    @Test
    public void offerGoesToDriversOnlyOnAnOfferServiceAtAFairPrice() throws Exception {
        JobContext saver = taxi(CustomerType.RETAIL, "Saver");
        Price quoted = price(saver, CustomerType.RETAIL);
        // The delay reply names an offer service only when the job's service is one that takes
        // offers, here "Saver".
        DelayResponse delay = value(session.run(new CalculateDelayAction(saver, CustomerType.RETAIL)));
        assertEquals("Saver", delay.offerService.caption);
        assertNull(value(session.run(new CalculateDelayAction(taxi(CustomerType.RETAIL, "Standard"), CustomerType.RETAIL))).offerService);
        // Offers the quoted price on the offer service the delay reply named. The server gives it
        // an id and a 60-second expiry.
        MakeOfferResponse offered = value(session.run(new MakeOfferAction(saver, delay.offerService, quoted, CustomerType.RETAIL, true, null)));
        assertEquals(ResponseStatus.OK, offered.status);
        assertNotNull(offered.offerId);
        assertEquals(Integer.valueOf(60), offered.expirationSeconds);

        Price tooLow = new Price();
        // Half the quote, cut down to whole pence. For example, a 13.47 quote gives 6.735, which
        // becomes 6.73.
        tooLow.gross = pounds(quoted.gross.value.multiply(new BigDecimal("0.5")).setScale(2, RoundingMode.DOWN).toPlainString());
        assertEquals(ResponseStatus.PRICE_CALCULATION_ERROR, value(session.run(new MakeOfferAction(saver, saver.service,
                tooLow, CustomerType.RETAIL, true, null))).status);

        JobContext standard = taxi(CustomerType.RETAIL, "Standard");
        // Even at its own calculated price, a Standard job cannot be offered, because that service
        // takes no offers.
        assertEquals(ResponseStatus.OPERATION_UNAVAILABLE, value(session.run(new MakeOfferAction(standard, standard.service,
                price(standard, CustomerType.RETAIL), CustomerType.RETAIL, true, null))).status);
    }
}
