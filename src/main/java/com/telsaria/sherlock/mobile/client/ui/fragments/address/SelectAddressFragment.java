/*
 * Shows the first list of the address picker and loads the customer's recent addresses into it.
 * Instances come from a static provider that static injection sets, then newInstance stores the
 * customer and search type; the adapter is built by the injected factory from system settings, the
 * host activity's intent extras and listeners. performLoadData starts the LOAD_RECENT_ADDRESS_LIST
 * task, and the task callbacks show the progress view while it runs and hand the result to the
 * adapter, passing any other task id to the base class.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.GetRecentAddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnSelectAddressOptionListener;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * The address picker's start list: the special options (map, airports, favourites, ...) on top
 * and the recent addresses below them, most used first.
 */
@Producer(scope = ClientAppScope.class)
public class SelectAddressFragment extends BaseRecyclerAddressFragment {

    /**
     * Set through static injection when the class is initialized; newInstance fails with a
     * NullPointerException if it is still null.
     */
    protected static Provider<SelectAddressFragment> provider;

    static {
        MetaHelper.injectStatic(SelectAddressFragment.class);
    }

    @Inject
    protected ActionExecutor actionExecutor;

    @Inject
    protected MetaFactory factory;

    /**
     * Customer type and search type are plain fields set after the provider builds the fragment,
     * and initAdapter and performLoadData read them later.
     */
    public static SelectAddressFragment newInstance(CustomerType customerType, AddressSearchType addressSearchType) {
        SelectAddressFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__select_address, container, false);
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    protected SelectAddressAdapter initAdapter() {
        // Settings are read synchronously through the executor before the adapter exists, so the
        // adapter receives them at construction.
        SystemSettings systemSettings = actionExecutor.execute(new GetSystemSettingsAction());
        JobService service = (JobService) getActivity().getIntent().getSerializableExtra("SERVICE");
        // Only the presence of the JOB_CONTEXT extra counts, not its value.
        boolean jobContextExist = getActivity().getIntent().hasExtra("JOB_CONTEXT");
        // The host activity must implement both the favourite address and the address option
        // listeners, or these casts throw ClassCastException.
        return factory.getSelectAddressAdapter(systemSettings, service, addressSearchType, customerType, jobContextExist,
                (OnListItemSelectedListener) itemSelectedListener,
                (OnFavouriteAddressActionListener) getActivity(),
                (OnSelectAddressOptionListener) getActivity());
    }

    @Override
    public void performLoadData() {
        // The task id passed here is what the callbacks below match to tell this load apart from
        // tasks the base class handles.
        addressSearchModel.getRecentAddresses(addressSearchType, customerType, false, C.tasks.LOAD_RECENT_ADDRESS_LIST);
    }

    /**
     * Rebuilds the special options, for example once the contact book permission changed.
     */
    public void updateActions() {
        ((SelectAddressAdapter) adapter).updateActions();
    }

    @Override
    public void updateEmptyStatus() {
        // The options header is always there, so the list is never shown as empty.
    }

    @Override
    public void onTaskStarted(int taskId) {
        // The progress view belongs to this load only; other tasks keep the base class behaviour.
        if (taskId == C.tasks.LOAD_RECENT_ADDRESS_LIST) {
            progressContainer.setVisibility(View.VISIBLE);
        } else {
            super.onTaskStarted(taskId);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOAD_RECENT_ADDRESS_LIST) {
            progressContainer.setVisibility(View.GONE);
            // The cast assumes the recent address task always yields a GetRecentAddressResponse.
            GetRecentAddressResponse response = (GetRecentAddressResponse) result.value;
            // On a non-OK status or a null list the adapter keeps its current rows and no message
            // is shown; the progress view is hidden either way.
            if (response.status == ResponseStatus.OK && response.addresses != null) {
                ((SelectAddressAdapter) adapter).setData(response.addresses);
                adapter.notifyDataSetChanged();
            }
        } else {
            super.onTaskSucceeded(result, taskId);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOAD_RECENT_ADDRESS_LIST) {
            // A failed load only hides the progress view; the list keeps whatever it showed and no
            // error is reported here.
            progressContainer.setVisibility(View.GONE);
        } else {
            super.onTaskFailed(result, taskId);
        }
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
        // The empty view may lack the image, hence the null check; when present it is tinted with
        // the customer type's primary color.
        ImageView imageView = (ImageView) view.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        if (imageView != null) {
            imageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        }
    }

    /**
     * The adapter comes from the client scope's producer, which fills its own injected fields.
     */
    interface MetaFactory {
        /**
         * Arguments are forwarded unchanged to the adapter producer, in the adapter constructor's
         * order.
         */
        SelectAddressAdapter getSelectAddressAdapter(SystemSettings systemSettings, JobService service,
                                                     AddressSearchType addressSearchType, CustomerType customerType,
                                                     boolean jobContextExist,
                                                     OnListItemSelectedListener<WrappedEntity<RecentAddress>> listItemSelectedListener,
                                                     OnFavouriteAddressActionListener favouriteAddressListener,
                                                     OnSelectAddressOptionListener selectAddressOptionListener);
    }
}
