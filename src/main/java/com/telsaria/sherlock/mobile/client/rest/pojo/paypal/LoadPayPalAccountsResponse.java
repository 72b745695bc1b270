/*
 * Response carrying a list of PayPal account entities; the list is null until set.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.paypal;

import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class LoadPayPalAccountsResponse extends BaseResponse {
    public List<PayPalAccount> accounts;
}
