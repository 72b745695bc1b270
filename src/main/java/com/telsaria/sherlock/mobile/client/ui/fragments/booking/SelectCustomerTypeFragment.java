/*
 * Shows the customer types the user is logged in with, as ProfileUtils returns them, and reports a
 * change to the calling activity. The current type comes in through newInstance and is handed to
 * the adapter for the check mark. Picking a different type sets the CUSTOMER_TYPE_CHANGED result,
 * with the new type under CUSTOMER_TYPE, before going back. Picking the current one goes back
 * without setting a result.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * Lets the user switch between the customer types they are logged in with. Picking another type
 * returns it under CUSTOMER_TYPE with the "customer type changed" result; picking the current one
 * just closes the list.
 */
public class SelectCustomerTypeFragment extends ChinaFragment {

    @Log
    protected Logger logger;

    @FindView
    protected RecyclerView recyclerView;

    /**
     * The type active when the list opened; every selection is compared against it.
     */
    @Retain
    protected CustomerType customerType;

    public static SelectCustomerTypeFragment newInstance(CustomerType customerType) {
        SelectCustomerTypeFragment fragment = new SelectCustomerTypeFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__select_customer_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new SelectCustomerTypeAdapter(ProfileUtils.getLoginCustomerTypes(), customerType,
                new OnListItemSelectedListener<CustomerType>() {
                    @Override
                    public void onItemSelected(CustomerType selectedCustomerType) {
                        // Enum values are compared by identity. When no result is set here, the
                        // activity keeps whatever result it already had, RESULT_CANCELED by
                        // default.
                        if (selectedCustomerType != customerType) {
                            logger.d("Customer type selected (%s): back with result - customer type changed", selectedCustomerType);
                            Intent intent = new Intent();
                            intent.putExtra("CUSTOMER_TYPE", selectedCustomerType);
                            getActivity().setResult(C.results.CUSTOMER_TYPE_CHANGED, intent);
                        } else {
                            logger.d("Current customer type selected: back");
                        }
                        // Going back runs in both cases, after any result has been set.
                        getActivity().onBackPressed();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentManager fragmentManager = getFragmentManager();
        // The manager and activity are checked for null before use, as either can be absent by the
        // time onDestroy runs. An empty back stack then finishes the activity.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }
}
