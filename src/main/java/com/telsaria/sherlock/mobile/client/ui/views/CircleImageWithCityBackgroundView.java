/*
 * Inflates its own layout into itself and keeps the circle container, the picture and the skyline
 * view. The picture comes from android:src in XML or from setImageResource later. setCustomerType
 * tints the circle's background with the primary colour and passes the type on to CityImageView
 * for the skyline.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * A picture (the src attribute) in a circle, over a city skyline, both in the customer type's
 * colours.
 */
public class CircleImageWithCityBackgroundView extends FrameLayout {

    protected FrameLayout circleLayout;
    protected ImageView imageView;
    protected CityImageView cityImageView;

    public CircleImageWithCityBackgroundView(Context context) {
        super(context);
        init(null);
    }

    public CircleImageWithCityBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleImageWithCityBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflating with this view as the root attaches the children, so the findViewById calls
        // below find them.
        inflate(getContext(), R.layout.view__circle_image_with_city_background, this);
        circleLayout = (FrameLayout) findViewById(R.id.circleImageWithCityBackgroundView_circleLayout);
        imageView = (ImageView) findViewById(R.id.circleImageWithCityBackgroundView_imageView);
        cityImageView = (CityImageView) findViewById(R.id.circleImageWithCityBackgroundView_cityImageView);
        // A view built in code passes null attributes and starts with no picture.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleImageWithCityBackgroundView);
            // 0 means no src was given, since valid resource ids are never 0.
            int imageResId = a.getResourceId(R.styleable.CircleImageWithCityBackgroundView_android_src, 0);
            // The TypedArray is recycled right after the id is read; only the local value is used
            // after this.
            a.recycle();
            if (imageResId != 0) {
                imageView.setImageResource(imageResId);
            }
        }
    }

    public void setImageResource(int imageResId) {
        imageView.setImageResource(imageResId);
    }

    public void setCustomerType(CustomerType customerType) {
        // mutate gives this view its own copy of the background drawable, so the tint does not
        // also change other views that load the same resource.
        circleLayout.getBackground().mutate().setTint(UiHelper.getCustomerTypePrimaryColor(customerType));
        cityImageView.setCustomerType(customerType);
    }
}
