/*
 * Edits a favourite address. execute sends its addressId, the new name and note, and the customer
 * type to AddressBookRestService. When the reply is OK and holds an address, it sets that
 * address's customer type and writes it locally through
 * LoadAllFavouriteAddressListAction.storeFavouriteAddress, the same path a newly created favourite
 * takes. The reply is returned in every case.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.AddressBookRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.EditFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.FavouriteAddressRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;

/**
 * Renames a favourite address and changes its note, on the server and in the stored copy.
 */
public class EditFavouriteAddressAction extends ClientRestAction<EditFavouriteAddressResponse> {

    @Inject
    protected DbManager dbManager;

    /**
     * Only its addressId goes into the request; the stored copy comes from the server's reply, not
     * from this object.
     */
    private Address address;
    private String name;
    private String note;
    private CustomerType customerType;

    public EditFavouriteAddressAction(Address address, String name, String note, CustomerType customerType) {
        this.address = address;
        this.name = name;
        this.note = note;
        this.customerType = customerType;
    }

    @Override
    protected EditFavouriteAddressResponse execute(ClientRestManager rest) throws RestError {
        FavouriteAddressRequest request = new FavouriteAddressRequest();
        request.customerType = customerType;
        request.addressId = address.addressId;
        request.name = name;
        request.note = note;

        EditFavouriteAddressResponse response =
                rest.getService(AddressBookRestService.class).editFavouriteAddress(request);
        // Without an OK status or a returned address, the local copy keeps its old name and note.
        if (response != null && response.status == ResponseStatus.OK && response.address != null) {
            response.address.customerType = customerType;
            try {
                LoadAllFavouriteAddressListAction.storeFavouriteAddress(dbManager, response.address);
            } catch (SQLException e) {
                // Storage errors are rethrown unchecked once the server edit has been made.
                throw new RuntimeException(e);
            }
        }
        return response;
    }
}
