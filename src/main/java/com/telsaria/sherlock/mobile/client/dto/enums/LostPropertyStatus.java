package com.telsaria.sherlock.mobile.client.dto.enums;

/**
 * Where the search for a lost item stands; LOST and FOUND are still in progress, the others are
 * finished.
 */
public enum LostPropertyStatus {
    LOST,
    FOUND,
    DISPOSED,
    RETURNED,
    NOT_FOUND;

    /**
     * DISPOSED, RETURNED and NOT_FOUND give false.
     */
    public boolean isInProgress() {
        return this == LOST || this == FOUND;
    }
}
