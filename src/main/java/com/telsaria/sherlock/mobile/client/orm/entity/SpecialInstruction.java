package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.telsaria.sherlock.mobile.client.dto.booking.SpecialInstructionFieldDto;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * A special instruction chosen for a booking, of the instruction type typeId, with the value its
 * parameter asks for. field describes the type and is only kept in memory.
 */
@DatabaseTable(tableName = SpecialInstruction.TABLE_NAME)
public class SpecialInstruction extends UuidEntity {

    public static final String TABLE_NAME = "SPECIAL_INSTRUCTION";

    public static final String TYPE_ID_COLUMN = "TYPE_ID";
    public static final String NAME_COLUMN = "NAME";
    public static final String VALUE_COLUMN = "VALUE";
    public static final String SELECTED_COLUMN = "SELECTED";
    public static final String BOOKING_DETAILS_ID_COLUMN = "BOOKING_DETAILS_ID";

    @DatabaseField(columnName = TYPE_ID_COLUMN)
    public UUID typeId;

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;

    @DatabaseField(columnName = VALUE_COLUMN)
    public String value;

    @DatabaseField(columnName = SELECTED_COLUMN)
    public boolean selected;

    @DatabaseField(columnName = BOOKING_DETAILS_ID_COLUMN, foreign = true)
    public BookingDetails bookingDetails;

    public SpecialInstructionFieldDto field;

    public SpecialInstruction() {
    }

    /**
     * An instruction of the field's type, selected when the customer has it as a preference.
     */
    public SpecialInstruction(SpecialInstructionFieldDto field) {
        // field must not be null, because it is read straight away.
        this.field = field;
        this.typeId = field.getId();
        this.name = field.name;
        // Preferences start selected; every other instruction starts unselected.
        this.selected = field.isPreference();
    }
}
