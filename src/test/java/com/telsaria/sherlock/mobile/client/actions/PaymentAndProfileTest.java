/*
 * Exercises the client's payment and profile actions against a server run by ClientSession, with a
 * retail customer registered and logged in before each test. Cards, PayPal accounts, payment
 * types, profile details, the password and phone codes are all driven through session.run. Results
 * are checked in three places: the action's response, the local database read through the
 * DbManager taken from the session scope, and the plain or encrypted shared preferences that hold
 * defaults and profile fields. Stripe and the Mastercard gateway fail unless
 * setSucceedsForTests(true) is called; @After sets both back to false, so no test passes success
 * on to the next.
 */
package com.telsaria.sherlock.mobile.client.actions;

import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.net.Uri;

import com.mastercard.gateway.android.sdk.Gateway;
import com.mastercard.gateway.android.sdk.GatewayCallback;
import com.mastercard.gateway.android.sdk.GatewayMap;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.actions.context.AddPaymentTypeAction;
import com.telsaria.sherlock.mobile.client.actions.credit_card.DeleteCreditCardAction;
import com.telsaria.sherlock.mobile.client.actions.credit_card.LoadCreditCardListAction;
import com.telsaria.sherlock.mobile.client.actions.credit_card.LoadMasterCardSessionAction;
import com.telsaria.sherlock.mobile.client.actions.credit_card.SaveCreditCardAction;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailablePaymentTypeListAction;
import com.telsaria.sherlock.mobile.client.actions.login.CheckRetailCredentialsAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginCorporateAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginRetailAction;
import com.telsaria.sherlock.mobile.client.actions.paypal.CompleteAccountCreationAction;
import com.telsaria.sherlock.mobile.client.actions.paypal.DeletePayPalAccountAction;
import com.telsaria.sherlock.mobile.client.actions.paypal.GetAvailablePayPalAccountListAction;
import com.telsaria.sherlock.mobile.client.actions.paypal.SavePayPalAccountAction;
import com.telsaria.sherlock.mobile.client.actions.profile.ChangeProfilePasswordAction;
import com.telsaria.sherlock.mobile.client.actions.profile.LoadPhoneCountryCodesAction;
import com.telsaria.sherlock.mobile.client.actions.profile.LoadProfileDetailsAction;
import com.telsaria.sherlock.mobile.client.actions.profile.LoadProfilePaymentTypeListAction;
import com.telsaria.sherlock.mobile.client.actions.profile.SaveProfileDetailsAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.actions.settings.GetCreditCardSettingsAction;
import com.telsaria.sherlock.mobile.client.app.payment.MasterCardGateway;
import com.telsaria.sherlock.mobile.client.app.payment.StripeCCProviderManager;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.dto.ProfilePayment;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CreditCardType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.paypal.PayPalFeedbackDto;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.MasterCardSessionResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.SaveCreditCardResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.PayPalResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.SavePayPalAccountResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadProfileDetailsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadProfilePaymentTypeResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentAndProfileTest {

    private static final String PHONE = "+447700900125";

    private ClientSession session;
    private DbManager db;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        // The DbManager is fetched from the session's scope for direct DAO reads and writes that
        // bypass the actions.
        db = session.scope.com_telsaria_china_orm_DbManager_ClientAppScope_MetaProducer().getInstance();
        session.registerAndLogIn("Cara Diaz", "cara@example.com", PHONE);
    }

    @After
    public void stopServer() {
        // Reset before stopping, so a test that switched the payment providers to succeed does not
        // change the outcome of later tests.
        Gateway.setSucceedsForTests(false);
        Stripe.setSucceedsForTests(false);
        session.stop();
    }

    /**
     * A card as the add-card form builds it: digits only, expiry split from MM/YY.
     */
    private static CreditCardDto card(String number, String expiryYear) {
        // Only the number and the two-digit expiry year vary between tests; holder name, security
        // code "123" and expiry month "12" stay fixed.
        CreditCardDto card = new CreditCardDto();
        card.number = number;
        card.holderName = "Cara Diaz";
        card.securityNumber = "123";
        card.expiryMonth = "12";
        card.expiryYear = expiryYear;
        return card;
    }

    /**
     * Lists retail cards as the server sees them, so a card saved only locally never shows up
     * here.
     */
    private List<ShortCreditCard> savedCards() {
        return value(session.run(new LoadCreditCardListAction(CustomerType.RETAIL, null))).creditCards;
    }

    private List<PayPalAccount> storedPayPalAccounts() throws Exception {
        // Reads the PayPal rows straight from the database, bypassing the actions.
        return db.getDao(PayPalAccount.class).queryForAll();
    }

    @Test
    public void cardSavedFromProfileIsListedAndDeletedWithItsDefault() throws Exception {
        // The last argument true saves the card on the server; the response then holds the card
        // masked to its last four digits (12 asterisks + "1111"), with the type worked out as
        // VISA.
        SaveCreditCardResponse saved = value(session.run(new SaveCreditCardAction(CustomerType.RETAIL, card("4111111111111111", "39"), true)));
        assertEquals(ResponseStatus.OK, saved.status);
        assertEquals("************1111", saved.creditCard.number);
        assertEquals("VISA", saved.creditCard.type);

        List<ShortCreditCard> cards = savedCards();
        assertEquals(1, cards.size());
        ShortCreditCard listed = cards.get(0);
        // The listed card's serverEntityId matches the id the save returned.
        assertEquals(saved.creditCard.id, listed.serverEntityId.toString());
        assertEquals("************1111", listed.number);

        SharedPreferences prefs = session.prefs();
        // getPrefsDefaultCreditCard gives the preference key under which the default card's id is
        // kept, not a card.
        String defaultCard = ProfileUtils.getPrefsDefaultCreditCard(CustomerType.RETAIL);
        String other = value(session.run(new SaveCreditCardAction(CustomerType.RETAIL, card("5555555555554444", "39"), true))).creditCard.id;
        prefs.edit().putString(defaultCard, other).commit();
        // Deleting a card that is not the default leaves the stored default alone.
        assertEquals(ResponseStatus.OK, value(session.run(new DeleteCreditCardAction(CustomerType.RETAIL, listed))).status);
        assertEquals("another card stays the default", other, prefs.getString(defaultCard, null));

        ShortCreditCard defaultOne = savedCards().get(0);
        assertEquals(other, defaultOne.serverEntityId.toString());
        assertEquals(ResponseStatus.OK, value(session.run(new DeleteCreditCardAction(CustomerType.RETAIL, defaultOne))).status);
        // Deleting the default card also removes its preference key, so no default points at a
        // deleted card.
        assertFalse(prefs.contains(defaultCard));
        assertTrue(savedCards().isEmpty());

        // Deleting the same card a second time gives DATA_NOT_FOUND.
        assertEquals(ResponseStatus.DATA_NOT_FOUND,
                value(session.run(new DeleteCreditCardAction(CustomerType.RETAIL, listed))).status);
    }

    @Test
    public void refusedCardsLeaveNothingStored() throws Exception {
        // The number differs from the accepted one only in its last digit and is refused with no
        // card in the response.
        SaveCreditCardResponse badNumber = value(session.run(new SaveCreditCardAction(CustomerType.RETAIL, card("4111111111111112", "39"), true)));
        assertEquals(ResponseStatus.FIELDS_VALIDATION_FAILED, badNumber.status);
        assertNull(badNumber.creditCard);

        // A valid number with expiry year "20" is refused the same way, and neither card is
        // stored.
        SaveCreditCardResponse expired = value(session.run(new SaveCreditCardAction(CustomerType.RETAIL, card("5555555555554444", "20"), true)));
        assertEquals(ResponseStatus.FIELDS_VALIDATION_FAILED, expired.status);
        assertTrue(savedCards().isEmpty());
    }

    @Test
    public void cardForOneBookingIsTypedLocallyAndNotSaved() throws Exception {
        CreditCardDto entered = card("5555555555554444", "39");
        // With false the card is not saved: the same DTO comes back with its type filled in and
        // the full number, unmasked.
        SaveCreditCardResponse local = value(session.run(new SaveCreditCardAction(CustomerType.RETAIL, entered, false)));
        assertSame(entered, local.creditCard);
        assertEquals("MASTERCARD", local.creditCard.type);
        assertEquals("5555555555554444", local.creditCard.number);
        assertTrue(savedCards().isEmpty());
    }

    @Test
    public void stripeCardIsSavedOnlyOnceStripeMadeItsPaymentMethod() throws Exception {
        CreditCardSettings settings = session.run(new GetCreditCardSettingsAction(CustomerType.RETAIL));
        settings.creditCardType = CreditCardType.STRIPE;
        settings.stripePublicKey = "pk_test_taxielectric";
        // The changed Stripe settings are written to the database inside an Action, so later reads
        // through the actions see CreditCardType.STRIPE.
        session.run(new Action<Integer>() {
            @Override
            protected Integer execute() {
                try {
                    return db.getDao(CreditCardSettings.class).update(settings);
                } catch (java.sql.SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        CreditCardDto entered = card("4111111111111111", "39");

        // Stripe fails by default, so confirm delivers an Exception and nothing is saved.
        assertTrue(confirm(settings, entered) instanceof Exception);
        assertTrue(savedCards().isEmpty());

        Stripe.setSucceedsForTests(true);
        PaymentMethod method = (PaymentMethod) confirm(settings, entered);
        // The save sends the card number together with the PaymentMethod id Stripe returned.
        SaveCreditCardResponse saved = value(session.run(new SaveCreditCardAction(CustomerType.RETAIL,
                new CreditCardDto(entered.number, method.id), true)));
        assertEquals(saved.errorMessage, ResponseStatus.OK, saved.status);
        assertEquals("************1111", saved.creditCard.number);
        assertEquals("VISA", saved.creditCard.type);
        assertEquals(1, savedCards().size());
    }

    private static Object confirm(CreditCardSettings settings, CreditCardDto card) {
        // A one-slot array lets the anonymous callback hand its outcome back, since it cannot
        // assign a local variable.
        final Object[] outcome = new Object[1];
        new StripeCCProviderManager().confirmPayment(settings, card, new ApiResultCallback<PaymentMethod>() {
            @Override
            public void onSuccess(PaymentMethod paymentMethod) {
                outcome[0] = paymentMethod;
            }

            @Override
            public void onError(Exception e) {
                outcome[0] = e;
            }
        });
        // settle is given the condition that one of the callbacks has filled the slot; the result
        // is a PaymentMethod on success or an Exception.
        ClientSession.settle(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void masterCardGatewayTakesTheCardOnlyWhenItAnswers() throws Exception {
        MasterCardSessionResponse opened = value(session.run(new LoadMasterCardSessionAction(card("5555555555554444", "39"), CustomerType.RETAIL)));
        assertEquals(ResponseStatus.OK, opened.status);
        // Opening a gateway session returns the card with its full, unmasked number.
        assertEquals("5555555555554444", opened.creditCard.number);

        // The gateway fails by default, so the callback delivers a Throwable.
        Object[] refused = update(opened);
        assertTrue(refused[0] instanceof Throwable);

        Gateway.setSucceedsForTests(true);
        GatewayMap updated = (GatewayMap) update(opened)[0];
        assertEquals(opened.id, updated.getPath("session.id"));
        assertEquals("SUCCESS", updated.getPath("session.updateStatus"));
        // The gateway masks the number to its first six and last four digits ("555555xxxxxx4444")
        // and sends no security code back.
        assertEquals("555555xxxxxx4444", updated.getPath("sourceOfFunds.provided.card.number"));
        assertNull(updated.getPath("sourceOfFunds.provided.card.securityCode"));
    }

    private static Object[] update(MasterCardSessionResponse opened) {
        // Same one-slot pattern as confirm; the whole array is returned, and the callers read slot
        // 0.
        final Object[] outcome = new Object[1];
        MasterCardGateway.updateSession(opened, new GatewayCallback() {
            @Override
            public void onSuccess(GatewayMap response) {
                outcome[0] = response;
            }

            @Override
            public void onError(Throwable throwable) {
                outcome[0] = throwable;
            }
        });
        ClientSession.settle(() -> outcome[0] != null);
        return outcome;
    }

    @Test
    public void paymentTypesAreStoredOncePerLoad() throws Exception {
        List<CustomerType> retail = Collections.singletonList(CustomerType.RETAIL);
        // Loading twice must not add rows twice: the table ends with three retail rows, one per
        // code, not six.
        value(session.run(new LoadAvailablePaymentTypeListAction(retail)));
        value(session.run(new LoadAvailablePaymentTypeListAction(retail)));

        List<PaymentType> stored = db.getDao(PaymentType.class).queryForAll();
        List<String> codes = new ArrayList<>();
        for (PaymentType type : stored) {
            assertEquals(CustomerType.RETAIL, type.customerType);
            codes.add(type.code);
        }
        // Sorted before comparing, so the test does not depend on the order the rows are stored
        // in.
        Collections.sort(codes);
        assertEquals(List.of("CASH", "CREDIT_CARD", "PAY_PAL"), codes);
    }

    @Test
    public void profilePaymentsListTypesThenPayPalThenCardsAndPickTheDefaultCard() throws Exception {
        String first = value(session.run(new SaveCreditCardAction(CustomerType.RETAIL, card("4111111111111111", "39"), true))).creditCard.id;
        String second = value(session.run(new SaveCreditCardAction(CustomerType.RETAIL, card("5555555555554444", "39"), true))).creditCard.id;
        // CREDIT_CARD is set as the default payment type before loading the profile payments.
        session.prefs().edit().putString(ProfileUtils.getPrefsDefaultPaymentType(CustomerType.RETAIL), "CREDIT_CARD").commit();

        LoadProfilePaymentTypeResponse response = value(session.run(new LoadProfilePaymentTypeListAction(CustomerType.RETAIL)));
        assertFalse(response.isMultiplePaymentTypeCCAvailable);
        List<String> rows = new ArrayList<>();
        for (ProfilePayment payment : response.profilePayments) {
            // Each row is the type code, followed by the card number when the row is a card, e.g.
            // "CREDIT_CARD ************1111".
            rows.add(payment.paymentType.code + (payment.creditCard != null ? " " + payment.creditCard.number : ""));
        }
        // The order is the payment types without cards first, then PayPal, then the CREDIT_CARD
        // type followed by one row per saved card.
        assertEquals(List.of("CASH", "PAY_PAL", "CREDIT_CARD", "CREDIT_CARD ************1111",
                "CREDIT_CARD ************4444"), rows);
        String defaultCard = ProfileUtils.getPrefsDefaultCreditCard(CustomerType.RETAIL);
        assertEquals("with none chosen the first card is the default", first, session.prefs().getString(defaultCard, null));

        // The default card is stored as the last four digits "4444"; loading again replaces it
        // with the full id of the matching card.
        session.prefs().edit().putString(defaultCard, "4444").commit();
        value(session.run(new LoadProfilePaymentTypeListAction(CustomerType.RETAIL)));
        assertEquals("a default kept as the last four digits finds its card", second,
                session.prefs().getString(defaultCard, null));
    }

    @Test
    public void changingThePaymentTypeDropsTheChosenCard() throws Exception {
        // Loads the payment types first, so getPaymentTypeByCode can find CREDIT_CARD and CASH in
        // the store.
        value(session.run(new LoadAvailablePaymentTypeListAction(Collections.singletonList(CustomerType.RETAIL))));
        PaymentType cardType = ProfileUtils.getPaymentTypeByCode(CustomerType.RETAIL, "CREDIT_CARD");
        PaymentType cash = ProfileUtils.getPaymentTypeByCode(CustomerType.RETAIL, "CASH");
        JobContext job = new JobContext();
        job.paymentTypePojo = cardType;
        job.creditCard = card("4111111111111111", "39");

        // Setting the same card type again keeps the chosen card.
        session.run(new AddPaymentTypeAction(job, cardType));
        assertNotNull(job.creditCard);
        session.run(new AddPaymentTypeAction(job, cash));
        assertSame(cash, job.paymentTypePojo);
        // Switching to cash replaces the payment type and clears the card, so no card is left on a
        // cash job.
        assertNull(job.creditCard);
    }

    @Test
    public void payPalAccountIsAddedAfterApprovalAndRemoved() throws Exception {
        SavePayPalAccountResponse started = value(session.run(new SavePayPalAccountAction()));
        // Adding PayPal starts with REDIRECT_REQUIRED and a redirect URL carrying a token.
        assertEquals(ResponseStatus.REDIRECT_REQUIRED, started.status);
        PayPalFeedbackDto feedback = new PayPalFeedbackDto();
        feedback.params = new HashMap<>();
        // The token is copied from the redirect URL's query into the feedback params to complete
        // the account.
        feedback.params.put("token", Uri.parse(started.redirectInfo.url).getQueryParameter("token"));

        PayPalResponse completed = value(session.run(new CompleteAccountCreationAction(CustomerType.RETAIL, feedback)));
        assertEquals(ResponseStatus.OK, completed.status);
        assertEquals("cara@example.com", completed.account.email);
        // Completing again with the same token fails with PAYPAL_OPERATION_FAILED and adds no
        // second account.
        assertEquals(ResponseStatus.PAYPAL_OPERATION_FAILED,
                value(session.run(new CompleteAccountCreationAction(CustomerType.RETAIL, feedback))).status);
        List<PayPalAccount> stored = storedPayPalAccounts();
        assertEquals(1, stored.size());
        assertEquals(completed.account.serverEntityId, stored.get(0).serverEntityId);

        PayPalAccount account = session.run(new GetAvailablePayPalAccountListAction(CustomerType.RETAIL)).get(0);
        String defaultAccount = ProfileUtils.getPrefsDefaultPayPalAccount(CustomerType.RETAIL);
        // The account is set as the default so that its deletion can be checked to clear the
        // preference too.
        session.prefs().edit().putString(defaultAccount, account.serverEntityId.toString()).commit();
        assertEquals(ResponseStatus.OK, value(session.run(new DeletePayPalAccountAction(account))).status);
        assertTrue(storedPayPalAccounts().isEmpty());
        assertFalse(session.prefs().contains(defaultAccount));
    }

    @Test
    public void profileDetailsAreSavedAndLoadedIntoTheStoredProfile() throws Exception {
        SharedPreferences profile = session.encryptedPrefs();
        // A last-update marker for retail bookings is set here; a successful profile save must
        // remove it.
        session.prefs().edit().putLong("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE", 1L).commit();

        assertEquals(ResponseStatus.FIELDS_VALIDATION_FAILED,
                value(session.run(new SaveProfileDetailsAction("Cara Ruiz", "not-an-email"))).status);
        assertEquals("cara@example.com", profile.getString("INDIVIDUAL_PROFILE_EMAIL", null));

        assertEquals(ResponseStatus.OK, value(session.run(new SaveProfileDetailsAction("Cara Ruiz", "cara.ruiz@example.com"))).status);
        assertFalse(session.prefs().contains("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE"));

        // The profile fields are removed from encrypted preferences so that the load below must
        // write them back from the server.
        profile.edit().remove("INDIVIDUAL_PROFILE_NAME").remove("INDIVIDUAL_PROFILE_EMAIL").commit();
        assertEquals("Cara Ruiz", value(session.run(new LoadProfileDetailsAction(CustomerType.RETAIL))).profile.name);
        assertEquals("Cara Ruiz", profile.getString("INDIVIDUAL_PROFILE_NAME", null));
        assertEquals("cara.ruiz@example.com", profile.getString("INDIVIDUAL_PROFILE_EMAIL", null));
    }

    @Test
    public void corporateProfileAndCardsStayApartFromTheRetailOnes() throws Exception {
        assertEquals(ResponseStatus.OK, value(session.run(new LoginCorporateAction(
                ProfileUtils.buildCorporateAuthFields("1001", "Alice Smith", "1234")))).status);
        value(session.run(new SaveCreditCardAction(CustomerType.CORPORATE, card("4111111111111111", "39"), true)));

        LoadProfileDetailsResponse corporate = value(session.run(new LoadProfileDetailsAction(CustomerType.CORPORATE)));
        assertEquals("Northwind Traders", corporate.profile.accountName);
        assertEquals("Alice Smith", corporate.profile.name);
        // The corporate login and its profile load leave the retail profile name in encrypted
        // preferences unchanged.
        assertEquals("Cara Diaz", session.encryptedPrefs().getString("INDIVIDUAL_PROFILE_NAME", null));
        assertEquals(1, value(session.run(new LoadCreditCardListAction(CustomerType.CORPORATE, null))).creditCards.size());
        // The corporate card is listed only for corporate, and the retail list stays empty.
        assertTrue(savedCards().isEmpty());
    }

    @Test
    public void changedPasswordReplacesTheOldOneAfterTheCurrentIsChecked() throws Exception {
        String phone = session.encryptedPrefs().getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null);
        assertEquals(ResponseStatus.INVALID_PASSWORD, value(session.run(new CheckRetailCredentialsAction(phone, "000000x"))).status);
        // The registration password is read from the first message sent to PHONE by stripping its
        // fixed prefix.
        String old = session.server.messagesTo(PHONE).get(0).replace("Your password is ", "");
        assertEquals(ResponseStatus.OK, value(session.run(new CheckRetailCredentialsAction(phone, old))).status);

        // "abc" is refused by validation; "river42" is accepted and replaces the stored password.
        assertEquals(ResponseStatus.FIELDS_VALIDATION_FAILED, value(session.run(new ChangeProfilePasswordAction("abc"))).status);
        assertEquals(ResponseStatus.OK, value(session.run(new ChangeProfilePasswordAction("river42"))).status);
        assertEquals("river42", session.encryptedPrefs().getString("INDIVIDUAL_PROFILE_PASSWORD", null));

        // After the change the old password no longer logs in, and the new one does.
        assertEquals(ResponseStatus.INVALID_PASSWORD, value(session.run(new LoginRetailAction(old, PHONE, false))).status);
        assertEquals(ResponseStatus.OK, value(session.run(new LoginRetailAction("river42", PHONE, false))).status);
    }

    @Test
    public void phoneCountryCodesComeSortedByName() throws Exception {
        List<PhoneCountryCode> codes = value(session.run(new LoadPhoneCountryCodesAction())).phoneCountryCodes;
        int uk = -1;
        // Each phone code is positive, and country names never decrease when compared ignoring
        // case.
        for (int i = 0; i < codes.size(); i++) {
            assertTrue(codes.get(i).phoneCode > 0);
            if (i > 0) {
                assertTrue(codes.get(i - 1).countryName.compareToIgnoreCase(codes.get(i).countryName) <= 0);
            }
            if ("GB".equals(codes.get(i).countryCode)) {
                uk = codes.get(i).phoneCode;
            }
        }
        // GB must be listed, with phone code 44.
        assertEquals(44, uk);
    }
}
