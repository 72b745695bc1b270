package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.util.Date;
import java.util.List;

/**
 * The options part of the booking details screen: the services to choose from with their prices,
 * the pickup time, the payment, the discount and the ride options. The booking details activity
 * drives it through these methods and hears from it through {@link Callbacks}.
 */
public abstract class BaseBookingDetailsOptionsFragment extends ChinaFragment {

    @Log
    protected Logger logger;

    /**
     * Injected here for every subclass. Only the app scope sets it.
     */
    @Inject
    protected ActionExecutor executor;

    public abstract void updateServices(List<ServiceItem> services, JobService currentService, boolean showPrice);

    /**
     * Ends a swipe the user has started on the services, keeping the page shown.
     */
    public abstract void interruptUserInteractionWithServices();

    public abstract JobService getSelectedService();

    public abstract void updatePaymentView(JobContext jobContext, CustomerType customerType);

    public abstract void updateDiscountView(JobContext jobContext, CustomerType customerType);

    public abstract void updateOptionsView(JobContext jobContext);

    public abstract void updatePriceView(JobContext jobContext, CustomerType customerType, boolean showPrice);

    public abstract void setDateFailed();

    /**
     * delay is a boxed Integer, so callers may pass null.
     */
    public abstract void updateDateView(Address pickupAddress, Integer delay, boolean asap, Date bookingDate, boolean departed);

    /**
     * Each start call is expected to be matched by the stop call with the same showPrice value.
     */
    public abstract void startPriceProgress(boolean showPrice);

    public abstract void stopPriceProgress(boolean showPrice);

    public abstract void startDelayProgress();

    /**
     * This pairs with startDelayProgress.
     */
    public abstract void stopDelayProgress();

    public abstract void startIntroductionAnimation();

    /**
     * What the booking details activity does for the options part.
     */
    public interface Callbacks {

        void onShowDateScreen();

        void onShowDiscountScreen();

        void onShowPaymentScreen();

        void onShowOptionsScreen();

        void onShowPriceInfoScreen();

        /**
         * Reports the service the user picked among those last given to updateServices.
         */
        void onServiceChanged(JobService service);
    }
}
