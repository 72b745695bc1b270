/*
 * Keeps the client's SQLite schema in step with its entity classes. onCreate builds one table per
 * listed entity on a new database. onUpgrade runs every numbered step whose threshold the stored
 * version is below. The constructor then probes for individual columns and tables and adds any
 * that are missing. The versioned steps and the probes both alter the same tables, such as SERVICE
 * and BOOKING_SETTINGS, so a column added in one place must be guarded before it is added in the
 * other. Each probe keys a whole group of statements on a single column or table.
 */
package com.telsaria.sherlock.mobile.client.orm;

import android.database.sqlite.SQLiteDatabase;

import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.Airline;
import com.telsaria.sherlock.mobile.client.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.CapacityRequirementsSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.DeliveryDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.FileDescriptor;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.orm.entity.PriceDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.PriceField;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.AirportStopSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.ArrivalPickupDelaySettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.DiscountSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.JobOfferSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.ProfileSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.ShipTerminalStopSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.TrainStopSettings;
import com.j256.ormlite.support.ConnectionSource;

/**
 * Constructing an instance changes the schema as a side effect, because the constructor repeats
 * every column probe each time it runs.
 */
public class ClientDbManager extends DbManager {
    /**
     * Used by the constructor and by most upgrade steps: d for probe-driven additions, v for the
     * versioned steps.
     */
    protected Logger logger;

    public ClientDbManager(String databaseName, int databaseVersion) {
        super(databaseName, databaseVersion);

        // One writable handle serves every probe below. No explicit transaction is opened, so a
        // failure partway through leaves earlier groups applied. A later construction then
        // resumes, since the probes for the applied groups now find their columns and skip them.
        SQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // SQLite's ADD COLUMN with no default gives existing rows NULL in the new column. Rows
        // stored before this runs therefore read back with no value for the flag, not false.
        if(!checkColumnExists(db, "FILE_DESCRIPTOR", "SHOW_CUSTOM_BACKGROUND")) { //TODO refactor upgrade script
            logger.d("adding 'showCustomBackground' column to fileDescriptor");
            db.execSQL("ALTER TABLE FILE_DESCRIPTOR ADD COLUMN SHOW_CUSTOM_BACKGROUND SMALLINT");
        }
        if(!checkColumnExists(db, "SERVICE", "VEHICLE_MODEL_TYPE")) { //TODO refactor upgrade script
            logger.d("adding 'vehicleModelType' column to jobService");
            db.execSQL("ALTER TABLE SERVICE ADD COLUMN VEHICLE_MODEL_TYPE VARCHAR");
        }
        // Two separate probes on BOOKING_SETTINGS, so SHOW_PASSENGERS and ETA_DURATION_MINUTES can
        // each be added independently of the other.
        if(!checkColumnExists(db, "BOOKING_SETTINGS", "SHOW_PASSENGERS")) { //TODO refactor upgrade script
            logger.d("adding 'showPassengers' column to bookingSettings");
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN SHOW_PASSENGERS SMALLINT");
        }
        if(!checkColumnExists(db, "BOOKING_SETTINGS", "ETA_DURATION_MINUTES")) { //TODO refactor upgrade script
            logger.d("adding 'etaDurationMinutes' column to bookingSettings");
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN ETA_DURATION_MINUTES INTEGER");
        }

        // Adds eight columns but probes only the third one. The group relies on all eight being
        // either present together or absent together; a table holding some but not
        // ARRIVAL_FROM_SHOW_FOR_PREBOOK would fail on the first duplicate.
        if(!checkColumnExists(db, "TRAIN_STOP_SETTINGS", "ARRIVAL_FROM_SHOW_FOR_PREBOOK")) {
            logger.d("adding new setting columns to TrainStopSettings");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN TRAIN_NUMBER_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN TRAIN_NUMBER_REQUIRE_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN ARRIVAL_FROM_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN ARRIVAL_FROM_REQUIRE_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN MEETING_POINT_SHOW_FOR_ASAP SMALLINT");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN MEETING_POINT_REQUIRE_FOR_ASAP SMALLINT");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN MEETING_POINT_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN MEETING_POINT_REQUIRE_FOR_PREBOOK SMALLINT");
        }
        // Same pattern as the train settings: twelve columns keyed on the seventh,
        // ARRIVAL_FROM_SHOW_FOR_PREBOOK. The earlier AIRPORTS_USED column from upgradeUpTo140v is
        // not part of this group.
        if(!checkColumnExists(db, "AIRPORT_STOP_SETTINGS", "ARRIVAL_FROM_SHOW_FOR_PREBOOK")) {
            logger.d("adding new setting columns to AirportStopSettings");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN PICKUP_TIME_DELAY_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN PICKUP_TIME_DELAY_REQUIRE_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN FLIGHT_NUMBER_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN FLIGHT_NUMBER_REQUIRE_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN AIRLINE_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN AIRLINE_REQUIRE_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN ARRIVAL_FROM_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN ARRIVAL_FROM_REQUIRE_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN MEETING_POINT_SHOW_FOR_ASAP SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN MEETING_POINT_REQUIRE_FOR_ASAP SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN MEETING_POINT_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN MEETING_POINT_REQUIRE_FOR_PREBOOK SMALLINT");
        }

