/*
 * Exercises the address search and saved-address screens under Robolectric, against a session
 * started, signed in and given location permission before each test, then stopped after it. Tests
 * place the device with standAt and build SelectAddressActivity or MyAddressesActivity from
 * hand-made intents. They drive the views and check either what the screen starts next or what the
 * server stores. chooseStrand serves both search tests: it types a query, waits for the matching
 * result, then clicks that result's list row.
 */
package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.settle;
import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.find;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.grantLocation;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.idle;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.nextStarted;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.signInAgreeingToTerms;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.standAt;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.toDropoffSearch;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.address.book.CreateFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.LoadAllFavouriteAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginCorporateAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.ui.views.AddressSearchEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

/**
 * A retail customer searches the dropoff, and edits a saved address; each screen comes to rest.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressScreensTest {

    /**
     * New for each test and stopped in the teardown.
     */
    private ClientSession session;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        signInAgreeingToTerms(session, "Eve Hart", "eve@example.com", "+447700900141");
        grantLocation();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    @Test
    public void customerClearsTheDropoffSearchAndThenChoosesAResult() {
        // The device position is set before the search screen is built.
        standAt(51.5200, -0.1565);
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, toDropoffSearch()).setup().get();
        View root = select.getWindow().getDecorView();
        EditText search = find(root, EditText.class, v -> v.getId() == R.id.addressSearchView_addressEditTextView);
        assertNotNull("no dropoff search field", search);
        View field = search;
        // Climbs from the inner edit text to the enclosing custom search field, which holds the
        // clear icon; it relies on such an ancestor existing.
        while (!(field instanceof AddressSearchEditText)) {
            field = (View) field.getParent();
        }
        View clear = field.findViewById(R.id.addressSearchView_searchImageView);
        search.setText("Strand");
        // The clear icon is waited on until clickable after text is typed, then clicked; the click
        // must be handled and must empty the field.
        settle(clear::isClickable);
        assertTrue("the search cannot be cleared", clear.performClick());
        assertEquals("", search.getText().toString());
        idle();
        // After the clear and an idle looper, the icon's alpha must be 0.5, within 0.01.
        assertEquals(0.5f, clear.getAlpha(), 0.01f);

        // The same field is reused for a real search, whose chosen row must start the booking
        // details screen.
        chooseStrand(select, search);
        assertEquals(BookingDetailsActivity.class.getName(), nextStarted(select).getComponent().getClassName());
    }

    /** Searches for 100 Strand and taps its row. */
    private static void chooseStrand(SelectAddressActivity select, EditText search) {
        View root = select.getWindow().getDecorView();
        search.setText("100 Strand");
        // Waits for a result row whose name text is exactly "100 Strand, London".
        settle(() -> textView(root, R.id.addressItem_nameTextView, "100 Strand, London") != null);
        View row = textView(root, R.id.addressItem_nameTextView, "100 Strand, London");
        assertNotNull("100 Strand was not found", row);
        // The click is handled by the list row, the RecyclerView's direct child, so climb from the
        // name text up to it.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
    }

    @Test
    public void pickupChosenBeforeAServiceGetsAServiceOfItsOwnCustomerType() {
        // Signed in for a company too, the customer's services come for both accounts, the company's first.
        assertEquals(ResponseStatus.OK, value(session.run(new LoginCorporateAction(
                ProfileUtils.buildCorporateAuthFields("1001", "Eve Green", "1234")))).status);
        standAt(51.5200, -0.1565);
        // Only the address type and customer type are passed; the intent carries no service.
        Intent toPickup = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class);
        toPickup.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
        toPickup.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, toPickup).setup().get();
        chooseStrand(select, find(select.getWindow().getDecorView(), EditText.class, v -> v.getId() == R.id.addressSearchView_addressEditTextView));

        Intent toDropoff = nextStarted(select);
        assertEquals(AddressSearchType.DROPOFF, toDropoff.getSerializableExtra("ADDRESS_TYPE"));
        // The service handed on to the dropoff search must be a retail one, matching the screen's
        // customer type, even though the company's services come first.
        assertEquals(CustomerType.RETAIL, ((JobService) toDropoff.getSerializableExtra("SERVICE")).customerType);
    }

    @Test
    public void customerChangesTheNoteOfASavedAddress() {
        // Frames come at the display's pace, so a screen that keeps laying itself out fails the
        // test instead of holding the looper.
        ShadowChoreographer.setPaused(true);
        Address home = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        // Saves the favourite through the action first, so the list has one entry to open.
        value(session.run(new CreateFavouriteAddressAction("Home", null, home, CustomerType.RETAIL)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAddressesActivity.class);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        MyAddressesActivity addresses = Robolectric.buildActivity(MyAddressesActivity.class, intent).setup().get();
        View list = addresses.getWindow().getDecorView();
        settle(() -> textView(list, R.id.myAddressItem_title, "Home") != null);
        View row = textView(list, R.id.myAddressItem_title, "Home");
        assertNotNull("Home is not listed", row);
        // Climbs to the nearest ancestor with a click listener, the row that opens the details.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());

        Intent toDetails = nextStarted(addresses);
        assertEquals(MyAddressDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        MyAddressDetailsActivity details = Robolectric.buildActivity(MyAddressDetailsActivity.class, toDetails).setup().get();
        // The closing screen's last frames run first: a pending frame holds the looper's messages.
        idle();
        EditText name = details.findViewById(R.id.myAddressDetailsFragment_nameEditText);
        assertEquals("Home", name.getText().toString());

        // The note field is reached by clicking its layout first.
        assertTrue(details.findViewById(R.id.myAddressDetailsFragment_noteLayout).performClick());
        EditText note = details.findViewById(R.id.myAddressDetailsFragment_noteEditText);
        note.setText("Ring twice");
        assertTrue(details.findViewById(R.id.submitButtonsFragment_positiveButton).performClick());
        settle(details::isFinishing);
        assertTrue("the address screen did not close", details.isFinishing());
        // One more idle after the close lets remaining frames run; a layout request still pending
        // afterwards fails the assertion below.
        idle();
        assertFalse("the screen keeps laying itself out", details.getWindow().getDecorView().isLayoutRequested());

        // Read back from the server: exactly one favourite, still named Home and with the new
        // note, so the edit changed the entry instead of adding one.
        List<FavouriteAddress> saved = value(session.run(new LoadAllFavouriteAddressListAction(CustomerType.RETAIL))).myAddresses;
        assertEquals(1, saved.size());
        assertEquals("Home", saved.get(0).favouriteName);
        assertEquals("Ring twice", saved.get(0).note);
    }
}
