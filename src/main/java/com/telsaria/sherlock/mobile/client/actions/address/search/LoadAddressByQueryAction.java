/*
 * Builds a search request from the constructor values plus a result limit read from preferences,
 * then sends it with searchAddressByQuery. The server's response object is kept, with its status
 * and other fields, but its address list is replaced: the dbAddresses passed in come first, in
 * their order, followed by each server address whose addressId is not already listed. When the
 * server answers with a status other than OK, or with no addresses, only the stored addresses are
 * returned.
 */
package com.telsaria.sherlock.mobile.client.actions.address.search;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.rest.AddressRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.search.AddressSearchByQueryRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.search.AddressSearchByQueryResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the server for addresses matching the query. The stored addresses found before lead
 * the answer; server addresses that are among them are not repeated.
 */
public class LoadAddressByQueryAction extends ClientRestAction<AddressSearchByQueryResponse> {

    private AddressSearchType addressSearchType;
    private String query;
    private double latitude;
    private double longitude;
    private CustomerType customerType;
    /**
     * May be null, which counts as no stored addresses. Its contents are copied into a new list,
     * and the list passed in is never changed.
     */
    private List<RecentAddress> dbAddresses;

    public LoadAddressByQueryAction(AddressSearchType addressSearchType, String query, double latitude,
                                    double longitude, CustomerType customerType, List<RecentAddress> dbAddresses) {
        this.addressSearchType = addressSearchType;
        this.query = query;
        this.latitude = latitude;
        this.longitude = longitude;
        this.customerType = customerType;
        this.dbAddresses = dbAddresses;
    }

    @Override
    protected AddressSearchByQueryResponse execute(ClientRestManager rest) throws RestError {
        AddressSearchByQueryRequest request = new AddressSearchByQueryRequest();
        request.customerType = customerType;
        request.addressSearchType = addressSearchType;
        request.query = query;
        request.latitude = latitude;
        request.longitude = longitude;
        // The limit comes from the preference key ADDRESS_LOADING_LIMIT and falls back to 20 when
        // the key is absent.
        request.limit = prefs.getInt("ADDRESS_LOADING_LIMIT", 20);

        AddressSearchByQueryResponse response = rest.getService(AddressRestService.class).searchAddressByQuery(request);
        // The response always carries the query this action was built with, whatever the server
        // put there.
        response.searchString = query;

        List<RecentAddress> addresses = new ArrayList<>();
        if (dbAddresses != null) {
            addresses.addAll(dbAddresses);
        }
        // Each server address that is added joins the list being checked, so the check also drops
        // repeats within the server answer. With stored [A id1] and server [B id1, C id2, D id2],
        // the result is [A, C].
        if (response.status == ResponseStatus.OK && response.addresses != null) {
            for (RecentAddress serverAddress : response.addresses) {
                if (!containsAddress(addresses, serverAddress)) {
                    addresses.add(serverAddress);
                }
            }
        }
        response.addresses = addresses;
        return response;
    }

    /**
     * An entry only matches through its own non-null addressId. Listed entries with a null id
     * never match, so a server address with a null id is always added.
     */
    private static boolean containsAddress(List<? extends Address> addresses, Address address) {
        for (Address listed : addresses) {
            if (listed.addressId != null && listed.addressId.equals(address.addressId)) {
                return true;
            }
        }
        return false;
    }
}