        if(!checkColumnExists(db, "PAYMENT_TYPE", "PAY_IN_CAR")) {
            logger.d("adding 'payInCar' column to PaymentType");
            db.execSQL("ALTER TABLE PAYMENT_TYPE ADD COLUMN PAY_IN_CAR SMALLINT");
        }
        if(!checkColumnExists(db, "PAY_PAL_ACCOUNT", "AVAILABLE")) {
            logger.d("adding 'available' column to PayPalAccount");
            db.execSQL("ALTER TABLE PAY_PAL_ACCOUNT ADD COLUMN AVAILABLE SMALLINT");
        }
        // CREATE TABLE here has no IF NOT EXISTS. This group therefore requires PROFILE_SETTINGS
        // to be absent whenever CONTACT_SETTINGS_ID is absent, otherwise the first statement
        // throws and the three id columns are never added.
        if(!checkColumnExists(db, "BOOKING_SETTINGS", "CONTACT_SETTINGS_ID")) {
            logger.d("adding contact settings, caller settings and passenger settings column to BookingSettings");
            db.execSQL("CREATE TABLE `PROFILE_SETTINGS` (`MUST_BE_IN_LIST` SMALLINT , `POPULATE_BY_DEFAULT` SMALLINT , `SHOW_OPTIONS` SMALLINT , `TAG` VARCHAR , `USED` SMALLINT , `ID` VARCHAR NOT NULL , PRIMARY KEY (`ID`) ) ");
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN CONTACT_SETTINGS_ID SMALLINT");
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN PASSENGER_SETTINGS_ID SMALLINT");
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN CALLER_SETTINGS_ID SMALLINT");
        }
        // Both payment-page columns are keyed on INTERNAL_PAYMENT_PAGE_USED alone, so the URL
        // column is assumed missing whenever the flag is.
        if(!checkColumnExists(db, "CREDIT_CARD_SETTINGS", "INTERNAL_PAYMENT_PAGE_USED")) {
            logger.d("adding internalPaymentPageUsed and internalPaymentPageURL to CreditCardSettings");
            db.execSQL("ALTER TABLE CREDIT_CARD_SETTINGS ADD COLUMN INTERNAL_PAYMENT_PAGE_USED SMALLINT");
            db.execSQL("ALTER TABLE CREDIT_CARD_SETTINGS ADD COLUMN INTERNAL_PAYMENT_PAGE_URL VARCHAR");
        }


