/*
 * Searches addresses as the user types, shows the matches in a list and routes the chosen address
 * on to the base fragment. Each call to performSearch resets the adapter filter and the model,
 * then queues a delayed message. When that message fires, the handler starts a local search. Its
 * result is shown and is passed on to a server search, and each result switches between the list,
 * the progress indicator and the empty view. A pickup airport or a ship terminal first loads its
 * related addresses. One related airport terminal is used directly; several, or any berths, open
 * another activity whose result returns through onActivityResult.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.search.AddressSearchByQueryResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnFavouriteAddressActionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.Provider;

public class SearchAddressByNameFragment extends BaseRecyclerAddressFragment {

    /**
     * Message code for queued searches, so removeMessages drops only pending searches and no other
     * messages on this handler.
     */
    private static final int MESSAGE_TEXT_CHANGED = 100;
    //milliseconds
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 650;

    /**
     * Filled by the static injection below; newInstance depends on it, so it must be set before
     * the first call.
     */
    protected static Provider<SearchAddressByNameFragment> provider;

    protected Logger logger;

    /**
     * Activity class that showTerminalsFragment starts with the list of related addresses.
     */
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    /**
     * The coordinates are passed to every local and server search.
     */
    protected double latitude;
    protected double longitude;
    /**
     * The last searched text, written by the handler when a search fires and replayed by
     * performLoadData.
     */
    protected String searchText;

    /**
     * The handler holds the fragment only through a weak reference, so a pending delayed message
     * does not keep the fragment reachable.
     */
    private final Handler searchAddressHandler = new SearchAddressesHandler(this);

    static {
        // Runs once when the class loads and injects static fields such as provider.
        MetaHelper.injectStatic(SearchAddressByNameFragment.class);
    }

    public static SearchAddressByNameFragment newInstance(CustomerType customerType, AddressSearchType addressSearchType,
                                                          String searchText, double latitude, double longitude) {

        // The values are assigned straight to fields on the instance from the provider; the
        // lifecycle callbacks below read them.
        SearchAddressByNameFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        fragment.latitude = latitude;
        fragment.longitude = longitude;
        fragment.searchText = searchText;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment__search_by_name, container, false);
        // The empty view is set up here so that showElements can toggle it later; it may still be
        // null, and showElements checks for that.
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting state until the first task result arrives: list hidden, progress shown, empty
        // view hidden.
        showElements(false, true, false);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    protected SearchAddressByNameAdapter initAdapter() {
        // The hosting activity must implement OnFavouriteAddressActionListener, or this cast
        // throws ClassCastException.
        return new SearchAddressByNameAdapter(itemSelectedListener, (OnFavouriteAddressActionListener) getActivity());
    }

    @Override
    public void performLoadData() {
        // Repeats the last search; if searchText is empty, nothing is scheduled.
        performSearch(searchText);
    }

    /**
     * Typing "a", "ab", "abc" within 650 ms of each other leaves only "abc" queued, because each
     * call removes the pending message first. Empty text cancels the pending search and queues
     * nothing.
     */
    public void performSearch(final String searchText) {
        ((SearchAddressByNameAdapter) adapter).setFilterQuery(searchText);
        addressSearchModel.release();
        searchAddressHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        if (StringUtils.isNotEmpty(searchText)) {
            searchAddressHandler.sendMessageDelayed(searchAddressHandler.obtainMessage(MESSAGE_TEXT_CHANGED, searchText), DEFAULT_AUTOCOMPLETE_DELAY);
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // A search task shows the inline progress indicator, while related-address and detail
        // loads block with the activity's dialog; the activity must implement
        // ActivityDialogProvider.
        switch (taskId) {
            case C.tasks.GET_ADDRESSES_BY_QUERY:
                showElements(false, true, false);
                break;
            case C.tasks.LOAD_TERMINAL_LIST:
            case C.tasks.LOAD_BERTH_LIST:
            case C.tasks.LOAD_ADDRESS_DETAILS:
                ((ActivityDialogProvider) getActivity()).showProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.GET_ADDRESSES_BY_QUERY:
            case C.tasks.LOAD_ADDRESSES_BY_QUERY: {
                AddressSearchByQueryResponse addressesResponse = (AddressSearchByQueryResponse) result.value;
                if (addressesResponse.status == ResponseStatus.OK) {
                    ((SearchAddressByNameAdapter) adapter).setData(addressesResponse.addresses);
                }
                // The list is shown only when there are addresses. Progress stays on after the
                // local search because the server search follows. The empty view appears only when
                // the server search returns nothing. Example: 3 local hits shows the list and
                // progress; 0 server hits shows only the empty view.
                showElements(ArrayUtils.isNotEmpty(addressesResponse.addresses) /*recycler*/, taskId == C.tasks.GET_ADDRESSES_BY_QUERY /*progress*/,
                        ArrayUtils.isEmpty(addressesResponse.addresses) && taskId == C.tasks.LOAD_ADDRESSES_BY_QUERY /*empty view*/);
                // The response's searchString and the local addresses go to the server search, so
                // that search runs for the same text that produced these results.
                if (taskId == C.tasks.GET_ADDRESSES_BY_QUERY) {
                    // local results are shown, continue with the server search
                    addressSearchModel.searchAddressServerByName(addressSearchType, addressesResponse.searchString, latitude, longitude, customerType, addressesResponse.addresses);
                }
                // Needed after setData so the list redraws with the new items.
                adapter.notifyDataSetChanged();
                break;
            }
            case C.tasks.CHECK_AVAILABLE_SERVICES:
                super.onTaskSucceeded(result, taskId);
                break;
            case C.tasks.LOAD_TERMINAL_LIST:
            case C.tasks.LOAD_BERTH_LIST: {
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                LoadRelatedAddressesResponse response = (LoadRelatedAddressesResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    if (ArrayUtils.isNotEmpty(response.addresses)) {
                        // Example: an airport with one terminal uses that terminal at once, while
                        // a ship terminal with one berth still opens the list. An empty list falls
                        // back to the parent address.
                        if (taskId == C.tasks.LOAD_TERMINAL_LIST && response.addresses.size() == 1) {
                            // super is called so the override's airport and ship-terminal routing
                            // is skipped for the address picked here.
                            super.onServiceAvailable(customerType, response.addresses.get(0));
                        } else {
                            showTerminalsFragment(response.addresses, response.parentAddress.getCaption(),
                                    taskId == C.tasks.LOAD_TERMINAL_LIST ? AddressSource.AIRPORT_TERMINAL : AddressSource.BERTH);
                        }
                    } else {
                        super.onServiceAvailable(customerType, response.parentAddress);
                    }
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                }
                break;
            }
            case C.tasks.LOAD_ADDRESS_DETAILS: {
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                AddressResponse response = (AddressResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    // Goes to super because the override would send an autocomplete address back
                    // to loadAddressDetails.
                    super.onRecyclerItemClick(response.address);
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                }
                break;
            }
            default:
                // Any other task that succeeds shows only the empty view.
                showElements(false, false, true);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.LOAD_TERMINAL_LIST:
            case C.tasks.LOAD_BERTH_LIST:
            // Failures of the dialog-driven loads close the dialog and let the activity report the
            // connection problem.
            case C.tasks.LOAD_ADDRESS_DETAILS: {
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
                break;
            }
            default: {
                // A failed search keeps the list visible if it still holds items, for example when
                // local results are shown and the server search fails.
                setEmptyViewByRestActionError(result);
                showElements(adapter.getItemCount() != 0, false, true);
            }
        }
    }

    /**
     * Each flag maps to VISIBLE or GONE for its view.
     */
    private void showElements(boolean data, boolean progress, boolean emptyView) {
        recyclerView.setVisibility(data ? View.VISIBLE : View.GONE);
        progressContainer.setVisibility(progress ? View.VISIBLE : View.GONE);
        if (standardEmptyView != null) {
            standardEmptyView.setVisibility(emptyView ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateEmptyStatus() {
        // Not used for now
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.baseAddressFragment_emptyMessage);
    }

    @Override
    protected View.OnClickListener getEmptyButtonClickListener() {
        // The empty view's button repeats the last search.
        return view -> performLoadData();
    }

    @Override
    public void setEmptyImage(View view) {
        super.setEmptyImage(view);
        ImageView container = (ImageView) view.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        // Runs after super sets the image, then tints it with the customer type's primary color.
        container.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public void onServiceAvailable(CustomerType customerType, Address address) {
        // Airports are expanded only when searching a pickup address; ship terminals are expanded
        // for every search type.
        if (addressSearchType == AddressSearchType.PICKUP && address.source == AddressSource.AIRPORT) {
            logger.i("onServiceAvailable: load terminals");
            addressSearchModel.loadTerminals(address);
        } else if (address.source == AddressSource.SHIP_TERMINAL) {
            logger.i("onServiceAvailable: load berths");
            addressSearchModel.loadBerths(address);
        } else {
            super.onServiceAvailable(customerType, address);
        }
    }

    private void showTerminalsFragment(List<Address> addresses, String parentAddressName, AddressSource addressSource) {
        logger.i("showTerminalsFragment");
        final Intent executeIntent = new Intent(getActivity(), baseActionActivityClass);
        // Only the content tag differs between terminals and berths; all other extras are the
        // same.
        String contentTag = addressSource == AddressSource.AIRPORT_TERMINAL ? "TERMINALS_FRAGMENT" : "CRUISE_TERMINAL_MEETING_POINTS_FRAGMENT";
        executeIntent.putExtra("FRAGMENT_CONTENT_TAG", contentTag);
        executeIntent.putExtra("CUSTOMER_TYPE", customerType);
        executeIntent.putExtra("ADDRESS_TYPE", addressSearchType);
        // The list is copied into an ArrayList because the List interface is not Serializable, and
        // putExtra needs a Serializable value here.
        executeIntent.putExtra("TERMINALS", new ArrayList<>(addresses));
        executeIntent.putExtra("PARENT_ADDRESS_NAME", parentAddressName);
        // The chosen address comes back through onActivityResult with this request code.
        startActivityForResult(executeIntent, C.requests.CREATE_NEW_STOP);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Results with other request codes, or with no data, are ignored.
        if (requestCode == C.requests.CREATE_NEW_STOP && data != null) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                case C.results.CUSTOMER_TYPE_CHANGED: {
                    // On CUSTOMER_TYPE_CHANGED the returned customer type replaces the current
                    // one; on RESULT_OK the current one is kept. super skips the routing done in
                    // the override.
                    final CustomerType customerType = resultCode == C.results.CUSTOMER_TYPE_CHANGED ?
                            (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE") : this.customerType;
                    super.onServiceAvailable(customerType, (Address) data.getSerializableExtra("ADDRESS"));
                }
                break;
            }
        }
    }

    @Override
    public void onRecyclerItemClick(Address address) {
        // Autocomplete entries get their details loaded first; the result arrives as
        // LOAD_ADDRESS_DETAILS and is then handed to super.
        if (address.source == AddressSource.PLACE_AUTOCOMPLETE) {
            addressSearchModel.loadAddressDetails(address, customerType);
        } else {
            super.onRecyclerItemClick(address);
        }
    }

    /**
     * Static so that it holds no implicit reference to the fragment.
     */
    static class SearchAddressesHandler extends Handler {

        private final WeakReference<SearchAddressByNameFragment> fragmentReference;

        public SearchAddressesHandler(SearchAddressByNameFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment may have been collected by the time the delayed message fires; the
            // message is then dropped.
            SearchAddressByNameFragment fragment = fragmentReference.get();
            if (fragment != null) {
                // The text that fires is stored so that retry and performLoadData repeat this
                // exact query.
                fragment.searchText = (String) msg.obj;
                fragment.addressSearchModel.searchAddressLocalByName(fragment.addressSearchType, (String) msg.obj, fragment.latitude, fragment.longitude, fragment.customerType);
            }
        }
    }
}
