/*
 * Shows a parent place's meeting points in a filterable list and returns the choice to the calling
 * activity as ADDRESS and CUSTOMER_TYPE extras before finishing it. Search text from the toolbar
 * goes straight to the adapter's filter. When a meeting point is optional, a row above the list
 * returns the parent place itself. Picking a point of another customer type swaps in
 * SwitchCustomerTypeConfirmModalFragment on the back stack, and that fragment returns through the
 * same static backWithAddress. Both paths that return a point first append the parent's name to
 * its caption.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.address.CustomerAddressDto;
import com.telsaria.sherlock.mobile.client.dto.address.MeetingPointAddressDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;

/**
 * The meeting points of an airport, a station or a place, searchable. When a meeting point is not
 * required, the place itself can be taken instead. A point that belongs to the customer's other
 * account is taken only once the user agrees to switch to that account; it then goes back with the
 * "customer type changed" result and the new type.
 */
public class MeetingPointListModalFragment extends BaseRecyclerFragment<AddressAdapter<Address>>
        implements SearchToolbarView.OnQueryTextListener {

    @Log
    protected Logger logger;

    @FindView(R.id.search_toolbar)
    protected SearchToolbarView searchToolbarView;
    @FindView
    protected LinearLayout noMeetingPointLayout;
    @FindView
    protected TextView noMeetingPointTextView;

    /**
     * The list, the parent place and the customer type survive recreation through retain.
     * meetingPointRequired does not, and it is re-read in onCreate.
     */
    @Retain
    protected ArrayList<Address> meetingPoints;
    @Retain
    protected Address parentAddress;
    @Retain
    protected CustomerType selectedCustomerType;

    /**
     * When false, the parent place can be returned instead of a point, and the empty state is
     * never shown.
     */
    protected boolean meetingPointRequired;

    public static MeetingPointListModalFragment newInstance(CustomerType customerType, Address parentAddress,
                                                            ArrayList<Address> meetingPoints, boolean meetingPointRequired) {
        MeetingPointListModalFragment fragment = new MeetingPointListModalFragment();
        fragment.selectedCustomerType = customerType;
        fragment.parentAddress = parentAddress;
        // A null list becomes an empty one, so the adapter always gets a list.
        fragment.meetingPoints = meetingPoints != null ? meetingPoints : new ArrayList<Address>();
        fragment.meetingPointRequired = meetingPointRequired;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation: the flag is then taken from the activity's MEETING_POINT_REQUIRED
        // extra, and it is false if the extra is absent.
        if (savedInstanceState != null) {
            meetingPointRequired = getActivity().getIntent().getBooleanExtra("MEETING_POINT_REQUIRED", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_meeting_point_list, container, false);
        // Hooks the empty-state view into this layout; updateEmptyStatus below limits when it is
        // used.
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // parentAddress must be non-null here, because its caption titles the toolbar.
        searchToolbarView.setTitle(UiHelper.getParentAddressToolbarTitle(getActivity(), parentAddress.getCaption(),
                getString(R.string.meetingPointListFragment_title)));
        searchToolbarView.setCustomerType(selectedCustomerType);
        searchToolbarView.setOnQueryTextListener(this);
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_close);
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Search toolbar close button click");
                getActivity().onBackPressed();
            }
        });

        // With a required point, the opt-out row is hidden. Otherwise the row names the place in
        // the customer type's colour and returns the place unchanged, without the caption suffix.
        if (meetingPointRequired) {
            noMeetingPointLayout.setVisibility(View.GONE);
        } else {
            noMeetingPointLayout.setVisibility(View.VISIBLE);
            noMeetingPointTextView.setText(getString(R.string.meetingPointListFragment_noMeetingPoint, parentAddress.getCaption()));
            noMeetingPointTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(selectedCustomerType));
            noMeetingPointLayout.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("No meeting point click: back with result - OK");
                    backWithAddress(Activity.RESULT_OK, selectedCustomerType, parentAddress);
                }
            });
        }

        // Filtering right after setting the data makes the list match any text the search field
        // already holds.
        adapter.setData(meetingPoints);
        adapter.filter(searchToolbarView.getSearchText());
    }

    @Override
    protected AddressAdapter<Address> initAdapter() {
        return new AddressAdapter<>(selectedCustomerType, null, new OnListItemSelectedListener<WrappedEntity<Address>>() {
            @Override
            public void onItemSelected(WrappedEntity<Address> item) {
                onMeetingPointSelected(item.entity);
            }
        });
    }

    private void onMeetingPointSelected(Address meetingPoint) {
        // Only a CustomerAddressDto carries its own customer type; any other Address counts as
        // untyped and is accepted directly.
        CustomerType meetingPointCustomerType = meetingPoint instanceof CustomerAddressDto
                ? ((CustomerAddressDto) meetingPoint).customerType : null;
        // All three conditions must hold before asking: the point has a type, that type differs
        // from the selected one, and the point is a MeetingPointAddressDto. For example, a typed
        // CustomerAddressDto of another type that is not a MeetingPointAddressDto is returned at
        // once under the selected type.
        if (meetingPointCustomerType != null && meetingPointCustomerType != selectedCustomerType
                && meetingPoint instanceof MeetingPointAddressDto) {
            logger.d("Meeting point of another customer type selected: ask to switch");
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                    R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);
            transaction.replace(R.id.baseActionActivity_fragmentContainer, SwitchCustomerTypeConfirmModalFragment.newInstance(
                    selectedCustomerType, parentAddress, (MeetingPointAddressDto) meetingPoint));
            // Added to the back stack, so going back from the question returns to this list.
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            logger.d("Meeting point selected: back with result - OK");
            // Returned with RESULT_OK under the current customer type.
            backWithAddress(Activity.RESULT_OK, selectedCustomerType, withParentCaption(meetingPoint, parentAddress));
        }
    }

    /**
     * A meeting point is named together with its place, as "Gate 3, Central Station".
     */
    static Address withParentCaption(Address meetingPoint, Address parentAddress) {
        // The caption field of the given object is overwritten, and that same object is returned,
        // not a copy.
        meetingPoint.caption = meetingPoint.getCaption() + ", " + parentAddress.getCaption();
        return meetingPoint;
    }

    /**
     * Static so the nested confirm fragment can use it too. It puts the ADDRESS and CUSTOMER_TYPE
     * extras, then finishes the activity with the given result code.
     */
    static void backWithAddress(Activity activity, int resultCode, CustomerType customerType, Address address) {
        Intent intent = new Intent();
        intent.putExtra("ADDRESS", address);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    private void backWithAddress(int resultCode, CustomerType customerType, Address address) {
        backWithAddress(getActivity(), resultCode, customerType, address);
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
    public void updateEmptyStatus() {
        // With an optional point the opt-out row stays visible, so the empty state is never
        // updated, even for an empty list.
        if (!meetingPointRequired) {
            return;
        }
        super.updateEmptyStatus();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.meetingPointListFragment_emptyMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentManager fragmentManager = getFragmentManager();
        // When this fragment is destroyed while no back-stack entries are left and an activity is
        // still attached, that activity is finished as well.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Asks whether to book with the account the picked meeting point belongs to.
     */
    public static class SwitchCustomerTypeConfirmModalFragment extends BaseConfirmModalFragment {

        /**
         * Retained, so the question survives recreation with the same place and point.
         */
        @Retain
        protected Address parentAddress;
        @Retain
        protected MeetingPointAddressDto meetingPointAddress;

        public static SwitchCustomerTypeConfirmModalFragment newInstance(CustomerType customerType, Address parentAddress,
                                                                         MeetingPointAddressDto meetingPointAddress) {
            SwitchCustomerTypeConfirmModalFragment fragment = new SwitchCustomerTypeConfirmModalFragment();
            fragment.customerType = customerType;
            fragment.parentAddress = parentAddress;
            fragment.meetingPointAddress = meetingPointAddress;
            return fragment;
        }

        @Override
        protected CharSequence getTitleText() {
            return getString(R.string.meetingPointListFragment_switchCustomerTypeTitle);
        }

        @Override
        protected CharSequence getHeaderText() {
            return meetingPointAddress.getCaption();
        }

        @Override
        protected CharSequence getMessageText() {
            // Only RETAIL picks the retail message; every other type, null included, gets the
            // corporate one.
            return getString(meetingPointAddress.customerType == CustomerType.RETAIL
                    ? R.string.meetingPointListFragment_switchToRetailMessage
                    : R.string.meetingPointListFragment_switchToCorporateMessage);
        }

        @Override
        protected String getPositiveButtonText() {
            return getString(R.string.meetingPointListFragment_switchButton);
        }

        @Override
        protected void onPositiveButtonClick() {
            logger.d("Switch customer type click: back with result - customer type changed");
            // Returns the point's own customer type, not the dialog's customerType, with a result
            // code that differs from the RESULT_OK of a normal pick.
            backWithAddress(getActivity(), C.results.CUSTOMER_TYPE_CHANGED, meetingPointAddress.customerType,
                    withParentCaption(meetingPointAddress, parentAddress));
        }
    }
}
