/*
 * Shows and edits the name, note and caption of a favourite address held by the hosting
 * MyAddressDetailsActivity. It is read-only for global addresses and editable for the user's own.
 * The activity owns the address, the customer type and the screen state: the fragment reads them
 * through getDetailsActivity, reports clicks and focus back, and is driven through setScreenState,
 * onBackEventHandled and onKeyboardHidden. The view fields and the logger are filled in from
 * outside before onViewCreated dereferences them. Instances come from newInstance, which uses the
 * static provider.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.jeta.Provider;

public class MyAddressDetailsFragment extends ChinaFragment {

    /**
     * Assigned through applyLogger in MyAddressDetailsFragment_Metacode; it stays null until that
     * runs.
     */
    protected Logger logger;

    protected RelativeLayout deleteLayout;
    protected RelativeLayout globalAddressWarningLayout;
    protected RelativeLayout rootView;
    protected RelativeLayout captionLayout;
    protected RelativeLayout nameLayout;
    protected RelativeLayout noteLayout;

    protected CustomFontEditText nameEditText;
    protected CustomFontEditText noteEditText;
    protected TextView nameErrorTextView;
    protected TextView captionTextView;
    protected TextInputLayout nameTextInputLayout;

    protected View nameDivider;

    protected AppCompatImageView nameImageView;
    protected AppCompatImageView captionImageView;
    protected AppCompatImageView noteImageView;
    protected AppCompatImageView captionArrowImageView;

    public MyAddressDetailsFragment() {
        super();
    }

    public static MyAddressDetailsFragment newInstance() {
        // Returns whatever the static provider yields; with a ClientAppScope provider that is a
        // new fragment on each call, and if provider was never set this throws
        // NullPointerException.
        return provider.get();
    }

    protected static Provider<MyAddressDetailsFragment> provider;

    static {
        // Runs once when the class loads, so any static injection it performs is done before
        // newInstance first reads provider.
        MetaHelper.injectStatic(MyAddressDetailsFragment.class);
    }

    private MyAddressDetailsActivity getDetailsActivity() {
        // Assumes the host is a MyAddressDetailsActivity: another host throws ClassCastException,
        // and before the fragment is attached the result is null.
        return (MyAddressDetailsActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment__my_address_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The icons are tinted before the address check, so they are coloured even when the panel
        // ends up hidden.
        prepareFragmentColors();

        // With no favourite address, the whole panel is hidden and no click, focus or text
        // listeners are attached.
        if (getDetailsActivity().getFavouriteAddress() != null) {

            updateFavouriteFieldsWithStartValues();

            // A blank caption leaves the caption view's text as it was inflated.
            if (StringUtils.isNotBlank(getDetailsActivity().getFavouriteAddress().getCaption())) {
                captionTextView.setText(getDetailsActivity().getFavouriteAddress().getCaption());
            }

            // The address's global flag chooses the branch: global addresses open read-only, all
            // others editable.
            if (getDetailsActivity().getFavouriteAddress().global) {
                initFragmentAsGlobalAddress();
            } else {
                initFragmentAsEditAddress();
            }

        } else {
            rootView.setVisibility(View.GONE);
        }

    }

    protected void prepareFragmentColors() {
        // A single colour, chosen from the activity's customer type, tints all three icons.
        int customerTypePrimaryColor = UiHelper.getCustomerTypePrimaryColor(getDetailsActivity().getCustomerType());
        nameImageView.setColorFilter(customerTypePrimaryColor);
        captionImageView.setColorFilter(customerTypePrimaryColor);
        noteImageView.setColorFilter(customerTypePrimaryColor);
    }

    private void initFragmentAsGlobalAddress() {
        // A global address cannot be deleted or edited. Its caption row only recentres the map and
        // shows no arrow.
        deleteLayout.setVisibility(View.GONE);
        captionArrowImageView.setVisibility(View.GONE);
        globalAddressWarningLayout.setVisibility(View.VISIBLE);
        nameEditText.setEnabled(false);
        noteEditText.setEnabled(false);

        captionLayout.setOnClickListener(
                new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        // The coordinates are read when the click happens, so the map moves to the
                        // address's values at that moment.
                        getDetailsActivity().gotoLocation(new LatLng(getDetailsActivity().getFavouriteAddress().latitude, getDetailsActivity().getFavouriteAddress().longitude));
                    }
                });

    }

    private void initFragmentAsEditAddress() {
        nameEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Typing clears any error that isAddressAbleToEdit left and restores the divider's
                // normal colour.
                nameErrorTextView.setText("");
                nameDivider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.myAddressDetails_dividerColor));
            }
        });

        deleteLayout.setOnClickListener(
                new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        logger.d("onDeleteLayoutClick()");
                        getDetailsActivity().onDeleteAddressClick();
                    }
                });

        // One listener serves both fields. Gaining focus puts the activity into EDIT_STATE, and
        // losing focus does nothing.
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getDetailsActivity().setScreenState(MyAddressDetailsActivity.ScreenState.EDIT_STATE);
                }
            }
        };

        nameEditText.setOnFocusChangeListener(focusChangeListener);
        noteEditText.setOnFocusChangeListener(focusChangeListener);

        nameLayout.setOnClickListener(
                new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        nameEditText.requestFocus();
                        // Places the cursor after the existing text instead of at the start. For
                        // example, with the name "Home" the selection index is 4.
                        nameEditText.setSelection(nameEditText.getText().length());
                        UiHelper.showKeyboard(nameEditText);
                    }
                });

        noteLayout.setOnClickListener(
                new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        noteEditText.requestFocus();
                        noteEditText.setSelection(noteEditText.getText().length());
                        UiHelper.showKeyboard(noteEditText);
                    }
                });

        captionLayout.setOnClickListener(
                new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        getDetailsActivity().onAddressCaptionClick();
                    }
                });

    }

    public void setScreenState(final MyAddressDetailsActivity.ScreenState screenState) {
        // START_STATE slides the panel in and enables editing, and START_STATE_TO_SEARCH_ON_MAP
        // slides it out and disables editing. EDIT_STATE only disables delete, and any other state
        // is ignored.
        switch (screenState) {
            case START_STATE:
                showDetailsLayout();
                setEditTextsEnabled(true);
                break;
            case START_STATE_TO_SEARCH_ON_MAP:
                hideDetailsFragment();
                setEditTextsEnabled(false);
                break;
            case EDIT_STATE:
                setDeleteLayoutEnabled(false);
                break;
            default:
                break;
        }
    }

    public void onBackEventHandled() {
        // Only EDIT_STATE responds: edits are reverted to the stored values, focus is dropped and
        // delete is re-enabled; every other state does nothing.
        switch (getDetailsActivity().getScreenState()) {
            case EDIT_STATE:
                updateFavouriteFieldsWithStartValues();
                clearFocus();
                setDeleteLayoutEnabled(true);
                break;
        }
    }

    public void onKeyboardHidden() {
        // In the start and edit states, hiding the keyboard also reverts the fields to the stored
        // values. The map-search state keeps what was typed.
        switch (getDetailsActivity().getScreenState()) {
            case START_STATE:
            case EDIT_STATE:
                updateFavouriteFieldsWithStartValues();
                clearFocus();
                break;
            case START_STATE_TO_SEARCH_ON_MAP:
                break;
        }
    }

    public int getLayoutHeight() {
        // Returns 0 until the root view has been laid out.
        return rootView.getHeight();
    }

    public void clearFocus() {
        nameEditText.clearFocus();
        noteEditText.clearFocus();
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
     * unboxed.
     */
    public void setEditTextsEnabled(Boolean enabled) {
        nameEditText.setEnabled(enabled);
        noteEditText.setEnabled(enabled);
    }

    public boolean isFocused() {
        return nameEditText.isFocused() || noteEditText.isFocused();
    }

    public String getNameText() {
        return nameEditText.getText().toString();
    }

    public String getNoteText() {
        return noteEditText.getText().toString();
    }

    public void setCaptionText(String caption) {
        captionTextView.setText(caption);
    }

    public void setDeleteLayoutEnabled(boolean isEnabled) {
        deleteLayout.setEnabled(isEnabled);
    }

    /**
     * Checks run in order: blank first, then length. Each failure shakes the field, turns the
     * divider to the error colour, shows a message and returns false. For example, "   " fails as
     * empty, 128 characters fail as too long, and 127 characters pass.
     */
    public boolean isAddressAbleToEdit() {

        if (StringUtils.isBlank(nameEditText.getText().toString())) {
            logger.d("error - favourite name is empty");
            UiHelper.startErrorEditTextAnimation(nameTextInputLayout, nameEditText);
            nameDivider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.error_color));
            nameErrorTextView.setText(getString(R.string.historyList_action_createFavorite_errorEmpty));
            return false;
        } else if (nameEditText.getText().toString().length() > 127) {
            logger.d("error - favourite name too long");
            UiHelper.startErrorEditTextAnimation(nameTextInputLayout, nameEditText);
            nameDivider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.error_color));
            nameErrorTextView.setText(getString(R.string.historyList_action_createFavorite_errorTooLong));
            return false;
        }

        return true;
    }

    /**
     * The name is restored only when the stored name is not blank, so a blank stored name leaves
     * the current text. The note is always overwritten.
     */
    public void updateFavouriteFieldsWithStartValues() {
        if (StringUtils.isNotBlank(getDetailsActivity().getFavouriteAddress().favouriteName)) {
            nameEditText.setText(getDetailsActivity().getFavouriteAddress().favouriteName);
            nameErrorTextView.setText("");
        }

        noteEditText.setText(getDetailsActivity().getFavouriteAddress().note);
    }

    protected void hideDetailsFragment() {
        // Slides the panel down by its own height over 400 ms while it stays visible. For example,
        // a 300 px tall root moves to translationY 300, just out of its laid-out slot.
        rootView.animate().translationY(rootView.getHeight()).setDuration(400).start();
    }

    protected void showDetailsLayout() {
        // Returns the translation to 0, back to the laid-out position, over the same 400 ms.
        rootView.animate().translationY(0).setDuration(400).start();
    }

}
