/*
 * Fetches system settings from the server, replaces the stored settings record within one
 * transaction, sets the app's default time zone, and copies many values into shared preferences.
 * Nothing is stored and no preference is written unless the status is OK and settings are present.
 * The response is returned in every case. The final preference flag marks that system settings
 * were loaded during this launch.
 */
package com.telsaria.sherlock.mobile.client.actions.settings;

import android.content.SharedPreferences;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.rest.SettingRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.settings.SystemSettingsResponse;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.TimeZone;
import java.util.concurrent.Callable;

public class LoadSystemSettingsAction extends SecurityRestAction<SystemSettingsResponse> {

    @Inject
    protected DbManager dbManager;
    @Inject
    protected SharedPreferences prefs;

    @Override
    protected SystemSettingsResponse execute(RestManager restManager) throws RestError {

        final SettingRestService service = restManager.getService(SettingRestService.class);
        final SystemSettingsResponse response =
                service.getSystemSettings(C.MOCK_OBJECT);

        // Both an OK status and a non-null settings object are required before anything is stored.
        if (response.status == ResponseStatus.OK && response.systemSettings != null) {

            SystemSettings settings = null;
            try {
                settings = dbManager.callInTransaction(new Callable<SystemSettings>() {
                    @Override
                    public SystemSettings call() throws Exception {
                        // Deleting the old record and creating the new one happen in the same
                        // callInTransaction call.
                        deleteSystemSettings();

                        SystemSettings settings = response.systemSettings;
                        // Ids are generated on the record and on its airport and train stop
                        // settings before the cascade create. Ship terminal settings may be absent
                        // and are skipped when null.
                        settings.genarateId();

                        settings.airportStopSettings.genarateId();
                        settings.trainStopSettings.genarateId();
                        if (settings.shipTerminalStopSettings != null) {
                            settings.shipTerminalStopSettings.genarateId();
                        }

                        dbManager.cascadeCreate(settings);

                        return settings;
                    }
                });
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }

            // When the server sends no zone, the device's current default zone id is used and
            // saved.
            String timeZoneID =  response.systemSettings.timeZoneID != null ? response.systemSettings.timeZoneID
                    : TimeZone.getDefault().getID();
            AppUtils.setDefaultTimeZone(timeZoneID);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("TIME_ZONE_ID", timeZoneID);
            editor.putInt("ADDRESS_LOADING_LIMIT", settings.addressLoadingLimit);
            editor.putInt("ADDRESS_POSITION_SEARCH_DISTANCE", settings.addressPositionSearchDistance);
            editor.putInt("JOB_DETAILS_REFRESH_PERIOD", settings.jobDetailsRefreshPeriod);
            editor.putInt("DRIVER_POSITION_REFRESH_PERIOD", settings.driverPositionRefreshPeriod);
            editor.putString("PRICING_POLICY_URL", settings.pricingPolicyURL);
            editor.putInt("MAX_AS_DIRECTED_MINUTES", settings.maxAsDirectedMinutes);
            editor.putInt("MAX_PREBOOKING_DAYS", settings.maxPrebookingDays);
            editor.putString("TERMS_AND_CONDITION_URL", settings.termsAndConditionUrl);
            editor.putString("PRIVACY_POLICY_URL", settings.privacyPolicyUrl);
            // The default of true is set on the in-memory object after it was saved, so
            // preferences get true while the database row keeps the server value.
            if (settings.showDriverDetails == null) settings.showDriverDetails = true;
            editor.putBoolean("SHOW_DRIVER_DETAILS", settings.showDriverDetails);
            // Null or false both store false.
            editor.putBoolean("SHOW_PASSENGER_LOCATION_SERVER", BooleanUtils.isTrue(settings.showPassengerLocationToDriver));
            // A null interval stores 10.
            editor.putInt("SHOW_PASSENGER_LOCATION_UPDATE_INTERVAL_SERVER", settings.passengerPositionRefreshIntervalSec == null ? 10 : settings.passengerPositionRefreshIntervalSec);
            editor.putString("CUSTOMER_SERVICE_EMAIL", settings.supportEmail);
            editor.putString("CUSTOMER_SERVICE_PHONE", settings.customerServicePhone);
            editor.putString("CUSTOMER_SERVICE_WEB_SITE", settings.website);
            // A null value stores false, and a null car refresh period on the next line stores 20.
            editor.putBoolean("DISPLAY_CARS_ON_MAP", settings.displayCarsOnMap == null ? false : settings.displayCarsOnMap);
            editor.putInt("CARS_ON_MAP_REFRESH_PERIOD", settings.carsOnMapRefreshPeriod == null ? 20 : settings.carsOnMapRefreshPeriod);
            editor.putBoolean("REFERRAL_PROGRAM_ENABLED", settings.referralProgramEnabled);
            editor.putBoolean("SHOW_REFERRAL_CODE_EXPIRATION_DATE", settings.showReferralCodeExpirationDate);
            editor.putBoolean("SHOW_REFERRAL_CODE_USAGE_COUNT", settings.showReferralCodeUsageCount);
            editor.putBoolean("IN_APP_RATING", settings.inAppRating);

            // The loaded flag goes into the same editor, so it is applied together with all the
            // values above through one asynchronous apply.
            editor.putBoolean("CURRENT_APP_LAUNCH_SYSTEM_SETTINGS_LOADED", true);
            editor.apply();
        }
        return response;
    }

    /**
     * Only the first stored record is removed, along with its related rows, and nothing is done
     * when none exists.
     */
    private void deleteSystemSettings() throws SQLException {
        SystemSettings settings = dbManager.getDao(SystemSettings.class).queryBuilder().queryForFirst();
        if (settings != null) {
            dbManager.cascadeDelete(settings);
        }
    }
}
