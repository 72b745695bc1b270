/*
 * Subclasses supply the title and start their load in performLoadData, which runs at the end of
 * onViewCreated after the toolbar and progress wheel are set up. The model reports its tasks
 * through the Observer methods, and subclasses pass loaded items to setData. Searching only
 * filters the adapter locally. A pick ends through backWithAddress or backWithArrivedStop, which
 * set the activity's result and finish it. Meeting points may first go to a separate meeting point
 * screen, whose answer returns through onActivityResult. The model is released only when the
 * activity is finishing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the modal lists an address is picked from (airports, stations, terminals, places,
 * favourites, ...): a search toolbar that filters the list and the list itself, loaded through the
 * address search model. The picked address goes back to the address picker as its result.
 */
public abstract class BaseAddressListModalFragment<A extends BaseFilterAdapter<?>> extends BaseRecyclerFragment<A>
        implements ActiveModel.Observer, SearchToolbarView.OnQueryTextListener {

    @Log
    protected Logger logger;

    @Inject
    protected ActionExecutor actionExecutor;

    @FindView(R.id.search_toolbar)
    protected SearchToolbarView searchToolbarView;

    /**
     * Set by a subclass's newInstance, or read from the activity's intent in onCreate while it is
     * still null.
     */
    protected CustomerType customerType;
    /**
     * A null value skips the restriction checks in the subclasses.
     */
    protected AddressSearchType addressSearchType;

    /**
     * Each fragment owns its model, and registration in onCreate and unregistration in onDestroy
     * bound its callbacks.
     */
    protected AddressSearchModel addressSearchModel = new AddressSearchModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored from the activity's own extras when the fragment was recreated without them.
        if (customerType == null) {
            customerType = (CustomerType) getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE");
        }
        if (addressSearchType == null) {
            addressSearchType = (AddressSearchType) getActivity().getIntent().getSerializableExtra("ADDRESS_TYPE");
        }
        // Registered before performLoadData runs in onViewCreated, so the first task already
        // reaches this fragment.
        addressSearchModel.registerObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_address_list, container, false);
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchToolbarView.setTitle(getTitleText());
        searchToolbarView.setCustomerType(customerType);
        searchToolbarView.setOnQueryTextListener(this);
        // With more than one back stack entry this list sits over another list of the same picker
        // and shows a back arrow; otherwise it shows a close icon. Either way the click runs the
        // activity's back handling.
        searchToolbarView.setLeftButtonImageResource(getFragmentManager().getBackStackEntryCount() > 1
                ? R.drawable.ic_navigation_back : R.drawable.ic_navigation_close);
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Search toolbar back button click");
                getActivity().onBackPressed();
            }
        });

        View progressBar = view.findViewById(R.id.baseRecyclerFragment_listProgressBar);
        // The bar is tinted only when the layout uses a ProgressWheel; any other view keeps its
        // own color.
        if (progressBar instanceof ProgressWheel) {
            ((ProgressWheel) progressBar).setBarColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        }

        // Called last, so the load starts once the toolbar can already give its search text.
        performLoadData();
    }

    @Override
    public void onDestroy() {
        addressSearchModel.unregisterObserver(this);
        // When the activity stays, the model is only unregistered, not released.
        if (getActivity() == null || getActivity().isFinishing()) {
            addressSearchModel.release();
        }
        super.onDestroy();
        FragmentManager fragmentManager = getFragmentManager();
        // Read after super.onDestroy. An empty back stack means no list of the picker remains, so
        // the whole activity closes.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    protected abstract CharSequence getTitleText();

    protected abstract void performLoadData();

    /**
     * Shows the loaded items, filtered by what the search toolbar holds.
     */
    protected void setData(List<?> items) {
        adapter.setData(items);
        // Filtering the fresh items at once keeps an earlier typed query in effect.
        adapter.filter(searchToolbarView.getSearchText());
        // Notified after filtering, so the list redraws from the filtered items.
        adapter.notifyDataSetChanged();
        showList();
    }

    @Override
    public void onQueryTextSubmit(String query) {
        adapter.filter(query);
    }

    @Override
    public void onQueryTextChange(String newText) {
        adapter.filter(newText);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Every task hides the list, and each success or failure callback here calls showList to
        // bring it back.
        setListShown(false);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Subclasses overriding this must still reach showList, through super or on their own, or
        // the progress view stays.
        showList();
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
        // The empty view switches to the error for this result before the list is shown again.
        setEmptyViewByRestActionError(result);
        showList();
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
    public void setEmptyImage(View view) {
        super.setEmptyImage(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        if (imageView != null) {
            imageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        }
    }

    /**
     * Opens the next list of the same picker over this one.
     */
    protected void showNextList(Fragment fragment) {
        // Uses the same fragment manager as this fragment, so the next list goes into the same
        // container.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);
        transaction.replace(R.id.baseActionActivity_fragmentContainer, fragment);
        // Putting the change on the back stack makes back return to this list, and it gives the
        // next list more than one entry, so its toolbar shows the back arrow.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * For a pickup at an airport or a station with a service that only rides now: the meeting
     * point is picked by itself when there is just one to pick, otherwise the user picks it in the
     * meeting point list; the chosen point becomes an arrived stop.
     */
    protected void onMeetingPointsLoaded(TerminalMeetingPointsResponse response, Address transportAddress,
                                         Class<? extends Activity> baseActionActivityClass) {
        // The server's parent address comes first, with the caller's transport address as the
        // fallback, for example the terminal chosen at an airport.
        Address parentAddress = response.parentAddress != null ? response.parentAddress : transportAddress;
        // A non-null point means no choice is left to the user, and the pickup is returned at
        // once.
        Address meetingPoint = JobHelper.getMeetingPointAddress(parentAddress, true, response.meetingPoints, customerType);
        if (meetingPoint != null) {
            backWithArrivedStop(customerType, meetingPoint);
        } else {
            logger.i("Show meeting points");
            Intent intent = new Intent(getActivity(), baseActionActivityClass);
            intent.putExtra("FRAGMENT_CONTENT_TAG", "MEETING_POINTS_FRAGMENT");
            intent.putExtra("CUSTOMER_TYPE", customerType);
            intent.putExtra("ADDRESS", parentAddress);
            intent.putExtra("MEETING_POINT_REQUIRED", JobHelper.isMeetingPointRequired(parentAddress, true));
            // A null list becomes an empty ArrayList, so the extra is always a serializable list.
            intent.putExtra("MEETING_POINTS", response.meetingPoints != null
                    ? new ArrayList<>(response.meetingPoints) : new ArrayList<Address>());
            // The answer comes back through onActivityResult under MEETING_POINTS.
            startActivityForResult(intent, C.requests.MEETING_POINTS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Only a MEETING_POINTS answer with data and either RESULT_OK or CUSTOMER_TYPE_CHANGED is
        // handled here; everything else goes to the superclass.
        if (requestCode == C.requests.MEETING_POINTS && data != null && (resultCode == Activity.RESULT_OK || resultCode == C.results.CUSTOMER_TYPE_CHANGED)) {
            // A CUSTOMER_TYPE_CHANGED answer carries the new type in its extras, and the stop
            // takes that type. Otherwise the picker's own type is kept, so backWithArrivedStop
            // then sets RESULT_OK.
            CustomerType stopCustomerType = resultCode == C.results.CUSTOMER_TYPE_CHANGED
                    ? (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE") : customerType;
            backWithArrivedStop(stopCustomerType, (Address) data.getSerializableExtra("ADDRESS"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ends the picker with the address; a customer type other than the picker's one goes back with
     * the "customer type changed" result and the new type.
     */
    protected void backWithAddress(CustomerType addressCustomerType, Address address) {
        logger.i("Address selected: back with result");
        Intent intent = new Intent();
        intent.putExtra("ADDRESS", address);
        intent.putExtra("CUSTOMER_TYPE", addressCustomerType);
        // For example, a picker opened for one customer type that returns an address of the same
        // type sets RESULT_OK. An address of another type sets CUSTOMER_TYPE_CHANGED, and the new
        // type is in the extras.
        getActivity().setResult(addressCustomerType == customerType ? Activity.RESULT_OK : C.results.CUSTOMER_TYPE_CHANGED, intent);
        getActivity().finish();
    }

    /**
     * Ends the picker with a pickup at a transport address for a service that only rides now: the
     * passenger is taken as already arrived, so no arrival details are asked for.
     */
    protected void backWithArrivedStop(CustomerType stopCustomerType, Address address) {
        logger.i("Arrived stop created: back with result");
        // The stop goes back under NEW_STOP rather than ADDRESS, so the caller gets a ready stop
        // and not a bare address.
        Stop stop = new Stop(address);
        stop.arrivalDetails = new ArrivalDetails();
        // Marking the arrival details as arrived is what lets the caller skip asking for them.
        stop.arrivalDetails.arrived = true;
        Intent intent = new Intent();
        intent.putExtra("NEW_STOP", stop);
        intent.putExtra("CUSTOMER_TYPE", stopCustomerType);
        // The result code follows the same rule as backWithAddress.
        getActivity().setResult(stopCustomerType == customerType ? Activity.RESULT_OK : C.results.CUSTOMER_TYPE_CHANGED, intent);
        getActivity().finish();
    }
}
