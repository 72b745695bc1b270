/*
 * Sliding panel that searches addresses by name for MyAddressDetailsActivity. performSearch
 * debounces text through a Handler, and after the delay the handler picks a reference point and
 * asks addressSearchModel for a local search. When GET_ADDRESSES_BY_QUERY succeeds, its results
 * are shown and a server search starts with them; that search's results come back as
 * LOAD_ADDRESSES_BY_QUERY. Picking a PLACE_AUTOCOMPLETE item first loads its details, and any
 * other item goes straight back to the activity. The panel slides by translationY, using the
 * height measured on first layout, as the activity's ScreenState changes.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.search.AddressSearchByQueryResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.jeta.Provider;

public class MyAddressSearchByNameFragment extends BaseRecyclerAddressFragment {
    /**
     * Message code for pending searches, so removeMessages can cancel only these queued searches.
     */
    private static final int MESSAGE_TEXT_CHANGED = 3;
    /**
     * Delay in milliseconds: typing "a" and then "ab" within 650 ms cancels the first message, so
     * only "ab" is searched.
     */
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 650;

    protected Logger logger;

    protected RelativeLayout rootView;
    protected RelativeLayout footer;
    protected AppCompatImageView footerImage;
    protected CustomFontTextView footerTitle;

    /**
     * Stays 0 until the first global layout, so a hide started before then animates to a
     * translationY of 0.
     */
    private int layoutHeight = 0;
    /**
     * Holds the last query the handler actually sent, not the last typed text; performLoadData and
     * the empty-view button search for it again.
     */
    private String searchText = "";

    protected static Provider<MyAddressSearchByNameFragment> provider;

    static {
        // Must run before newInstance: if injectStatic sets no provider, provider.get() fails with
        // a NullPointerException.
        MetaHelper.injectStatic(MyAddressSearchByNameFragment.class);
    }

    public static MyAddressSearchByNameFragment newInstance() {
        return provider.get();
    }

    private MyAddressDetailsActivity getDetailsActivity() {
        return (MyAddressDetailsActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__my_address_search_by_name, container, false);
        // Requires the host activity to be MyAddressDetailsActivity; any other activity throws
        // ClassCastException here and in every getDetailsActivity call.
        customerType = getDetailsActivity().getCustomerType();
        // This panel always searches with PICKUP, and initAdapter passes the same value to the
        // adapter.
        addressSearchType = AddressSearchType.PICKUP;
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // OnOneClickAdapter is used so a fast double tap on the footer does not start the back
        // handling twice.
        footer.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                ((MyAddressDetailsActivity) getActivity()).onBackEventHandled();
            }
        });
        prepareViewColors();
        // The height is only known after layout, so the listener records it, moves the panel down
        // by its own height (800 px tall gives a translationY of 800), and removes itself so later
        // layouts do not hide the panel again.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutHeight = rootView.getHeight();
                rootView.setTranslationY(layoutHeight);
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    protected void prepareViewColors() {
        footerImage.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        footerTitle.setTextColor(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_RESIZE makes the window shrink when the soft keyboard opens, so the list is laid
        // out above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected RecyclerView.Adapter initAdapter() {
        return new MyAddressSearchByNameAdapter(getDetailsActivity().getCustomerType(), AddressSearchType.PICKUP, itemSelectedListener);
    }

    @Override
    public void updateEmptyStatus() {

    }

    @Override
    public void performLoadData() {
        performSearch(searchText);
    }

    public void performSearch(String searchString) {
        // Any running search is released and any queued one is dropped before the new text is
        // handled, so older results cannot replace newer ones.
        addressSearchModel.release();
        addressSearchHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        if (StringUtils.isNotBlank(searchString)) {
            addressSearchHandler.sendMessageDelayed(addressSearchHandler.obtainMessage(MESSAGE_TEXT_CHANGED, searchString),
                    DEFAULT_AUTOCOMPLETE_DELAY);
        } else {
            ((MyAddressSearchByNameAdapter) adapter).clearData();
            setEmptyViewByDefault();
            showElements(false, false, true);
        }
    }

    private final Handler addressSearchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A delayed message can arrive after the fragment has detached, and every call below
            // needs the activity.
            if (getActivity() == null) {
                return;
            }
            double latitude;
            double longitude;
            // The reference point is the searched address if there is one, then the favourite
            // address, and otherwise 0, 0.
            if (getDetailsActivity().getSearchedAddress() != null) {
                latitude = getDetailsActivity().getSearchedAddress().latitude;
                longitude = getDetailsActivity().getSearchedAddress().longitude;
            } else if (getDetailsActivity().getFavouriteAddress() != null) {
                latitude = getDetailsActivity().getFavouriteAddress().latitude;
                longitude = getDetailsActivity().getFavouriteAddress().longitude;
            } else {
                latitude = 0;
                longitude = 0;
            }
            // searchText is updated only when the search is actually sent, so a text that was
            // cancelled during the debounce is never stored.
            searchText = (String) msg.obj;
            addressSearchModel.searchAddressLocalByName(addressSearchType, (String) msg.obj,
                    latitude, longitude, customerType);
        }
    };

    @Override
    public void onTaskStarted(int taskId) {
        // Only GET_ADDRESSES_BY_QUERY and LOAD_ADDRESS_DETAILS change the UI when they start;
        // LOAD_ADDRESS_DETAILS keeps the list visible under the progress view.
        if (taskId == C.tasks.GET_ADDRESSES_BY_QUERY) {
            showElements(false, true, false);
        }
        if (taskId == C.tasks.LOAD_ADDRESS_DETAILS) {
            showElements(true, true, false);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.GET_ADDRESSES_BY_QUERY:
            case C.tasks.LOAD_ADDRESSES_BY_QUERY:
                AddressSearchByQueryResponse response = (AddressSearchByQueryResponse) result.value;
                // Rows are kept only for an OK status with addresses; anything else clears the
                // adapter.
                if (response.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(response.addresses)) {
                    ((AddressAdapter) adapter).setData(response.addresses);
                } else {
                    ((MyAddressSearchByNameAdapter) adapter).clearData();
                }
                // GET_ADDRESSES_BY_QUERY with results shows the list and progress while the server
                // search runs. GET_ADDRESSES_BY_QUERY with no results shows progress only.
                // LOAD_ADDRESSES_BY_QUERY with no results shows just the empty view.
                showElements(ArrayUtils.isNotEmpty(response.addresses),
                        taskId == C.tasks.GET_ADDRESSES_BY_QUERY,
                        ArrayUtils.isEmpty(response.addresses) && taskId == C.tasks.LOAD_ADDRESSES_BY_QUERY);
                adapter.notifyDataSetChanged();
                // after the first search, also search on the server
                if (taskId == C.tasks.GET_ADDRESSES_BY_QUERY) {
                    // Query, coordinates and local results are taken from the response, not from
                    // fields, so the server search matches the local one that produced them.
                    addressSearchModel.searchAddressServerByName(addressSearchType, response.searchString,
                            response.latitude, response.longitude, customerType, response.addresses);
                }
                break;

            case C.tasks.LOAD_ADDRESS_DETAILS:
                AddressResponse addressResponse = (AddressResponse) result.value;
                // On success the loaded address is handed back exactly as if a non-autocomplete
                // row had been tapped.
                if (addressResponse.status == ResponseStatus.OK) {
                    onAddressBySearchSelected(addressResponse.address);
                } else {
                    // The list stays visible under the error message so the user can pick another
                    // row.
                    showElements(true, false, false);
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(addressResponse.errorMessage);
                }
                break;
            // Any other task id leaves the list and progress hidden and shows the empty view.
            default:
                showElements(false, false, true);
                break;
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Only LOAD_ADDRESSES_BY_QUERY and LOAD_ADDRESS_DETAILS react to failure; the list stays
        // visible when the adapter still has rows, with the error empty view beside it.
        switch (taskId) {
            case C.tasks.LOAD_ADDRESSES_BY_QUERY:
            case C.tasks.LOAD_ADDRESS_DETAILS:
                setEmptyViewByRestActionError(result);
                showElements(adapter.getItemCount() != 0, false, true);
                break;
        }
    }

    private void showElements(boolean showInternalRecycler, boolean showProgress, boolean showEmptyContainer) {
        recyclerView.setVisibility(showInternalRecycler ? View.VISIBLE : View.GONE);
        progressContainer.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        // standardEmptyView is checked for null before use; the other two views are used as they
        // are.
        if (standardEmptyView != null) {
            standardEmptyView.setVisibility(showEmptyContainer ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.myAddressActivityTextSearch_emptyTitle);
    }

    @Override
    protected View.OnClickListener getEmptyButtonClickListener() {
        // Retry runs the last sent searchText again through the debounce.
        return v -> performLoadData();
    }

    @Override
    public void setEmptyImage(View view) {
        // After the base image is set, it is tinted with the customer type's primary color, the
        // same color the footer uses.
        super.setEmptyImage(view);
        ((ImageView) view.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView))
                .setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    protected void onRecyclerItemClick(Address item) {
        // PLACE_AUTOCOMPLETE items go through loadAddressDetails first, and the result comes back
        // as LOAD_ADDRESS_DETAILS in onTaskSucceeded.
        if (item.source == AddressSource.PLACE_AUTOCOMPLETE) {
            addressSearchModel.loadAddressDetails(item, customerType);
        } else {
            onAddressBySearchSelected(item);
        }
    }

    /**
     * The order is: store the address in the activity without the extra flag, go to its location,
     * then call the activity's back handling.
     */
    private void onAddressBySearchSelected(Address address) {
        ((MyAddressDetailsActivity) getActivity()).updateSearchedAddress(address, false);
        ((MyAddressDetailsActivity) getActivity()).goToSearchedAddressLocation();
        ((MyAddressDetailsActivity) getActivity()).onBackEventHandled();
    }

    public void setScreenState(MyAddressDetailsActivity.ScreenState state) {
        // Only SEARCH_BY_NAME has an effect; every other state leaves the panel where it is.
        switch (state) {
            case SEARCH_BY_NAME:
                showSearchByNameFragment();
                break;
        }
    }

    public void onBackEventHandled() {
        // Acts on the activity's current state, so the panel hides only while that state is
        // SEARCH_BY_NAME.
        MyAddressDetailsActivity.ScreenState state = getDetailsActivity().getScreenState();
        switch (state) {
            case SEARCH_BY_NAME:
                // The keyboard is hidden before the slide so the window is not resized in the
                // middle of the animation.
                UiHelper.hideKeyboard(rootView);
                hideSearchByNameFragment();
                break;
        }
    }

    protected void showSearchByNameFragment() {
        // Slides the panel up into view from its off-screen offset over 400 ms.
        rootView.animate().translationY(0).setDuration(400).start();
    }

    protected void hideSearchByNameFragment() {
        // The rows are cleared only when the animation ends, so they stay visible while the panel
        // slides away.
        rootView.animate().translationY(layoutHeight).setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ((MyAddressSearchByNameAdapter) adapter).clearData();
                        adapter.notifyDataSetChanged();
                    }
                }).start();
    }
}
