/*
 * Turns each address-related request from a caller into an action object, wraps it in an
 * ActiveModelTask with a text name and an integer task id, and passes it to the inherited execute
 * together with this model. Every method returns void, and the class keeps no fields of its own.
 * Some overloads take a taskId from the caller, while the rest fix it to a constant, so the same
 * action can run under different ids.
 */
package com.telsaria.sherlock.mobile.client.model;

import com.telsaria.sherlock.mobile.client.actions.address.GetFavouriteAddressesAction;
import com.telsaria.sherlock.mobile.client.actions.address.airport.GetAirportListAction;
import com.telsaria.sherlock.mobile.client.actions.address.airport.LoadAirlineListAction;
import com.telsaria.sherlock.mobile.client.actions.address.airport.LoadAirportByIdAction;
import com.telsaria.sherlock.mobile.client.actions.address.airport.LoadAirportMeetingPointListAction;
import com.telsaria.sherlock.mobile.client.actions.address.airport.LoadAirportTerminalByIdAction;
import com.telsaria.sherlock.mobile.client.actions.address.airport.LoadAirportTerminalListByAirportAction;
import com.telsaria.sherlock.mobile.client.actions.address.airport.LoadAirportTerminalListByTerminalAction;
import com.telsaria.sherlock.mobile.client.actions.address.airport.LoadFlightInfoAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.CreateFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.DeleteFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.EditFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.GetRecentAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.LoadAllFavouriteAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.LoadCustomerAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.ReplaceFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.UpdateCustomerAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.address.search.AddressSearchByPositionAction;
import com.telsaria.sherlock.mobile.client.actions.address.search.CheckTransportAddressByPositionAction;
import com.telsaria.sherlock.mobile.client.actions.address.search.GetAddressByQueryAction;
import com.telsaria.sherlock.mobile.client.actions.address.search.LoadAddressByQueryAction;
import com.telsaria.sherlock.mobile.client.actions.address.search.LoadAddressDetailsAction;
import com.telsaria.sherlock.mobile.client.actions.address.ship_terminal.GetShipTerminalListAction;
import com.telsaria.sherlock.mobile.client.actions.address.ship_terminal.LoadBerthListAction;
import com.telsaria.sherlock.mobile.client.actions.address.special_place.LoadSpecialPlaceFullAction;
import com.telsaria.sherlock.mobile.client.actions.address.special_place.LoadSpecialPlaceListAction;
import com.telsaria.sherlock.mobile.client.actions.address.special_place.LoadSpecialPlaceMeetingPointListAction;
import com.telsaria.sherlock.mobile.client.actions.address.special_place.LoadSpecialPlaceTypeListAction;
import com.telsaria.sherlock.mobile.client.actions.address.train_station.GetTrainStationListAction;
import com.telsaria.sherlock.mobile.client.actions.address.train_station.LoadTrainStationByIdAction;
import com.telsaria.sherlock.mobile.client.actions.address.train_station.LoadTrainStationMPsListAction;
import com.telsaria.sherlock.mobile.client.actions.address.train_station.LoadTrainStationMPsListByTrainAddressAction;
import com.telsaria.sherlock.mobile.client.actions.address.train_station.LoadTrainStationMPsListByTrainMPAction;
import com.telsaria.sherlock.mobile.client.actions.data.CheckAvailableServicesAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AddressSearchModel extends ActiveModel {

    /**
     * The task id here is the literal 34, not a C.tasks constant like most methods here use.
     */
    public void checkAvailableServices(Address pickupAddress, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new CheckAvailableServicesAction(customerType, pickupAddress), "check-available-services",
                34));
    }

    /**
     * The action receives the search type, the two coordinates and the customer type, in that
     * order.
     */
    public void searchAddressByPosition(AddressSearchType addressSearchType, double latitude,
                                        double longitude, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new AddressSearchByPositionAction(addressSearchType, latitude,
                longitude, customerType), "search-address-by-position", C.tasks.SEARCH_ADDRESS_BY_POSITION));
    }

    /**
     * The parameter order differs from searchAddressByPosition: here customerType and an Address
     * come before the coordinates. Switching a caller between the two methods therefore means
     * reordering its arguments.
     */
    public void checkTransportAddressByPosition(AddressSearchType addressSearchType, CustomerType customerType, Address address, double latitude, double longitude) {
        execute(this, new ActiveModelTask<>(new CheckTransportAddressByPositionAction(addressSearchType, customerType, address, latitude, longitude), "check-address-by-position"
                , C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION));
    }

    public void getAirports(CustomerType customerType, AddressSearchType addressSearchType) {
        execute(this, new ActiveModelTask<>(new GetAirportListAction(customerType, addressSearchType),
                "load-airport-full-list", C.tasks.GET_AIRPORT_LIST));
    }

    public void loadAirportById(UUID id) {
        execute(this, new ActiveModelTask<>(new LoadAirportByIdAction(id),
                "load-airport-by-id", C.tasks.LOAD_AIRPORT_BY_ID));
    }

    /**
     * Runs the same action as the two-argument form, with C.tasks.LOAD_TERMINAL_LIST as the task
     * id.
     */
    public void loadTerminals(Address airport) {
        loadTerminals(airport, C.tasks.LOAD_TERMINAL_LIST);
    }

    public void loadTerminals(Address airport, int taskId) {
        execute(this, new ActiveModelTask<>(new LoadAirportTerminalListByAirportAction(airport),
                "load-terminal-list", taskId));
    }

    /**
     * Looks up terminals from an airport id and a terminal id instead of an Address, under the
     * same task name as the other overloads but with an id the caller picks.
     */
    public void loadTerminals(UUID airportId, UUID terminalId, int taskId) {
        execute(this, new ActiveModelTask<>(new LoadAirportTerminalListByTerminalAction(airportId, terminalId),
                "load-terminal-list", taskId));
    }

    public void loadTerminalById(UUID id) {
        execute(this, new ActiveModelTask<>(new LoadAirportTerminalByIdAction(id),
                "load-terminal-id", C.tasks.LOAD_TERMINAL_BY_ID));
    }

    /**
     * The query is passed on as given, with no empty or null check here.
     */
    public void loadAirlines(String query) {
        execute(this, new ActiveModelTask<>(new LoadAirlineListAction(query),
                "load-airline-list", C.tasks.LOAD_AIRLINE_LIST));
    }

    public void getTrainStations(CustomerType customerType, AddressSearchType addressSearchType) {
        execute(this, new ActiveModelTask<>(new GetTrainStationListAction(customerType, addressSearchType),
                "load-train-station-full-list", C.tasks.GET_TRAIN_STATION_LIST));
    }

    /**
     * Uses the literal task id 108, not a C.tasks constant like loadAirportById uses.
     */
    public void loadTrainStationById(UUID id) {
        execute(this, new ActiveModelTask<>(new LoadTrainStationByIdAction(id), "load-train-station-by-id",
                108));
    }

    public void getShipTerminals() {
        execute(this, new ActiveModelTask<>(new GetShipTerminalListAction(),
                "load-ship-terminal-full-list", C.tasks.GET_SHIP_TERMINAL_LIST));
    }

    /**
     * Shares the task name load-terminal-list with loadTerminals but has its own
     * C.tasks.LOAD_BERTH_LIST id, so only the id separates the two.
     */
    public void loadBerths(Address address) {
        execute(this, new ActiveModelTask<>(new LoadBerthListAction(address),
                "load-terminal-list", C.tasks.LOAD_BERTH_LIST));
    }

    /**
     * onlyRecentAddresses is forwarded to the action, and the caller picks taskId, so loads with
     * different flags can carry different ids.
     */
    public void getRecentAddresses(AddressSearchType addressSearchType, CustomerType customerType, boolean onlyRecentAddresses, int taskId) {
        execute(this, new ActiveModelTask<>(new GetRecentAddressListAction(addressSearchType, customerType, onlyRecentAddresses),
                "load-recent-address-list", taskId));
    }

    /**
     * Shares C.tasks.LOAD_FAVORITE_ADDRESS_LIST with loadAllFavouriteAddresses; it differs in
     * action, in task name and in also passing addressSearchType.
     */
    public void getFavouriteAddresses(CustomerType customerType, AddressSearchType addressSearchType) {
        execute(this, new ActiveModelTask<>(new GetFavouriteAddressesAction(customerType, addressSearchType),
                "load-favorite-address-list", C.tasks.LOAD_FAVORITE_ADDRESS_LIST));
    }

    public void loadAllFavouriteAddresses(CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadAllFavouriteAddressListAction(customerType),
                "load-all-favourite-address-list", C.tasks.LOAD_FAVORITE_ADDRESS_LIST));
    }

    /**
     * The caller supplies the login customer types here, whereas loadAirportMeetingsPoints reads
     * them from ProfileUtils itself.
     */
    public void loadCustomerAddresses( List<CustomerType> loginCustomerTypes) {
        execute(this, new ActiveModelTask<>(new LoadCustomerAddressListAction(loginCustomerTypes),
                "load-customer-address-list", C.tasks.LOAD_CUSTOMER_ADDRESS_LIST));
    }

    /**
     * Takes the same input as loadCustomerAddresses but builds an UpdateCustomerAddressListAction,
     * with its own task name and id.
     */
    public void updateCustomerAddresses( List<CustomerType> loginCustomerTypes) {
        execute(this, new ActiveModelTask<>(new UpdateCustomerAddressListAction(loginCustomerTypes),
                "update-customer-address-list", C.tasks.UPDATE_CUSTOMER_ADDRESS_LIST));
    }

    public void loadSpecialPlaceTypes() {
        execute(this, new ActiveModelTask<>(new LoadSpecialPlaceTypeListAction(),
                "load-special-place-type-list", C.tasks.LOAD_SPECIAL_PLACE_TYPE_LIST));
    }

    public void loadSpecialPlaceFull() {
        execute(this, new ActiveModelTask<>(new LoadSpecialPlaceFullAction(),
                "load-special-place-full-list", C.tasks.LOAD_SPECIAL_PLACE_FULL));
    }

    /**
     * The special place type id is passed on unchecked; a null id reaches the action as is.
     */
    public void loadSpecialPlaces(UUID specialPlaceTypeId) {
        execute(this, new ActiveModelTask<>(new LoadSpecialPlaceListAction(specialPlaceTypeId),
                "load-special-place-list", C.tasks.LOAD_SPECIAL_PLACE_LIST));
    }

    public void loadSpecialPlaceMeetingPoints(Address specialPlace, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadSpecialPlaceMeetingPointListAction(specialPlace, customerType),
                "load-special-place-meeting-point-list", C.tasks.LOAD_SPECIAL_PLACE_MEETING_POINT_LIST));
    }

    /**
     * Of the three train-station overloads, only this one fixes the id, to
     * C.tasks.LOAD_MEETING_POINT_LIST. The Address and meeting-point forms below take taskId from
     * the caller.
     */
    public void loadTrainStationMeetingsPoints(UUID trainStationId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadTrainStationMPsListAction(trainStationId, customerType),
                "load-train-station-meeting-point-list", C.tasks.LOAD_MEETING_POINT_LIST));
    }

    public void loadTrainStationMeetingsPoints(Address trainStationAddress, CustomerType customerType, int taskId) {
        execute(this, new ActiveModelTask<>(new LoadTrainStationMPsListByTrainAddressAction(trainStationAddress, customerType),
                "load-train-station-meeting-point-list", taskId));
    }

    /**
     * Builds the action from both the station id and a meeting point id, unlike the overload
     * above, which takes the station's Address.
     */
    public void loadTrainStationMeetingsPoints(UUID trainStationId, UUID trainStationMPId, CustomerType customerType, int taskId) {
        execute(this, new ActiveModelTask<>(new LoadTrainStationMPsListByTrainMPAction(trainStationId, trainStationMPId, customerType),
                "load-train-station-meeting-point-list", taskId));
    }

    /**
     * ProfileUtils.getLoginCustomerTypes() is read at call time, so the action carries the login
     * types in force when the request is made. The task id matches the first train-station
     * meeting-point overload.
     */
    public void loadAirportMeetingsPoints(UUID airportId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadAirportMeetingPointListAction(airportId, customerType, ProfileUtils.getLoginCustomerTypes()),
                "load-airport-meeting-point-list", C.tasks.LOAD_MEETING_POINT_LIST));
    }

    /**
     * Same as the UUID form, except that the action gets the airport's Address instead of its id.
     */
    public void loadAirportMeetingsPoints(Address airportAddress, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadAirportMeetingPointListAction(airportAddress, customerType, ProfileUtils.getLoginCustomerTypes()),
                "load-airport-meeting-point-list", C.tasks.LOAD_MEETING_POINT_LIST));
    }

    /**
     * Builds a GetAddressByQueryAction from the name, coordinates, search type and customer type,
     * with no earlier results attached.
     */
    public void searchAddressLocalByName(AddressSearchType addressSearchType, String name, double latitude,
                                         double longitude,
                                         CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new GetAddressByQueryAction(addressSearchType,
                name,
                latitude,
                longitude,
                customerType), "get-addresses-by-query", C.tasks.GET_ADDRESSES_BY_QUERY));
    }

    /**
     * Unlike searchAddressLocalByName, this also passes the caller's dbAddresses list, unchanged,
     * to a LoadAddressByQueryAction.
     */
    public void searchAddressServerByName(AddressSearchType addressSearchType, String name, double latitude, double longitude, CustomerType customerType,
                                          List<RecentAddress> dbAddresses) {
        execute(this, new ActiveModelTask<>(new LoadAddressByQueryAction(addressSearchType, name,
                latitude,
                longitude,
                customerType, dbAddresses), "load-addresses-by-query", C.tasks.LOAD_ADDRESSES_BY_QUERY));
    }

    /**
     * Parameter order is name, note, address, customerType, and the action receives them in that
     * same order.
     */
    public void createFavouriteAddress(String name, String note, Address address, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new CreateFavouriteAddressAction(name, note, address, customerType),
                "create-favourite-address", C.tasks.CREATE_FAVOURITE_ADDRESS));
    }

    public void deleteFavouriteAddress(FavouriteAddress favouriteAddress, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new DeleteFavouriteAddressAction(favouriteAddress, customerType),
                "delete-favourite-address", C.tasks.DELETE_FAVOURITE_ADDRESS));
    }

    /**
     * Old address, new address, name and note travel in one action, so the replacement is
     * requested as a single task, not as a delete followed by a create.
     */
    public void replaceFavouriteAddress(Address oldAddress, Address newAddress, String name, String note, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new ReplaceFavouriteAddressAction(oldAddress, newAddress, name, note, customerType),
                "replace-favourite-address", C.tasks.REPLACE_FAVOURITE_ADDRESS));
    }

    public void loadAddressDetails(Address address, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadAddressDetailsAction(address, customerType), "load-address-details", C.tasks.LOAD_ADDRESS_DETAILS));
    }

    /**
     * airportId, flightNumber and date go to the action as given, with no null check here.
     */
    public void loadFlightInfo(UUID airportId, String flightNumber, Date date) {
        execute(this, new ActiveModelTask<>(new LoadFlightInfoAction(airportId, flightNumber, date), "load-flight-info", C.tasks.LOAD_FLIGHT_INFO));
    }

    /**
     * The Address comes first here, while createFavouriteAddress takes the name first, so the two
     * calls are not interchangeable by position.
     */
    public void editFavouriteAddress(Address address, String favouriteAddressName, String favouriteAddressNote, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new EditFavouriteAddressAction(address, favouriteAddressName, favouriteAddressNote, customerType),
                "edit-favourite-address", C.tasks.EDIT_FAVOURITE_ADDRESS));
    }
}
