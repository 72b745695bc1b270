package com.telsaria.sherlock.mobile.client.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Settings of job offers, stored under their id.
 */
@DatabaseTable(tableName = JobOfferSettings.TABLE_NAME)
public class JobOfferSettings extends UuidEntity {

    /**
     * Only the inherited id is stored, because no columns of its own are declared.
     */
    public static final String TABLE_NAME = "JOB_OFFER_SETTINGS";
}
