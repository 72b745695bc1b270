/*
 * Assembles the payment options shown in a profile for one customer type. It fetches the available
 * payment types, sorts them, and appends them in a fixed order. First come plain types that are
 * neither card-capable nor PayPal, then the PayPal type followed by one entry per PayPal account.
 * Last, when card payment is available, each card-capable type comes with one entry per stored
 * card. While adding cards, it also refreshes the default card id in SharedPreferences when the
 * stored default payment type is a card type.
 */
package com.telsaria.sherlock.mobile.client.actions.profile;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.credit_card.LoadCreditCardListAction;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailablePaymentTypeAction;
import com.telsaria.sherlock.mobile.client.actions.paypal.GetAvailablePayPalAccountListAction;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.ProfilePayment;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.LoadCreditCardResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadProfilePaymentTypeResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class LoadProfilePaymentTypeListAction extends ClientRestAction<LoadProfilePaymentTypeResponse> {
    /**
     * Selects the server lists to load and the preference keys that are read and written.
     */
    private CustomerType customerType;

    protected SharedPreferences prefs;

    public LoadProfilePaymentTypeListAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected LoadProfilePaymentTypeResponse execute(ClientRestManager restManager) throws RestError {
        List<PaymentType> availablePaymentTypes = actionExecutor.execute(new GetAvailablePaymentTypeAction(customerType));
        // Sorted in place by PaymentType's natural order, which fixes the order within each
        // section below.
        Collections.sort(availablePaymentTypes);

        LoadProfilePaymentTypeResponse response = new LoadProfilePaymentTypeResponse();
        List<PaymentType> ccAvailablePaymentTypes = getCCPaymentTypes(availablePaymentTypes);
        // True when more than one payment type accepts credit cards.
        response.isMultiplePaymentTypeCCAvailable = ccAvailablePaymentTypes.size() > 1;
        addGeneralPayments(response.profilePayments, availablePaymentTypes);
        addPayPalPayments(response.profilePayments, availablePaymentTypes);
        // Card entries come last, and only when ProfileUtils reports card payment available for
        // this customer type.
        if (ProfileUtils.checkCreditCardAvailable(actionExecutor, customerType)) {
            addCreditCardPayments(ccAvailablePaymentTypes, response);
        }
        return response;
    }

    private void addGeneralPayments(List<ProfilePayment> profilePayments, List<PaymentType> availablePaymentTypes) {
        for (PaymentType paymentType : availablePaymentTypes) {
            // Card-capable types are listed in the card section instead, and PayPal in its own
            // section.
            if (BooleanUtils.isFalse(paymentType.creditCardsAvailable) && !AppUtils.isPayPalPayment(paymentType.code)){
                profilePayments.add(new ProfilePayment(paymentType));
            }
        }
    }

    /**
     * Only the first PayPal type is used. It gets one entry for the type itself, then one per
     * account with payPalAccount set, all sharing that type.
     */
    private void addPayPalPayments(List<ProfilePayment> profilePayments, List<PaymentType> availablePaymentTypes) {
        PaymentType payPalPaymentType = null;
        for (PaymentType paymentType : availablePaymentTypes) {
            if (AppUtils.isPayPalPayment(paymentType.code)){
                payPalPaymentType = paymentType;
                break;
            }
        }
        if (payPalPaymentType != null) {
            profilePayments.add(new ProfilePayment(payPalPaymentType));

            List<PayPalAccount> paypalAccountList = actionExecutor.execute(new GetAvailablePayPalAccountListAction(customerType));
            for (PayPalAccount payPalAccount : paypalAccountList) {
                ProfilePayment profilePayment = new ProfilePayment(payPalPaymentType);
                profilePayment.payPalAccount = payPalAccount;
                profilePayments.add(profilePayment);
            }
        }
    }

    /**
     * Nothing is added when the card list call fails or returns no value. Each card-capable type
     * gets a header entry followed by every card, so cards repeat per type: two types and three
     * cards give 2 + 6 = 8 entries.
     */
    private void addCreditCardPayments(List<PaymentType> ccAvailablePaymentTypes, LoadProfilePaymentTypeResponse response) {
        RestActionResult<LoadCreditCardResponse> result = actionExecutor.execute(new LoadCreditCardListAction(customerType, null));
        if (result != null && result.isSuccessful() && result.value != null ) {
            if (ccAvailablePaymentTypes.size() > 1){
                for (PaymentType ccPaymentType : ccAvailablePaymentTypes) {
                    ProfilePayment ccPayment = new ProfilePayment(ccPaymentType);
                    response.profilePayments.add(ccPayment);
                    createCreditCardPayments(response, result.value.creditCards, ccPaymentType);
                }
            } else {
                ProfilePayment ccPayment = new ProfilePayment(ccAvailablePaymentTypes.get(0));
                response.profilePayments.add(ccPayment);
                createCreditCardPayments(response, result.value.creditCards, ccAvailablePaymentTypes.get(0));
            }
            // The default card is refreshed only when cards exist and the stored default payment
            // type code matches one of the card-capable types.
            if (result.value.creditCards.size() > 0) {
                for (PaymentType ccPaymentType : ccAvailablePaymentTypes) {
                    if (getPrefsPaymentTypeCode().equals(ccPaymentType.code)) {
                        updateDefaultCreditCardPayment(result.value.creditCards);
                    }
                }
            }
        }
    }

    private void createCreditCardPayments(LoadProfilePaymentTypeResponse response, List<ShortCreditCard> creditCards, PaymentType ccPaymentType) {
        for (ShortCreditCard creditCard : creditCards) {
            ProfilePayment profilePayment = new ProfilePayment(ccPaymentType);
            profilePayment.creditCard = creditCard;
            response.profilePayments.add(profilePayment);
        }
    }

    private List<PaymentType> getCCPaymentTypes(List<PaymentType> availablePaymentTypes) {
        List<PaymentType> ccAvailablePaymentTypes = new ArrayList<>();
        for (PaymentType paymentType : availablePaymentTypes) {
            if (BooleanUtils.isTrue(paymentType.creditCardsAvailable)) {
                ccAvailablePaymentTypes.add(paymentType);
            }
        }
        return ccAvailablePaymentTypes;
    }

    /**
     * With no stored card id, the first card becomes the default. Otherwise it keeps the first
     * card whose id string equals the stored value, or whose number ends in the same four
     * characters as the stored value. With no match, the first card replaces the stored one.
     */
    private void updateDefaultCreditCardPayment(List<ShortCreditCard> creditCards) {
        ShortCreditCard shortCreditCard =  creditCards.get(0);
        if (getPrefsCreditCardId() == null) {
            setPrefsCreditCard(shortCreditCard.serverEntityId);
        } else {
            for (ShortCreditCard creditCard : creditCards) {
                if (getPrefsCreditCardId().equals(creditCard.serverEntityId.toString())
                        || isLastFourDigitsMatch(creditCard.number, getPrefsCreditCardId())) {
                    shortCreditCard = creditCard;
                    break;
                }
            }
            setPrefsCreditCard(shortCreditCard.serverEntityId);
        }
    }

    private String getPrefsPaymentTypeCode() {
        return prefs.getString(ProfileUtils.getPrefsDefaultPaymentType(customerType), "");
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    private void setPrefsCreditCard(UUID creditCardId) {
        prefs.edit().putString(ProfileUtils.getPrefsDefaultCreditCard(customerType), creditCardId.toString()).apply();
    }

    /**
     * An empty stored string is reported as null, so callers test only for null.
     */
    private String getPrefsCreditCardId() {
        String creditCardId = prefs.getString(ProfileUtils.getPrefsDefaultCreditCard(customerType), "");
        return StringUtils.isEmpty(creditCardId) ? null : creditCardId;
    }

    /**
     * If either value is null, there is no match.
     */
    private boolean isLastFourDigitsMatch(String cc1, String cc2) {
        if (cc1 == null || cc2 == null) return false;
        String lastFourDigitsCC1 = getLastFourDigitsOfCreditCardNumber(cc1);
        String lastFourDigitsCC2 = getLastFourDigitsOfCreditCardNumber(cc2);
        return lastFourDigitsCC1.equals(lastFourDigitsCC2);
    }

    /**
     * Expects at least four characters; a shorter string makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private String getLastFourDigitsOfCreditCardNumber(String ccNumber) {
        return ccNumber.substring(ccNumber.length() - 4);
    }
}
