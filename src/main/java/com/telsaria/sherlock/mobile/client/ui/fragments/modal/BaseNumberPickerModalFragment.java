/*
 * Builds a picker modal from a shared layout plus the content layout that every subclass must
 * name, then wires up the toolbar, message, asap row and buttons in onViewCreated. titleId,
 * message and asapButtonTextId are @Retain fields set by subclasses. Together with the inherited
 * customerType, they are all onViewCreated reads to rebuild the screen. The toolbar close icon and
 * the cancel button both go through onNegativeButtonClick, while the asap row and the confirm
 * button each have their own hook.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * A picker modal: a toolbar with the title, an optional message, the subclass's pickers, an
 * optional "as soon as possible" choice and a cancel and a confirm button. When the modal leaves
 * and nothing is left on the back stack, its activity closes too.
 */
public abstract class BaseNumberPickerModalFragment extends BaseModalFragment {

    @Log
    protected Logger logger;

    /**
     * Found by an explicit id, unlike the other views, which are bound by field name.
     */
    @FindView(R.id.serviceCapacityModalFragment_toolbarView)
    protected ToolbarView toolbarView;
    @FindView
    protected TextView messageTextView;
    @FindView
    protected RelativeLayout asapLayout;
    @FindView
    protected TextView asapTextView;
    @FindView
    protected LinearLayout buttonsLayout;
    @FindView
    protected AppCompatButton negativeButton;
    @FindView
    protected View buttonsDivider;
    @FindView
    protected AppCompatButton positiveButton;

    /**
     * The title's string id; 0 or less for no title.
     */
    @Retain
    protected int titleId;
    @Retain
    protected String message;
    /**
     * The "as soon as possible" choice's string id; 0 or less for no such choice.
     */
    @Retain
    protected int asapButtonTextId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_base_number_picker, container, false);
        ViewGroup content = (ViewGroup) view.findViewById(R.id.baseNumberPickerModalFragment_contentLayout);
        // There is no 0 check here, unlike the extra content of the confirm modal: the id must
        // name a real layout, or inflation fails.
        inflater.inflate(getContentLayoutResId(), content, true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The test is > 0 rather than != 0, so any non-positive id skips setting a title.
        if (titleId > 0) {
            toolbarView.setTitleText(titleId);
        }
        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar close button click");
                onNegativeButtonClick();
            }
        });
        // Only RETAIL gets the individual colour; every other value, null included, gets the
        // corporate colour.
        toolbarView.setLeftButtonColor(customerType == CustomerType.RETAIL
                ? R.color.individual_primary_color : R.color.corporate_primary_color);

        // A missing or blank message removes the message view, so it takes no space.
        if (StringUtils.isNotBlank(message)) {
            messageTextView.setText(message);
            messageTextView.setVisibility(View.VISIBLE);
        } else {
            messageTextView.setVisibility(View.GONE);
        }

        // The row is shown and clickable only with a positive string id; with 0, it is gone and
        // has no listener.
        if (asapButtonTextId > 0) {
            asapTextView.setText(asapButtonTextId);
            asapTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(customerType));
            asapLayout.setVisibility(View.VISIBLE);
            asapLayout.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Asap button click");
                    onAsapButtonClick();
                }
            });
        } else {
            asapLayout.setVisibility(View.GONE);
        }

        positiveButton.setTextColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                onPositiveButtonClick();
            }
        });
        negativeButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Negative button click: back");
                onNegativeButtonClick();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentManager fragmentManager = getFragmentManager();
        // When nothing is left on the back stack, as when the picker was opened as the activity's
        // only content, the activity is finished. Both the manager and the activity are
        // null-checked because either may already be detached.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    protected abstract int getContentLayoutResId();

    protected abstract void onPositiveButtonClick();

    /**
     * Shared by the toolbar close icon and the cancel button. By default it only goes back and
     * sets no result.
     */
    protected void onNegativeButtonClick() {
        getActivity().onBackPressed();
    }

    /**
     * By default, choosing asap leaves the modal just as cancel does, with no result. A subclass
     * that needs the choice reported overrides this.
     */
    protected void onAsapButtonClick() {
        getActivity().onBackPressed();
    }
}
