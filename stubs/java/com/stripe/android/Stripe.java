// Stand-in for the Stripe Android SDK, a payment service; it refuses unless a test switches it on. See README.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.security.SecureRandom;
import java.util.Calendar;

/**
 * Makes payment methods from cards. Stripe's servers cannot be reached from here, so every
 * request fails unless a test has called {@link #setSucceedsForTests(boolean)}; then a card that
 * passes Stripe's local checks (publishable key, number, expiry, CVC) gets a new payment method
 * id. Callbacks run on the main thread.
 */
public class Stripe {

    private static final String ID_ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static volatile boolean succeedsForTests;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this(context, publishableKey, null);
    }

    /**
     * {@code stripeAccountId} names the connected account the requests would be made for.
     */
    public Stripe(Context context, String publishableKey, String stripeAccountId) {
        // The key is only stored here, so a bad key fails later through onError, and only once
        // tests switch requests on; Stripe's constructor throws IllegalArgumentException for a
        // blank or secret key. stripeAccountId is ignored here, while Stripe makes requests for
        // that connected account.
        this.publishableKey = publishableKey;
    }

    /**
     * Only tests call this, to let requests through.
     */
    public static void setSucceedsForTests(boolean succeeds) {
        succeedsForTests = succeeds;
    }

    public void createPaymentMethod(PaymentMethodCreateParams params, final ApiResultCallback<PaymentMethod> callback) {
        final Exception error = succeedsForTests
                ? check(params.getCard())
                : new Exception("Stripe cannot be reached from this device");
        final PaymentMethod paymentMethod = error == null ? new PaymentMethod(newId()) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(paymentMethod);
                }
            }
        });
    }

    private Exception check(PaymentMethodCreateParams.Card card) {
        if (publishableKey == null || !publishableKey.startsWith("pk_")) {
            return new IllegalArgumentException("Invalid Publishable Key: You are using a secret key, or no key at all.");
        }
        String number = card.getNumber() != null ? card.getNumber().replaceAll("[\\s-]", "") : "";
        if (!number.matches("\\d{12,19}") || !passesLuhn(number)) {
            return new IllegalArgumentException("Your card number is incorrect.");
        }
        Integer month = card.getExpiryMonth();
        Integer year = card.getExpiryYear();
        if (month == null || month < 1 || month > 12) {
            return new IllegalArgumentException("Your card's expiration month is invalid.");
        }
        if (year == null || year < 0) {
            return new IllegalArgumentException("Your card's expiration year is invalid.");
        }
        int fullYear = year < 100 ? 2000 + year : year;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (fullYear < thisYear || (fullYear == thisYear && month < thisMonth)) {
            return new IllegalArgumentException("Your card has expired.");
        }
        if (card.getCvc() != null && !card.getCvc().matches("\\d{3,4}")) {
            return new IllegalArgumentException("Your card's security code is invalid.");
        }
        return null;
    }

    private static boolean passesLuhn(String number) {
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    private String newId() {
        StringBuilder id = new StringBuilder("pm_");
        for (int i = 0; i < 24; i++) {
            id.append(ID_ALPHABET.charAt(random.nextInt(ID_ALPHABET.length())));
        }
        return id.toString();
    }
}
