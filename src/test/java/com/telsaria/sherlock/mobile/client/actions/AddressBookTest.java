/*
 * Exercises the client's address actions against a fresh session per test: saving, listing,
 * editing, moving and deleting favourites, keeping one customer's favourites from the next,
 * filling recent addresses, query search, and the airport and train-station lists with their
 * meeting points. Each test runs actions through session.run, unwraps results with value, and
 * checks both the response and what the app keeps in its local store. The store is read through
 * stored, which runs the query as an action, where the app itself reads it. The pinned and save
 * helpers build favourites from a position search at fixed coordinates, the way the details screen
 * does.
 */
package com.telsaria.sherlock.mobile.client.actions;

import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.dao.Dao;
import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.address.GetFavouriteAddressesAction;
import com.telsaria.sherlock.mobile.client.actions.address.airport.GetAirportListAction;
import com.telsaria.sherlock.mobile.client.actions.address.airport.LoadAirportMeetingPointListAction;
import com.telsaria.sherlock.mobile.client.actions.address.airport.LoadAirportTerminalListAction;
import com.telsaria.sherlock.mobile.client.actions.address.airport.LoadAirportTerminalListByAirportAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.CreateFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.DeleteFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.EditFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.GetRecentAddressAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.GetRecentAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.LoadAllFavouriteAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.ReplaceFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.UpdateCustomerAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.address.search.AddressSearchByPositionAction;
import com.telsaria.sherlock.mobile.client.actions.address.search.CheckTransportAddressByPositionAction;
import com.telsaria.sherlock.mobile.client.actions.address.search.GetAddressByQueryAction;
import com.telsaria.sherlock.mobile.client.actions.address.search.LoadAddressByQueryAction;
import com.telsaria.sherlock.mobile.client.actions.address.train_station.GetTrainStationListAction;
import com.telsaria.sherlock.mobile.client.actions.address.train_station.LoadTrainStationMPsListByTrainAddressAction;
import com.telsaria.sherlock.mobile.client.actions.login.LogoutAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadSystemAndBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.GetFavouriteAddressesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.CreateFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.GetRecentAddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.search.AddressSearchByQueryResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Runs under Robolectric so the app's Android code, including LatLng and the session's scope, runs
 * on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    private static final CustomerType RETAIL = CustomerType.RETAIL;
    /**
     * Logout and the customer address update take a list of customer types rather than a single
     * one.
     */
    private static final List<CustomerType> RETAIL_ONLY = Collections.singletonList(RETAIL);
    /**
     * On Baker Street, and on the Strand.
     */
    private static final double[] BAKER_STREET = {51.5200, -0.1565};
    /**
     * Coordinates are latitude then longitude; pinned and the tests read index 0 and 1 in that
     * order. The Strand point is roughly 2.5 km from the Baker Street point and serves as the far
     * position in the nearby and query tests.
     */
    private static final double[] STRAND = {51.5085, -0.1250};

    /**
     * Replaced before every test, so no test sees another test's session.
     */
    private ClientSession session;

    @Before
    public void startServerAndLogIn() throws Exception {
        // Each test gets its own ClientSession, logged in as a newly registered customer. JUnit
        // calls stopServer after the test whether it passed or failed.
        session = new ClientSession();
        session.registerAndLogIn("Cara Dunn", "cara@example.com", "+447700900131");
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /**
     * The address the details screen finds under the map pin, made into a favourite to save as it
     * does.
     */
    private FavouriteAddress pinned(double[] at) {
        // The null first argument and the asserted GOOGLE_GEO source make sure the favourite is
        // built from a geocoded street address, not from a stored airport or station.
        Address address = value(session.run(new AddressSearchByPositionAction(null, at[0], at[1], RETAIL)));
        assertEquals(AddressSource.GOOGLE_GEO, address.source);
        FavouriteAddress searched = FavouriteAddress.createFavouriteAddress(address);
        // Marked private and retail, so the saved favourite is expected in myAddresses and not in
        // globalAddresses.
        searched.global = false;
        searched.customerType = RETAIL;
        return searched;
    }

    /**
     * No status is checked here, so tests can also save a place twice and inspect the refusal.
     */
    private CreateFavouriteAddressResponse save(String name, String note, double[] at) {
        return value(session.run(new CreateFavouriteAddressAction(name, note, pinned(at), RETAIL)));
    }

    /**
     * Reads the app's store on an action thread, where the app reads it.
     */
    private <R> R stored(final StoreQuery<R> query) {
        // The DbManager is fetched from the client's scope first; only the query itself runs
        // inside the action.
        final DbManager db = session.scope.com_telsaria_china_orm_DbManager_ClientAppScope_MetaProducer().getInstance();
        return session.run(new Action<R>() {
            @Override
            protected R execute() {
                try {
                    return query.run(db);
                } catch (SQLException e) {
                    // execute declares no checked exceptions, so a SQLException is wrapped and
                    // fails the test with its cause attached.
                    throw new AssertionError(e);
                }
            }
        });
    }

    /**
     * Needed because the lambdas passed to stored throw SQLException, which the java.util.function
     * types cannot declare.
     */
    private interface StoreQuery<R> {
        R run(DbManager db) throws SQLException;
    }

    private List<FavouriteAddress> storedFavourites() {
        return stored(db -> {
            Dao<FavouriteAddress, String> dao = db.getDao(FavouriteAddress.class);
            // Filters only by customer type, so the result holds every retail favourite in the
            // store, whoever saved it; the logout test relies on this to see that nothing is left
            // behind.
            return dao.queryForEq(FavouriteAddress.CUSTOMER_TYPE_COLUMN, RETAIL);
        });
    }

    private static List<String> captions(List<? extends Address> addresses) {
        List<String> captions = new ArrayList<>();
        for (Address address : addresses) {
            captions.add(address.caption);
        }
        return captions;
    }

    /**
     * Returns the first match; a missing caption fails with the captions that were there, which
     * makes a wrong list easy to read in the failure.
     */
    private static Address withCaption(List<? extends Address> addresses, String caption) {
        for (Address address : addresses) {
            if (caption.equals(address.caption)) {
                return address;
            }
        }
        throw new AssertionError(caption + " not among " + captions(addresses));
    }

    @Test
    public void savedFavouriteIsListedStoredAndDeleted() {
        CreateFavouriteAddressResponse created = save("Home", "Ring twice", BAKER_STREET);
        assertEquals(ResponseStatus.OK, created.status);
        assertEquals("Home", created.address.favouriteName);
        // Only the ending is checked, so the test does not fix the leading part of the geocoded
        // caption.
        assertTrue(created.address.caption, created.address.caption.endsWith("Baker Street, London"));

        GetFavouriteAddressesResponse listed = value(session.run(new LoadAllFavouriteAddressListAction(RETAIL)));
        assertEquals(ResponseStatus.OK, listed.status);
        assertTrue(listed.globalAddresses.isEmpty());
        assertEquals(1, listed.myAddresses.size());
        FavouriteAddress home = listed.myAddresses.get(0);
        assertEquals("Home", home.favouriteName);
        assertEquals("Ring twice", home.note);
        // The same addressId ties the listed entry to the one the create call returned.
        assertEquals(created.address.addressId, home.addressId);

        GetFavouriteAddressesResponse picker = value(session.run(new GetFavouriteAddressesAction(RETAIL, AddressSearchType.PICKUP)));
        assertEquals("the pickup picker shows only an OK answer", ResponseStatus.OK, picker.status);
        assertEquals(Collections.singletonList(created.address.caption), captions(picker.myAddresses));

        List<FavouriteAddress> stored = storedFavourites();
        assertEquals(1, stored.size());
        assertEquals("Home", stored.get(0).favouriteName);

        // Deletes using the entry from the list, not the create response; both the store and a
        // fresh server list must then be empty.
        assertEquals(ResponseStatus.OK, value(session.run(new DeleteFavouriteAddressAction(home, RETAIL))).status);
        assertTrue(storedFavourites().isEmpty());
        assertTrue(value(session.run(new LoadAllFavouriteAddressListAction(RETAIL))).myAddresses.isEmpty());
    }

    @Test
    public void favouriteIsRenamedAndMovedInPlaceAndRefusalsChangeNothing() {
        FavouriteAddress home = save("Home", null, BAKER_STREET).address;

        // Saving the same place under another name is refused. The message names the existing
        // favourite, and the store still holds one entry.
        CreateFavouriteAddressResponse again = save("Gym", null, BAKER_STREET);
        assertEquals(ResponseStatus.ADDRESS_ALREADY_EXISTS, again.status);
        assertEquals("Home is already there", again.errorMessage);
        assertEquals(1, storedFavourites().size());

        // A copy of the saved favourite with a new random id is unknown to the server, so deleting
        // it gives DATA_NOT_FOUND and removes nothing.
        FavouriteAddress unknown = FavouriteAddress.createFavouriteAddress(home);
        unknown.addressId = UUID.randomUUID();
        assertEquals(ResponseStatus.DATA_NOT_FOUND, value(session.run(new DeleteFavouriteAddressAction(unknown, RETAIL))).status);
        assertEquals(1, storedFavourites().size());

        // Editing changes the name and note of the one stored entry without adding a second.
        assertEquals(ResponseStatus.OK, value(session.run(new EditFavouriteAddressAction(home, "Flat", "Gate code 12", RETAIL))).status);
        List<FavouriteAddress> stored = storedFavourites();
        assertEquals(1, stored.size());
        assertEquals("Flat", stored.get(0).favouriteName);
        assertEquals("Gate code 12", stored.get(0).note);

        FavouriteAddress strand = pinned(STRAND);
        // Replacing Home with the Strand pin keeps a single entry that takes the new caption and
        // name. Its note becomes null because null is passed, not because the old note is copied.
        CreateFavouriteAddressResponse moved = value(session.run(new ReplaceFavouriteAddressAction(home, strand, "Office", null, RETAIL)));
        assertEquals(ResponseStatus.OK, moved.status);
        stored = storedFavourites();
        assertEquals(1, stored.size());
        assertEquals("Office", stored.get(0).favouriteName);
        assertEquals(strand.caption, stored.get(0).caption);
        assertNull(stored.get(0).note);
    }

    @Test
    public void anotherCustomersFavouritesAreNotShown() {
        save("Home", null, BAKER_STREET);
        assertEquals(1, value(session.run(new LoadAllFavouriteAddressListAction(RETAIL))).myAddresses.size());

        // After logout with the retail type, the local store holds no retail favourites.
        assertEquals(ResponseStatus.OK, value(session.run(new LogoutAction(RETAIL_ONLY, true))).status);
        assertTrue(storedFavourites().isEmpty());

        // A second customer registers in the same session; the server list and the store must both
        // stay empty, so the first customer's Home reaches neither.
        session.registerAndLogIn("Dev Patel", "dev@example.com", "+447700900132");
        GetFavouriteAddressesResponse listed = value(session.run(new LoadAllFavouriteAddressListAction(RETAIL)));
        assertEquals(ResponseStatus.OK, listed.status);
        assertTrue(captions(listed.myAddresses).toString(), listed.myAddresses.isEmpty());
        assertTrue(storedFavourites().isEmpty());
    }

    @Test
    public void recentAddressesAreFilledFromTheServerAndReadNearThePin() {
        String caption = save("Home", null, BAKER_STREET).address.caption;
        // This call brings the customer's addresses from the server into the recent list; the
        // reads below depend on it having run.
        assertEquals(ResponseStatus.OK, value(session.run(new UpdateCustomerAddressListAction(RETAIL_ONLY))).status);

        // With the last argument false, the saved favourite is listed even though it has never
        // been used (usageCount 0). With true, the list is empty.
        GetRecentAddressResponse recent = value(session.run(new GetRecentAddressListAction(AddressSearchType.PICKUP, RETAIL, false)));
        assertEquals("the select address screen shows only an OK answer", ResponseStatus.OK, recent.status);
        assertEquals(Collections.singletonList(caption), captions(recent.addresses));
        assertEquals(0, recent.addresses.get(0).usageCount.intValue());
        assertEquals("Home", recent.addresses.get(0).favouriteName);
        assertTrue("a never used address is no recent pickup",
                value(session.run(new GetRecentAddressListAction(AddressSearchType.PICKUP, RETAIL, true))).addresses.isEmpty());

        // 0.0001 degrees of latitude is about 11 m north of the pin, and the favourite is still
        // found with the 15f radius. From the Strand point, about 2.5 km away, the same lookup
        // returns null.
        Address near = session.run(new GetRecentAddressAction(null, RETAIL, new LatLng(BAKER_STREET[0] + 0.0001, BAKER_STREET[1]), 15f));
        assertEquals(caption, near.caption);
        assertNull(session.run(new GetRecentAddressAction(null, RETAIL, new LatLng(STRAND[0], STRAND[1]), 15f)));
    }

    @Test
    public void searchByQueryPutsStoredAddressesFirstWithoutRepeatingThem() {
        String caption = save("Home", null, BAKER_STREET).address.caption;
        value(session.run(new UpdateCustomerAddressListAction(RETAIL_ONLY)));

        // Searched from the Strand point, the lowercase query home finds the favourite named Home,
        // although its caption does not contain the word.
        AddressSearchByQueryResponse local = value(session.run(new GetAddressByQueryAction(AddressSearchType.PICKUP, "home",
                STRAND[0], STRAND[1], RETAIL)));
        assertEquals(Collections.singletonList(caption), captions(local.addresses));

        local = value(session.run(new GetAddressByQueryAction(AddressSearchType.PICKUP, caption, STRAND[0], STRAND[1], RETAIL)));
        // The local results are passed in, so the combined answer lists the favourite's caption
        // once, with its favourite name kept, rather than once from the store and once from the
        // server.
        AddressSearchByQueryResponse found = value(session.run(new LoadAddressByQueryAction(AddressSearchType.PICKUP, caption,
                STRAND[0], STRAND[1], RETAIL, local.addresses)));
        assertEquals(ResponseStatus.OK, found.status);
        assertEquals(Collections.singletonList(caption), captions(found.addresses));
        assertEquals("Home", found.addresses.get(0).favouriteName);
    }

    @Test
    public void searchByQueryFindsShippedPlacesNearestFirstAndNothingForNoMatch() {
        // With no local results and a position at Heathrow, the four Heathrow terminals come back,
        // Terminal 5 first as the nearest, and all of them have the terminal source.
        AddressSearchByQueryResponse found = value(session.run(new LoadAddressByQueryAction(AddressSearchType.DROPOFF,
                "heathrow terminal", 51.4723, -0.4887, RETAIL, new ArrayList<RecentAddress>())));
        assertEquals(ResponseStatus.OK, found.status);
        assertEquals(4, found.addresses.size());
        assertEquals("Terminal 5, Heathrow Airport (LHR)", found.addresses.get(0).caption);
        for (RecentAddress address : found.addresses) {
            assertEquals(AddressSource.AIRPORT_TERMINAL, address.source);
        }

        // A query with no match gives an empty local list. Passing it on to the server search
        // still yields OK, an empty list and the original search string.
        AddressSearchByQueryResponse none = value(session.run(new GetAddressByQueryAction(AddressSearchType.DROPOFF, "atlantis",
                51.4723, -0.4887, RETAIL)));
        assertTrue(none.addresses.isEmpty());
        none = value(session.run(new LoadAddressByQueryAction(AddressSearchType.DROPOFF, "atlantis", 51.4723, -0.4887,
                RETAIL, none.addresses)));
        assertEquals(ResponseStatus.OK, none.status);
        assertEquals("atlantis", none.searchString);
        assertTrue(none.addresses.isEmpty());
    }

    @Test
    public void airportsComeWithTheirTerminalsAndPublicMeetingPoints() {
        AddressListResponse airports = value(session.run(new GetAirportListAction(RETAIL, AddressSearchType.PICKUP)));
        assertEquals(3, airports.addresses.size());
        Address heathrow = withCaption(airports.addresses, "Heathrow Airport (LHR)");
        withCaption(airports.addresses, "Gatwick Airport (LGW)");
        withCaption(airports.addresses, "London City Airport (LCY)");

        // Loading the terminals for an airport echoes that airport as parentAddress; Heathrow has
        // four.
        LoadRelatedAddressesResponse terminals = value(session.run(new LoadAirportTerminalListByAirportAction(heathrow)));
        assertEquals(ResponseStatus.OK, terminals.status);
        assertEquals(heathrow.addressId, terminals.parentAddress.addressId);
        assertEquals(4, terminals.addresses.size());
        Address t5 = withCaption(terminals.addresses, "Terminal 5, Heathrow Airport (LHR)");

        // Only the arrivals hall is listed for a retail customer; the assertion message gives the
        // reason as the account holders' desk being for corporate customers.
        TerminalMeetingPointsResponse points = value(session.run(new LoadAirportMeetingPointListAction(t5, RETAIL,
                ProfileUtils.getLoginCustomerTypes())));
        assertEquals(ResponseStatus.OK, points.status);
        assertEquals("the account holders' desk is for corporate customers",
                Collections.singletonList("Arrivals hall, Terminal 5"), captions(points.meetingPoints));

        // Asking again still yields three airports.
        assertEquals("the stored hierarchy is kept while the server has no newer one", 3,
                value(session.run(new GetAirportListAction(RETAIL, AddressSearchType.PICKUP))).addresses.size());
        assertEquals(3, stored(db -> BaseGetAddressListAction.queryStoredAddresses(db, AddressSource.AIRPORT)).size());
        // The store holds seven terminals against Heathrow's four, so it keeps terminals of
        // airports beyond the one whose terminals were loaded.
        assertEquals(7, stored(db -> BaseGetAddressListAction.queryStoredAddresses(db, AddressSource.AIRPORT_TERMINAL)).size());

        // A random airport id with a null second argument is answered with INVALID_ADDRESS_DATA
        // and an empty, non-null list.
        LoadRelatedAddressesResponse unknown = value(session.run(new LoadAirportTerminalListAction(UUID.randomUUID(), null)));
        assertEquals(ResponseStatus.INVALID_ADDRESS_DATA, unknown.status);
        assertTrue(unknown.addresses.isEmpty());
    }

    @Test
    public void trainStationsComeWithTheirMeetingPoints() {
        // Unlike the airport test, this one loads the system and booking settings before asking
        // for the station list.
        value(session.run(new LoadSystemAndBookingSettingsAction()));
        AddressListResponse stations = value(session.run(new GetTrainStationListAction(RETAIL, AddressSearchType.PICKUP)));
        assertEquals(4, stations.addresses.size());
        Address kingsCross = withCaption(stations.addresses, "King's Cross Station");

        TerminalMeetingPointsResponse points = value(session.run(new LoadTrainStationMPsListByTrainAddressAction(kingsCross, RETAIL)));
        assertEquals(ResponseStatus.OK, points.status);
        assertEquals(kingsCross.addressId, points.parentAddress.addressId);
        assertEquals(Collections.singletonList("Main concourse, departure board"), captions(points.meetingPoints));

        // A position at King's Cross is recognised as that station: the result carries its
        // address, sets the flag and returns the same meeting points as the direct lookup.
        CheckTransportAddressByPositionAction.Result atStation = value(session.run(new CheckTransportAddressByPositionAction(
                AddressSearchType.PICKUP, RETAIL, null, 51.5309, -0.1236)));
        assertEquals(kingsCross.addressId, atStation.address.addressId);
        assertTrue(atStation.isCurrentPositionTransportAddress);
        assertEquals(captions(points.meetingPoints), captions(atStation.meetingPoints));

        // A street position clears the flag and leaves meetingPoints null, not an empty list.
        CheckTransportAddressByPositionAction.Result onStreet = value(session.run(new CheckTransportAddressByPositionAction(
                AddressSearchType.PICKUP, RETAIL, null, BAKER_STREET[0], BAKER_STREET[1])));
        assertFalse(onStreet.isCurrentPositionTransportAddress);
        assertNull(onStreet.meetingPoints);
    }
}
