/*
 * Runs the welcome background's two animations in step with the fragment lifecycle. initViews sets
 * the views up once, onResume starts both animations and onPause stops them. The city animation is
 * released in onDestroyView, before the view hierarchy is torn down.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.views.CityImageView;
import com.telsaria.sherlock.mobile.client.ui.views.ServiceImageView;

import org.brooth.androjeta.ui.FindView;

/**
 * The welcome screen's background when the city mode is chosen: a drifting skyline with a car
 * passing in front of it, both animated only while the screen is shown.
 */
public class WelcomeCityFragment extends ChinaFragment {

    private static final long CITY_ANIMATION_DELAY = 500;

    @FindView
    protected CityImageView cityImageView;

    @FindView
    protected ServiceImageView serviceImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__welcome_city, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The retail look and the default service image are used here whatever the user's type.
        cityImageView.setCustomerType(CustomerType.RETAIL);
        cityImageView.setAnimatable(true);
        serviceImageView.setServiceImageResource("DEFAULT");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on a later pass of the main loop. By then the fragment may already be paused, so
        // isResumed() is checked again to avoid starting after onPause stopped everything.
        cityImageView.post(new Runnable() {
            @Override
            public void run() {
                if (isResumed()) {
                    cityImageView.startCityAnimation(CITY_ANIMATION_DELAY);
                }
            }
        });
        serviceImageView.enableServiceAnimation(true);
        serviceImageView.startServiceAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused rather than released, so onResume can start it again on the same view.
        cityImageView.pauseCityAnimation();
        serviceImageView.stopServiceAnimation();
    }

    @Override
    public void onDestroyView() {
        // Released before super.onDestroyView, while the view still exists.
        cityImageView.releaseCityAnimation();
        super.onDestroyView();
    }
}
