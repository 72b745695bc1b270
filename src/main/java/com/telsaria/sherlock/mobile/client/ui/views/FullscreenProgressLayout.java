package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.sherlock.mobile.client.R;

/**
 * Covers a screen while its content loads: a spinning wheel, or after a failure the reason with a
 * retry button. A back button in the corner leaves the screen unless it has been disabled.
 */
public class FullscreenProgressLayout extends RelativeLayout {

    protected ProgressWheel progressWheel;
    protected LinearLayout errorLayout;
    protected ImageView errorImageView;
    protected TextView errorMessageTextView;
    protected TextView retryButton;
    protected ImageView backButton;
    /**
     * Written by startProgress, possibly off the main thread, and read in the runnable it posts.
     * Volatile makes the write visible there.
     */
    private volatile boolean progressPending;

    public FullscreenProgressLayout(Context context) {
        super(context);
        init();
    }

    public FullscreenProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullscreenProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding the layout cancels a wheel still waiting to be shown, so a late post cannot bring
        // it back.
        if (visibility != View.VISIBLE) {
            progressPending = false;
        }
        super.setVisibility(visibility);
    }

    private void init() {
        inflate(getContext(), R.layout.view__fullscreen_progress_layout, this);
        progressWheel = (ProgressWheel) findViewById(R.id.fullscreenProgressLayout_progressWheel);
        errorLayout = (LinearLayout) findViewById(R.id.fullscreenProgressLayout_errorLayout);
        errorImageView = (ImageView) findViewById(R.id.fullscreenProgressLayout_errorImageView);
        errorMessageTextView = (TextView) findViewById(R.id.fullscreenProgressLayout_errorMessageTextView);
        retryButton = (TextView) findViewById(R.id.fullscreenProgressLayout_retryButton);
        backButton = (ImageView) findViewById(R.id.fullscreenProgressLayout_backButton);
    }

    /**
     * Colours the wheel and the buttons with a colour resource.
     */
    public void setCustomerTypeColor(int colorResId) {
        int color = ContextCompat.getColor(getContext(), colorResId);
        progressWheel.setBarColor(color);
        retryButton.setTextColor(color);
        backButton.setColorFilter(color);
        errorImageView.setColorFilter(color);
    }

    public void setOnBackButtonClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOnRetryButtonClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void disableBackButton() {
        backButton.setVisibility(View.GONE);
        // The listener is removed as well, so the back action stays off even if the button is made
        // visible again.
        backButton.setOnClickListener(null);
    }

    /**
     * Shows the spinning wheel over the screen. May be called off the main thread; a wheel still
     * waiting for the main thread when the layout is hidden is not shown.
     */
    public void startProgress() {
        // Set before posting, so a hide or an error arriving before the post runs can cancel the
        // wheel.
        progressPending = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (!progressPending) {
                    return;
                }
                setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.spin();
            }
        });
    }

    /**
     * Stops the wheel and tells why the content could not be loaded: no connection, or a server
     * that failed.
     */
    public void showErrorMsgLayout(RestActionResult result) {
        // A missing result counts as a network problem.
        boolean networkProblem = result == null || result.networkError != null;
        // This touches the views directly, so unlike startProgress it must run on the main thread.
        // Clearing the flag stops a wheel still waiting to be posted from covering the error.
        progressPending = false;
        setVisibility(View.VISIBLE);
        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.GONE);
        errorImageView.setImageResource(networkProblem
                ? R.drawable.ic_fullscreen_progress_network_error
                : R.drawable.ic_fullscreen_progress_server_error);
        errorMessageTextView.setText(networkProblem
                ? R.string.fullscreenProgressLayout_networkErrorMessage
                : R.string.fullscreenProgressLayout_serverErrorMessage);
        errorLayout.setVisibility(View.VISIBLE);
    }
}
