/*
 * Customer request naming one PayPal account by its id.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.paypal;

import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

import java.util.UUID;

public class DeletePayPalAccountRequest extends CustomerRequest {
    public UUID accountId;
}
