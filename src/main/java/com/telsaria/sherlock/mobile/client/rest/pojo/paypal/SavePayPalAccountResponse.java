/*
 * Response carrying only redirect information, the same type the credit card save response uses.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.paypal;

import com.telsaria.sherlock.mobile.client.dto.booking.RedirectDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class SavePayPalAccountResponse extends BaseResponse {
    public RedirectDto redirectInfo;
}
