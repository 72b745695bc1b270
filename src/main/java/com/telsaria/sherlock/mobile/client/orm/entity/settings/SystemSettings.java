/*
 * Holds application-wide system settings as a row of SYSTEM_SETTINGS, linking to airport, ship
 * terminal and train stop settings through foreign-key columns. Only the three stop-settings
 * references carry @DatabaseField, so ORMLite maps just those to columns. The other public fields
 * are plain values that other code sets and reads.
 */
package com.telsaria.sherlock.mobile.client.orm.entity.settings;

import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = SystemSettings.TABLE_NAME)
public class SystemSettings extends UuidEntity {
    public static final String TABLE_NAME = "SYSTEM_SETTINGS";

    public static final String AIRPORT_STOP_SETTINGS_ID_COLUMN = "AIRPORT_STOP_SETTINGS_ID";
    public static final String SHIP_TERMINAL_STOP_SETTINGS_ID_COLUMN = "SHIP_TERMINAL_STOP_SETTINGS_ID";
    public static final String TRAIN_STOP_SETTINGS_ID_COLUMN = "TRAIN_STOP_SETTINGS_ID";

    /**
     * Boxed Boolean and Integer let each setting be null as well as false or zero, so unboxing one
     * that was never set throws NullPointerException.
     */
    public Boolean displayCarsOnMap;
    public Integer carsOnMapRefreshPeriod;
    public String timeZoneID;
    public Integer jobDetailsRefreshPeriod;
    public Integer addressPositionSearchDistance;
    public Integer driverPositionRefreshPeriod;
    public Integer maxAsDirectedMinutes;
    public Integer passengerPositionRefreshIntervalSec;
    public Boolean showPassengerLocationToDriver;
    public Boolean showDriverDetails;
    public String customerServicePhone;
    public Integer addressLoadingLimit;
    public String website;
    public String supportEmail;
    public Integer maxPrebookingDays;
    public String termsAndConditionUrl;
    public String privacyPolicyUrl;
    public String pricingPolicyURL;

    public Boolean referralProgramEnabled;
    public Boolean showReferralCodeExpirationDate;
    public Boolean showReferralCodeUsageCount;

    /**
     * With foreign = true the column stores only the referenced row's id, and unless it is
     * refreshed a loaded object has just that id filled in.
     */
    @Cascade
    @DatabaseField(columnName = AIRPORT_STOP_SETTINGS_ID_COLUMN, foreign = true)
    public AirportStopSettings airportStopSettings;

    @Cascade
    @DatabaseField(columnName = SHIP_TERMINAL_STOP_SETTINGS_ID_COLUMN, foreign = true)
    public ShipTerminalStopSettings shipTerminalStopSettings;

    @Cascade
    @DatabaseField(columnName = TRAIN_STOP_SETTINGS_ID_COLUMN, foreign = true)
    public TrainStopSettings trainStopSettings;

    public Boolean inAppRating;
}
