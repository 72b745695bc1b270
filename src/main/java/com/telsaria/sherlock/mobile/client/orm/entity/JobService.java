/*
 * Stores one bookable service as seen by one customer type. It holds the caption and tariff text,
 * default passenger and bag counts, flags, raw comma-separated payment type lists, and foreign
 * links to RouteSettings and CapacityRequirementsSettings rows. getAvailablePaymentTypes parses
 * the available list into trimmed codes. Equality and hashing use only serverEntityId and
 * customerType from BaseCustomerEntity. Two objects with different local ids but the same server
 * record and type therefore compare equal and collapse to one entry in a HashSet.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.google.common.base.Objects;
import com.telsaria.china.orm.Cascade;
import com.telsaria.china.utils.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A bookable service (vehicle class or delivery) of one customer type. Payment type codes the
 * service accepts or refuses are kept as comma-separated lists.
 */
@DatabaseTable(tableName = JobService.TABLE_NAME)
public class JobService extends BaseCustomerEntity {

    /**
     * The table is named SERVICE, so queries must use this constant rather than a name derived
     * from the class.
     */
    public static final String TABLE_NAME = "SERVICE";

    public static final String CAPTION_COLUMN = "CAPTION";
    public static final String SHORT_TARIFF_DESCRIPTION_COLUMN = "SHORT_TARIFF_DESCRIPTION";
    public static final String PRICE_PREFIX_COLUMN = "PRICE_PREFIX";
    public static final String PASSENGER_COUNT_COLUMN = "PASSENGER_COUNT";
    public static final String DEFAULT_SMALL_BAGS_COLUMN = "DEFAULT_SMALL_BAGS";
    public static final String DEFAULT_BIG_BAGS_COLUMN = "DEFAULT_BIG_BAGS";
    public static final String OFFER_SERVICE_COLUMN = "OFFER_SERVICE";
    public static final String ASAP_ONLY_COLUMN = "ASAP_ONLY";
    public static final String DELIVERY_COLUMN = "DELIVERY_COLUMN";
    public static final String VEHICLE_MODEL_TYPE_COLUMN = "VEHICLE_MODEL_TYPE";
    public static final String AVAILABLE_PAYMENT_TYPES_COLUMN = "AVAILABLE_PAYMENT_TYPES";
    public static final String UNAVAILABLE_PAYMENT_TYPES_COLUMN = "UNAVAILABLE_PAYMENT_TYPES";
    public static final String ROUTE_SETTINGS_ID_COLUMN = "ROUTE_SETTINGS_ID";
    public static final String CAPACITY_REQUIREMENTS_SETTINGS_ID_COLUMN = "CAPACITY_REQUIREMENTS_SETTINGS_ID";

    @DatabaseField(columnName = CAPTION_COLUMN)
    public String caption;

    @DatabaseField(columnName = SHORT_TARIFF_DESCRIPTION_COLUMN)
    public String shortTariffDescription;

    @DatabaseField(columnName = PRICE_PREFIX_COLUMN)
    public String pricePrefix;

    @DatabaseField(columnName = PASSENGER_COUNT_COLUMN)
    public Integer passengerCount;

    @DatabaseField(columnName = DEFAULT_SMALL_BAGS_COLUMN)
    public Integer defaultSmallBags;

    @DatabaseField(columnName = DEFAULT_BIG_BAGS_COLUMN)
    public Integer defaultBigBags;

    @DatabaseField(columnName = OFFER_SERVICE_COLUMN)
    public Boolean offerService;

    @DatabaseField(columnName = ASAP_ONLY_COLUMN)
    public Boolean asapOnly;

    @DatabaseField(columnName = DELIVERY_COLUMN)
    public Boolean delivery;

    @DatabaseField(columnName = VEHICLE_MODEL_TYPE_COLUMN)
    public String vehicleModelType;

    /**
     * A comma-separated string of codes, split by getAvailablePaymentTypes.
     * unavailablePaymentTypes below has the same form but is kept only as the raw string.
     */
    @DatabaseField(columnName = AVAILABLE_PAYMENT_TYPES_COLUMN)
    public String availablePaymentTypes;

    @DatabaseField(columnName = UNAVAILABLE_PAYMENT_TYPES_COLUMN)
    public String unavailablePaymentTypes;

    /**
     * This row stores only the RouteSettings id; the settings themselves live in their own table
     * row.
     */
    @Cascade
    @DatabaseField(columnName = ROUTE_SETTINGS_ID_COLUMN, foreign = true)
    public RouteSettings routeSettings;

    @Cascade
    @DatabaseField(columnName = CAPACITY_REQUIREMENTS_SETTINGS_ID_COLUMN, foreign = true)
    public CapacityRequirementsSettings capacityRequirementsSettings;

    /**
     * The payment type codes this service is restricted to; empty when it accepts all of them.
     */
    public List<String> getAvailablePaymentTypes() {
        List<String> codes = new ArrayList<>();
        // Null or blank input gives an empty modifiable list, not null. For example, " A, ,B,"
        // splits into " A", " " and "B", since split drops the trailing empty piece. The blank
        // piece is skipped and the rest are trimmed, giving [A, B].
        if (StringUtils.isNotBlank(availablePaymentTypes)) {
            for (String code : availablePaymentTypes.split(",")) {
                if (StringUtils.isNotBlank(code)) {
                    codes.add(code.trim());
                }
            }
        }
        return codes;
    }

    /**
     * Services are the same when the server's id and the customer type match, whichever local
     * copy they were loaded into.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so an object of a subclass never equals a
        // plain JobService.
        if (o == null || getClass() != o.getClass()) return false;

        JobService that = (JobService) o;
        // Objects.equal treats two null server ids as equal, so two services of the same type that
        // have no server id yet also compare equal. Enum values are compared by reference.
        return Objects.equal(serverEntityId, that.serverEntityId) && customerType == that.customerType;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields equals compares, so equal services land in the same hash
        // bucket.
        return Objects.hashCode(serverEntityId, customerType);
    }
}
