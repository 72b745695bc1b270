/*
 * Abstract base for the fragments that pick a service on the map screen. Callers push service
 * lists and arrival delays in through the abstract methods and read the current selection back.
 * Taps and changes go out through OnServiceSelectionListeners. The only shared state is
 * serviceCarouselItems, which ServiceSelectionFragment_Metacode saves and restores.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.dto.ServiceCarouselItem;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.dto.enums.DelayState;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;

import org.brooth.androjeta.retain.Retain;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the fragments that let the customer pick a service on the map screen. The items shown
 * are retained across recreation; the hosting activity must implement OnServiceSelectionListeners.
 */
public abstract class ServiceSelectionFragment extends ChinaFragment {

    public interface OnServiceSelectionListeners {

        /**
         * Carries the whole item list and the tapped index, the same pair that
         * ServiceInfoCarouselFragment.newInstance takes.
         */
        void onServiceClicked(ArrayList<ServiceCarouselItem> items, int selectedPos);

        void onServiceChanged(ServiceCarouselItem selectedServiceCarouselItem);
    }

    /**
     * Starts empty so subclasses can use it before any update. Restoring state replaces it with
     * the saved list.
     */
    @Retain
    protected ArrayList<ServiceCarouselItem> serviceCarouselItems = new ArrayList<>();

    public abstract void updateServiceView(List<ServiceItem> serviceItems, boolean infoServiceShowing);

    public abstract void onUpdateServiceViewFailed();

    public abstract JobService getSelectedService();

    public abstract ServiceCarouselItem getSelectedServiceCarouselItem();

    public abstract void setVisibleCarousel(boolean visible, int duration);

    public abstract void setVisibleCarousel(boolean visible);

    public abstract void setServiceDelay(Integer delay, DelayState delayState, JobService service,
                                         JobService offerService, String errorMsg);

    public abstract void resetServicesDelay();

    public abstract void setSelection(int position);

    public abstract boolean allDelaysLoaded();
}
