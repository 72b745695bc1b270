/*
 * Sends the replacement to the address book service and, on success, mirrors it in the local store
 * with the static helpers of LoadAllFavouriteAddressListAction, so the stored rows follow the same
 * match on address id and customer type.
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
 * Moves a favourite address to a new location under the given name and note; the stored copy of
 * the old favourite is replaced by the new one.
 */
public class ReplaceFavouriteAddressAction extends ClientRestAction<CreateFavouriteAddressResponse> {

    @Inject
    protected DbManager dbManager;

    private Address oldAddress;
    private Address newAddress;
    private String name;
    private String note;
    private CustomerType customerType;

    public ReplaceFavouriteAddressAction(Address oldAddress, Address newAddress, String name, String note,
                                         CustomerType customerType) {
        this.oldAddress = oldAddress;
        this.newAddress = newAddress;
        this.name = name;
        this.note = note;
        this.customerType = customerType;
    }

    @Override
    protected CreateFavouriteAddressResponse execute(ClientRestManager rest) throws RestError {
        FavouriteAddressRequest request = new FavouriteAddressRequest();
        request.customerType = customerType;
        // The server identifies the old favourite only by its address id.
        request.addressId = oldAddress.addressId;
        request.address = newAddress;
        request.name = name;
        request.note = note;

        CreateFavouriteAddressResponse response =
                rest.getService(AddressBookRestService.class).replaceFavouriteAddress(request);
        // The store changes only for an OK answer that includes the new address; otherwise the
        // response is returned and the store is left untouched.
        if (response != null && response.status == ResponseStatus.OK && response.address != null) {
            // The customer type is set before storing because storeFavouriteAddress matches rows
            // on it and saves it with the row.
            response.address.customerType = customerType;
            try {
                // The old rows are deleted first; when the new address has the same address id,
                // the store step then finds no row and creates one with fresh ids.
                LoadAllFavouriteAddressListAction.deleteFavouriteAddress(dbManager, oldAddress.addressId, customerType);
                LoadAllFavouriteAddressListAction.storeFavouriteAddress(dbManager, response.address);
            } catch (SQLException e) {
                // A database failure is thrown unchecked after the server has already made the
                // change.
                throw new RuntimeException(e);
            }
        }
        return response;
    }
}
