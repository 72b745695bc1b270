/*
 * Creates a favourite address. execute sends the name, note, address and customer type to
 * AddressBookRestService. When the reply is OK and carries an address, it tags that address with
 * the customer type and stores it locally through
 * LoadAllFavouriteAddressListAction.storeFavouriteAddress. The reply is returned whether or not
 * anything was stored.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.AddressBookRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.CreateFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.FavouriteAddressRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;

/**
 * Saves an address among the customer type's favourites on the server and stores the new
 * favourite.
 */
public class CreateFavouriteAddressAction extends ClientRestAction<CreateFavouriteAddressResponse> {

    /**
     * Filled by CreateFavouriteAddressAction_Metacode from a ChinaAppScope.
     */
    @Inject
    protected DbManager dbManager;

    private String name;
    private String note;
    private Address address;
    private CustomerType customerType;

    public CreateFavouriteAddressAction(String name, String note, Address address, CustomerType customerType) {
        this.name = name;
        this.note = note;
        this.address = address;
        this.customerType = customerType;
    }

    @Override
    protected CreateFavouriteAddressResponse execute(ClientRestManager rest) throws RestError {
        FavouriteAddressRequest request = new FavouriteAddressRequest();
        request.customerType = customerType;
        request.address = address;
        request.name = name;
        request.note = note;

        CreateFavouriteAddressResponse response =
                rest.getService(AddressBookRestService.class).createFavouriteAddress(request);
        // A null reply, a status other than OK, or a reply without an address leaves the local
        // store untouched.
        if (response != null && response.status == ResponseStatus.OK && response.address != null) {
            // Set before storing, so the stored copy carries the type this action was created
            // with.
            response.address.customerType = customerType;
            try {
                LoadAllFavouriteAddressListAction.storeFavouriteAddress(dbManager, response.address);
            } catch (SQLException e) {
                // A storage failure is rethrown unchecked; by then the server has already created
                // the favourite.
                throw new RuntimeException(e);
            }
        }
        return response;
    }
}
