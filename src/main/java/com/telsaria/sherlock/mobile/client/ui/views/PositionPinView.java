/*
 * Keeps the map pin's head in one of three looks: a spinning wheel, the delay digits with their
 * unit, or a failure icon. The failure icon's drawable doubles as the state: showDelay clears it,
 * setFailedState sets it, and stopProgress reveals the icon when it is set and the delay texts
 * otherwise. While the wheel shows, setDelayValue and setFailedState only prepare the content and
 * leave it hidden until stopProgress.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.telsaria.sherlock.mobile.client.R;

/**
 * The pin over the map's centre. Its head shows how many minutes away the nearest car is, spins
 * while the address or the delay is being found, or shows why there is no delay.
 */
public class PositionPinView extends RelativeLayout {

    /**
     * Each value gets its own icon in setFailedState; SERVICE_UNAVAILABLE is reached through the
     * switch's default branch.
     */
    public enum FailedState {
        NO_INTERNET_CONNECTION,
        ADDRESS_NOT_FOUND,
        JOB_DATE_PREBOOK,
        SERVICE_UNAVAILABLE
    }

    protected View pinHeadView;
    protected CustomFontTextView delayTextView;
    protected CustomFontTextView delayUnitTextView;
    protected ImageView failedImageView;
    protected ProgressWheel progressWheel;

    public PositionPinView(Context context) {
        super(context);
        init();
    }

    public PositionPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PositionPinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view__position_pin, this);
        pinHeadView = findViewById(R.id.positionPinView_pinHeadView);
        delayTextView = (CustomFontTextView) findViewById(R.id.positionPinView_delayTextView);
        delayUnitTextView = (CustomFontTextView) findViewById(R.id.positionPinView_delayUnitTextView);
        failedImageView = (ImageView) findViewById(R.id.positionPinView_failedImageView);
        progressWheel = (ProgressWheel) findViewById(R.id.positionPinView_progressWheel);
        // Starts with no failure drawable and the unknown-delay text, so a first stopProgress
        // shows the texts.
        showDelay(null);
    }

    /**
     * Looks for the address anew: whatever the head showed is dropped and it spins.
     */
    public void startAddressSearch() {
        // Clearing the drawable first matters: otherwise the icon of an earlier failure would come
        // back when stopProgress ends the search.
        showDelay(null);
        startProgress();
    }

    public void startProgress() {
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        delayTextView.setVisibility(View.INVISIBLE);
        delayUnitTextView.setVisibility(View.INVISIBLE);
        failedImageView.setVisibility(View.INVISIBLE);
    }

    public void stopProgress() {
        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.INVISIBLE);
        // For example, setFailedState(ADDRESS_NOT_FOUND) while spinning, then stopProgress(),
        // shows that icon rather than the digits.
        if (failedImageView.getDrawable() != null) {
            failedImageView.setVisibility(View.VISIBLE);
        } else {
            delayTextView.setVisibility(View.VISIBLE);
            delayUnitTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops spinning and shows the delay, in minutes; null when it is not known.
     */
    public void stopProgress(Integer delay) {
        showDelay(delay);
        stopProgress();
    }

    public void setDelayValue(Integer delay) {
        showDelay(delay);
        // A visible wheel means a search is running, so the new value waits hidden until
        // stopProgress.
        if (progressWheel.getVisibility() != View.VISIBLE) {
            stopProgress();
        }
    }

    /**
     * failedState must not be null, since a switch on a null enum throws NullPointerException.
     */
    public void setFailedState(FailedState failedState) {
        int iconResId;
        switch (failedState) {
            case NO_INTERNET_CONNECTION:
                iconResId = R.drawable.ic_position_pin_no_connection;
                break;
            case ADDRESS_NOT_FOUND:
                iconResId = R.drawable.ic_position_pin_address_not_found;
                break;
            case JOB_DATE_PREBOOK:
                iconResId = R.drawable.ic_position_pin_prebook;
                break;
            default:
                iconResId = R.drawable.ic_position_pin_service_unavailable;
                break;
        }
        failedImageView.setImageResource(iconResId);
        delayTextView.setVisibility(View.INVISIBLE);
        delayUnitTextView.setVisibility(View.INVISIBLE);
        // While spinning the icon stays hidden; stopProgress shows it later because its drawable
        // is now set.
        if (progressWheel.getVisibility() != View.VISIBLE) {
            failedImageView.setVisibility(View.VISIBLE);
        }
    }

    private void showDelay(Integer delay) {
        failedImageView.setImageDrawable(null);
        failedImageView.setVisibility(View.INVISIBLE);
        // A delay of 7 shows "7"; null shows the unknown-delay string. The unit text is left as it
        // is.
        delayTextView.setText(delay != null ? String.valueOf(delay) : getContext().getString(R.string.positionPinView_unknownDelay));
    }
}
