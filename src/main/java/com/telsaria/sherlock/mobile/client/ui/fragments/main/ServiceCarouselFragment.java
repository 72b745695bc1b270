/*
 * Shows the service list as a horizontal carousel of cards and reports selection to the host
 * activity, which must implement OnServiceSelectionListeners or the casts fail. initViews wires
 * the adapter, the click listener and the page listener. updateServiceView then rebuilds the cards
 * from each new list and restores the previous selection by its JobService. Delay results arrive
 * per service through setServiceDelay, and paging is switched off while delays load and back on
 * once a result or failure arrives. selectedItem is written by page selection and read by the
 * getters.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.glassechidna.velocityviewpager.VelocityViewPager;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.ServiceCarouselItem;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.dto.enums.DelayState;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.ui.views.ServiceCarouselView;

import java.util.List;

public class ServiceCarouselFragment extends ServiceSelectionFragment {

    protected Logger logger;

    protected ServiceCarouselView serviceCarouselView;

    private ServiceCarouselAdapter serviceCarouselAdapter;

    /**
     * Last card reached by page selection; it survives list reloads because updateServiceView
     * looks it up again by service, and it is null until a page is selected.
     */
    private ServiceCarouselItem selectedItem = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__service_carousel, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        serviceCarouselAdapter = new ServiceCarouselAdapter(getActivity());
        serviceCarouselView.setAdapter(serviceCarouselAdapter);
        serviceCarouselView.setOffscreenPageLimit(3);
        serviceCarouselView.setCurrentItem(0, true);
        serviceCarouselView.setPageMargin(16);
        serviceCarouselView.setOnItemClickListener(new VelocityViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, View v, int position) {
                // Tapping the centred card counts as a choice and passes the whole item list to
                // the activity; tapping a side card only scrolls to it.
                if (position == serviceCarouselView.getCurrentItem()) {
                    logger.d("Service carousel item click: item selected");

                    // click at current item
                    ((OnServiceSelectionListeners) getActivity()).onServiceClicked(serviceCarouselItems,
                            position);
                } else {
                    logger.d("Service carousel item click: item scrolled");

                    // scroll to item
                    serviceCarouselView.setCurrentItem(position, true);
                }
            }
        });

        // The transformer is also registered below as the page-change listener, so each page
        // selection records selectedItem and then forwards it to the activity.
        ServiceCarouselCardScaleTransformer transformer = new ServiceCarouselCardScaleTransformer(serviceCarouselView, serviceCarouselAdapter) {
            @Override
            public void onPageSelected(int position) {
                logger.i("On service selected");

                selectedItem = serviceCarouselAdapter.getDataItem(position);

                ((OnServiceSelectionListeners) getActivity()).onServiceChanged(selectedItem);
            }
        };
        transformer.enableScaling(true);

        serviceCarouselView.setOnPageChangeListener(transformer);
        // Posted so that the width is read after the view has been laid out; if the width is
        // 1080px and dpToPx(160) gives 480, each side gets (1080 - 480) / 2 = 300px of padding.
        serviceCarouselView.post(new Runnable() {
            @Override
            public void run() {
                int space = (serviceCarouselView.getWidth() - AppUtils.dpToPx(160)) / 2;
                // center the 160dp card horizontally
                serviceCarouselView.setPadding(space, 0, space, 0);
            }
        });
    }

    @Override
    public void updateServiceView(List<ServiceItem> serviceItems, boolean infoServiceShowing) {
        // A null or empty list hides the carousel instead of showing zero cards.
        if (ArrayUtils.isNotEmpty(serviceItems)) {
            serviceCarouselItems.clear();

            for (ServiceItem serviceItem : serviceItems) {
                ServiceCarouselItem item = new ServiceCarouselItem();
                item.serviceItem = serviceItem;
                serviceCarouselItems.add(item);
            }

            serviceCarouselAdapter.addData(serviceCarouselItems);
            // Setting the offscreen limit to the card count keeps every card instantiated; paging
            // stays off until delay results re-enable it.
            serviceCarouselView.setOffscreenPageLimit(serviceCarouselAdapter.getCount());
            serviceCarouselView.setPagingEnabled(false);

            // The new list holds new wrapper objects, so the old selection is found again by its
            // JobService; if that service is gone, the carousel falls back to the first card.
            if (selectedItem != null) {
                selectedItem = serviceCarouselAdapter.getDataItem(selectedItem.serviceItem.service);
            }
            int selectedPosition;
            if (selectedItem != null) selectedPosition = serviceCarouselAdapter.indexOf(selectedItem);
            else selectedPosition = 0;
            if (selectedPosition == (-1)) {
                if (ArrayUtils.isNotEmpty(serviceCarouselItems)) serviceCarouselView.setCurrentItem(0, true);
            } else serviceCarouselView.setCurrentItem(selectedPosition, true);
            if (!infoServiceShowing) setVisibleCarousel(true);
        } else {
            // Adapter data is emptied only when the hide animation ends, so the cards stay in
            // place while it runs; serviceCarouselItems is cleared at once.
            setVisibleCarousel(false, 300, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    serviceCarouselAdapter.addData(Lists.<ServiceCarouselItem>newArrayList());
                }
            });
            serviceCarouselItems.clear();
        }
    }

    @Override
    public void onUpdateServiceViewFailed() {
        // Does nothing when the adapter has no data; otherwise it marks every card UNDEFINED and
        // re-enables paging, so a failed load does not leave the carousel locked.
        if (ArrayUtils.isEmpty(serviceCarouselAdapter.data)){
            return;
        }
        for (ServiceCarouselItem serviceCarouselItem : serviceCarouselAdapter.data) {
            serviceCarouselItem.delayState = DelayState.UNDEFINED;
            serviceCarouselItem.delayChanged = true;
        }
        serviceCarouselView.setPagingEnabled(true);
        updateCarouselView();
    }

    @Override
    public JobService getSelectedService() {
        ServiceCarouselItem selectedCarouselItem = getSelectedServiceCarouselItem();
        return selectedCarouselItem == null? null: selectedCarouselItem.serviceItem.service;
    }

    @Override
    public ServiceCarouselItem getSelectedServiceCarouselItem() {
        // A hidden carousel yields null even when selectedItem is set; a visible one with no page
        // selected yet falls back to the first item.
        if (serviceCarouselView.getVisibleCarousel()) {
            if (selectedItem != null) {
                return selectedItem;
            }
            if (ArrayUtils.isNotEmpty(serviceCarouselItems)) {
                return serviceCarouselItems.get(0);
            }
        }
        return null;
    }

    @Override
    public void setVisibleCarousel(boolean visible, int duration) {
        setVisibleCarousel(visible, duration, null);
    }

    public void setVisibleCarousel(boolean visible, int duration, Animator.AnimatorListener animatorListener){
        serviceCarouselView.setVisibleCarousel(visible, duration, animatorListener);
    }

    @Override
    public void setVisibleCarousel(boolean visible){
        setVisibleCarousel(visible, 300);
    }

    @Override
    public void setServiceDelay(Integer delay, DelayState delayState, JobService service, JobService offerService, String errorMsg) {
        // Ignored when service is null, the adapter is empty or no card holds the service. A
        // LOADING result updates the card but leaves paging off; any other state turns paging back
        // on.
        if (service != null && serviceCarouselAdapter.getCount() > 0) {
            ServiceCarouselItem serviceCarouselItem = serviceCarouselAdapter.getDataItem(service);
            if (serviceCarouselItem != null) {
                serviceCarouselItem.delay = delay;
                serviceCarouselItem.delayState = delayState;
                serviceCarouselItem.offerServiceAvailable = offerService != null;
                serviceCarouselItem.delayChanged = true;
                serviceCarouselItem.errorMsg = errorMsg;
                updateCarouselView();
                if (delayState != DelayState.LOADING){
                    serviceCarouselView.setPagingEnabled(true);
                }
            }
        }
    }

    @Override
    public void resetServicesDelay() {
        if (ArrayUtils.isEmpty(serviceCarouselAdapter.data)){
            return;
        }
        for (ServiceCarouselItem serviceCarouselItem : serviceCarouselAdapter.data) {
            serviceCarouselItem.delayState = DelayState.LOADING;
            serviceCarouselItem.delayChanged = true;
        }
        serviceCarouselView.setPagingEnabled(false);
        updateCarouselView();
    }

    private void updateCarouselView() {
        serviceCarouselAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSelection(int position) {
        serviceCarouselView.setCurrentItem(position, true);
    }

    @Override
    public boolean allDelaysLoaded() {
        // The emptiness check is needed because Iterables.all returns true for an empty
        // collection; with it, having no cards gives false.
        return ArrayUtils.isNotEmpty(serviceCarouselAdapter.data)
                && Iterables.all(serviceCarouselAdapter.data,
                    serviceCarouselItem -> DelayState.isDelayReceivedState(serviceCarouselItem.delayState));
    }

}
