package com.telsaria.sherlock.mobile.client.rest.pojo.profile;

import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.Date;

/**
 * The customer's own referral code, until when it can be entered, and what it has brought: the
 * customers who entered it, the friends it won and the vouchers received for them.
 */
public class LoadReferralCodeResponse extends BaseResponse {
    /**
     * The three counts are primitive ints, so an absent value reads as zero.
     */
    public String referralCode;
    public Date expirationDate;
    public int invitationsCount;
    public int friendsCount;
    public int vouchersReceivedCount;
}
