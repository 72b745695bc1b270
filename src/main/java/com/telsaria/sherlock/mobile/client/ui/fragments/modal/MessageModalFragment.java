/*
 * Shows a one-button message from four values that newInstance stores in @Retain fields.
 * onViewCreated rebuilds the same view from those fields alone. The OK button sets no result, and
 * when going back empties the back stack, onDestroy closes the activity.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * Shows a message, with an optional icon and title, and an OK button that goes back. When the
 * message leaves and nothing is left on the back stack, its activity closes too.
 */
public class MessageModalFragment extends ChinaFragment {

    @Log
    protected Logger logger;

    @FindView
    protected ImageView titleIconImageView;
    @FindView
    protected TextView titleTextView;
    @FindView
    protected TextView messageTextView;
    @FindView
    protected CustomerTypeButton positiveButton;

    @Retain
    protected CustomerType customerType;
    /**
     * 0 for no icon.
     */
    @Retain
    protected int iconResId;
    @Retain
    protected String title;
    @Retain
    protected String message;

    /**
     * Message-only form: icon 0 and a null title make onViewCreated hide both the icon and the
     * title.
     */
    public static MessageModalFragment newInstance(String message, CustomerType customerType) {
        return newInstance(0, null, message, customerType);
    }

    public static MessageModalFragment newInstance(int iconResId, String title, String message, CustomerType customerType) {
        MessageModalFragment fragment = new MessageModalFragment();
        fragment.iconResId = iconResId;
        fragment.title = title;
        fragment.message = message;
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A non-zero icon is tinted with the customer type's primary colour; with 0, the icon view
        // is removed.
        if (iconResId != 0) {
            titleIconImageView.setImageResource(iconResId);
            titleIconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
            titleIconImageView.setVisibility(View.VISIBLE);
        } else {
            titleIconImageView.setVisibility(View.GONE);
        }
        // A blank title is hidden, while the message below is always shown, as empty text if it is
        // null.
        if (StringUtils.isNotBlank(title)) {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        messageTextView.setText(message);

        // The button takes its style from customerType, so that must be set before the view is
        // created.
        positiveButton.setCustomerType(customerType);
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("OK button click: back");
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentManager fragmentManager = getFragmentManager();
        // Finishes the activity when this message was its last content, guarding against a manager
        // or activity that is already detached.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }
}
