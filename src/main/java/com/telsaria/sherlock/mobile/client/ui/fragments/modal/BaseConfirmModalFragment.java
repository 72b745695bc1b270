/*
 * Builds a confirmation modal from hooks that subclasses override. onCreateView inflates the
 * shared layout and, if a subclass names one, its extra layout into the content slot.
 * onViewCreated then fills the icon, texts and buttons from the hooks and hides whatever a hook
 * leaves empty. Clicks reach onPositiveButtonClick, which every subclass must supply, and
 * onNegativeButtonClick, which goes back unless overridden. customerType must be set before the
 * view is created, because the icon tint, the positive button style and the dismiss text colour
 * all come from it.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * A question for the user: an icon, a title, a header and a message, room for extra content, and
 * a confirm and a dismiss button. Dismissing goes back; when the modal leaves and nothing is left
 * on the back stack, its activity closes too.
 */
public abstract class BaseConfirmModalFragment extends ChinaFragment {

    @Log
    protected Logger logger;

    @FindView
    protected ImageView titleIconImageView;
    @FindView
    protected TextView titleTextView;
    @FindView
    protected TextView headerTextView;
    @FindView
    protected TextView messageTextView;
    @FindView
    protected FrameLayout additionalContentLayout;
    @FindView
    protected CustomerTypeButton positiveButton;
    @FindView
    protected TextView negativeButtonTextView;

    /**
     * Set by the subclass factories before the fragment is shown, and read in onViewCreated for
     * the icon tint and both buttons' colours.
     */
    protected CustomerType customerType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container is still passed so the layout root's parameters resolve against it.
        View view = inflater.inflate(R.layout.fragment__modal_base_confirm, container, false);
        int additionalContentLayoutResId = getAdditionalContentLayoutResId();
        // 0 means no extra content. The same hook is read again in onViewCreated to show or hide
        // the slot, so it must return the same id both times, or the slot ends up shown empty or
        // hidden with content.
        if (additionalContentLayoutResId != 0) {
            ViewGroup additionalContent = (ViewGroup) view.findViewById(R.id.baseConfirmModalFragment_additionalContentLayout);
            // attachToRoot is true, so the extra views go straight into the slot and the returned
            // view is not needed.
            inflater.inflate(additionalContentLayoutResId, additionalContent, true);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With an icon, it is tinted with the customer type's primary colour; with 0, the icon
        // view is removed from the layout instead of leaving an empty gap.
        int iconResId = getTitleIconResId();
        if (iconResId != 0) {
            titleIconImageView.setImageResource(iconResId);
            titleIconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        } else {
            titleIconImageView.setVisibility(View.GONE);
        }
        // Title and header default to null and are hidden unless a subclass overrides them. The
        // message is abstract, but it is hidden just the same if its text comes back null or
        // empty.
        setTextOrHide(titleTextView, getTitleText());
        setTextOrHide(headerTextView, getHeaderText());
        setTextOrHide(messageTextView, getMessageText());
        // Mirrors the check in onCreateView, so the slot is gone exactly when nothing was inflated
        // into it.
        additionalContentLayout.setVisibility(getAdditionalContentLayoutResId() != 0 ? View.VISIBLE : View.GONE);

        positiveButton.setCustomerType(customerType);
        positiveButton.setText(getPositiveButtonText());
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Positive button click");
                onPositiveButtonClick();
            }
        });

        // A subclass that overrides this hook to return null removes the dismiss button; the
        // listener and the colour are only set when the button is shown.
        String negativeButtonText = getNegativeButtonText();
        if (negativeButtonText != null) {
            negativeButtonTextView.setText(negativeButtonText);
            negativeButtonTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(customerType));
            negativeButtonTextView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Negative button click");
                    onNegativeButtonClick();
                }
            });
        } else {
            negativeButtonTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the modal was the only content, for example opened with no back stack entry, the
        // count is 0 and the activity is finished instead of staying blank. The manager and the
        // activity may already be gone at this point, so both are checked.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Hides on null and on empty text only. A text of just spaces has length greater than 0, so "
     * " is still shown.
     */
    private static void setTextOrHide(TextView textView, CharSequence text) {
        if (text != null && text.length() > 0) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The icon over the title, or 0 for none.
     */
    protected int getTitleIconResId() {
        return 0;
    }

    protected CharSequence getTitleText() {
        return null;
    }

    protected CharSequence getHeaderText() {
        return null;
    }

    protected abstract CharSequence getMessageText();

    /**
     * A layout put between the message and the buttons, or 0 for none.
     */
    protected int getAdditionalContentLayoutResId() {
        return 0;
    }

    protected String getPositiveButtonText() {
        return getString(R.string.baseConfirmModalFragment_positiveButton);
    }

    /**
     * The dismiss button's text, or null for no dismiss button.
     */
    protected String getNegativeButtonText() {
        return getString(R.string.baseConfirmModalFragment_negativeButton);
    }

    protected abstract void onPositiveButtonClick();

    /**
     * Sets no result. A caller that is an activity sees its default RESULT_CANCELED, and a target
     * fragment gets no call at all.
     */
    protected void onNegativeButtonClick() {
        getActivity().onBackPressed();
    }

    /**
     * Sends the result to the fragment that opened this one or, without one, to the activity's
     * caller.
     */
    protected void setResult(int resultCode) {
        // The data is null on both paths. Subclasses call this before going back, because an
        // activity result only reaches the caller if it is set before the activity finishes.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, null);
        } else {
            getActivity().setResult(resultCode);
        }
    }
}
