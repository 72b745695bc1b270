package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DeliveryStatus;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.UUID;

/**
 * The state of a delivery stop: its status, when it last changed and where the recipient's
 * signature can be loaded from.
 */
@DatabaseTable(tableName = DeliveryDetails.TABLE_NAME)
public class DeliveryDetails extends UuidEntity {

    public static final String TABLE_NAME = "DELIVERY_DETAILS";

    public static final String STATUS_COLUMN = "STATUS_COLUMN";
    public static final String DATE_COLUMN = "DATE_COLUMN";
    public static final String SIGNATURE_URL_COLUMN = "SIGNATURE_URL_COLUMN";

    @DatabaseField(columnName = STATUS_COLUMN)
    public DeliveryStatus status;

    @DatabaseField(columnName = DATE_COLUMN)
    public Date date;

    @DatabaseField(columnName = SIGNATURE_URL_COLUMN)
    public String signatureUrl;

    /**
     * The signature's id, which is the last path segment of its URL; null when there is no URL or
     * its last segment is not a UUID.
     */
    public UUID getSignatureUUID() {
        if (StringUtils.isBlank(signatureUrl)) {
            return null;
        }
        String path = signatureUrl.trim();
        // The query is cut off first, so a URL ending in ".../id?token=x" does not leave
        // "id?token=x" as the last segment.
        int queryStart = path.indexOf('?');
        if (queryStart >= 0) {
            path = path.substring(0, queryStart);
        }
        // Trailing slashes are removed so ".../id/" still yields "id" and not an empty segment.
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // With no slash, lastIndexOf gives -1 and the whole path is taken.
        String lastSegment = path.substring(path.lastIndexOf('/') + 1);
        try {
            return UUID.fromString(lastSegment);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
