/*
 * Response holding a saved credit card and redirect information on top of the base response's
 * fields; both are public, mutable fields.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.credit_card;

import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.dto.booking.RedirectDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class SaveCreditCardResponse extends BaseResponse {
    public CreditCardDto creditCard;
    public RedirectDto redirectInfo;
}
