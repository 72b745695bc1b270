// Stands in for the booking server, which can't be had here: one customer account of the
// stand-in (a retail customer by phone, a corporate account by number, or an anonymous session)
// with everything kept for it.
package bookingserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Account {
    final String type;
    /**
     * The phone of a retail customer, the number of a corporate account.
     */
    String key;
    String name;
    String email;
    /**
     * The password of a retail customer, the PIN of a corporate account.
     */
    String secret;
    String accountName;
    boolean policyAccepted;
    boolean mustBeInList;
    String pushToken;

    /**
     * A corporate account's callers and passengers.
     */
    final List<JsonObject> contacts = new ArrayList<>();
    final Map<String, JsonObject> favourites = new LinkedHashMap<>();
    long favouritesChanged = System.currentTimeMillis();
    final Map<String, JsonObject> cards = new LinkedHashMap<>();
    final Map<String, JsonObject> payPalAccounts = new LinkedHashMap<>();
    final Set<String> payPalTokens = new HashSet<>();
    final List<JsonObject> vouchers = new ArrayList<>();
    final List<JsonObject> loyaltyCards = new ArrayList<>();
    /**
     * A retail customer's own referral code and until when others can enter it; the customers
     * who entered it, the friends it won and the vouchers they brought; the code this customer
     * entered.
     */
    String referralCode;
    long referralCodeExpiration;
    final Set<Account> referralInvitations = new HashSet<>();
    int referralFriends;
    int referralVouchers;
    String enteredReferralCode;
    /**
     * The only addresses pickups may be made from, when the account restricts them.
     */
    final List<JsonObject> allowedPickups = new ArrayList<>();

    Account(String type, String key, String name, String email, String secret) {
        this.type = type;
        this.key = key;
        this.name = name;
        this.email = email;
        this.secret = secret;
    }

    JsonObject contact(String name) {
        for (JsonObject contact : contacts) {
            if (name.equalsIgnoreCase(Json.s(contact, "name"))) {
                return contact;
            }
        }
        return null;
    }

    boolean pickupAllowed(String addressId) {
        if (allowedPickups.isEmpty()) {
            return true;
        }
        for (JsonObject address : allowedPickups) {
            if (Json.s(address, "addressId").equals(addressId)) {
                return true;
            }
        }
        return false;
    }

    JsonObject find(List<JsonObject> items, String id, String number) {
        for (JsonObject item : items) {
            if ((id != null && id.equals(Json.s(item, "id")))
                    || (number != null && number.equalsIgnoreCase(Json.s(item, "number")))) {
                return item;
            }
        }
        return null;
    }
}
