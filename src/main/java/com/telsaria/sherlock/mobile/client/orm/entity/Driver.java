/*
 * Stores a driver's name, phone and photo id, the vehicle details, and a last position kept as two
 * nullable Double columns. getPosition and setPosition convert between those columns and a Google
 * Maps LatLng. getVehicleName builds the vehicle's display text from the manufacturer and the
 * model.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.china.utils.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * The driver of a booking with the vehicle and its last known position. photoId names the cached
 * photo file.
 */
@DatabaseTable(tableName = Driver.TABLE_NAME)
public class Driver extends UuidEntity {

    public static final String TABLE_NAME = "DRIVER";

    public static final String NAME_COLUMN = "NAME";
    public static final String PHONE_COLUMN = "PHONE";
    public static final String PHOTO_ID_COLUMN = "PHOTO_ID";
    public static final String VEHICLE_MANUFACTURER_COLUMN = "VEHICLE_MANUFACTURER";
    public static final String CAR_MODEL_COLUMN = "CAR_MODEL";
    public static final String CAR_REG_NUMBER_COLUMN = "CAR_REG_NUMBER";
    public static final String LATITUDE_COLUMN = "LATITUDE";
    public static final String LONGITUDE_COLUMN = "LONGITUDE";

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;

    @DatabaseField(columnName = PHONE_COLUMN)
    public String phone;

    @DatabaseField(columnName = PHOTO_ID_COLUMN)
    public UUID photoId;

    @DatabaseField(columnName = VEHICLE_MANUFACTURER_COLUMN)
    public String vehicleManufacturer;

    @DatabaseField(columnName = CAR_MODEL_COLUMN)
    public String carModel;

    @DatabaseField(columnName = CAR_REG_NUMBER_COLUMN)
    public String carRegNumber;

    @DatabaseField(columnName = LATITUDE_COLUMN)
    public Double latitude;

    @DatabaseField(columnName = LONGITUDE_COLUMN)
    public Double longitude;

    /**
     * Null while the position is unknown.
     */
    public LatLng getPosition() {
        // Both coordinates must be present. A half-set position, such as latitude 51.5 with no
        // longitude, gives null rather than a point at longitude 0.
        if (latitude == null || longitude == null) {
            return null;
        }
        return new LatLng(latitude, longitude);
    }

    public void setPosition(LatLng position) {
        // A null position clears both columns, so writes through this setter keep the pair either
        // both set or both null.
        latitude = position != null ? position.latitude : null;
        longitude = position != null ? position.longitude : null;
    }

    /**
     * Manufacturer and model, whichever of them are known, separated by a space.
     */
    public String getVehicleName() {
        StringBuilder vehicleName = new StringBuilder();
        // Blank parts are skipped and kept parts are trimmed. Manufacturer " X " with model "Y"
        // gives "X Y", a blank manufacturer with model "Y" gives "Y", and two blanks give "",
        // never null.
        if (StringUtils.isNotBlank(vehicleManufacturer)) {
            vehicleName.append(vehicleManufacturer.trim());
        }
        if (StringUtils.isNotBlank(carModel)) {
            // The space goes in only after a written manufacturer, so a model on its own gets no
            // leading space.
            if (vehicleName.length() > 0) {
                vehicleName.append(' ');
            }
            vehicleName.append(carModel.trim());
        }
        return vehicleName.toString();
    }
}
