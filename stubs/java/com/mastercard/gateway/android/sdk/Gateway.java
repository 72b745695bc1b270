// Stand-in for the Mastercard Gateway Android SDK, a payment service; it refuses unless a test switches it on. See README.
package com.mastercard.gateway.android.sdk;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

/**
 * Updates a Gateway payment session with card details. The Gateway cannot be reached from here,
 * so every update fails unless a test has called {@link #setSucceedsForTests(boolean)}; then a
 * complete request (merchant, region, session, API version 39 or later) is answered as the
 * Gateway does: the session's update status, a new session version, and the payload with the
 * card number masked and the security code left out. Callbacks run on the main thread.
 */
public class Gateway {

    public enum Region {
        ASIA_PACIFIC,
        EUROPE,
        NORTH_AMERICA,
        INDIA,
        CHINA,
        MTF
    }

    private static final int MIN_API_VERSION = 39;
    private static final String CARD_NUMBER = "sourceOfFunds.provided.card.number";
    private static final String SECURITY_CODE = "sourceOfFunds.provided.card.securityCode";
    private static volatile boolean succeedsForTests;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private String merchantId;
    private Region region;

    public Gateway() {
    }

    /**
     * Only tests call this, to let requests through.
     */
    public static void setSucceedsForTests(boolean succeeds) {
        succeedsForTests = succeeds;
    }

    public Gateway setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public Gateway setRegion(Region region) {
        this.region = region;
        return this;
    }

    public void updateSession(String sessionId, String apiVersion, GatewayMap payload, final GatewayCallback callback) {
        Throwable error = null;
        GatewayMap response = null;
        if (!succeedsForTests) {
            error = new Exception("The Mastercard Gateway cannot be reached from this device");
        } else if (merchantId == null || merchantId.isEmpty()) {
            error = new IllegalStateException("You must initialize the Gateway instance with a Merchant Id");
        } else if (region == null) {
            error = new IllegalStateException("You must initialize the Gateway instance with a Region");
        } else if (sessionId == null || sessionId.isEmpty()) {
            error = new IllegalArgumentException("Session Id may not be empty");
        } else if (!isSupportedVersion(apiVersion)) {
            error = new IllegalArgumentException("API version must be >= " + MIN_API_VERSION);
        } else {
            response = new GatewayMap(payload);
            Object number = response.getPath(CARD_NUMBER);
            if (number != null) {
                response.set(CARD_NUMBER, mask(number.toString()));
            }
            response.removePath(SECURITY_CODE);
            response.set("merchant", merchantId)
                    .set("version", apiVersion)
                    .set("session.id", sessionId)
                    .set("session.updateStatus", "SUCCESS")
                    .set("session.version", String.format("%016x", random.nextLong()).substring(0, 10));
        }
        final Throwable failure = error;
        final GatewayMap success = response;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    callback.onError(failure);
                } else {
                    callback.onSuccess(success);
                }
            }
        });
    }

    private static boolean isSupportedVersion(String apiVersion) {
        try {
            return apiVersion != null && Integer.parseInt(apiVersion) >= MIN_API_VERSION;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String mask(String number) {
        String digits = number.replaceAll("\\D", "");
        if (digits.length() < 10) {
            return "xxxxxxxxxxxx";
        }
        StringBuilder masked = new StringBuilder(digits.substring(0, 6));
        for (int i = 6; i < digits.length() - 4; i++) {
            masked.append('x');
        }
        return masked.append(digits.substring(digits.length() - 4)).toString();
    }
}
