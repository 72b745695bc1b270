package com.telsaria.sherlock.mobile.client.ui.views.delivery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

/**
 * The toolbar over a booking's map. Its buttons sit on round backgrounds so they show on the
 * map; as the details panel slides up over the map the backgrounds fade out.
 */
public class HistoryToolbarView extends ToolbarView {

    public HistoryToolbarView(Context context) {
        super(context);
    }

    public HistoryToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public AppCompatImageView addLeftButton(int iconResId, View.OnClickListener listener) {
        // Every left button gets the round background, including the back button made by
        // getLeftButton.
        AppCompatImageView button = super.addLeftButton(iconResId, listener);
        button.setBackgroundResource(R.drawable.shape__history_toolbar_button_bg);
        return button;
    }

    @Override
    public AppCompatImageView addRightButton(int iconResId, View.OnClickListener listener) {
        AppCompatImageView button = super.addRightButton(iconResId, listener);
        button.setBackgroundResource(R.drawable.shape__history_toolbar_button_bg);
        return button;
    }

    /**
     * Follows the details panel: at 0 (collapsed) the buttons have their round backgrounds, at 1
     * (expanded) none.
     */
    public void animateButtons(float slideOffset) {
        // The offset is clamped to 0 through 1; 0.25 gives round(255 × 0.75) = 191, below 0 gives
        // 255, and above 1 gives 0.
        int alpha = Math.round(255 * (1f - Math.max(0f, Math.min(1f, slideOffset))));
        for (int i = 0; i < leftButtonsLayout.getChildCount(); i++) {
            setBackgroundAlpha(leftButtonsLayout.getChildAt(i), alpha);
        }
        for (int i = 0; i < rightButtonsLayout.getChildCount(); i++) {
            setBackgroundAlpha(rightButtonsLayout.getChildAt(i), alpha);
        }
    }

    private void setBackgroundAlpha(View button, int alpha) {
        if (button.getBackground() != null) {
            // mutate() keeps the alpha on this button's background, not on other drawables loaded
            // from the same resource.
            button.getBackground().mutate().setAlpha(alpha);
        }
    }
}
