package com.telsaria.sherlock.mobile.client.rest.pojo.booking.offer;

import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.UUID;

public class MakeOfferResponse extends BaseResponse {
    /**
     * expirationSeconds is an Integer, so null means the reply gave no limit.
     */
    public UUID offerId;
    /**
     * How long drivers may take to accept the offer.
     */
    public Integer expirationSeconds;
}
