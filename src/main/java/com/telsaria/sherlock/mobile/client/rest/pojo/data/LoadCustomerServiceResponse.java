/*
 * Response carrying a list of service items; no default is assigned, so the list stays null until
 * set.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class LoadCustomerServiceResponse extends BaseResponse {
    public List<ServiceItem> serviceItems;
}
