/*
 * Each method wraps one action in an ActiveModelTask and starts it through ActiveModel.execute.
 * Observers then see a start report, followed by a success or a failure report, under the task's
 * id. Every id except the contacts one is a fixed constant from C.tasks, so two runs of the same
 * method report under the same id and observers cannot tell them apart by id.
 */
package com.telsaria.sherlock.mobile.client.model;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.sherlock.mobile.client.actions.booking.StartBookingAction;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailableCustomerServiceListAction;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.actions.map.LoadDriversRoutesAction;
import com.telsaria.sherlock.mobile.client.actions.passenger.LoadAvailableContactsAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadSystemAndBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;

/**
 * Loads the data a booking is built from: settings, available services, contacts and the cars
 * shown on the map, and starts a booking request.
 */
public class DataLoadingModel extends ActiveModel {

    public void updateSettings() {
        // The name appears only in the log; observers match this task on
        // C.tasks.LOAD_ALl_SETTINGS.
        execute(this, new ActiveModelTask<>(new LoadSystemAndBookingSettingsAction(), "load-all-settings", C.tasks.LOAD_ALl_SETTINGS));
    }

    public void loadAvailableServices(Address pickupAddress, Address dropoffAddress, Date jobDate) {
        // The addresses and the date pass straight to the action without any check here, so a null
        // reaches the action as it is.
        execute(this, new ActiveModelTask<>(new LoadAvailableServiceListAction(pickupAddress, dropoffAddress, jobDate),
                "load-available-services", C.tasks.LOAD_AVAILABLE_SERVICES));
    }

    public void loadAvailableCustomerServices(CustomerType customerType, JobContext job) {
        execute(this, new ActiveModelTask<>(new LoadAvailableCustomerServiceListAction(customerType, job),
                "load-available-customer-service-list", C.tasks.LOAD_AVAILABLE_CUSTOMER_SERVICE_LIST));
    }

    /**
     * The caller picks the task id, so the first load and a search by text can be told apart.
     */
    public void loadAvailableContacts(CustomerType customerType, String searchText, int taskId) {
        // A new search does not cancel an older one under the same id; release cancels every
        // running task of this model.
        execute(this, new ActiveModelTask<>(new LoadAvailableContactsAction(customerType, searchText),
                "load-available-contacts", taskId));
    }

    public void startBooking(boolean testMode, UUID amendJobId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new StartBookingAction(testMode, amendJobId, customerType),
                "start-booking", C.tasks.START_BOOKING));
    }

    public void loadDriversRoutesAction(LatLng topLeft, LatLng bottomRight, UUID serviceId, Collection<UUID> visibleDrivers) {
        // topLeft and bottomRight are passed as given, so the caller must supply the two corners
        // in that order.
        execute(this, new ActiveModelTask<>(new LoadDriversRoutesAction(topLeft, bottomRight, serviceId, visibleDrivers),
                "load-drivers-routes", C.tasks.LOAD_DRIVERS_ROUTES));
    }
}
