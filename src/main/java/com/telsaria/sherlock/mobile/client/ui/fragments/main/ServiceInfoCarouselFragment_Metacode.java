/*
 * Supplies ServiceInfoCarouselFragment with a logger named after the fragment, with its three
 * views looked up by id, and with an event-bus subscription that forwards card click events to it.
 * View lookup uses either the fragment's root view or an activity's whole window. An id that is
 * not found leaves its field null, and a view of another type makes the cast throw.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;
import org.brooth.jeta.observer.EventObserver;

public class ServiceInfoCarouselFragment_Metacode implements Metacode<ServiceInfoCarouselFragment>,
                                                             LogMetacode<ServiceInfoCarouselFragment>,
                                                             FindViewMetacode<ServiceInfoCarouselFragment>,
                                                             SubscriberMetacode<ServiceInfoCarouselFragment>{

    public Class<ServiceInfoCarouselFragment> getMasterClass() {
        return ServiceInfoCarouselFragment.class;
    }

    public void applyLogger(ServiceInfoCarouselFragment master, NamedLoggerProvider<?> provider) {
        // The cast requires the provider to return the app's Logger type for this name.
        master.logger = (Logger) provider.get("ServiceInfoCarouselFragment");
    }

    /**
     * The Activity variant searches the whole window by passing the decor view to the View
     * overload.
     */
    public void applyFindViews(ServiceInfoCarouselFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(ServiceInfoCarouselFragment master, View view) {
        master.viewPager = (ViewPager)view.findViewById(R.id.serviceInfoCarouselFragment_viewPager);
        master.titleTextView = (TextView)view.findViewById(R.id.serviceInfoCarouselFragment_titleTextView);
        master.baseLayout = (RelativeLayout)view.findViewById(R.id.serviceInfoCarouselFragment_baseLayout);
    }

    /**
     * Each ServiceInfoCardClickEvent posted on the bus calls onServiceInfoCardClickEvent on this
     * fragment instance. The registration is stored under the event class in the returned handler,
     * so the caller keeps hold of it through that handler.
     */
    public SubscriptionHandler applySubscribers(EventBus eventBus, final ServiceInfoCarouselFragment master) {
        SubscriptionHandler handler = new SubscriptionHandler();
        handler.add(ServiceInfoCardFragment.ServiceInfoCardClickEvent.class, eventBus
            .register(ServiceInfoCardFragment.ServiceInfoCardClickEvent.class, new EventObserver<ServiceInfoCardFragment.ServiceInfoCardClickEvent>() {
                    public void onEvent(ServiceInfoCardFragment.ServiceInfoCardClickEvent event) {
                        master.onServiceInfoCardClickEvent(event);
                    }
                }, 0));
        return handler;
    }
}
