package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

/**
 * An entity that belongs to one customer account and mirrors a server record. The local id is the
 * inherited UuidEntity id; serverEntityId is the id the server knows the record by.
 */
public abstract class BaseCustomerEntity extends UuidEntity {

    /**
     * Shared column names for every customer entity table, so queries on any subclass can filter
     * on these constants.
     */
    public static final String CUSTOMER_TYPE_COLUMN = "CUSTOMER_TYPE";
    public static final String SERVER_ENTITY_ID_COLUMN = "SERVER_ENTITY_ID";

    @DatabaseField(columnName = CUSTOMER_TYPE_COLUMN)
    public CustomerType customerType;

    /**
     * Not unique locally on its own; JobService equality pairs it with customerType.
     */
    @DatabaseField(columnName = SERVER_ENTITY_ID_COLUMN)
    public UUID serverEntityId;
}
