package com.telsaria.china.orm;

import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

/**
 * Entity with a UUID key in the ID column. A new row without an id gets a random one on create.
 */
public abstract class UuidEntity extends BaseEntity<UUID> {

    public static final String ID_COLUMN = "ID";

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = ID_COLUMN)
    public UUID id;

    @Override
    public UUID getId() {
        return id;
    }

    /**
     * Gives the entity a new random id, so it is stored as a row of its own.
     */
    public void genarateId() {
        id = UUID.randomUUID();
    }
}
