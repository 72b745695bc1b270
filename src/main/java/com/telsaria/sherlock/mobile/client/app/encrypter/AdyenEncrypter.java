package com.telsaria.sherlock.mobile.client.app.encrypter;

import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;

import java.util.Date;

import adyen.com.adyencse.pojo.Card;

/**
 * Encrypts card details on the device with the Adyen client-side encryption library, so the
 * server only receives the encrypted blob.
 */
public class AdyenEncrypter {
    private final String publicKey;

    public AdyenEncrypter(String publicKey) {
        this.publicKey = publicKey;
    }

    public String encrypt(CreditCardDto creditCard) throws EncrypterException {
        try {
            Card card = new Card.Builder()
                    .setHolderName(creditCard.holderName)
                    .setNumber(creditCard.number.replaceAll("\\D", ""))
                    .setCvc(creditCard.securityNumber)
                    .setExpiryMonth(creditCard.expiryMonth)
                    .setExpiryYear(getFullYear(creditCard.expiryYear))
                    .setGenerationTime(new Date())
                    .build();
            return card.serialize(publicKey);
        } catch (adyen.com.adyencse.encrypter.exception.EncrypterException | RuntimeException e) {
            throw new EncrypterException("card encryption failed", e);
        }
    }

    /**
     * The card form gives the year in two digits; the library wants four.
     */
    private static String getFullYear(String year) {
        // "27" becomes "2027". Null and values of any other length pass unchanged, so "2027"
        // stays.
        return year != null && year.length() == 2 ? "20" + year : year;
    }
}
