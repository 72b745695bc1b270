/*
 * Sends the card details from the server's session response to the Mastercard Gateway SDK as an
 * update of that session. The outcome reaches the caller only through the given GatewayCallback.
 * An unknown region is also reported there, as an error, and the SDK is then not called.
 */
package com.telsaria.sherlock.mobile.client.app.payment;

import com.mastercard.gateway.android.sdk.Gateway;
import com.mastercard.gateway.android.sdk.GatewayCallback;
import com.mastercard.gateway.android.sdk.GatewayMap;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.MasterCardSessionResponse;

/**
 * Puts the card details into the Mastercard Gateway payment session the server opened, so the card
 * reaches the gateway without passing through the booking server.
 */
public class MasterCardGateway {

    public static void updateSession(MasterCardSessionResponse session, GatewayCallback callback) {
        // A null or unrecognised name gives null; a known name is matched against the SDK's region
        // constants ignoring case.
        Gateway.Region region = getRegion(session.region);
        if (region == null) {
            callback.onError(new IllegalArgumentException("unknown gateway region: " + session.region));
            // Returning here means the callback gets exactly one error and the SDK is never called
            // without a region.
            return;
        }

        CreditCardDto card = session.creditCard;
        // The dotted keys address nested fields of the session update body, all under
        // sourceOfFunds.provided.card.
        GatewayMap request = new GatewayMap()
                .set("sourceOfFunds.provided.card.nameOnCard", card.holderName)
                .set("sourceOfFunds.provided.card.number", card.number)
                .set("sourceOfFunds.provided.card.securityCode", card.securityNumber)
                .set("sourceOfFunds.provided.card.expiry.month", card.expiryMonth)
                .set("sourceOfFunds.provided.card.expiry.year", card.expiryYear);

        // The merchant id and region select the gateway to call. The session id and API version
        // come from the server's response, so the update targets the session the server opened;
        // the result comes back through the callback.
        new Gateway()
                .setMerchantId(session.merchantId)
                .setRegion(region)
                .updateSession(session.id, session.apiVersion, request, callback);
    }

    private static Gateway.Region getRegion(String name) {
        if (name != null) {
            for (Gateway.Region region : Gateway.Region.values()) {
                if (region.name().equalsIgnoreCase(name)) {
                    return region;
                }
            }
        }
        return null;
    }
}
