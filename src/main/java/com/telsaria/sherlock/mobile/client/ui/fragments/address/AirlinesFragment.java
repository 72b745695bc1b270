/*
 * Shows airlines in a recycler list under a search toolbar, fed by an AddressSearchModel that
 * reports its tasks back through the ActiveModel.Observer callbacks. The first load runs with the
 * toolbar text once the view exists. Each query change filters the adapter's current items at once
 * and restarts a delayed reload, so only the last change in a burst reaches the server. A
 * successful response replaces the adapter data and is filtered again by the current text, while a
 * failure turns the empty view into the error. Destroying the fragment cancels any pending reload
 * and may finish the activity.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Airline;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.airport.AirlineListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * Searches the airlines by name or code as the user types. The picked airline goes back under
 * AIRLINE.
 */
public class AirlinesFragment extends BaseRecyclerFragment<AirlineAdapter>
        implements ActiveModel.Observer, SearchToolbarView.OnQueryTextListener {

    /**
     * Debounce window in milliseconds. For example, typing "lu" and then "luf" 300 ms apart posts
     * only one load, for "luf", 650 ms after the last change.
     */
    private static final int SEARCH_DELAY = 650;

    @Log
    protected Logger logger;

    @FindView(R.id.search_toolbar)
    protected SearchToolbarView searchToolbarView;

    /**
     * Kept across recreation by the retain binding, since newInstance sets it on the instance and
     * not through arguments. It tints the toolbar and the empty image and is passed to the
     * adapter.
     */
    @Retain
    protected CustomerType customerType;

    private final AddressSearchModel addressSearchModel = new AddressSearchModel();
    /**
     * Bound to the main looper, so the delayed reload runs on the UI thread where the model and
     * adapter are used.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * The last scheduled reload, kept so the next query can remove it before posting its own.
     */
    private Runnable searchAction;

    public static AirlinesFragment newInstance(CustomerType customerType) {
        AirlinesFragment fragment = new AirlinesFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists, so the load started in onViewCreated already reports
        // to this fragment.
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
        searchToolbarView.setTitle(R.string.airlinesFragment_title);
        searchToolbarView.setCustomerType(customerType);
        searchToolbarView.setOnQueryTextListener(this);
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_close);
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Search toolbar close button click");
                getActivity().onBackPressed();
            }
        });

        // The first load uses whatever text the toolbar holds as its query.
        addressSearchModel.loadAirlines(searchToolbarView.getSearchText());
    }

    @Override
    public void onDestroy() {
        // Clearing every queued callback first keeps a pending reload from running after the model
        // below is released.
        searchHandler.removeCallbacksAndMessages(null);
        addressSearchModel.unregisterObserver(this);
        addressSearchModel.release();
        super.onDestroy();
        // Read after super.onDestroy. With no back stack entry left there is nothing else to show,
        // so the hosting activity is finished.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected AirlineAdapter initAdapter() {
        // The adapter gets the customer type, and a pick ends the activity with RESULT_OK.
        return new AirlineAdapter(customerType, new OnListItemSelectedListener<WrappedEntity<Airline>>() {
            @Override
            public void onItemSelected(WrappedEntity<Airline> item) {
                logger.d("Airline selected: back with result - OK");
                Intent intent = new Intent();
                intent.putExtra("AIRLINE", item.entity);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    /**
     * The shown airlines are filtered at once; the server is asked again once the typing pauses.
     */
    private void search(final String query) {
        // The loaded items are narrowed straight away while the server query waits for the pause.
        adapter.filter(query);
        // The model is released and the fragment registered on it again before the new load is
        // scheduled.
        addressSearchModel.release();
        addressSearchModel.registerObserver(this);
        // Removing the previous runnable keeps at most one delayed load queued. For example, three
        // changes within 650 ms leave only the third one's load.
        searchHandler.removeCallbacks(searchAction);
        searchAction = new Runnable() {
            @Override
            public void run() {
                addressSearchModel.loadAirlines(query);
            }
        };
        searchHandler.postDelayed(searchAction, SEARCH_DELAY);
    }

    @Override
    public void onQueryTextSubmit(String query) {
        search(query);
    }

    @Override
    public void onQueryTextChange(String newText) {
        search(newText);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // The progress view replaces the list only when nothing is shown yet, so a reload keeps
        // the current results visible.
        if (adapter.getItemCount() == 0) {
            setListShown(false);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        AirlineListResponse response = (AirlineListResponse) result.value;
        // A non-OK status or a null list keeps the previous data; the list is shown again either
        // way.
        if (response.status == ResponseStatus.OK && response.airlines != null) {
            adapter.setData(response.airlines);
            // Applied again because setData brings the unfiltered server result, and the toolbar
            // text may have changed while the request ran.
            adapter.filter(searchToolbarView.getSearchText());
        }
        showList();
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
        // The empty view shows the error for this result instead of the normal empty message.
        setEmptyViewByRestActionError(result);
        showList();
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.airlinesFragment_emptyMessage);
    }

    @Override
    public void setEmptyImage(View view) {
        super.setEmptyImage(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        if (imageView != null) {
            // The placeholder is tinted with the customer type's primary color, the same color the
            // toolbar gets.
            imageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        }
    }
}
