/*
 * Each non-null service's server entity id is looked up with GetFileDescriptorByEntityIdAction,
 * and the file name and custom-background flag are copied into a new ServiceItem. The result holds
 * exactly one item per list entry, null entries included, so its size always equals the input's.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.actions.resources.GetFileDescriptorByEntityIdAction;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.orm.entity.FileDescriptor;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs each service with its stored image, in the order given; a service without an image gets
 * an item without a file. Never null.
 */
public class GetServiceItemsAction extends Action<List<ServiceItem>> {

    private List<JobService> services;

    public GetServiceItemsAction(List<JobService> services) {
        this.services = services;
    }

    @Override
    protected List<ServiceItem> execute() {
        List<ServiceItem> serviceItems = new ArrayList<>();
        // A null list gives an empty result rather than an exception.
        if (services == null) {
            return serviceItems;
        }
        for (JobService service : services) {
            ServiceItem serviceItem = new ServiceItem();
            serviceItem.service = service;
            // A null entry keeps its place as an item with a null service and no file, and no
            // lookup is made for it. For example, [A, null, B] where only B has an image gives
            // three items: A without a file, an empty item, then B with its file name.
            FileDescriptor fileDescriptor = service == null ? null
                    : executeAction(new GetFileDescriptorByEntityIdAction(service.serverEntityId));
            // With no stored descriptor, filename stays unset and showCustomBackground keeps its
            // default.
            if (fileDescriptor != null) {
                serviceItem.filename = fileDescriptor.fileName;
                serviceItem.showCustomBackground = fileDescriptor.showCustomBackground;
            }
            serviceItems.add(serviceItem);
        }
        return serviceItems;
    }
}
