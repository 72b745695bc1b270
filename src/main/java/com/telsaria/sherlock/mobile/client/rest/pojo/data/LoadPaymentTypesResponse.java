/*
 * Response carrying a list of payment type entities; the field starts null because no default is
 * assigned.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class LoadPaymentTypesResponse extends BaseResponse {
    public List<PaymentType> paymentTypes;
}
