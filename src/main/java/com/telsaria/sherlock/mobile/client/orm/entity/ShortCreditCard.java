package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * A credit card saved on the server, known to the app only by its masked number and type.
 */
@DatabaseTable(tableName = ShortCreditCard.TABLE_NAME)
public class ShortCreditCard extends BaseCustomerEntity {

    public static final String TABLE_NAME = "SHORT_CREDIT_CARD";

    public static final String NUMBER_COLUMN = "NUMBER";
    public static final String TYPE_COLUMN = "TYPE";

    @DatabaseField(columnName = NUMBER_COLUMN)
    public String number;

    @DatabaseField(columnName = TYPE_COLUMN)
    public String type;

    public ShortCreditCard() {
    }

    /**
     * The saved form of an entered card: its masked number and type, and the server's id of it
     * when the card's id is one.
     */
    public ShortCreditCard(CreditCardDto creditCard) {
        this.number = creditCard.number;
        this.type = creditCard.type;
        // A null id leaves serverEntityId unset. An id that is not a UUID also gives null instead
        // of throwing, so the card is still built.
        if (creditCard.id != null) {
            try {
                this.serverEntityId = UUID.fromString(creditCard.id);
            } catch (IllegalArgumentException e) {
                this.serverEntityId = null;
            }
        }
    }
}
