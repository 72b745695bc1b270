/*
 * Inflates the address bar layout and moves it between states. While searching, a spinning wheel
 * takes the place of the search icon; a found address is shown under its role title; and a message
 * in the error colour is shown when the service, the network, the server or the place rules out an
 * address. Every state other than searching goes through stopProgress, which hides the wheel and
 * brings the search icon back in customerTypeColor. That colour is shared by the icon, the role
 * title and the wheel, and updateCustomerTypeColor changes all three at once.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;

/**
 * The bar over the map naming the address under the pin, with the role it is picked for. While
 * the address is looked up it spins; when there is none to offer it says why.
 */
public class MapAddressBarView extends LinearLayout {

    public enum ViewState {
        START_SEARCH_ADDRESS,
        STOP_SEARCH_ADDRESS,
        SERVICE_UNAVAILABLE
    }

    protected ImageView searchImageView;
    protected CustomFontTextView addressTypeTextView;
    protected CustomFontTextView addressTextView;
    protected ProgressWheel progressWheel;

    /**
     * Starts as the corporate primary colour until updateCustomerTypeColor is called. stopProgress
     * re-tints the icon with it.
     */
    private int customerTypeColor;

    public MapAddressBarView(Context context) {
        super(context);
        init();
    }

    public MapAddressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapAddressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view__map_address_bar, this);
        searchImageView = (ImageView) findViewById(R.id.mapAddressBarView_searchImageView);
        addressTypeTextView = (CustomFontTextView) findViewById(R.id.mapAddressBarView_addressTypeTextView);
        addressTextView = (CustomFontTextView) findViewById(R.id.mapAddressBarView_addressTextView);
        progressWheel = (ProgressWheel) findViewById(R.id.mapAddressBarView_progressWheel);
        customerTypeColor = ContextCompat.getColor(getContext(), R.color.corporate_primary_color);
    }

    public void updateCustomerTypeColor(int color) {
        customerTypeColor = color;
        searchImageView.setColorFilter(color);
        // The address text keeps its state colour, which setAddressTextColor takes from the
        // resources.
        addressTypeTextView.setTextColor(color);
        progressWheel.setBarColor(color);
    }

    public void setViewState(ViewState viewState) {
        switch (viewState) {
            case START_SEARCH_ADDRESS:
                addressTextView.setText(R.string.mapAddressBarView_searchingAddress);
                setAddressTextColor(R.color.map_address_bar_hint_text_color);
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.spin();
                // INVISIBLE, like the wheel in stopProgress, so the icon keeps its room and the
                // bar does not shift when the two swap.
                searchImageView.setVisibility(View.INVISIBLE);
                break;
            case STOP_SEARCH_ADDRESS:
                // Only stops the wheel; the searching text stays until another call replaces it.
                stopProgress();
                break;
            case SERVICE_UNAVAILABLE:
                stopProgress();
                addressTextView.setText(R.string.mapAddressBarView_serviceUnavailable);
                setAddressTextColor(R.color.map_address_bar_error_text_color);
                break;
        }
    }

    public void setCurrentAddress(Address address, AddressSearchType addressSearchType) {
        stopProgress();
        // DROPOFF and INTERMEDIATE get their own titles. Any other search type, null included, is
        // shown as pickup.
        addressTypeTextView.setText(addressSearchType == AddressSearchType.DROPOFF
                ? R.string.mapAddressBarView_dropoffTitle
                : addressSearchType == AddressSearchType.INTERMEDIATE
                ? R.string.mapAddressBarView_viaTitle
                : R.string.mapAddressBarView_pickupTitle);
        // address must not be null, since its caption becomes the shown text.
        addressTextView.setText(address.getCaption());
        setAddressTextColor(R.color.map_address_bar_text_color);
    }

    /**
     * Says the address could not be looked up: for want of a connection when {@code networkProblem},
     * else because the server failed.
     */
    public void setNetworkProblemState(boolean networkProblem) {
        stopProgress();
        // true gives the no-connection message and false the server-error one, both in the error
        // colour.
        addressTextView.setText(networkProblem
                ? R.string.mapAddressBarView_networkProblem
                : R.string.mapAddressBarView_serverError);
        setAddressTextColor(R.color.map_address_bar_error_text_color);
    }

    /**
     * Says the place under the pin cannot be booked.
     */
    public void setNotAllowedState() {
        stopProgress();
        addressTextView.setText(R.string.mapAddressBarView_addressNotAllowed);
        setAddressTextColor(R.color.map_address_bar_error_text_color);
    }

    private void stopProgress() {
        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.INVISIBLE);
        searchImageView.setVisibility(View.VISIBLE);
        searchImageView.setColorFilter(customerTypeColor);
    }

    private void setAddressTextColor(int colorResId) {
        // Takes a colour resource id, not a colour value.
        addressTextView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }
}
