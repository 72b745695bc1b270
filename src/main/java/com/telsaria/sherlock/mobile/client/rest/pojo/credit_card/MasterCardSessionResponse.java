package com.telsaria.sherlock.mobile.client.rest.pojo.credit_card;

import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

/**
 * A Mastercard Gateway payment session opened by the server for the card being added: the session
 * id, the gateway merchant, region and API version to update it with, and the card itself.
 */
public class MasterCardSessionResponse extends BaseResponse {
    /**
     * The gateway session id, not a card or customer id; it is used together with merchantId,
     * region and apiVersion.
     */
    public String id;
    public String merchantId;
    public String region;
    public String apiVersion;
    public CreditCardDto creditCard;
}
