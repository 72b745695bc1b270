/*
 * Loads the phone country codes through ProfileModel and shows them in a recycler list, with the
 * adapter doing the filtering and the click callback. The fragment registers as an observer of its
 * own model in onCreate, starts the load in onViewCreated, and unregisters and releases the model
 * in onDestroy. Task callbacks keyed by C.tasks.LOAD_PHONE_COUNTRY_CODES hide the list while
 * loading, fill the adapter on success, and show an empty view built from the error on failure.
 * The listener and the query are kept in fields, so values set before the adapter exists still
 * take effect: the listener when initAdapter builds the adapter, the query when the data arrives.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.os.Bundle;
import android.view.View;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadPhoneCountryCodesResponse;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.jeta.log.Log;

/**
 * The countries with their dialling codes, loaded once and filtered by the search query;
 * picking one hands it to the listener.
 */
public class PhoneCountryCodeListFragment extends BaseRecyclerFragment<PhoneCountryCodeAdapter> implements ActiveModel.Observer {

    public static PhoneCountryCodeListFragment newInstance() {
        return new PhoneCountryCodeListFragment();
    }

    /**
     * Filled by applyLogger in PhoneCountryCodeListFragment_Metacode under the name
     * "PhoneCountryCodeListFragment".
     */
    @Log
    protected Logger logger;

    /**
     * Read by initAdapter when the adapter is built; if the activity has not called
     * setListItemSelectedListener yet, the adapter gets null.
     */
    protected OnListItemSelectedListener<WrappedEntity<PhoneCountryCode>> listItemSelectedListener;

    /**
     * Each fragment owns its own model instance, and onDestroy releases it.
     */
    protected ProfileModel profileModel = new ProfileModel();

    /**
     * The last query given to filter, starting empty; it is applied again after setData, so a
     * query typed while the codes are still loading still takes effect.
     */
    private String filterQuery = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before onViewCreated starts the load, so the start and result callbacks of
        // that task reach this fragment.
        profileModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profileModel.loadPhoneCountryCodes();
    }

    @Override
    public void onDestroy() {
        // Unregisters first so this fragment stops getting task callbacks, then releases the
        // model.
        profileModel.unregisterObserver(this);
        profileModel.release();
        super.onDestroy();
    }

    @Override
    protected PhoneCountryCodeAdapter initAdapter() {
        // Takes whatever listener is set at this moment; a later setListItemSelectedListener call
        // forwards the new one to the adapter.
        return new PhoneCountryCodeAdapter(listItemSelectedListener);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.phoneCountryCodeListFragment_emptyMessage);
    }

    /**
     * The listener is not kept across recreation, so the activity sets it again each time.
     */
    public void setListItemSelectedListener(OnListItemSelectedListener<WrappedEntity<PhoneCountryCode>> listener) {
        listItemSelectedListener = listener;
        // The adapter is null if this runs before it is built; the field then carries the listener
        // into initAdapter.
        if (adapter != null) {
            adapter.setListItemSelectedListener(listener);
        }
    }

    public void filter(String query) {
        // Kept even when there is no adapter yet, so onTaskSucceeded can apply it to the loaded
        // data.
        filterQuery = query;
        if (adapter != null) {
            adapter.filter(query);
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Tasks with any other id from the same model are ignored here and in the two callbacks
        // below.
        if (taskId == C.tasks.LOAD_PHONE_COUNTRY_CODES) {
            setListShown(false);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOAD_PHONE_COUNTRY_CODES) { // load phone country codes
            // The cast relies on this task id always yielding a LoadPhoneCountryCodesResponse.
            LoadPhoneCountryCodesResponse response = (LoadPhoneCountryCodesResponse) result.value;
            logger.d("%d phone country codes", response.phoneCountryCodes.size());
            adapter.setData(response.phoneCountryCodes);
            // Reapplies the stored query to the fresh data; for example, "ger" typed during the
            // load narrows the list as soon as it fills.
            adapter.filter(filterQuery);
            setListShown(true);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOAD_PHONE_COUNTRY_CODES) {
            // The list area is shown again, with its empty view text taken from the failed result.
            setListShown(true);
            setEmptyViewByRestActionError(result);
        }
    }
}
