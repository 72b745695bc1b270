/*
 * Lists the card-handling kinds, each with a string id equal to its constant name, which getId
 * returns for IdEnum.
 */
package com.telsaria.sherlock.mobile.client.dto.enums;

import com.telsaria.china.IdEnum;

public enum CreditCardType implements IdEnum<String> {
    PLAIN("PLAIN"),
    CSE("CSE"),
    EPP_NEW("EPP_NEW"),
    EPP_ALL("EPP_ALL"),
    CUSTOM("CUSTOM"),
    STRIPE("STRIPE");

    private String id;

    private CreditCardType(String id) {
        this.id = id;
    }


    @Override
    public String getId() {
        return this.id;
    }
}
