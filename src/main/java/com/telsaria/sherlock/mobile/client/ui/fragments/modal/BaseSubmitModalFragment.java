/*
 * Builds a form modal. onCreateView puts the subclass's content layout into a shared frame, and
 * onViewCreated fills the title, icon and button texts from the hooks and tints them with the
 * customer type's colour. Clicks go to onPositiveButtonClick, which subclasses supply, and
 * onNegativeButtonClick, which goes back by default. The progress wheel starts at alpha 0, and
 * only startProgress and stopProgress fade it in and out. The buttons beside the title keep their
 * layout state until a subclass calls addToolbarLeftButton or addToolbarRightButton.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * A modal form: a title with an optional icon between two optional buttons, the subclass's content
 * and a cancel and a submit button. While the submit runs ({@link #startProgress()}) the submit button spins and both
 * buttons are disabled. When the modal leaves and nothing is left on the back stack, its activity
 * closes too.
 */
public abstract class BaseSubmitModalFragment extends ChinaFragment {

    @Log
    protected Logger logger;

    @FindView
    protected RelativeLayout fragmentLayout;
    @FindView
    protected ImageView leftButtonImageView;
    @FindView
    protected ImageView rightButtonImageView;
    @FindView
    protected ImageView titleIconImageView;
    @FindView
    protected CustomFontTextView titleTextView;
    @FindView
    protected RelativeLayout contentLayout;
    @FindView
    protected RelativeLayout negativeButton;
    @FindView
    protected ImageView negativeButtonImageView;
    @FindView
    protected TextView negativeButtonTextView;
    @FindView
    protected RelativeLayout positiveButton;
    @FindView
    protected ImageView positiveButtonImageView;
    @FindView
    protected TextView positiveButtonTextView;
    @FindView
    protected ProgressWheel progressBar;

    /**
     * Must be set before the view is created, since onViewCreated reads it once. It does not tint
     * the buttons beside the title; subclasses do that through setToolbarCustomerTypeColor.
     */
    protected CustomerType customerType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_base_submit, container, false);
        ViewGroup content = (ViewGroup) view.findViewById(R.id.baseSubmitModalFragment_contentLayout);
        inflater.inflate(getContentLayoutResId(), content, true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Computed once and reused for the title icon, the submit text and image, and the progress
        // wheel, so all of them share one colour.
        int primaryColor = UiHelper.getCustomerTypePrimaryColor(customerType);

        // The title is never hidden here, unlike the icon; a null title shows as empty text.
        titleTextView.setText(getTitleText());
        int titleIconResId = getTitleIconImageResId();
        if (titleIconResId != 0) {
            titleIconImageView.setImageResource(titleIconResId);
            titleIconImageView.setColorFilter(primaryColor);
            titleIconImageView.setVisibility(View.VISIBLE);
        } else {
            titleIconImageView.setVisibility(View.GONE);
        }

        positiveButtonTextView.setText(getPositiveButtonText());
        positiveButtonTextView.setTextColor(primaryColor);
        positiveButtonImageView.setColorFilter(primaryColor);
        negativeButtonTextView.setText(getNegativeButtonText());
        progressBar.setBarColor(primaryColor);
        // Alpha 0 hides the wheel but keeps its place in the layout, so fading it in later does
        // not shift the buttons.
        progressBar.setAlpha(0f);

        negativeButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Negative button click");
                onNegativeButtonClick();
            }
        });
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Positive button click");
                onPositiveButtonClick();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Shows a button left of the title.
     */
    protected void addToolbarLeftButton(int iconResId, View.OnClickListener listener) {
        // Touches the bound views without a getView() check, so call it only once the view exists.
        setToolbarButton(leftButtonImageView, iconResId, listener);
    }

    /**
     * Shows a button right of the title.
     */
    protected void addToolbarRightButton(int iconResId, View.OnClickListener listener) {
        setToolbarButton(rightButtonImageView, iconResId, listener);
    }

    /**
     * Each call replaces any earlier icon and listener on the same button.
     */
    private void setToolbarButton(ImageView buttonImageView, int iconResId, View.OnClickListener listener) {
        buttonImageView.setImageResource(iconResId);
        buttonImageView.setOnClickListener(listener);
        buttonImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Tints the buttons beside the title with a colour value.
     */
    protected void setToolbarCustomerTypeColor(int color) {
        // Hidden buttons are tinted too, so the colour is already right when they are shown later.
        leftButtonImageView.setColorFilter(color);
        rightButtonImageView.setColorFilter(color);
    }

    protected abstract int getContentLayoutResId();

    protected abstract CharSequence getTitleText();

    /**
     * The icon beside the title, or 0 for none.
     */
    protected int getTitleIconImageResId() {
        return 0;
    }

    protected String getPositiveButtonText() {
        return getString(R.string.baseSubmitModalFragment_positiveButton);
    }

    protected String getNegativeButtonText() {
        return getString(R.string.baseSubmitModalFragment_negativeButton);
    }

    protected abstract void onPositiveButtonClick();

    protected void onNegativeButtonClick() {
        getActivity().onBackPressed();
    }

    public void startProgress() {
        // A submit callback that arrives after the view is destroyed does nothing, instead of
        // touching stale views.
        if (getView() == null) {
            return;
        }
        // Both buttons are disabled first, so a second submit or a cancel cannot start while the
        // request runs.
        positiveButton.setEnabled(false);
        negativeButton.setEnabled(false);
        // The submit text and image fade out in 50 ms while the wheel fades in over 200 ms, so the
        // wheel fills the button as its contents vanish.
        positiveButtonTextView.animate().alpha(0f).setDuration(50);
        positiveButtonImageView.animate().alpha(0f).setDuration(50);
        progressBar.animate().alpha(1f).setDuration(200).start();
        progressBar.spin();
    }

    public void stopProgress() {
        if (getView() == null) {
            return;
        }
        // Mirrors startProgress: the wheel stops and fades out in 50 ms, the button contents
        // return over 200 ms, and only then are both buttons enabled again.
        progressBar.stopSpinning();
        progressBar.animate().alpha(0f).setDuration(50);
        positiveButtonTextView.animate().alpha(1f).setDuration(200);
        positiveButtonImageView.animate().alpha(1f).setDuration(200).start();
        positiveButton.setEnabled(true);
        negativeButton.setEnabled(true);
    }

    protected void onCheckWsConnectionProblem(RestActionResult result) {
        // Forwards to the activity only if it implements ActivityDialogProvider; otherwise the
        // problem is dropped.
        if (getActivity() instanceof ActivityDialogProvider) {
            ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
        }
    }
}