        // The probe looks only at ADDRESS but also alters FAVOURITE_ADDRESS. A database where the
        // favourites table already had NOTE and ADDRESS did not would fail on the second
        // statement.
        if(!checkColumnExists(db, "ADDRESS", "NOTE")) {
            logger.d("adding note to Address");
            db.execSQL("ALTER TABLE ADDRESS ADD COLUMN NOTE VARCHAR");
            db.execSQL("ALTER TABLE FAVOURITE_ADDRESS ADD COLUMN NOTE VARCHAR");
        }

        if(!checkColumnExists(db, "BOOKING_DETAILS", "SHAREABLE")) {
            logger.d("adding shareable to BookingDetails");
            db.execSQL("ALTER TABLE BOOKING_DETAILS ADD COLUMN SHAREABLE SMALLINT");
        }

        // Renames the old plural table only when the singular one is missing. This requires
        // AIRLINES to exist at that point, because the rename has no fallback.
        if(!checkTableExists(db, "AIRLINE")) {
            logger.d("rename table Airlines into Airline");
            db.execSQL("ALTER TABLE AIRLINES RENAME TO AIRLINE");
        }

        // Keyed on its own column, independent of the PAY_IN_CAR probe above, even though both
        // alter PAYMENT_TYPE.
        if(!checkColumnExists(db, "PAYMENT_TYPE", "ASK_REFERENCE")) {
            logger.d("adding 'payInCar' column to PaymentType");
            db.execSQL("ALTER TABLE PAYMENT_TYPE ADD COLUMN ASK_REFERENCE SMALLINT");
        }

        if(!checkColumnExists(db, "SERVICE", "ASAP_ONLY")) {
            logger.d("adding 'asapOnly' column into JobService table");
            db.execSQL("ALTER TABLE SERVICE ADD COLUMN ASAP_ONLY SMALLINT");
        }

        // Declared with no type, so SQLite gives this column no type affinity and stores each
        // value in the storage class it was written with.
        if(!checkColumnExists(db, "ADDRESS", "ADDRESS_RESTRICTIONS_ID")) {
            logger.d("adding 'address restrictions' column to Address table");
            db.execSQL("ALTER TABLE ADDRESS ADD COLUMN ADDRESS_RESTRICTIONS_ID");
        }

        // Each address table gets its own probe for ADDRESS_RESTRICTIONS_ID, so the three tables
        // can be brought up to date independently.
        if(!checkColumnExists(db, "FAVOURITE_ADDRESS", "ADDRESS_RESTRICTIONS_ID")) {
            logger.d("adding 'address restrictions' column to FavouriteAddress table");
            db.execSQL("ALTER TABLE FAVOURITE_ADDRESS ADD COLUMN ADDRESS_RESTRICTIONS_ID");
        }

        if(!checkColumnExists(db, "RECENT_ADDRESS", "ADDRESS_RESTRICTIONS_ID")) {
            logger.d("adding 'address restrictions' column to RecentAddress table");
            db.execSQL("ALTER TABLE RECENT_ADDRESS ADD COLUMN ADDRESS_RESTRICTIONS_ID");
        }

        // Six columns across three address tables, all keyed on ADDRESS.FROM_LATITUDE.
        // RECENT_ADDRESS must exist here, as created by upgradeUpTo170v or onCreate.
        if(!checkColumnExists(db, "ADDRESS", "FROM_LATITUDE")){
            logger.d("adding 'from_latitude, from_longitude' column to Address, Favourite Address, Recent Address tables");
            db.execSQL("ALTER TABLE ADDRESS ADD COLUMN FROM_LATITUDE REAL");
            db.execSQL("ALTER TABLE ADDRESS ADD COLUMN FROM_LONGITUDE REAL");
            db.execSQL("ALTER TABLE FAVOURITE_ADDRESS ADD COLUMN FROM_LATITUDE REAL");
            db.execSQL("ALTER TABLE FAVOURITE_ADDRESS ADD COLUMN FROM_LONGITUDE REAL");
            db.execSQL("ALTER TABLE RECENT_ADDRESS ADD COLUMN FROM_LATITUDE REAL");
            db.execSQL("ALTER TABLE RECENT_ADDRESS ADD COLUMN FROM_LONGITUDE REAL");
        }

