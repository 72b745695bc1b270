/*
 * Tests run under Robolectric against a ClientSession that each test gets new, registered and
 * logged in before it and stopped after it. The address tests run ship-terminal and special-place
 * actions through the session. They check the returned statuses and captions, and they count the
 * rows each action leaves in the client database through stored. The contact tests register a
 * small SQLite-backed contacts provider under the platform's contacts authority and fill it with
 * four contacts. From it they check the phone book, the address book and the contacts screen. The
 * last tests check which passengers are offered after a retail login and after a corporate one.
 */
package com.telsaria.sherlock.mobile.client.actions;

import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.address.LoadAddressContactBookAction;
import com.telsaria.sherlock.mobile.client.actions.address.ship_terminal.DeleteShipTerminalHierarchyAction;
import com.telsaria.sherlock.mobile.client.actions.address.ship_terminal.GetShipTerminalListAction;
import com.telsaria.sherlock.mobile.client.actions.address.ship_terminal.LoadBerthListAction;
import com.telsaria.sherlock.mobile.client.actions.address.special_place.LoadSpecialPlaceFullAction;
import com.telsaria.sherlock.mobile.client.actions.address.special_place.LoadSpecialPlaceListAction;
import com.telsaria.sherlock.mobile.client.actions.address.special_place.LoadSpecialPlaceMeetingPointListAction;
import com.telsaria.sherlock.mobile.client.actions.address.special_place.LoadSpecialPlaceTypeListAction;
import com.telsaria.sherlock.mobile.client.actions.data.LoadPhoneContactBookAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginCorporateAction;
import com.telsaria.sherlock.mobile.client.actions.passenger.LoadAvailableContactsAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadAddressContactBookResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.special_place.LoadSpecialPlaceFullResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.special_place.SpecialPlaceTypeListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadPhoneContactBookResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.passenger.LoadAvailableContactsResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.ContactsModalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PlacesAndContactsTest {

    private static final CustomerType RETAIL = CustomerType.RETAIL;

    private ClientSession session;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        // These three values are what retailCustomerIsOfferedAsItsOwnPassenger expects back as the
        // one passenger offered, formatted as "Cara Dunn +447700900131".
        session.registerAndLogIn("Cara Dunn", "cara@example.com", "+447700900131");
    }

    @After
    public void stopServer() {
        // Stopping here means the next test's startServerAndLogIn starts from a fresh session
        // rather than one carrying this test's login or cached data.
        session.stop();
    }

    /**
     * Reads the addresses of the given sources straight from the session's database rather than
     * from the server, so a test can see what an action cached. The query runs as an Action
     * through session.run like the actions under test, and its result is returned to the caller.
     */
    private List<Address> stored(final AddressSource... sources) {
        // The manager is fetched before the anonymous Action is built so the final local can be
        // captured by it.
        final DbManager db = session.scope.com_telsaria_china_orm_DbManager_ClientAppScope_MetaProducer().getInstance();
        return session.run(new Action<List<Address>>() {
            @Override
            protected List<Address> execute() {
                try {
                    return BaseGetAddressListAction.queryStoredAddresses(db, sources);
                } catch (SQLException e) {
                    // execute() declares no checked exception, so the SQLException is wrapped and
                    // the test fails with it as the cause.
                    throw new AssertionError(e);
                }
            }
        });
    }

    /**
     * Sorting makes assertions independent of the order the server or database returns, e.g.
     * Wembley then Emirates becomes ["Emirates Stadium", "Wembley Stadium"].
     */
    private static List<String> captions(List<? extends Address> addresses) {
        List<String> captions = new ArrayList<>();
        for (Address address : addresses) {
            captions.add(address.caption);
        }
        Collections.sort(captions);
        return captions;
    }

    /**
     * Returns the first address with an equal caption; calling equals on the wanted caption means
     * an address with a null caption is passed over rather than throwing. If none matches, the
     * failure message lists the sorted captions that were there.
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
    public void shipTerminalsComeWithTheirBerths() {
        AddressListResponse terminals = value(session.run(new GetShipTerminalListAction()));
        assertEquals(ResponseStatus.OK, terminals.status);
        assertEquals(Arrays.asList("Greenwich Pier", "London International Cruise Terminal, Tilbury"), captions(terminals.addresses));
        Address tilbury = withCaption(terminals.addresses, "London International Cruise Terminal, Tilbury");
        assertEquals(AddressSource.SHIP_TERMINAL, tilbury.source);

        LoadRelatedAddressesResponse berths = value(session.run(new LoadBerthListAction(tilbury)));
        assertEquals(ResponseStatus.OK, berths.status);
        // The berth response echoes the terminal it was asked about as its parent.
        assertEquals(tilbury.addressId, berths.parentAddress.addressId);
        assertEquals(Arrays.asList("Berth 1, Tilbury", "Berth 2, Tilbury"), captions(berths.addresses));
        // Three berths are stored although Tilbury lists only two, so the cache holds berths
        // beyond those of the terminal just asked about.
        assertEquals(3, stored(AddressSource.BERTH).size());
        // Any positive timestamp under this key passes; the test only checks that the list load
        // recorded one.
        assertTrue(session.prefs().getLong("SHIP_TERMINAL_LAST_UPDATE_DATE", 0) > 0);
    }

    @Test
    public void unknownShipTerminalHasNoBerthsAndADeletedHierarchyIsFetchedAgain() {
        value(session.run(new GetShipTerminalListAction()));
        Address unknown = new Address();
        // A random id gives a terminal that is missing from the terminal list just loaded.
        unknown.addressId = UUID.randomUUID();
        unknown.caption = "Dover Western Docks";
        LoadRelatedAddressesResponse berths = value(session.run(new LoadBerthListAction(unknown)));
        // An unknown terminal is not an error: status stays OK, the list is empty, and the parent
        // is the address passed in, caption and all.
        assertEquals("the screen then takes the terminal itself", ResponseStatus.OK, berths.status);
        assertTrue(berths.addresses.isEmpty());
        assertEquals("Dover Western Docks", berths.parentAddress.caption);

        // Deleting the hierarchy clears terminals and berths together and also removes the
        // last-update key, so nothing marks the cache as fresh.
        session.run(new DeleteShipTerminalHierarchyAction());
        assertTrue(stored(AddressSource.SHIP_TERMINAL, AddressSource.BERTH).isEmpty());
        assertFalse(session.prefs().contains("SHIP_TERMINAL_LAST_UPDATE_DATE"));
        assertEquals(2, value(session.run(new GetShipTerminalListAction())).addresses.size());
        // Five rows are two terminals plus three berths, so one terminal-list call after the
        // delete refills berths as well, without any LoadBerthListAction.
        assertEquals(5, stored(AddressSource.SHIP_TERMINAL, AddressSource.BERTH).size());
    }

    @Test
    public void specialPlacesAreListedByTypeWithTheirMeetingPoints() {
        SpecialPlaceTypeListResponse types = value(session.run(new LoadSpecialPlaceTypeListAction()));
        assertEquals(ResponseStatus.OK, types.status);
        List<String> names = new ArrayList<>();
        // Stays null if no type is called Stadiums; the sorted-names assertion below then fails
        // before stadiums.id could throw.
        SpecialPlaceType stadiums = null;
        for (SpecialPlaceType type : types.types) {
            names.add(type.name);
            if ("Stadiums".equals(type.name)) {
                stadiums = type;
            }
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("Hospitals", "Hotels", "Museums", "Stadiums"), names);

        AddressListResponse places = value(session.run(new LoadSpecialPlaceListAction(stadiums.id)));
        assertEquals(ResponseStatus.OK, places.status);
        assertEquals(Arrays.asList("Emirates Stadium", "Wembley Stadium"), captions(places.addresses));
        Address wembley = withCaption(places.addresses, "Wembley Stadium");

        // The customer type chooses which meeting points come back: retail gets two gates,
        // corporate the same two plus the hospitality gate.
        TerminalMeetingPointsResponse points = value(session.run(new LoadSpecialPlaceMeetingPointListAction(wembley, RETAIL)));
        assertEquals(ResponseStatus.OK, points.status);
        assertEquals(wembley.addressId, points.parentAddress.addressId);
        assertEquals("the hospitality gate is for corporate customers",
                Arrays.asList("Coach park, Gate C", "Olympic Way, Gate H"), captions(points.meetingPoints));
        assertEquals(Arrays.asList("Coach park, Gate C", "Hospitality entrance, Gate G", "Olympic Way, Gate H"),
                captions(value(session.run(new LoadSpecialPlaceMeetingPointListAction(wembley, CustomerType.CORPORATE))).meetingPoints));

        Address emirates = withCaption(places.addresses, "Emirates Stadium");
        // Emirates has no meeting points, so the list is empty and the place itself is the pickup.
        assertTrue("a place without meeting points is taken itself",
                value(session.run(new LoadSpecialPlaceMeetingPointListAction(emirates, RETAIL))).meetingPoints.isEmpty());
    }

    @Test
    public void storedSpecialPlacesStayWhileTheServerHasNoNewerAndAnUnknownPlaceIsRefused() {
        LoadSpecialPlaceFullResponse full = value(session.run(new LoadSpecialPlaceFullAction()));
        assertEquals(4, full.types.size());
        // Four types with eight special places between them.
        assertEquals(8, stored(AddressSource.SPECIAL_PLACE).size());
        // Four meeting points stored against the three gates Wembley shows to corporate customers
        // confirm that the stored hierarchy holds only the points shown to retail customers, as
        // those are Wembley's two plus two elsewhere.
        assertEquals("the corporate gate is not in the public hierarchy", 4, stored(AddressSource.MEETING_POINT).size());
        // Twelve addresses are the eight places plus the four meeting points.
        assertEquals(12, full.addresses.size());

        // A second full load still answers OK with the same twelve addresses and four types.
        LoadSpecialPlaceFullResponse again = value(session.run(new LoadSpecialPlaceFullAction()));
        assertEquals(ResponseStatus.OK, again.status);
        assertEquals(12, again.addresses.size());
        assertEquals(4, again.types.size());

        Address unknown = new Address();
        unknown.addressId = UUID.randomUUID();
        // Unlike an unknown ship terminal, which returns OK with no berths, an unknown special
        // place is refused with a status and message, yet the meeting point list is still an empty
        // list rather than null.
        TerminalMeetingPointsResponse refused = value(session.run(new LoadSpecialPlaceMeetingPointListAction(unknown, RETAIL)));
        assertEquals(ResponseStatus.INVALID_ADDRESS_DATA, refused.status);
        assertEquals("That place is not known", refused.errorMessage);
        assertTrue(refused.meetingPoints.isEmpty());
    }

    // ************** the phone's contacts ***************

    /**
     * The phone's contacts as Android's contacts provider keeps them: raw contacts with data rows
     * of a mime type, the display name taken from the contact's name row.
     */
    public static class ContactsProvider extends ContentProvider {

        /**
         * In-memory database made in onCreate and used by every query and insert; it lives only as
         * long as this provider instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null database name gives SQLiteOpenHelper an in-memory database at version 1, so
            // the inner onCreate runs when it is first opened and onUpgrade is never reached.
            db = new SQLiteOpenHelper(getContext(), null, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // The deleted column lets an empty ContentValues be inserted through it as the
                    // null-column hack in insert.
                    db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, deleted INTEGER)");
                    db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT)");
                    // Each data row gets display_name from its raw contact's name row, so Zoe
                    // Hart's phone row reads display_name "Zoe Hart"; a raw contact with no name
                    // row would get null.
                    db.execSQL("CREATE VIEW view_data AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id,"
                            + " d.mimetype AS mimetype, d.data1 AS data1, (SELECT n.data1 FROM data n"
                            + " WHERE n.raw_contact_id = d.raw_contact_id AND n.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE
                            + "') AS display_name FROM data d");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the phone and postal URIs are served; any other, including the email URI,
            // throws, so Mia Cole's email row is stored but cannot be queried here.
            String mimeType = uri.equals(Phone.CONTENT_URI) ? Phone.CONTENT_ITEM_TYPE
                    : uri.equals(StructuredPostal.CONTENT_URI) ? StructuredPostal.CONTENT_ITEM_TYPE : null;
            if (mimeType == null) {
                throw new IllegalArgumentException("Unknown uri " + uri);
            }
            // The mime type goes first because its placeholder comes first in the where clause,
            // ahead of any from the caller's selection.
            List<String> args = new ArrayList<>();
            args.add(mimeType);
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
            // Wrapping the caller's selection in parentheses keeps an OR inside it under the
            // mime-type filter, e.g. "a OR b" becomes "mimetype = ? AND (a OR b)".
            String where = ContactsContract.Data.MIMETYPE + " = ?" + (selection != null ? " AND (" + selection + ")" : "");
            return db.query("view_data", projection, where, args.toArray(new String[0]), null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Raw contacts go to their own table; every other URI writes a data row, and either
            // way the new row id is appended to the URI given.
            if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
                return ContentUris.withAppendedId(uri, db.insert("raw_contacts", "deleted", values));
            }
            return ContentUris.withAppendedId(uri, db.insert("data", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Deletes and updates change nothing and report zero rows affected.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Adds a contact as the phone's contacts app does: a raw contact, then its name and the other
     * rows, each value given with its mime type.
     */
    private static void addContact(String name, String... mimeTypesAndValues) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The raw contact is inserted first because its id is what links every data row to this
        // contact.
        long rawContactId = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        // The name row is put first, so the view has a display name for each of the contact's
        // other rows.
        List<String> rows = new ArrayList<>(Arrays.asList(StructuredName.CONTENT_ITEM_TYPE, name));
        rows.addAll(Arrays.asList(mimeTypesAndValues));
        // Values are read in mime-type/value pairs; Adam Law's arguments give a name row and two
        // phone rows, and an odd count would make rows.get(i + 1) throw.
        for (int i = 0; i < rows.size(); i += 2) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, rows.get(i));
            values.put(ContactsContract.Data.DATA1, rows.get(i + 1));
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    private static void fillContactBook() {
        // Registering the provider under the contacts authority is what lets the application's
        // resolver reach it, so it has to come before any addContact.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // Four contacts cover each case: Zoe has a phone and an address, Adam two phones, Mia an
        // email and an address but no phone, and Ben only a blank address.
        addContact("Zoe Hart", Phone.CONTENT_ITEM_TYPE, "+447700900411",
                StructuredPostal.CONTENT_ITEM_TYPE, "12 Baker Street\nLondon NW1 6XE");
        addContact("Adam Law", Phone.CONTENT_ITEM_TYPE, "+447700900412", Phone.CONTENT_ITEM_TYPE, "020 7946 0018");
        addContact("Mia Cole", Email.CONTENT_ITEM_TYPE, "mia@example.com",
                StructuredPostal.CONTENT_ITEM_TYPE, "1 Strand\nLondon WC2N 5HR");
        addContact("Ben Ray", StructuredPostal.CONTENT_ITEM_TYPE, "  ");
    }

    @Test
    public void phoneContactBookOffersEachNumberByNameAndNoContactWithoutAPhone() {
        fillContactBook();
        LoadPhoneContactBookResponse book = value(session.run(new LoadPhoneContactBookAction()));
        assertEquals(ResponseStatus.OK, book.status);
        List<String> entries = new ArrayList<>();
        for (Contact contact : book.contacts) {
            entries.add(contact.name + " " + contact.phone);
            // No entry carries an email.
            assertNull(contact.email);
        }
        // Adam appears once per number and Mia and Ben not at all, since neither has a phone row.
        assertEquals(Arrays.asList("Adam Law +447700900412", "Adam Law 020 7946 0018", "Zoe Hart +447700900411"), entries);
    }

    @Test
    public void addressContactBookOffersEachWrittenAddressUnderItsContactsName() {
        fillContactBook();
        LoadAddressContactBookResponse book = value(session.run(new LoadAddressContactBookAction()));
        assertEquals(ResponseStatus.OK, book.status);
        // Zoe's and Mia's addresses come back; Ben's address of two spaces counts as blank.
        assertEquals("a blank address is left out", 2, book.addresses.size());
        // The newline in the stored address becomes a space in the caption, and Mia Cole's address
        // is listed before Zoe Hart's.
        assertEquals("1 Strand London WC2N 5HR", book.addresses.get(0).caption);
        assertEquals("Mia Cole", book.addresses.get(0).note);
        assertEquals(AddressSource.ADDRESS_BOOK, book.addresses.get(0).source);
        assertEquals("12 Baker Street London NW1 6XE", book.addresses.get(1).caption);
        assertEquals("Zoe Hart", book.addresses.get(1).note);
    }

    /**
     * Walks the view tree depth-first; on reaching a name view it reads the phone view from the
     * same parent and adds "name phone", or just the name if the phone view is not visible,
     * without descending further.
     */
    private static List<String> shownContacts(View view) {
        List<String> shown = new ArrayList<>();
        if (view.getId() == R.id.contactItem_nameTextView) {
            View phone = ((View) view.getParent()).findViewById(R.id.contactItem_phoneTextView);
            shown.add(((TextView) view).getText() + (phone.getVisibility() == View.VISIBLE ? " " + ((TextView) phone).getText() : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.addAll(shownContacts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown;
    }

    @Test
    public void contactsScreenShowsThePhoneContactsAndFiltersThemAsTyped() {
        fillContactBook();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActionActivity.class);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "ADDRESS_CONTACT_BOOK_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", RETAIL);
        // setup() takes the activity through create, start and resume so a fragment can be placed
        // in it.
        BaseActionActivity host = Robolectric.buildActivity(BaseActionActivity.class, intent).setup().get();
        final ContactsModalFragment contacts = ContactsModalFragment.newInstance(RETAIL);
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.baseActionActivity_fragmentContainer, contacts).addToBackStack(null).commit();
        // The fragment commit is not applied at once, so the session's settle is given the
        // condition for going on: the view exists and shows three contacts.
        ClientSession.settle(() -> contacts.getView() != null && shownContacts(contacts.getView()).size() == 3);
        List<String> shown = shownContacts(contacts.getView());
        assertEquals(shown.toString(), 3, shown.size());
        // Only the first and last rows are checked by name; the middle one is Adam Law's second
        // number.
        assertTrue(shown.toString(), shown.get(0).startsWith("Adam Law") && shown.get(2).startsWith("Zoe Hart"));

        contacts.onQueryTextChange("zoe");
        ClientSession.settle(() -> shownContacts(contacts.getView()).size() == 1);
        shown = shownContacts(contacts.getView());
        assertEquals(1, shown.size());
        // Spaces are stripped before looking for the digits, so the check holds however the number
        // is grouped on screen.
        assertTrue(shown.get(0), shown.get(0).startsWith("Zoe Hart") && shown.get(0).replace(" ", "").contains("7700900411"));
    }

    // ************** passengers offered at booking ***************

    private static List<String> names(LoadAvailableContactsResponse response) {
        // Every caller therefore also checks that the response status is OK; a null phone is
        // written as "null".
        assertEquals(ResponseStatus.OK, response.status);
        List<String> names = new ArrayList<>();
        for (Contact contact : response.contacts) {
            names.add(contact.name + " " + contact.phone);
        }
        return names;
    }

    @Test
    public void retailCustomerIsOfferedAsItsOwnPassenger() {
        // With no search text, a retail login is offered exactly one passenger, built from the
        // registered user's name, phone and email.
        LoadAvailableContactsResponse contacts = value(session.run(new LoadAvailableContactsAction(RETAIL, null)));
        assertEquals(Collections.singletonList("Cara Dunn +447700900131"), names(contacts));
        assertEquals("cara@example.com", contacts.contacts.get(0).email);
        assertEquals(RETAIL, contacts.contacts.get(0).customerType);
    }

    @Test
    public void corporateAccountOffersItsContactsByTextIncludingACallerWithoutAPhone() {
        // The corporate fields are account, caller name and a four-digit value; the login must
        // answer OK before the corporate contact list is asked for.
        assertEquals(ResponseStatus.OK, value(session.run(new LoginCorporateAction(
                ProfileUtils.buildCorporateAuthFields("1001", "Eve Green", "1234")))).status);

        // Eve Green, the caller from the login, is offered without a phone, which shows as "null".
        assertEquals(Arrays.asList("Alice Smith +447700900201", "Bob Jones +447700900202", "Eve Green null"),
                names(value(session.run(new LoadAvailableContactsAction(CustomerType.CORPORATE, null)))));
        // The search text matches names regardless of case ("bob", "green") and also parts of
        // phone numbers ("900201").
        assertEquals(Collections.singletonList("Bob Jones +447700900202"),
                names(value(session.run(new LoadAvailableContactsAction(CustomerType.CORPORATE, "bob")))));
        assertEquals(Collections.singletonList("Alice Smith +447700900201"),
                names(value(session.run(new LoadAvailableContactsAction(CustomerType.CORPORATE, "900201")))));
        assertEquals(Collections.singletonList("Eve Green null"),
                names(value(session.run(new LoadAvailableContactsAction(CustomerType.CORPORATE, "green")))));
        // After the corporate login, asking for the retail list still offers only Cara Dunn, so
        // the two lists do not mix.
        assertEquals(Collections.singletonList("Cara Dunn +447700900131"),
                names(value(session.run(new LoadAvailableContactsAction(RETAIL, null)))));
    }
}
