package com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.BaseJobRequest;

import java.util.Date;
import java.util.List;

/**
 * Shared by confirm and offer requests, so any field added here is sent by them too.
 */
public class PriceRequest extends BaseJobRequest {
    public List<Stop> stops;
    public JobService service;
    public RouteInfo routeInfo;
    public List<SpecialInstruction> instructions;
    /**
     * A free string, not an enum, so its value is not checked here.
     */
    public String paymentType;
    /**
     * asap decides how date is read: the moment of asking when true, the pickup time otherwise.
     */
    public boolean asap;
    /**
     * The pickup time of a prebooking, or the moment an ASAP price is asked for.
     */
    public Date date;
    public LoyaltyCard loyaltyCard;
    public Voucher voucher;
    public PromoCode promoCode;
    /**
     * The server calculates as usual but nothing it does is kept.
     */
    public boolean testMode;
}
