/*
 * Saves or prepares a credit card according to the provider type in the credit card settings for
 * the customer type. execute collects device language, screen size and UTC offset, runs
 * GetCreditCardSettingsAction, then switches on creditCardType. Some branches post the card to
 * CreditCardRestService with a serialization plan that drops fields; others only build the
 * response locally. For CSE the card is replaced by a copy holding a masked number and the
 * encrypted details from createEncryptedDetails.
 */
package com.telsaria.sherlock.mobile.client.actions.credit_card;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.telsaria.china.json.SerializeExclusionPlan;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.DateUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.settings.GetCreditCardSettingsAction;
import com.telsaria.sherlock.mobile.client.app.encrypter.AdyenEncrypter;
import com.telsaria.sherlock.mobile.client.app.encrypter.EncrypterException;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.CreditCardUtils;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.CreditCardRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.SaveCreditCardRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.SaveCreditCardResponse;

import java.util.Locale;

public class SaveCreditCardAction extends ClientRestAction<SaveCreditCardResponse> {

    protected Context context;

    private CustomerType customerType;
    private CreditCardDto creditCard;
    /**
     * When false, the PLAIN, CSE, CUSTOM and STRIPE branches return the card in the response
     * without a network call; EPP_NEW ignores this flag.
     */
    private boolean saveCardOnServer;

    public SaveCreditCardAction(CustomerType customerType, CreditCardDto creditCard,
                                boolean saveCardOnServer) {
        this.customerType = customerType;
        this.creditCard = creditCard;
        this.saveCardOnServer = saveCardOnServer;
    }

    @Override
    protected SaveCreditCardResponse execute(ClientRestManager rest) throws RestError {
        Preconditions.checkNotNull(customerType);

        // Locale language, screen size and UTC offset are passed as separate call parameters
        // beside the request body in every server save below.
        String clientTimeLanguage = AppUtils.toBcp47Language(Locale.getDefault());
        int screenHeight = AppUtils.getScreenHeight();
        int screenWidth = AppUtils.getScreenWidth();
        int tzOffset = DateUtils.getOffsetFromUtc();

        SaveCreditCardRequest request = new SaveCreditCardRequest();
        request.customerType = customerType;
        request.creditCard = creditCard;

        // Starts empty, so the default branch, or any creditCardType not handled below, returns a
        // response with no card.
        SaveCreditCardResponse response = new SaveCreditCardResponse();
        SerializeExclusionPlan plan = new SerializeExclusionPlan();

        // Runs as a nested action before the switch; its cseAlgorithmCode and csePublicKey are
        // read only in the CSE branch.
        CreditCardSettings settings = executeAction(new GetCreditCardSettingsAction(customerType));

        switch (settings.creditCardType) {
            case PLAIN:
                if (saveCardOnServer) {
                    // Leaves id, type and encryptedDetails out of the JSON for CreditCardDto;
                    // rest.create(plan) applies this plan to the call.
                    String[] excludedFieldNames = new String[]{"id", "type", "encryptedDetails"};
                    plan.exclude(CreditCardDto.class, excludedFieldNames);
                    response = rest.create(plan).getService(CreditCardRestService.class)
                            .saveCreditCard(clientTimeLanguage, screenHeight, screenWidth, tzOffset, request);
                } else {
                    // Returns the caller's own DTO, so setting type here also changes the object
                    // passed to the constructor.
                    response.creditCard = creditCard;
                    response.creditCard.type = CreditCardUtils.getCreditCardTypeNameByNumber(creditCard);
                }
                break;
            case CSE:
                // Builds a fresh DTO, so the original card is left unchanged; only type, masked
                // number and encryptedDetails are set, and every other field keeps its default.
                CreditCardDto creditCardDto = new CreditCardDto();
                creditCardDto.type = CreditCardUtils.getCreditCardTypeNameByNumber(creditCard);
                creditCardDto.number = CreditCardUtils.maskedCreditCardNumber(creditCard.number);
                creditCardDto.encryptedDetails = createEncryptedDetails(creditCard, settings.cseAlgorithmCode,
                        settings.csePublicKey);
                // Sends the replacement DTO in place of the original card, through rest with no
                // exclusion plan.
                if (saveCardOnServer) {
                    request.creditCard = creditCardDto;
                    response = rest.getService(CreditCardRestService.class)
                            .saveCreditCard(clientTimeLanguage, screenHeight, screenWidth, tzOffset, request);
                } else {
                    response.creditCard = creditCardDto;
                }
                break;
            case EPP_NEW:
                // Always calls saveEppNewCreditCard, whatever saveCardOnServer says, with the same
                // exclusions as the PLAIN branch.
                String[] excludedFieldNames = new String[]{"id", "type", "encryptedDetails"};
                plan.exclude(CreditCardDto.class, excludedFieldNames);
                response = rest.create(plan).getService(CreditCardRestService.class)
                        .saveEppNewCreditCard(clientTimeLanguage, screenHeight, screenWidth, tzOffset, request);
                break;
            case CUSTOM:
            case STRIPE:
                if (saveCardOnServer) {
                    // Also drops the holder, expiry, security, issue and billing fields; id and
                    // number are among the fields still sent.
                    String[] excludedFieldNamesCustom = new String[]{"type", "encryptedDetails", "billingAddress",
                            "billingPostcode", "securityNumber", "issueNumber", "holderName", "expiryMonth", "expiryYear",
                            "validFrom"};
                    plan.exclude(CreditCardDto.class, excludedFieldNamesCustom);
                    response = rest.create(plan).getService(CreditCardRestService.class)
                            .saveCreditCard(clientTimeLanguage, screenHeight, screenWidth, tzOffset, request);
                } else {
                    // Like the PLAIN local path, this changes the caller's DTO, and here it also
                    // replaces the number with its masked form. type is set to the id of the type
                    // resolved from the number, not the name used by PLAIN and CSE.
                    response.creditCard = creditCard;
                    response.creditCard.type = CreditCardUtils.getCreditCardTypeByNumber(creditCard.number).getId();
                    response.creditCard.number = CreditCardUtils.maskedCreditCardNumber(creditCard.number);
                }
                break;
            default:
                break;
        }
        return response;
    }

    /**
     * Picks the encrypter from the algorithm code in the settings. Adyen codes go to encryptAdyen,
     * and any other code goes to the protected encryptCreditCard, which subclasses may override.
     */
    private String createEncryptedDetails(CreditCardDto creditCard, String cseAlgorithmCode, String csePublicKey) {
        if (CreditCardUtils.isAdyenCCProvider(cseAlgorithmCode)) {
            return encryptAdyen(creditCard, csePublicKey);
        }
        return encryptCreditCard(creditCard, cseAlgorithmCode, csePublicKey);
    }

    /**
     * An EncrypterException is caught and yields an empty string, so the CSE branch goes on and
     * sends or returns the card with empty encryptedDetails.
     */
    private String encryptAdyen(CreditCardDto creditCard, String csePublicKey) {
        try {
            return new AdyenEncrypter(csePublicKey).encrypt(creditCard);
        } catch (EncrypterException e) {
            return "";
        }
    }

    protected String encryptCreditCard(CreditCardDto creditCard, String cseAlgorithmName, String csePublicKey) {
        return "";
    }
}
