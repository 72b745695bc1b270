/*
 * Maps each MyAddressDetailsActivity state onto the top bar: the title row for the start and edit
 * states, and the address bar for the others. Focusing the address bar or tapping the search icon
 * asks the activity for SEARCH_BY_NAME. The activity then calls setScreenState, which hides the
 * keyboard when that state is left and applies the new one. Typing reaches the activity through
 * searchTextWatcher only in SEARCH_BY_NAME. Text written by code goes through setAddressBarText,
 * which detaches the watcher so that such text never starts a search.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * The top of the favourite address screen. With the details shown it carries the title; while a
 * place is picked on the map it turns into an address bar that shows the address under the pin
 * and, once tapped, searches addresses by name as the user types.
 */
@Producer(scope = ClientAppScope.class)
public class MyAddressDetailsToolbarFragment extends ChinaFragment {

    /**
     * Set by the static injection below from ClientAppScope and read by newInstance.
     */
    protected static Provider<MyAddressDetailsToolbarFragment> provider;

    static {
        MetaHelper.injectStatic(MyAddressDetailsToolbarFragment.class);
    }

    @Log
    protected Logger logger;

    @FindView
    protected RelativeLayout rootView;
    @FindView
    protected RelativeLayout toolbarTitleContainer;
    @FindView
    protected AppCompatImageView toolbarLeftButton;
    @FindView
    protected CustomFontTextView toolbarTitle;
    @FindView
    protected AppCompatImageView toolbarSearchImage;
    @FindView
    protected CardView addressBarContainer;
    @FindView
    protected AppCompatImageView addressBarImage;
    @FindView
    protected CustomFontEditText addressBarEditText;

