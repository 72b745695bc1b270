/*
 * Response that adds one PayPal account entity to the base response.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.paypal;

import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class PayPalResponse extends BaseResponse {
    public PayPalAccount account;
}
