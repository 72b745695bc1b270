/*
 * A bar with cancel and save buttons that slides up over the keyboard while a form is edited.
 * Instances come from a provider that the jeta framework injects in a static initialiser. Clicks
 * are forwarded to the host activity, cast to OnClickListener, so a host that does not implement
 * the interface throws ClassCastException. A keyboard-show event slides the bar in. A
 * keyboard-hide or back event slides it out and then sets it GONE. Visibility checks make repeated
 * events of the same kind do nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * A cancel and a save button that slide up over the keyboard while a form is edited and slide
 * away when the editing ends. The hosting activity must implement OnClickListener.
 */
@Producer(scope = ClientAppScope.class)
public class SubmitButtonsFragment extends ChinaFragment {

    /**
     * Must be implemented by the hosting activity. Positive is the save button and negative is the
     * cancel button.
     */
    public interface OnClickListener {

        void onPositiveButtonClick();

        void onNegativeButtonClick();
    }

    /**
     * Length of each slide animation, in milliseconds.
     */
    private static final int ANIMATION_DURATION = 200;

    @Inject
    protected static Provider<SubmitButtonsFragment> provider;

    static {
        // The static initialiser injects the provider when the class loads, so it is ready before
        // any call to newInstance.
        MetaHelper.injectStatic(SubmitButtonsFragment.class);
    }

    public static SubmitButtonsFragment newInstance() {
        return provider.get();
    }

    @Log
    protected Logger logger;

    @FindView
    protected LinearLayout submitButtonsContainer;
    @FindView
    protected RelativeLayout negativeButton;
    @FindView
    protected RelativeLayout positiveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__submit_buttons, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Positive button click");
                ((OnClickListener) getActivity()).onPositiveButtonClick();
            }
        });
        negativeButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Negative button click");
                ((OnClickListener) getActivity()).onNegativeButtonClick();
            }
        });

        // The bar starts hidden until the first keyboard-show event.
        submitButtonsContainer.setVisibility(View.GONE);
    }

    public void onKeyboardShowEventHandled() {
        // An event that arrives while the bar is already visible is ignored, so the slide does not
        // start again.
        if (submitButtonsContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        submitButtonsContainer.setVisibility(View.VISIBLE);
        // Runs after the next layout pass, because the bar only gets its real height once it is
        // visible. For a 120 px bar, it starts 120 px below its place and rises to 0 over 200 ms.
        submitButtonsContainer.post(new Runnable() {
            @Override
            public void run() {
                submitButtonsContainer.setTranslationY(submitButtonsContainer.getHeight());
                // setListener(null) clears any animator listener left on the view's animator
                // before the slide starts.
                submitButtonsContainer.animate()
                        .translationY(0)
                        .setDuration(ANIMATION_DURATION)
                        .setListener(null)
                        .start();
            }
        });
    }

    public void onKeyboardHideEventHandled() {
        hideButtons();
    }

    public void onBackEventHandled() {
        hideButtons();
    }

    private void hideButtons() {
        // A bar that is already GONE is left alone, so hide and back events that come before any
        // show do nothing.
        if (submitButtonsContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        // Slides down by the bar's own height, and only sets it GONE when the animation ends.
        submitButtonsContainer.animate()
                .translationY(submitButtonsContainer.getHeight())
                .setDuration(ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        submitButtonsContainer.setVisibility(View.GONE);
                    }
                })
                .start();
    }
}