    /**
     * A single shared instance, so that setAddressBarText can remove and re-add the exact same
     * object. The state check stops edits made outside name search from starting a search.
     */
    private final TextChangedAdapter searchTextWatcher = new TextChangedAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            if (getDetailsActivity().getScreenState() == MyAddressDetailsActivity.ScreenState.SEARCH_BY_NAME) {
                getDetailsActivity().performSearchByName(s.toString());
            }
        }
    };

    public static MyAddressDetailsToolbarFragment newInstance() {
        return provider.get();
    }

    private MyAddressDetailsActivity getDetailsActivity() {
        return (MyAddressDetailsActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__my_address_details_toolbar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The same customer-type colour tints all three icons, and the customer type is also
        // passed to the edit text.
        int primaryColor = UiHelper.getCustomerTypePrimaryColor(getDetailsActivity().getCustomerType());
        toolbarLeftButton.setColorFilter(primaryColor);
        toolbarSearchImage.setColorFilter(primaryColor);
        addressBarImage.setColorFilter(primaryColor);
        addressBarEditText.setCustomerType(getDetailsActivity().getCustomerType());

        FavouriteAddress favouriteAddress = getDetailsActivity().getFavouriteAddress();
        // Falls back to the generic title when there is no favourite or its name is blank; for
        // example, a name of only spaces shows the generic title.
        toolbarTitle.setText(favouriteAddress != null && StringUtils.isNotBlank(favouriteAddress.favouriteName)
                ? favouriteAddress.favouriteName : getString(R.string.myAddressDetailsToolbarFragment_title));

        toolbarLeftButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar back button click");
                // Back is handed to the activity; this fragment's own part is in
                // onBackEventHandled.
                getDetailsActivity().onBackEventHandled();
            }
        });
        toolbarSearchImage.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar search click");
                getDetailsActivity().setScreenState(MyAddressDetailsActivity.ScreenState.SEARCH_BY_NAME);
            }
        });
        addressBarEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The state check matters because applyScreenState's SEARCH_BY_NAME branch
                // requests focus itself. Without the check, that focus would call setScreenState
                // again for the state already set.
                if (hasFocus && getDetailsActivity().getScreenState() != MyAddressDetailsActivity.ScreenState.SEARCH_BY_NAME) {
                    logger.d("Address bar focused: search by name");
                    getDetailsActivity().setScreenState(MyAddressDetailsActivity.ScreenState.SEARCH_BY_NAME);
                }
            }
        });
        addressBarEditText.addTextChangedListener(searchTextWatcher);

        // Applies the state current at view creation directly. setScreenState's keyboard handling
        // is skipped because there is no previous state here.
        applyScreenState(getDetailsActivity().getScreenState());
    }

    /**
     * prevScreenState is used only to detect leaving SEARCH_BY_NAME. For example, going from
     * SEARCH_BY_NAME to SEARCH_BY_NAME_TO_SEARCH_ON_MAP hides the keyboard and drops focus before
     * the chosen result's caption is shown.
     */
    public void setScreenState(MyAddressDetailsActivity.ScreenState prevScreenState, MyAddressDetailsActivity.ScreenState screenState) {
        if (getView() == null) {
            return;
        }
        if (prevScreenState == MyAddressDetailsActivity.ScreenState.SEARCH_BY_NAME
                && screenState != MyAddressDetailsActivity.ScreenState.SEARCH_BY_NAME) {
            UiHelper.hideKeyboard(addressBarEditText);
            // Clearing focus lets a later tap on the bar fire onFocusChange again and re-enter
            // name search.
            addressBarEditText.clearFocus();
        }
        applyScreenState(screenState);
    }

    private void applyScreenState(MyAddressDetailsActivity.ScreenState screenState) {
        switch (screenState) {
            case START_STATE:
            case EDIT_STATE:
                toolbarTitleContainer.setVisibility(View.VISIBLE);
                toolbarSearchImage.setVisibility(View.GONE);
                addressBarContainer.setVisibility(View.GONE);
                break;
            // These states keep whatever text the bar already holds, such as a caption set earlier
            // through setAddressBarText.
            case START_STATE_TO_SEARCH_ON_MAP:
            case SEARCH_ON_MAP:
            case FAILED_REQUEST_STATE:
                toolbarTitleContainer.setVisibility(View.GONE);
                addressBarContainer.setVisibility(View.VISIBLE);
                break;
            case LOOKING_UP_FOR_ADDRESS:
                toolbarTitleContainer.setVisibility(View.GONE);
                addressBarContainer.setVisibility(View.VISIBLE);
                // The placeholder goes through setAddressBarText, so it is shown without being
                // searched for.
                setAddressBarText(getString(R.string.myAddressDetailsToolbarFragment_lookingUpAddress));
                break;
            case SEARCH_BY_NAME:
                toolbarTitleContainer.setVisibility(View.GONE);
                addressBarContainer.setVisibility(View.VISIBLE);
                // Empties the bar for a fresh query. The watcher is detached during this, so
                // clearing does not search for empty text.
                setAddressBarText(null);
                addressBarEditText.requestFocus();
                showKeyboard();
                break;
            // Changes no visibility. It shows the chosen result's caption, or an empty bar when
            // there is none, and 400 ms later moves on to SEARCH_ON_MAP.
            case SEARCH_BY_NAME_TO_SEARCH_ON_MAP:
                FavouriteAddress searchedAddress = getDetailsActivity().getSearchedAddress();
                setAddressBarText(searchedAddress != null ? searchedAddress.getCaption() : null);
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed step runs only if the fragment is still added and the state
                        // is unchanged, so a state set during the 400 ms is not overwritten.
                        if (isAdded() && getDetailsActivity().getScreenState()
                                == MyAddressDetailsActivity.ScreenState.SEARCH_BY_NAME_TO_SEARCH_ON_MAP) {
                            getDetailsActivity().setScreenState(MyAddressDetailsActivity.ScreenState.SEARCH_ON_MAP);
                        }
                    }
                }, 400);
                break;
        }
    }

    /**
     * Shows the text in the address bar without starting a search for it.
     */
    public void setAddressBarText(CharSequence text) {
        // Removing the watcher around setText keeps text set by code from reaching
        // performSearchByName; re-adding it afterwards restores searching on user typing.
        addressBarEditText.removeTextChangedListener(searchTextWatcher);
        addressBarEditText.setText(text);
        addressBarEditText.addTextChangedListener(searchTextWatcher);
    }

    public void showKeyboard() {
        // Focus is requested before the keyboard is shown for the bar.
        addressBarEditText.requestFocus();
        UiHelper.showKeyboard(addressBarEditText);
    }

    /**
     * Handles only the keyboard and focus for name search; the state is left as it is.
     */
    public void onBackEventHandled() {
        if (getDetailsActivity().getScreenState() == MyAddressDetailsActivity.ScreenState.SEARCH_BY_NAME) {
            UiHelper.hideKeyboard(addressBarEditText);
            addressBarEditText.clearFocus();
        }
    }
}
