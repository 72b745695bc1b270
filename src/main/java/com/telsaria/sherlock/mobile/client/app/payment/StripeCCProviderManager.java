package com.telsaria.sherlock.mobile.client.app.payment;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.CreditCardSettings;

import java.util.Objects;

/**
 * Turns an entered card into a Stripe payment method with the account's Stripe key; only the
 * payment method id is then saved on the booking server.
 */
public class StripeCCProviderManager {
    private Stripe stripe;
    private String stripeKey;
    private String stripeAccount;

    public void confirmPayment(CreditCardSettings settings, CreditCardDto creditCard, ApiResultCallback<PaymentMethod> callback) {
        PaymentMethodCreateParams.Card card = new PaymentMethodCreateParams.Card.Builder()
                .setNumber(creditCard.number)
                .setExpiryMonth(parseNumber(creditCard.expiryMonth))
                .setExpiryYear(parseNumber(creditCard.expiryYear))
                .setCvc(creditCard.securityNumber)
                .build();
        // Runs asynchronously; the payment method or the error arrives at the callback.
        getStripe(settings).createPaymentMethod(PaymentMethodCreateParams.create(card), callback);
    }

    /**
     * One client per key and account; it is made again only when the settings change.
     */
    private synchronized Stripe getStripe(CreditCardSettings settings) {
        // Empty is treated as no account, so "" and null count as the same setting and do not
        // rebuild the client.
        String account = StringUtils.isNotEmpty(settings.stripeAccount) ? settings.stripeAccount : null;
        // Objects.equals also treats two nulls as equal.
        if (stripe == null || !Objects.equals(stripeKey, settings.stripePublicKey)
                || !Objects.equals(stripeAccount, account)) {
            stripeKey = settings.stripePublicKey;
            stripeAccount = account;
            // The client is bound to its key and account when built, hence the rebuild when either
            // changes.
            stripe = new Stripe(MetaHelper.app(), stripeKey, stripeAccount);
        }
        return stripe;
    }

    private static Integer parseNumber(String value) {
        try {
            return value != null ? Integer.valueOf(value.trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
