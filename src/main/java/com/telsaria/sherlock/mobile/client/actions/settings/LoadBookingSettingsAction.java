/*
 * Sends the requested customer types to SettingRestService in one CustomerDataRequest and, when
 * the answer is OK and carries settings, rewrites the local table inside one transaction. For each
 * returned BookingSettings it deletes the stored rows of that customer type with their nested
 * rows, gives the new rows fresh ids and stores them with cascadeCreate. The response is returned
 * whatever its status, so callers must read its status themselves.
 */
package com.telsaria.sherlock.mobile.client.actions.settings;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.SettingRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.settings.BookingSettingsResponse;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Replaces the stored booking settings of the given customer types with the server copy.
 */
public class LoadBookingSettingsAction extends ClientRestAction<BookingSettingsResponse> {

    @Inject
    protected DbManager dbManager;

    private List<CustomerType> customerTypes;

    public LoadBookingSettingsAction(List<CustomerType> customerTypes) {
        this.customerTypes = customerTypes;
    }

    @Override
    protected BookingSettingsResponse execute(ClientRestManager rest) throws RestError {
        // An empty list stops the action with an IllegalStateException before any request is sent.
        Preconditions.checkState(ArrayUtils.isNotEmpty(customerTypes));

        CustomerDataRequest request = new CustomerDataRequest();
        request.customerTypes = customerTypes;

        final BookingSettingsResponse response = rest.getService(SettingRestService.class).getBookingSettings(request);

        // A null answer, a non-OK status or an empty settings list leaves the stored settings as
        // they were.
        if (response != null && response.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(response.bookingSettings)) {
            try {
                // Every delete and insert for this response runs inside one callInTransaction
                // call; a failure in it comes back as the SQLException caught below.
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (BookingSettings settings : response.bookingSettings) {
                            // A single requested type is the one the server answered for.
                            if (settings.customerType == null && customerTypes.size() == 1) {
                                settings.customerType = customerTypes.get(0);
                            }
                            // Deleting before each insert keeps one row per type, which the check
                            // actions rely on as they read only the first match; if the response
                            // lists a type twice, the later entry wins.
                            deleteBookingSettings(settings.customerType);
                            generateIds(settings);
                            // cascadeCreate stores the settings together with the nested rows that
                            // generateIds just gave ids.
                            dbManager.cascadeCreate(settings);
                        }
                        return null;
                    }
                });
            } catch (SQLException e) {
                // Wrapped unchecked because execute may only throw RestError.
                throw new RuntimeException(e);
            }
        }
        return response;
    }

    /**
     * Selects only ID, so each stored row is reloaded in full by cascadeQuery to give
     * cascadeDelete its nested references before removal.
     */
    private void deleteBookingSettings(CustomerType customerType) throws SQLException {
        List<BookingSettings> storedSettings = dbManager.getDao(BookingSettings.class)
                .queryBuilder()
                .selectColumns("ID")
                .where()
                .eq("CUSTOMER_TYPE", customerType)
                .query();
        for (BookingSettings stored : storedSettings) {
            BookingSettings settings = dbManager.cascadeQuery(BookingSettings.class, stored.id);
            if (settings != null) {
                dbManager.cascadeDelete(settings);
            }
        }
    }

    /**
     * The server sends the settings without local ids; every nested settings row gets its own.
     */
    private void generateIds(BookingSettings settings) {
        // The top-level row always gets an id; each of the eight nested parts gets one only if the
        // server sent it.
        settings.genarateId();
        if (settings.discountSettings != null) {
            settings.discountSettings.genarateId();
        }
        if (settings.creditCardSettings != null) {
            settings.creditCardSettings.genarateId();
        }
        if (settings.arrivalPickupDelaySettings != null) {
            settings.arrivalPickupDelaySettings.genarateId();
        }
        if (settings.jobOfferSettings != null) {
            settings.jobOfferSettings.genarateId();
        }
        if (settings.contactSettings != null) {
            settings.contactSettings.genarateId();
        }
        if (settings.passengerSettings != null) {
            settings.passengerSettings.genarateId();
        }
        if (settings.callerSettings != null) {
            settings.callerSettings.genarateId();
        }
        if (settings.addressesRestrictions != null) {
            settings.addressesRestrictions.genarateId();
        }
    }
}
