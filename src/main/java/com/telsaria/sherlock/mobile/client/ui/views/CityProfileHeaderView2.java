/*
 * Builds a profile screen's header by inflating one layout into this RelativeLayout and keeping
 * its city image view and main image view. Callers then set the picture with setMainImage and the
 * colouring with setCustomerType, in either order, because the tint sits on the view and not on
 * the drawable.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * The head of the profile screens: the screen's picture standing before a city skyline in the
 * customer type's colour.
 */
public class CityProfileHeaderView2 extends RelativeLayout {

    protected CityImageView cityImageView;
    protected ImageView mainImageView;

    public CityProfileHeaderView2(Context context) {
        super(context);
        init();
    }

    public CityProfileHeaderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CityProfileHeaderView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view__city_profile_header, this);
        cityImageView = (CityImageView) findViewById(R.id.cityProfileHeaderView_cityImageView);
        mainImageView = (ImageView) findViewById(R.id.cityProfileHeaderView_mainImageView);
    }

    /**
     * Hands the customer type on to the city image view and tints the main picture with the
     * primary colour UiHelper gives for that type. The filter stays in place when the picture is
     * later replaced.
     */
    public void setCustomerType(CustomerType customerType) {
        cityImageView.setCustomerType(customerType);
        mainImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    public void setMainImage(int imageResId) {
        mainImageView.setImageResource(imageResId);
    }
}
