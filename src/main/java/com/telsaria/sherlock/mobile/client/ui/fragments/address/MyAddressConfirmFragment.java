/*
 * Builds a bottom bar whose two buttons send their clicks to the hosting MyAddressDetailsActivity,
 * which owns the screen state. The activity passes each state change in through setScreenState,
 * which slides the bar in or out by its own height and turns the confirm button on or off. The bar
 * syncs itself once after its first layout, because hiding it needs the measured height. The host
 * must be a MyAddressDetailsActivity, since every callback casts getActivity() to it.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.List;

/**
 * The bottom bar of the favourite address screen while a place is picked on the map: a button to
 * the user's own place and the button that confirms the address under the pin. It slides in with
 * the map search and out again when it ends.
 */
@Producer(scope = ClientAppScope.class)
public class MyAddressConfirmFragment extends ChinaFragment {

    /**
     * Set by the static MetaHelper.injectStatic call below, with a provider from ClientAppScope;
     * newInstance reads it, so it must be set before any instance is requested.
     */
    protected static Provider<MyAddressConfirmFragment> provider;

    static {
        // Runs once, when the class loads, so the provider is in place before the first
        // newInstance call.
        MetaHelper.injectStatic(MyAddressConfirmFragment.class);
    }

    @Log
    protected Logger logger;

    @FindView
    protected LinearLayout confirmContainer;
    @FindView
    protected LinearLayout confirmAddressLayout;
    @FindView
    protected CustomFontTextView confirmTitle;
    @FindView
    protected LinearLayout myLocationButton;

    /**
     * Returns whatever the injected provider yields instead of calling the constructor directly.
     */
    public static MyAddressConfirmFragment newInstance() {
        return provider.get();
    }

    /**
     * Throws ClassCastException under any other activity type, and returns null while the fragment
     * is detached.
     */
    private MyAddressDetailsActivity getDetailsActivity() {
        return (MyAddressDetailsActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__my_address_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        confirmAddressLayout.setBackgroundColor(UiHelper.getCustomerTypePrimaryColor(getDetailsActivity().getCustomerType()));
        // A null favourite means a new address is being created, so the create title is shown; an
        // existing favourite gets the change title.
        confirmTitle.setText(getDetailsActivity().getFavouriteAddress() == null
                ? R.string.myAddressConfirmFragment_createTitle : R.string.myAddressConfirmFragment_changeTitle);
        confirmAddressLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Confirm address click");
                // Drops taps in every other state; for example, during
                // START_STATE_TO_SEARCH_ON_MAP the button is shown and enabled, but this check
                // still ignores the tap.
                if (getDetailsActivity().getScreenState() == MyAddressDetailsActivity.ScreenState.SEARCH_ON_MAP) {
                    getDetailsActivity().onConfirmButtonClick();
                }
            }
        });
        myLocationButton.setOnClickListener(new OnOneClickAdapter(1000) {
            @Override
            public void onOneClick(View v) {
                // When every location permission is granted, the state moves to
                // LOOKING_UP_FOR_ADDRESS before the camera moves, so confirm is dimmed during the
                // lookup. Otherwise the activity is asked for only the denied permissions.
                List<String> deniedPermissions = PermissionsUtils.getDeniedLocationPermissions(getActivity());
                if (deniedPermissions.isEmpty()) {
                    logger.d("My location click");
                    getDetailsActivity().setScreenState(MyAddressDetailsActivity.ScreenState.LOOKING_UP_FOR_ADDRESS);
                    getDetailsActivity().gotoMyLocation();
                } else {
                    logger.d("My location click: ask for location permissions");
                    getDetailsActivity().askLocationPermissions(deniedPermissions.toArray(new String[0]));
                }
            }
        });

        // Deferred to the first global layout so that confirmContainer.getHeight() is no longer 0
        // when hideConfirmContainer translates by it. With a height of 0, a hidden state would
        // leave the bar on screen.
        confirmContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the sync runs only on the first layout pass and not on every
                // later relayout.
                confirmContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setScreenState(getDetailsActivity().getScreenState());
            }
        });
    }

    /**
     * Does nothing before the view exists or after it is destroyed, because the bound views would
     * be absent. A state the switch does not list leaves the bar untouched.
     */
    public void setScreenState(MyAddressDetailsActivity.ScreenState screenState) {
        if (getView() == null) {
            return;
        }
        switch (screenState) {
            case START_STATE:
            case EDIT_STATE:
            case SEARCH_BY_NAME:
                hideConfirmContainer();
                break;
            // The transition states already show the bar with confirm enabled, so the bar slides
            // in while the map expands.
            case START_STATE_TO_SEARCH_ON_MAP:
            case SEARCH_BY_NAME_TO_SEARCH_ON_MAP:
            case SEARCH_ON_MAP:
                showConfirmContainer();
                setConfirmEnabled(true);
                break;
            // The bar stays visible, but confirm is disabled while an address is being resolved or
            // after a failed request.
            case LOOKING_UP_FOR_ADDRESS:
            case FAILED_REQUEST_STATE:
                showConfirmContainer();
                setConfirmEnabled(false);
                break;
        }
    }

    private void setConfirmEnabled(boolean enabled) {
        confirmAddressLayout.setEnabled(enabled);
        // Alpha 0.5 goes with disabled and 1 with enabled, so the look always follows setEnabled.
        confirmAddressLayout.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Returns 0 until the container has been laid out.
     */
    public int getConfirmContainerHeight() {
        return confirmContainer.getHeight();
    }

    /**
     * Reads the state as it is at call time; if it is still SEARCH_BY_NAME, the bar that this
     * state hid is slid back in.
     */
    public void onBackEventHandled() {
        if (getDetailsActivity().getScreenState() == MyAddressDetailsActivity.ScreenState.SEARCH_BY_NAME) {
            showConfirmContainer();
        }
    }

    private void showConfirmContainer() {
        // Translation 0 returns the bar to its laid-out position; both slides take 400 ms.
        confirmContainer.animate().translationY(0).setDuration(400).start();
    }

    private void hideConfirmContainer() {
        // Moving down by exactly its own height puts the bar just below its laid-out position;
        // with a height of 0 it does not move.
        confirmContainer.animate().translationY(confirmContainer.getHeight()).setDuration(400).start();
    }
}
