package com.telsaria.sherlock.mobile.client.dto;

import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.ShortCreditCard;

import java.io.Serializable;

/**
 * One row of the profile's payment list: a payment type alone, or with the saved credit card or
 * PayPal account it is paid with.
 */
public class ProfilePayment implements Serializable {
    public PaymentType paymentType;
    public ShortCreditCard creditCard;
    public PayPalAccount payPalAccount;

    /**
     * Only the payment type is set, so a row built this way has neither a card nor an account.
     */
    public ProfilePayment(PaymentType paymentType) {
        this.paymentType = paymentType;
    }
}
