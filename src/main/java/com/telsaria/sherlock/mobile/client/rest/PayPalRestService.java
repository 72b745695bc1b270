/*
 * Declares the PayPal account calls as blocking Retrofit POSTs: loading a customer's accounts,
 * saving an account with an empty body, completing account creation and deleting an account. Each
 * call returns its own reply type. Each may throw the network or server error that the interface
 * declares.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.CompleteAccountCreationRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.DeletePayPalAccountRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.DeletePayPalAccountResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.LoadPayPalAccountsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.PayPalResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.SavePayPalAccountResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PayPalRestService {
    /**
     * The request holds a list of customer types, so one call can ask for the accounts of several
     * types.
     */
    @POST("/paypal/accounts")
    LoadPayPalAccountsResponse loadPayPalAccounts(@Body CustomerDataRequest request) throws RestNetworkError, RestServerError;

    /**
     * The call needs no parameters; the body only carries an empty object.
     */
    @POST("/paypal/account/save")
    SavePayPalAccountResponse savePayPalAccount(@Body Object request) throws RestNetworkError, RestServerError;

    /**
     * Unlike the save call, this one sends a typed request and returns a general PayPalResponse.
     */
    @POST("/paypal/account/complete")
    PayPalResponse completeAccountCreation(@Body CompleteAccountCreationRequest request) throws RestNetworkError, RestServerError;

    @POST("/paypal/account/delete")
    DeletePayPalAccountResponse deletePayPalAccount(@Body DeletePayPalAccountRequest request) throws RestNetworkError, RestServerError;
}
