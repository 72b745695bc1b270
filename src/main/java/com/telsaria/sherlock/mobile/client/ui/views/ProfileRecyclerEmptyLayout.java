/*
 * Fills a vertical empty-state layout from code: the caller sets the tinted circle and its
 * picture, the title, the subtitle and optionally the action button. Each setter writes one part
 * and leaves the others alone; the button only becomes visible through setActionButton.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * What a profile list shows while it is empty: a picture in a circle of the customer type's
 * colour, a title, an explanation and, if given, a button to act on it.
 */
public class ProfileRecyclerEmptyLayout extends LinearLayout {

    protected FrameLayout circleLayout;
    protected ImageView circleImageView;
    protected TextView titleTextView;
    protected TextView subtitleTextView;
    protected CustomerTypeButton actionButton;

    public ProfileRecyclerEmptyLayout(Context context) {
        super(context);
        init();
    }

    public ProfileRecyclerEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileRecyclerEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Set before inflating so the inflated children stack vertically.
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view__profile_recycler_empty_layout, this);
        circleLayout = (FrameLayout) findViewById(R.id.profileRecyclerEmptyLayout_circleLayout);
        circleImageView = (ImageView) findViewById(R.id.profileRecyclerEmptyLayout_circleImageView);
        titleTextView = (TextView) findViewById(R.id.profileRecyclerEmptyLayout_titleTextView);
        subtitleTextView = (TextView) findViewById(R.id.profileRecyclerEmptyLayout_subtitleTextView);
        actionButton = (CustomerTypeButton) findViewById(R.id.profileRecyclerEmptyLayout_actionButton);
    }

    public void setCircleImage(CustomerType customerType, int imageResId) {
        // mutate() gives this background its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        circleLayout.getBackground().mutate().setTint(UiHelper.getCustomerTypePrimaryColor(customerType));
        circleImageView.setImageResource(imageResId);
    }

    /**
     * Places the picture in its circle by {@code gravity}, {@code marginDp} from that edge.
     */
    public void setImageGravity(int gravity, int marginDp) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) circleImageView.getLayoutParams();
        // Adds horizontal centring only when no horizontal gravity is given: Gravity.BOTTOM
        // becomes BOTTOM|CENTER_HORIZONTAL, while Gravity.LEFT|Gravity.TOP stays as it is.
        params.gravity = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0 ? gravity | Gravity.CENTER_HORIZONTAL : gravity;
        int margin = AppUtils.dpToPx(marginDp);
        // The same margin, converted from dp to pixels, goes on all four sides.
        params.setMargins(margin, margin, margin, margin);
        // Setting the params back makes the view lay itself out again with the changed values.
        circleImageView.setLayoutParams(params);
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public void setSubtitleText(String text) {
        subtitleTextView.setText(text);
    }

    public void setActionButton(String text, CustomerType customerType, View.OnClickListener listener) {
        actionButton.setText(text);
        actionButton.setCustomerType(customerType);
        actionButton.setOnClickListener(listener);
        // Nothing in this class hides the button again once it is shown.
        actionButton.setVisibility(View.VISIBLE);
    }
}
