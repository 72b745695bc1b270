// Stand-in for the Stripe Android SDK, a payment service; it refuses unless a test switches it on. See README.
package com.stripe.android.model;

/**
 * A card saved with Stripe, known by its id.
 */
public final class PaymentMethod {

    public final String id;

    public PaymentMethod(String id) {
        this.id = id;
    }
}
