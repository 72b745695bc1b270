package com.telsaria.sherlock.mobile.client.dto.booking;

import java.io.Serializable;

/**
 * A credit card as entered by the customer. id is the payment provider's id of the card, type its
 * brand, and encryptedDetails the card data encrypted for the server when it must not travel in
 * clear.
 */
public class CreditCardDto implements Serializable {
    public String id;
    public String type;
    /**
     * CreditCardUtils reads this to find the card type. A null number gives DEFAULT.
     */
    public String number;
    public String holderName;
    public String securityNumber;
    public String issueNumber;
    public String expiryMonth;
    public String expiryYear;
    public String validFrom;
    public String billingAddress;
    public String billingPostcode;
    public String encryptedDetails;

    public CreditCardDto() {
    }

    /**
     * All other fields stay null, including the expiry and the encrypted details.
     */
    public CreditCardDto(String number, String id) {
        this.number = number;
        this.id = id;
    }
}
