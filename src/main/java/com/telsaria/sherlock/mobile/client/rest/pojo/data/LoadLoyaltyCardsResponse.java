/*
 * Response carrying a list of loyalty card entities; the field starts null because no default list
 * is assigned.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class LoadLoyaltyCardsResponse extends BaseResponse {
    public List<LoyaltyCard> loyaltyCards;
}
