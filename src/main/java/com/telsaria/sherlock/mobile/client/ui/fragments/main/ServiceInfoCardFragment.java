/*
 * Builds one carousel card from the ServiceCarouselItem and position handed to newInstance, which
 * survive recreation only through the retained fields. onViewCreated fills every view from the
 * item's service: a picture from a file when a filename is set and otherwise from the service, a
 * caption coloured by customer type, a tariff line that is hidden when blank, passenger and bag
 * counts that default to zero, and an arrival text chosen by getDelayText. A tap publishes a
 * ServiceInfoCardClickEvent with the card's position on the shared bus, and
 * ServiceInfoCarouselFragment subscribes to that event.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.ServiceCarouselItem;
import com.telsaria.sherlock.mobile.client.dto.enums.DelayState;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.ui.views.ServiceImageView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * One page of the service info carousel: the service's picture, name, tariff, capacity and its
 * current arrival time. Tapping the card chooses the service.
 */
@Producer(scope = ClientAppScope.class)
public class ServiceInfoCardFragment extends ChinaFragment {

    public static ServiceInfoCardFragment newInstance(ServiceCarouselItem item, int position) {
        ServiceInfoCardFragment fragment = new ServiceInfoCardFragment();
        fragment.item = item;
        fragment.position = position;
        return fragment;
    }

    @Log
    protected Logger logger;
    /**
     * Set from the app scope by the metacode's inject. Every formatted string on the card comes
     * from here, so it must be present before onViewCreated.
     */
    @Inject
    protected Resources resources;

    /**
     * Precondition for onViewCreated: item, its serviceItem and that item's service are read
     * without null checks.
     */
    @Retain
    protected ServiceCarouselItem item;
    @Retain
    protected int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__service_info_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ServiceImageView serviceImageView = (ServiceImageView) view.findViewById(R.id.serviceInfoCardFragment_serviceImageView);
        TextView captionTextView = (TextView) view.findViewById(R.id.serviceInfoCardFragment_captionTextView);
        TextView tariffTextView = (TextView) view.findViewById(R.id.serviceInfoCardFragment_tariffTextView);
        TextView passengersTextView = (TextView) view.findViewById(R.id.serviceInfoCardFragment_passengersTextView);
        TextView bagsTextView = (TextView) view.findViewById(R.id.serviceInfoCardFragment_bagsTextView);
        TextView delayTextView = (TextView) view.findViewById(R.id.serviceInfoCardFragment_delayTextView);
        View cardLayout = view.findViewById(R.id.serviceInfoCardFragment_cardLayout);

        // Every text below is read from this one service object.
        JobService service = item.serviceItem.service;

        // A picture file takes priority over the built-in image. When there is no filename, the
        // image is chosen from the service itself.
        if (StringUtils.isNotEmpty(item.serviceItem.filename)) {
            serviceImageView.setImageBitmap(BitmapFactory.decodeFile(item.serviceItem.filename));
        } else {
            serviceImageView.setServiceImageResource(service);
        }
        captionTextView.setText(service.caption);
        captionTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(service.customerType));

        // isNotBlank means a tariff made only of spaces also hides the line. GONE, rather than
        // INVISIBLE, lets the layout close the gap.
        if (StringUtils.isNotBlank(service.shortTariffDescription)) {
            tariffTextView.setVisibility(View.VISIBLE);
            tariffTextView.setText(service.shortTariffDescription);
        } else {
            tariffTextView.setVisibility(View.GONE);
        }

        // A null count is shown as 0. For example, a null passengerCount formats the passengers
        // string with 0.
        passengersTextView.setText(resources.getString(R.string.serviceInfoCardFragment_passengers,
                service.passengerCount != null ? service.passengerCount : 0));
        // Each bag count defaults to 0 when null. The format receives the small bags first and the
        // big bags second.
        bagsTextView.setText(resources.getString(R.string.serviceInfoCardFragment_bags,
                service.defaultSmallBags != null ? service.defaultSmallBags : 0,
                service.defaultBigBags != null ? service.defaultBigBags : 0));

        delayTextView.setText(getDelayText());

        cardLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Card click (position = %d)", position);
                // The position goes out on the global bus instead of to a parent directly, so the
                // card needs no reference to its host.
                MetaHelper.bus().publish(new ServiceInfoCardClickEvent(position));
            }
        });
    }

    /**
     * Checks the states in order. LOADED with a non-null delay gives the formatted delay, e.g. a
     * delay of 5 is substituted into the delay string. PREBOOK gives the prebook text. UNAVAILABLE
     * shows errorMsg when it has non-blank text and the generic text otherwise. LOADED with a null
     * delay, and any state not listed, fall through to the unknown-delay text.
     */
    private String getDelayText() {
        if (item.delayState == DelayState.LOADED && item.delay != null) {
            return resources.getString(R.string.serviceInfoCardFragment_delay, item.delay);
        } else if (item.delayState == DelayState.PREBOOK) {
            return resources.getString(R.string.serviceInfoCardFragment_prebook);
        } else if (item.delayState == DelayState.UNAVAILABLE) {
            return StringUtils.isNotBlank(item.errorMsg) ? item.errorMsg
                    : resources.getString(R.string.serviceInfoCardFragment_unavailable);
        }
        return resources.getString(R.string.serviceInfoCardFragment_delayUnknown);
    }

    /**
     * Published when a card is tapped; carries the card's position in the carousel.
     */
    public static class ServiceInfoCardClickEvent extends BaseMessage {
        private final int position;

        public ServiceInfoCardClickEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
