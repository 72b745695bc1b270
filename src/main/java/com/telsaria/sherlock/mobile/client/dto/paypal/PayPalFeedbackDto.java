package com.telsaria.sherlock.mobile.client.dto.paypal;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What PayPal's approval page sent back to the app, as the parameters of its return URL.
 */
public class PayPalFeedbackDto implements Serializable {
    /**
     * The field is declared as HashMap, not Map, so the field type itself is Serializable.
     */
    public HashMap<String, String> params;
}