        if(!checkColumnExists(db, "STOP", "FROM_LATITUDE")){
            logger.d("adding 'from_latitude, from_longitude' column to Stop table");
            db.execSQL("ALTER TABLE STOP ADD COLUMN FROM_LATITUDE REAL");
            db.execSQL("ALTER TABLE STOP ADD COLUMN FROM_LONGITUDE REAL");
        }

        // Existing recent addresses get NULL, not zero, for both counts. Code summing or comparing
        // them must treat NULL as unused.
        if(!checkColumnExists(db, "RECENT_ADDRESS", "PICKUP_USAGE_COUNT")){
            logger.d("adding 'pickupUsageCount, dropUsageCount' column to Recent address table");
            db.execSQL("ALTER TABLE RECENT_ADDRESS ADD COLUMN PICKUP_USAGE_COUNT INTEGER");
            db.execSQL("ALTER TABLE RECENT_ADDRESS ADD COLUMN DROP_USAGE_COUNT INTEGER");
        }

        if(!checkColumnExists(db, "BOOKING_SETTINGS", "CAN_ENTER_REFERRAL_CODE")){
            logger.d("adding 'canEnterReferralCode' column to Booking setting table");
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN CAN_ENTER_REFERRAL_CODE SMALLINT");
        }

        // The Stripe key and account have separate probes, so either can be added without the
        // other.
        if(!checkColumnExists(db, "CREDIT_CARD_SETTINGS", "STRIPE_PUBLIC_KEY")){
            logger.d("adding 'stripePublicKey' column to Credit card setting table");
            db.execSQL("ALTER TABLE CREDIT_CARD_SETTINGS ADD COLUMN STRIPE_PUBLIC_KEY VARCHAR");
        }

        if(!checkColumnExists(db, "CREDIT_CARD_SETTINGS", "STRIPE_ACCOUNT")){
            logger.d("adding 'stripeAccount' column to Credit card setting table");
            db.execSQL("ALTER TABLE CREDIT_CARD_SETTINGS ADD COLUMN STRIPE_ACCOUNT VARCHAR");
        }

        // Both currency columns are keyed on CURRENCY, so CURRENCY_FORMAT is assumed missing
        // whenever CURRENCY is.
        if(!checkColumnExists(db, "PRICE_FIELD", "CURRENCY")){
            logger.d("adding 'currency, currencyFormat' column to Price field table");
            db.execSQL("ALTER TABLE PRICE_FIELD ADD COLUMN CURRENCY VARCHAR");
            db.execSQL("ALTER TABLE PRICE_FIELD ADD COLUMN CURRENCY_FORMAT VARCHAR");
        }

        // BOOLEAN is not a native SQLite type; the column gets NUMERIC affinity, and old rows hold
        // NULL.
        if(!checkColumnExists(db, "SERVICE", "DELIVERY_COLUMN")){
            logger.d("adding 'delivery' column to Service table");
            db.execSQL("ALTER TABLE SERVICE ADD COLUMN DELIVERY_COLUMN BOOLEAN");
        }

        // Four STOP columns keyed on CONTACT_ID. DELIVERY_DETAILS_ID links to the table that
        // upgradeUpTo180v or onCreate creates.
        if(!checkColumnExists(db, "STOP", "CONTACT_ID")){
            logger.d("adding 'contact, operationType, payment address' column to Stop table");
            db.execSQL("ALTER TABLE STOP ADD COLUMN CONTACT_ID VARCHAR");
            db.execSQL("ALTER TABLE STOP ADD COLUMN OPERATION_TYPE_COLUMN VARCHAR");
            db.execSQL("ALTER TABLE STOP ADD COLUMN PAYMENT_ADDRESS_COLUMN BOOLEAN");
            db.execSQL("ALTER TABLE STOP ADD COLUMN DELIVERY_DETAILS_ID VARCHAR");
        }

