package com.telsaria.sherlock.mobile.client.orm.entity;

import com.google.common.base.Objects;
import com.telsaria.china.orm.BaseEntity;
import com.telsaria.china.orm.Cascade;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.AddressesRestrictions;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Locale;
import java.util.UUID;

/**
 * A place a stop can be at. addressId is the server's id of the place, parentId the id of the
 * place it belongs to (an airport for a terminal, a station for a meeting point). The from
 * coordinates keep where the map pin stood when the address was picked. The local id is a string
 * that has to be generated before the address is first stored.
 */
@DatabaseTable(tableName = Address.TABLE_NAME)
public class Address extends BaseEntity<String> {

    public static final String TABLE_NAME = "ADDRESS";

    public static final String ID_COLUMN = "ID";

    public static final String ADDRESS_ID_COLUMN = "ADDRESS_ID";
    public static final String CAPTION_COLUMN = "CAPTION";
    public static final String LATITUDE_COLUMN = "LATITUDE";
    public static final String LONGITUDE_COLUMN = "LONGITUDE";
    public static final String FROM_LATITUDE_COLUMN = "FROM_LATITUDE";
    public static final String FROM_LONGITUDE_COLUMN = "FROM_LONGITUDE";
    public static final String ADDRESS_SOURCE_COLUMN = "ADDRESS_SOURCE";
    public static final String PARENT_ID_COLUMN = "PARENT_ID";
    public static final String NOTE_COLUMN = "NOTE";
    public static final String GLOBAL_COLUMN = "GLOBAL";
    public static final String ADDRESS_RESTRICTIONS_ID_COLUMN = "ADDRESS_RESTRICTIONS_ID";

    /**
     * The string primary key stays null until genarateId is called.
     */
    @DatabaseField(id = true, columnName = ID_COLUMN)
    public String id;

    @DatabaseField(columnName = ADDRESS_ID_COLUMN)
    public UUID addressId;

    @DatabaseField(columnName = CAPTION_COLUMN)
    public String caption;

    @DatabaseField(columnName = LATITUDE_COLUMN)
    public Double latitude;

    @DatabaseField(columnName = LONGITUDE_COLUMN)
    public Double longitude;

    @DatabaseField(columnName = FROM_LATITUDE_COLUMN)
    public Double fromLatitude;

    @DatabaseField(columnName = FROM_LONGITUDE_COLUMN)
    public Double fromLongitude;

    @DatabaseField(columnName = ADDRESS_SOURCE_COLUMN)
    public AddressSource source;

    @DatabaseField(columnName = PARENT_ID_COLUMN)
    public UUID parentId;

    @DatabaseField(columnName = NOTE_COLUMN)
    public String note;

    @DatabaseField(columnName = GLOBAL_COLUMN)
    public Boolean global;

    /**
     * The allowed-address restrictions are stored as a foreign row referenced by
     * ADDRESS_RESTRICTIONS_ID.
     */
    @Cascade
    @DatabaseField(columnName = ADDRESS_RESTRICTIONS_ID_COLUMN, foreign = true)
    public AddressesRestrictions.AllowedAddresses restrictions;

    @Override
    public String getId() {
        return id;
    }

    /**
     * Gives the address a new random id, so it is stored as a row of its own.
     */
    public void genarateId() {
        id = UUID.randomUUID().toString();
    }

    /**
     * The caption, or the coordinates when the address has no caption.
     */
    public String getCaption() {
        if (StringUtils.isNotBlank(caption)) {
            return caption;
        }
        if (latitude != null && longitude != null) {
            // Locale.US keeps a dot as the decimal mark whatever the device locale, e.g. 51.5 and
            // -0.12 give "51.500000, -0.120000".
            return String.format(Locale.US, "%.6f, %.6f", latitude, longitude);
        }
        // Empty when there is no caption and either coordinate is missing, so callers never get
        // null.
        return "";
    }

    /**
     * The terminal's caption without trailing parts after its first comma, which usually repeat
     * the airport, station or port it belongs to.
     */
    public String getTerminalNormalizedCaption() {
        String caption = getCaption();
        int separator = caption.indexOf(',');
        // A comma at index 0 keeps the whole caption, e.g. "Terminal 2, Central Airport" gives
        // "Terminal 2".
        return separator > 0 ? caption.substring(0, separator).trim() : caption;
    }

    /**
     * The terminal's caption with the parent's caption taken out, together with the separators
     * around it; the full caption when it does not contain the parent's.
     */
    public static String getTerminalNormalizedCaption(Address parent, Address terminal) {
        String terminalCaption = terminal.getCaption();
        String parentCaption = parent.getCaption();
        if (StringUtils.isBlank(parentCaption) || !terminalCaption.contains(parentCaption)) {
            return terminalCaption;
        }
        // "Central Station, Platform 4" with parent "Central Station" becomes ", Platform 4", then
        // "Platform 4" once the leading separators are stripped.
        String normalized = terminalCaption.replace(parentCaption, "")
                .replaceAll("^[\\s,\\-]+|[\\s,\\-]+$", "")
                .replaceAll("\\s*,\\s*,\\s*", ", ");
        // When the caption is nothing but the parent's caption, the full caption is returned
        // rather than an empty string.
        return StringUtils.isBlank(normalized) ? terminalCaption : normalized;
    }

    /**
     * Two addresses are equal when they stand for the same record and place: the same local id,
     * server address id, parent, source, caption and coordinates. A copy that travelled to the
     * server and back therefore equals its original.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Address)) return false;

        Address that = (Address) o;
        // note, global, the from coordinates and the restrictions are left out, so addresses
        // differing only in those are equal.
        return Objects.equal(id, that.id)
                && Objects.equal(addressId, that.addressId)
                && Objects.equal(parentId, that.parentId)
                && source == that.source
                && Objects.equal(caption, that.caption)
                && Objects.equal(latitude, that.latitude)
                && Objects.equal(longitude, that.longitude);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields compared in equals. Add a field to both or to neither.
        return Objects.hashCode(id, addressId, parentId, source, caption, latitude, longitude);
    }
}
