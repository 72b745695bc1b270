/*
 * Reply carrying one ShortCreditCard, beside the inherited status and error message fields.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.credit_card;

import com.telsaria.sherlock.mobile.client.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class DeleteCreditCardResponse extends BaseResponse {
    public ShortCreditCard creditCard;
}