        // Also declared without a type. It sits next to AVAILABLE_PAYMENT_TYPES, which
        // upgradeUpTo100v adds as VARCHAR.
        if(!checkColumnExists(db, "SERVICE", "UNAVAILABLE_PAYMENT_TYPES")){
            logger.d("adding 'unavailable payment types' column to JobStop table");
            db.execSQL("ALTER TABLE SERVICE ADD COLUMN UNAVAILABLE_PAYMENT_TYPES");
        }

        // Typeless like the column above; the last probe, so a new probe added after it runs on
        // every construction too.
        if(!checkColumnExists(db, "BOOKING_SETTINGS", "DESTINATION_UNKNOWN_USED_COLUMN")){
            logger.d("adding 'destinationUnknownUsed' column to Booking settings table");
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN DESTINATION_UNKNOWN_USED_COLUMN");
        }
    }

    /**
     * Creates a table for each listed entity class through the inherited createTable. onCreate
     * only runs for a database that does not exist yet, so an entity or column added here also
     * needs a versioned step or a constructor probe to reach existing installs.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        logger.d("onCreate");

        // File descriptors and booking details come first, ahead of the service, payment and
        // pricing entities.
        createTable(connectionSource, FileDescriptor.class);
        createTable(connectionSource, BookingDetails.class);

        createTable(connectionSource, JobService.class);
        createTable(connectionSource, RouteSettings.class);
        createTable(connectionSource, Driver.class);
        createTable(connectionSource, PaymentType.class);
        createTable(connectionSource, ShortCreditCard.class);
        createTable(connectionSource, Voucher.class);
        createTable(connectionSource, LoyaltyCard.class);
        createTable(connectionSource, PromoCode.class);
        createTable(connectionSource, Contact.class);
        createTable(connectionSource, Price.class);
        createTable(connectionSource, PriceField.class);
        createTable(connectionSource, PriceDetails.class);
        createTable(connectionSource, RouteInfo.class);
        createTable(connectionSource, Reference.class);
        createTable(connectionSource, SpecialInstruction.class);
        createTable(connectionSource, Airline.class);

        createTable(connectionSource, Stop.class);

        createTable(connectionSource, ArrivalDetails.class);

        createTable(connectionSource, Address.class);
        createTable(connectionSource, FavouriteAddress.class);
        createTable(connectionSource, SpecialPlaceType.class);

        // Settings entities; BookingSettings refers to ProfileSettings and AddressesRestrictions
        // through the id columns that the constructor and upgradeUpTo160v add for older databases.
        createTable(connectionSource, TrainStopSettings.class);
        createTable(connectionSource, AirportStopSettings.class);
        createTable(connectionSource, SystemSettings.class);
        createTable(connectionSource, BookingSettings.class);
        createTable(connectionSource, ArrivalPickupDelaySettings.class);
        createTable(connectionSource, CreditCardSettings.class);
        createTable(connectionSource, JobOfferSettings.class);
        createTable(connectionSource, DiscountSettings.class);
        createTable(connectionSource, PayPalAccount.class);
        createTable(connectionSource, CapacityRequirementsSettings.class);
        createTable(connectionSource, ShipTerminalStopSettings.class);
        createTable(connectionSource, ProfileSettings.class);
        createTable(connectionSource, AddressesRestrictions.class);
        // RecentAddress and DeliveryDetails are last; older databases get their tables from
        // upgradeUpTo170v and upgradeUpTo180v instead.
        createTable(connectionSource, RecentAddress.class);
        createTable(connectionSource, DeliveryDetails.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // newVersion is only logged; the steps below depend on oldVersion alone, so each step
        // whose threshold exceeds the old version runs, in ascending order.
        logger.d("onUpgrade oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        // Thresholds are cumulative. For oldVersion 125, the checks below 20 through 120 are
        // false, so upgradeUpTo130v, 140v, 150v, 160v, 170v and 180v run in that order.
        if (oldVersion < 20) {
            upgradeUpTo20v(database);
        }

        if (oldVersion < 30) {
            upgradeUpTo30v(database);
        }

        if (oldVersion < 60) {
            upgradeUpTo60v(database);
        }

        if (oldVersion < 70) {
            upgradeUpTo70v(database);
        }

        // Besides every version below 80, a database stored at exactly 90 also gets the
        // PRICE_PREFIX column. For oldVersion 90 this step runs, the 90 step is skipped because 90
        // < 90 is false, and the run continues with upgradeUpTo100v.
        if (oldVersion < 80 || oldVersion == 90) {
            upgradeUpTo80v(database);
        }

        if (oldVersion < 90) {
            upgradeUpTo90v(database);
        }

        if (oldVersion < 100) {
            upgradeUpTo100v(database);
        }

        if (oldVersion < 110) {
            upgradeUpTo110v(database);
        }

        if (oldVersion < 120) {
            upgradeUpTo120v(database);
        }

        if (oldVersion < 130) {
            upgradeUpTo130v(database);
        }

        if (oldVersion < 140) {
            upgradeUpTo140v(database);
        }

        if (oldVersion < 150) {
            upgradeUpTo150v(database);
        }

        if (oldVersion < 160) {
            upgradeUpTo160v(database);
        }

        if (oldVersion < 170) {
            upgradeUpTo170v(database);
        }

        if (oldVersion < 180) {
            upgradeUpTo180v(database);
        }
    }

    /**
     * Every versioned step runs its statements unguarded unless it probes first, so each assumes
     * its columns and tables do not exist yet; a repeated run throws on the duplicate.
     */
    private void upgradeUpTo20v(SQLiteDatabase db) {
        logger.v("upgradeUpTo20v");
        db.execSQL("ALTER TABLE PRICE_DETAILS ADD COLUMN PRICE_DETAIL_TYPE VARCHAR");
    }

    /**
     * Alters two tables in one step. execSQL throws on failure, so if the VOUCHER change fails the
     * DISCOUNT_SETTINGS column is not attempted.
     */
    private void upgradeUpTo30v(SQLiteDatabase db) {
        logger.v("upgradeUpTo30v");
        db.execSQL("ALTER TABLE VOUCHER ADD COLUMN EXPIRATION_DATE VARCHAR");
        db.execSQL("ALTER TABLE DISCOUNT_SETTINGS ADD COLUMN AUTO_POPULATE_VOUCHER SMALLINT");
    }

    /**
     * Existing route settings get NULL minutes until the server data is stored again.
     */
    private void upgradeUpTo60v(SQLiteDatabase db) {
        logger.v("upgradeUpTo60v");
        db.execSQL("ALTER TABLE ROUTE_SETTINGS ADD COLUMN MIN_AS_DIRECTED_MINUTES INTEGER");
    }

    private void upgradeUpTo70v(SQLiteDatabase db) {
        logger.v("upgradeUpTo70v");
        // SERVICE is the JobService table; later constructor probes add further columns to it.
        db.execSQL("ALTER TABLE SERVICE ADD COLUMN SHORT_TARIFF_DESCRIPTION VARCHAR");
    }

    /**
     * Reached both for versions below 80 and for version 90, as decided in onUpgrade.
     */
    private void upgradeUpTo80v(SQLiteDatabase db) {
        logger.v("upgradeUpTo80v");
        db.execSQL("ALTER TABLE SERVICE ADD COLUMN PRICE_PREFIX VARCHAR");
    }

    private void upgradeUpTo90v(SQLiteDatabase db) {
        logger.v("upgradeUpTo90v");
        // A null where clause removes every row, but FILE_DESCRIPTOR keeps its columns, so the
        // constructor's SHOW_CUSTOM_BACKGROUND probe still works on the emptied table.
        db.delete("FILE_DESCRIPTOR", null, null);
    }

    private void upgradeUpTo100v(SQLiteDatabase db) {
        logger.v("upgradeUpTo100v");
        // The matching UNAVAILABLE_PAYMENT_TYPES column comes later, from a constructor probe.
        db.execSQL("ALTER TABLE SERVICE ADD COLUMN AVAILABLE_PAYMENT_TYPES VARCHAR");
    }

    private void upgradeUpTo110v(SQLiteDatabase db) {
        logger.v("upgradeUpTo110v");
        // The created table has no AVAILABLE column; the constructor's PAY_PAL_ACCOUNT probe adds
        // it afterwards.
        db.execSQL("CREATE TABLE `PAY_PAL_ACCOUNT` (`NAME` VARCHAR , `EMAIL` VARCHAR , `BUSINESS` SMALLINT , `CUSTOMER_TYPE` VARCHAR  ,`SERVER_ENTITY_ID` VARCHAR, `ID` VARCHAR NOT NULL , PRIMARY KEY (`ID`) )");
        db.execSQL("ALTER TABLE BOOKING_DETAILS ADD COLUMN PAY_PAL_ACCOUNT_ID VARCHAR");
    }

    /**
     * These two columns are added again by upgradeUpTo150v, but only after it finds them missing.
     */
    private void upgradeUpTo120v(SQLiteDatabase db) {
        logger.v("upgradeUpTo120v");
        db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN SHOW_PRICE_DESTINATION_UNKNOWN SMALLINT");
        db.execSQL("ALTER TABLE PRICE ADD COLUMN PREFIX VARCHAR");
    }

    private void upgradeUpTo130v(SQLiteDatabase db) {
        logger.v("upgradeUpTo130v");
        // Creates the capacity table; the SERVICE id column added below links each service to a
        // row here by its VARCHAR ID.
        db.execSQL("CREATE TABLE `CAPACITY_REQUIREMENTS_SETTINGS` (`BAGS_CAPACITY_UNITS` INTEGER , `BIG_BAG_CAPACITY_UNITS` DOUBLE PRECISION , `PASSENGER_CAPACITY_UNITS` DOUBLE PRECISION , `REQUIRED_FOR_AIRPORTS` SMALLINT , `REQUIRED_FOR_SHIPS` SMALLINT , `REQUIRED_FOR_TRAINS` SMALLINT , `ALLOW_LARGE_BAGS_IN_INTERIOR` SMALLINT , `SMALL_BAG_CAPACITY_UNITS` DOUBLE PRECISION , `ID` VARCHAR NOT NULL , PRIMARY KEY (`ID`) )");
        db.execSQL("ALTER TABLE SERVICE ADD COLUMN DEFAULT_SMALL_BAGS INTEGER");
        db.execSQL("ALTER TABLE SERVICE ADD COLUMN DEFAULT_BIG_BAGS INTEGER");
        db.execSQL("ALTER TABLE SERVICE ADD COLUMN CAPACITY_REQUIREMENTS_SETTINGS_ID VARCHAR");
        // The booking's passenger and bag counts are INTEGER, while the capacity units per item in
        // the table above are DOUBLE PRECISION.
        db.execSQL("ALTER TABLE BOOKING_DETAILS ADD COLUMN NUMBER_OF_PASSENGERS INTEGER");
        db.execSQL("ALTER TABLE BOOKING_DETAILS ADD COLUMN SMALL_BAGS_NUMBER INTEGER");
        db.execSQL("ALTER TABLE BOOKING_DETAILS ADD COLUMN BIG_BAGS_NUMBER INTEGER");
    }

    private void upgradeUpTo140v(SQLiteDatabase db) {
        logger.v("upgradeUpTo140v");
        // SYSTEM_SETTINGS links to this table through SHIP_TERMINAL_STOP_SETTINGS_ID, added
        // further down in the same step.
        db.execSQL("CREATE TABLE `SHIP_TERMINAL_STOP_SETTINGS` (`SHIP_TERMINALS_USED` SMALLINT , `ID` VARCHAR NOT NULL , PRIMARY KEY (`ID`) )");
        db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN SHIP_TERMINAL_PREBOOK_AVAILABLE SMALLINT");
        db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN AIRPORTS_USED SMALLINT");
        db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN TRAIN_STATIONS_USED SMALLINT");
        db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN SHIP_TERMINAL_STOP_SETTINGS_ID VARCHAR");
        db.execSQL("ALTER TABLE ARRIVAL_DETAILS ADD COLUMN SHIP_NAME VARCHAR");
    }

    /**
     * Guarded because upgradeUpTo120v adds the same columns. From oldVersion 110, upgradeUpTo120v
     * adds them, then this probe finds them and skips. From oldVersion 140, only this step runs
     * and adds them if absent. Only the BOOKING_SETTINGS column is checked; PRICE.PREFIX is
     * assumed to match it.
     */
    private void upgradeUpTo150v(SQLiteDatabase db) {
        if (!checkColumnExists(db, "BOOKING_SETTINGS", "SHOW_PRICE_DESTINATION_UNKNOWN")) {
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN SHOW_PRICE_DESTINATION_UNKNOWN SMALLINT");
            db.execSQL("ALTER TABLE PRICE ADD COLUMN PREFIX VARCHAR");
        }
    }

    private void upgradeUpTo160v(SQLiteDatabase db) {
        // Unlike the other steps, this one logs nothing. The address tables get their link columns
        // to this table from the constructor's ADDRESS_RESTRICTIONS_ID probes, not from here.
        db.execSQL("CREATE TABLE ADDRESSES_RESTRICTIONS (PICKUP_RESTRICTED BOOLEAN, DROP_RESTRICTED BOOLEAN, INTERMEDIATE_RESTRICTED BOOLEAN, ID VARCHAR NOT NULL, PRIMARY KEY (ID))");
        db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN ADDRESSES_RESTRICTIONS_ID VARCHAR");
    }

    private void upgradeUpTo170v(SQLiteDatabase db) {
        logger.v("upgradeUpTo170v");
        // Creates the base columns only; the constructor's probes add ADDRESS_RESTRICTIONS_ID, the
        // FROM_ coordinates and the pickup and drop usage counts afterwards.
        db.execSQL("CREATE TABLE RECENT_ADDRESS (ADDRESS_ID VARCHAR, CAPTION VARCHAR, LATITUDE REAL, LONGITUDE REAL, ADDRESS_SOURCE VARCHAR, ADDRESS_DATA VARCHAR, PARENT_ID VARCHAR, ADDRESS_SEARCH INTEGER, NOTE VARCHAR, FAVOURITE_NAME VARCHAR, LAST_USED_TS VARCHAR," +
                "GLOBAL INTEGER, CUSTOMER_TYPE VARCHAR, USAGE_COUNT INTEGER, ID VARCHAR NOT NULL, PRIMARY KEY (ID))");
    }

    private void upgradeUpTo180v(SQLiteDatabase db) {
        logger.v("upgradeUpTo180v");
        // STOP refers to these rows through DELIVERY_DETAILS_ID, which the constructor's
        // CONTACT_ID probe adds.
        db.execSQL("CREATE TABLE DELIVERY_DETAILS (STATUS_COLUMN VARCHAR, DATE_COLUMN VARCHAR, SIGNATURE_URL_COLUMN VARCHAR, ID VARCHAR NOT NULL, PRIMARY KEY (ID))");
    }
}
