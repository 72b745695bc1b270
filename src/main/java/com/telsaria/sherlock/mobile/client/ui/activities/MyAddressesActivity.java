/*
 * Shows the customer's favourite addresses in two lists, own and global, both loaded through one
 * AddressSearchModel that calls this activity back as an observer. onCreate registers the activity
 * and starts the load; onTaskStarted shows a spinner, and onTaskSucceeded fills both adapters or
 * shows the server's error. A successful delete and a return from the details screen both reload
 * the whole list, so the lists are redrawn from the server's data rather than edited in place.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.GetFavouriteAddressesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressesAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.CityProfileHeaderView2;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.ui.views.ProfileRecyclerEmptyLayout;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * The customer's own favourite addresses and the global ones of the account, loaded from the
 * server. An own address can be swiped away; tapping one opens it for editing, and the add button
 * opens an empty address.
 */
@Producer(scope = ClientAppScope.class)
public class MyAddressesActivity extends BaseFragmentActivity implements ActiveModel.Observer {

    @Log
    protected Logger logger;

    /**
     * Class of the details screen started by openAddressDetails; it is injected, so the scope
     * decides which class actually opens.
     */
    @Inject
    protected Class<? extends MyAddressDetailsActivity> myAddressDetailsActivity;

    @FindView(R.id.toolbar)
    protected ToolbarView toolbarView;
    @FindView
    protected CityProfileHeaderView2 cityProfileHeaderView;
    @FindView
    protected NestedScrollView contentContainer;
    @FindView
    protected LinearLayout progressContainer;
    @FindView
    protected ProgressWheel progressBar;
    @FindView
    protected ProfileRecyclerEmptyLayout emptyLayout;
    @FindView
    protected LinearLayout myAddressesLayout;
    @FindView
    protected CustomFontTextView myAddressesTitleTextView;
    @FindView
    protected RecyclerView myAddressesRecycler;
    @FindView
    protected LinearLayout globalAddressesLayout;
    @FindView
    protected RecyclerView globalAddressesRecycler;

    /**
     * One model per activity instance; it runs the load and delete tasks and reports them through
     * the ActiveModel.Observer callbacks below.
     */
    protected AddressSearchModel addressSearchModel = new AddressSearchModel();

