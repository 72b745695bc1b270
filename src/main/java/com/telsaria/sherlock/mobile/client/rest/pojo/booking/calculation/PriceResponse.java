/*
 * Reply carrying two prices, price and extPrice, beside the inherited status and error message.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class PriceResponse extends BaseResponse {
    public Price price;
    public Price extPrice;
}
