/*
 * Response body for the credit-card load call, carrying the stored cards as ShortCreditCard
 * entities on top of the BaseResponse fields.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.credit_card;

import com.telsaria.sherlock.mobile.client.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class LoadCreditCardResponse extends BaseResponse {
  public List<ShortCreditCard> creditCards;
}