    /**
     * Only the own-address adapter gets a remove listener; the global one is built without one.
     */
    private MyAddressesAdapter myAddressesAdapter;
    private MyAddressesAdapter globalAddressesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is registered before the load starts so the task's start and end callbacks
        // reach this activity; those callbacks touch the progress views, so the views must be
        // bound by then.
        addressSearchModel.registerObserver(this);
        loadAddresses();
    }

    @Override
    protected void onDestroy() {
        addressSearchModel.unregisterObserver(this);
        // A destroy for a configuration change keeps the model; only a finishing activity releases
        // it.
        if (isFinishing()) {
            addressSearchModel.release();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity__my_addresses);
        super.initViews();

        UiHelper.setStatusBarColor(this, customerType);
        toolbarView.setTitleText(R.string.myAddressesActivity_title);
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Back button click");
                onBackPressed();
            }
        });
        toolbarView.addRightButton(R.drawable.ic_add_address, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Add address click");
                // Opens the details screen with no address, so it receives no FAVOURITE_ADDRESS
                // extra.
                openAddressDetails(null);
            }
        });
        toolbarView.setCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        cityProfileHeaderView.setCustomerType(customerType);
        cityProfileHeaderView.setMainImage(R.drawable.ic_profile_my_addresses_main_image);
        progressBar.setBarColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        emptyLayout.setCircleImage(customerType, R.drawable.ic_profile_my_addresses_empty);
        emptyLayout.setTitleText(getString(R.string.myAddressesActivity_emptyTitle));
        emptyLayout.setSubtitleText(getString(R.string.myAddressesActivity_emptySubtitle));

        // Shared by both lists, so tapping an own or a global address opens the same details
        // screen with that address.
        OnListItemSelectedListener<WrappedEntity<FavouriteAddress>> selectedListener =
                new OnListItemSelectedListener<WrappedEntity<FavouriteAddress>>() {
                    @Override
                    public void onItemSelected(WrappedEntity<FavouriteAddress> item) {
                        logger.d("Address click: open address details");
                        openAddressDetails(item.entity);
                    }
                };

        // Built with false and a remove listener, unlike the global adapter below; a remove click
        // sends a delete whose result arrives as DELETE_FAVOURITE_ADDRESS in onTaskSucceeded or
        // onTaskFailed.
        myAddressesAdapter = new MyAddressesAdapter(customerType, false, selectedListener,
                new MyAddressesAdapter.OnRemoveButtonClickListener() {
                    @Override
                    public void onRemoveButtonClick(FavouriteAddress address) {
                        logger.d("Remove address click");
                        addressSearchModel.deleteFavouriteAddress(address, customerType);
                    }
                });
        myAddressesRecycler.setLayoutManager(new LinearLayoutManager(this));
        myAddressesRecycler.setNestedScrollingEnabled(false);
        myAddressesRecycler.setAdapter(myAddressesAdapter);

        // Passing true and a null remove listener leaves global addresses with no remove action
        // here.
        globalAddressesAdapter = new MyAddressesAdapter(customerType, true, selectedListener, null);
        globalAddressesRecycler.setLayoutManager(new LinearLayoutManager(this));
        globalAddressesRecycler.setNestedScrollingEnabled(false);
        globalAddressesRecycler.setAdapter(globalAddressesAdapter);
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every exit, including the back button, so the caller cannot tell
        // whether anything changed.
        setResult(RESULT_OK);
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so the list reloads even when the details screen was
        // cancelled.
        if (requestCode == C.requests.CREATE_FAVOURITE_ADDRESS) {
            // An address was added, changed or removed on the details screen.
            loadAddresses();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void loadAddresses() {
        addressSearchModel.loadAllFavouriteAddresses(customerType);
    }

    protected void openAddressDetails(FavouriteAddress address) {
        Intent intent = new Intent(this, myAddressDetailsActivity);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        // Only a non-null address is attached; the request code lets onActivityResult recognise
        // the return.
        if (address != null) {
            intent.putExtra("FAVOURITE_ADDRESS", address);
        }
        startActivityForResult(intent, C.requests.CREATE_FAVOURITE_ADDRESS);
        ActivityAnimationUtils.startActivityInLeft(this);
    }

    private void showAddresses(GetFavouriteAddressesResponse response) {
        myAddressesAdapter.setData(response.myAddresses);
        globalAddressesAdapter.setData(response.globalAddresses);

        // The empty view appears only when both lists are empty; for example 2 own and 0 global
        // addresses show the own section, hide the global one and hide the empty view.
        boolean hasMyAddresses = ArrayUtils.isNotEmpty(response.myAddresses);
        boolean hasGlobalAddresses = ArrayUtils.isNotEmpty(response.globalAddresses);
        myAddressesLayout.setVisibility(hasMyAddresses ? View.VISIBLE : View.GONE);
        globalAddressesLayout.setVisibility(hasGlobalAddresses ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(hasMyAddresses || hasGlobalAddresses ? View.GONE : View.VISIBLE);
        // For 3 own addresses the title is the myAddressesTitle string formatted with 3, a space,
        // then the count_addresses plural chosen for 3.
        myAddressesTitleTextView.setText(getString(R.string.myAddressesActivity_myAddressesTitle, response.myAddresses.size())
                + " " + getResources().getQuantityString(R.plurals.count_addresses, response.myAddresses.size()));
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only the list load shows the spinner; a delete runs without one.
        if (taskId == C.tasks.LOAD_FAVORITE_ADDRESS_LIST) {
            progressContainer.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            progressBar.spin();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.LOAD_FAVORITE_ADDRESS_LIST: { // load all favourite addresses
                progressBar.stopSpinning();
                progressContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
                // A load that reaches the server but gets a non-OK status leaves the adapters with
                // their previous data and shows the error message instead.
                GetFavouriteAddressesResponse response = (GetFavouriteAddressesResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    showAddresses(response);
                } else {
                    showMessageFragment(response.errorMessage);
                }
                break;
            }
            case C.tasks.DELETE_FAVOURITE_ADDRESS: { // delete favourite address
                BaseResponse response = (BaseResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    // A successful delete reloads both lists from the server instead of removing
                    // the row locally.
                    loadAddresses();
                } else {
                    // The address is still on the server, so the adapter's last deleted row view
                    // is closed before the error shows.
                    myAddressesAdapter.closeLastDeletedAddressView();
                    showMessageFragment(response.errorMessage);
                }
                break;
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // A failed load hides the spinner and shows the old content again without new data, and a
        // failed delete closes the adapter's last deleted row view.
        if (taskId == C.tasks.LOAD_FAVORITE_ADDRESS_LIST) {
            progressBar.stopSpinning();
            progressContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
        } else if (taskId == C.tasks.DELETE_FAVOURITE_ADDRESS) {
            myAddressesAdapter.closeLastDeletedAddressView();
        }
        // Runs for every failed task, whichever branch ran above.
        onCheckWsConnectionProblem(result);
    }
}
