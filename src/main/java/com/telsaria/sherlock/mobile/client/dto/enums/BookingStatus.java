package com.telsaria.sherlock.mobile.client.dto.enums;

import com.telsaria.china.IdEnum;

/**
 * Ids follow the life of a booking, so a later status always has a greater id; callers compare
 * ids to tell which of two states of the same booking is newer.
 */
public enum BookingStatus implements IdEnum<Integer> {
    /**
     * Ids go up in steps of ten, so there is room for a status between two existing ones.
     */
    NEW(0),
    WAITING_FOR_PAYMENT(10),
    WAITING_FOR_CONFIRMATION(20),
    BOOKED(30),
    DRIVER_ON_WAY(40),
    DRIVER_AT_PICKUP(50),
    PASSENGER_ON_BOARD(60),
    DONE(70),
    /**
     * CANCELLED has the greatest id, so it counts as newer than any other state.
     */
    CANCELLED(80);

    private Integer id;

    BookingStatus(Integer id) {
        this.id = id;
    }

    @Override
    public Integer getId() {
        return id;
    }
}
