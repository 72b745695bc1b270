/*
 * Shows the stop rows above the address search screen, built from the hosting activity's intent
 * extras. initViews picks a set of rows depending on what was passed: a JobContext with or without
 * an edit position, a search type, a plain stop list, or only a pickup address. Each row is
 * appended to baseLayout by addAddressItemView and tagged with whether it is editable. Editable
 * rows send searches to the activity, and pasteTextInSearchView later finds the first editable row
 * by that tag.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.ui.views.AddressSearchEditText;

import java.util.ArrayList;

import org.brooth.jeta.Provider;

public class SelectAddressStopListHeaderFragment extends ChinaFragment {

    static {
        // Static injection runs when the class loads, so provider is set before newInstance can be
        // called.
        MetaHelper.injectStatic(SelectAddressStopListHeaderFragment.class);
    }

    public static SelectAddressStopListHeaderFragment newInstance() {
        return provider.get();
    }

    protected static Provider<SelectAddressStopListHeaderFragment> provider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; rows are added later in initViews, which relies on baseLayout,
        // set outside this class.
        View v = inflater.inflate(R.layout.fragment__select_address_stop_list_header,
                container, false);
        return v;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The toolbar colour of the customer type from the intent is used as the background.
        CustomerType customerType = (CustomerType) getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE");
        baseLayout.setBackgroundColor(UiHelper.getToolbarCustomerTypePrimaryColor(customerType));

        Activity activity = getActivity();
        if (activity.getIntent().hasExtra("JOB_CONTEXT")) {
            // Edit mode lists every stop of the job and makes the one at the edit position
            // editable.
            if (activity.getIntent().hasExtra("EDIT_STOP_POSITION")) {
                JobContext jobContext = (JobContext) activity.getIntent().getSerializableExtra("JOB_CONTEXT");
                int stopPositionToEdit = activity.getIntent().getIntExtra("EDIT_STOP_POSITION", 0);
                ArrayList<Stop> stops = jobContext.stops;
                for (int i = 0; i < stops.size(); i++) {
                    Stop stop = stops.get(i);
                    // The row layout follows each stop's role. For example, with three stops the
                    // first gets the pickup layout, and the middle and last get whatever JobHelper
                    // reports for them.
                    AddressSearchType addressSearchType = JobHelper.getAddressSearchType(stops, stop);
                    addAddressItemView(
                            (addressSearchType == AddressSearchType.PICKUP)
                                    ? R.layout.layout__item_address_search_pickup
                                    : ((addressSearchType == AddressSearchType.INTERMEDIATE)
                                    ? R.layout.layout__item_address_search_intermediate
                                    : R.layout.layout__item_address_search_dropoff),
                            stop.address, i == stopPositionToEdit);
                }
            } else {
                // Add mode shows the first stop as a read-only pickup and inserts an empty
                // editable row where the new stop goes; stops.get(0) requires at least one stop.
                JobContext jobContext = (JobContext) activity.getIntent().getSerializableExtra("JOB_CONTEXT");
                AddressSearchType addressSearchType = (AddressSearchType) activity.getIntent().getSerializableExtra("ADDRESS_TYPE");

                ArrayList<Stop> stops = jobContext.stops;
                addAddressItemView(R.layout.layout__item_address_search_pickup, stops.get(0).address, false);

                // For an intermediate stop the existing middle stops stay in place and the new row
                // goes just before the final stop. For example, stops A,B,C give A pickup, B
                // intermediate, an empty editable row, then C as drop-off. Search types other than
                // intermediate and drop-off get only the pickup row.
                if (addressSearchType == AddressSearchType.INTERMEDIATE) {
                    for (int i = 1; i < jobContext.stops.size() - 1; i++) {
                        Stop stop = stops.get(i);
                        addAddressItemView(R.layout.layout__item_address_search_intermediate, stop.address, false);
                    }
                    addAddressItemView(R.layout.layout__item_address_search_intermediate, null, true);
                    addAddressItemView(R.layout.layout__item_address_search_dropoff,
                            stops.get(jobContext.stops.size() - 1).address, false);
                } else if (addressSearchType == AddressSearchType.DROPOFF) {
                    // For a drop-off every stop after the first becomes an intermediate row and
                    // the new drop-off is appended last. For example, stops A,B give A pickup, B
                    // intermediate, and an empty editable drop-off.
                    for (int i = 1; i < jobContext.stops.size(); i++) {
                        Stop stop = stops.get(i);
                        addAddressItemView(R.layout.layout__item_address_search_intermediate, stop.address, false);
                    }
                    addAddressItemView(R.layout.layout__item_address_search_dropoff, null, true);
                }
            }
        } else {
            if (activity.getIntent().hasExtra("JOB_STOP_LIST")) {
                // Without a job context, only the first stop of the list is shown, followed by an
                // empty editable drop-off.
                ArrayList<Stop> stops = (ArrayList<Stop>) activity.getIntent().getSerializableExtra("JOB_STOP_LIST");
                addAddressItemView(R.layout.layout__item_address_search_pickup, stops.get(0).address, false);
                addAddressItemView(R.layout.layout__item_address_search_dropoff, null, true);
            } else {
                // With neither extra, a single editable pickup row is shown. If PICKUP_ADDRESS is
                // absent it gets a null caption.
                Address pickupAddress = (Address) getActivity().getIntent().getSerializableExtra("PICKUP_ADDRESS");
                addAddressItemView(R.layout.layout__item_address_search_pickup_empty, pickupAddress, true);
            }
        }
    }

    protected LinearLayout baseLayout;

    /**
     * Builds one stop row and returns it after appending it to baseLayout, so rows appear in call
     * order.
     */
    protected ViewGroup addAddressItemView(int resId, Address addressItem, boolean isEdit) {
        LinearLayout addressItemView = (LinearLayout) View.inflate(getActivity(), resId, null);

        customizeAddressItemIcons(addressItemView);

        AddressSearchEditText addressSearchEditText = createAddressSearchEditText(isEdit);
        String text = getAddressCaption(addressItem, isEdit);
        addressSearchEditText.setText(text);
        // The Boolean tag is the only marker pasteTextInSearchView uses to find the editable row.
        addressItemView.setTag(isEdit);

        if (isEdit) {
            // Editable rows cast the hosting activity to the search listener, so any activity
            // using this fragment with an editable row must implement
            // AddressSearchEditText.OnPerformSearchListener.
            addressSearchEditText.setOnPerformSearchListener((AddressSearchEditText.OnPerformSearchListener) getActivity());
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The edit text is appended after the inflated content, with 4dp top and bottom margins
        // and an 8dp right margin.
        layoutParams.setMargins(0, AppUtils.dpToPx(4), AppUtils.dpToPx(8), AppUtils.dpToPx(4));
        addressItemView.addView(addressSearchEditText, layoutParams);
        baseLayout.addView(addressItemView);
        return addressItemView;
    }

    /**
     * Returns null for a missing address, which leaves the edit text empty.
     */
    private String getAddressCaption(Address addressItem, boolean isEdit) {
        if (addressItem == null) {
            return null;
        } else {
            String text = addressItem.getCaption();

            // A non-empty favourite name wins over the caption. It is returned before the route
            // check, so it shows even on an editable row of a destination-unknown or as-directed
            // route.
            if (addressItem instanceof FavouriteAddress && StringUtils.isNotEmpty(((FavouriteAddress) addressItem).favouriteName)) {
                return ((FavouriteAddress) addressItem).favouriteName;
            }

            // An editable row of a job whose route is destination-unknown or as-directed gets no
            // caption.
            if (getActivity() != null && getActivity().getIntent().hasExtra("JOB_CONTEXT") && isEdit) {
                RouteInfo routeInfo = ((JobContext) getActivity().getIntent().getSerializableExtra("JOB_CONTEXT")).routeInfo;
                if (routeInfo.destinationUnknown || routeInfo.asDirected) {
                    text = null;
                }
            }
            return text;
        }
    }

    protected void customizeAddressItemIcons(LinearLayout addressItemView) {
        // Row layouts differ in which marker and connector views they contain, so each one that
        // exists is tinted with the customer type's plain colour.
        CustomerType customerType = (CustomerType) getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE");
        int plainColor = UiHelper.getCustomerTypePlainColor(customerType);

        ImageView pickupMaker = addressItemView.findViewById(R.id.addressSearchItem_markerImageView);
        if (pickupMaker != null) {
            pickupMaker.setColorFilter(plainColor);
        }
        View followView = addressItemView.findViewById(R.id.addressSearchItem_followView);
        if (followView != null) {
            followView.setBackgroundColor(plainColor);
        }
        View precedeView = addressItemView.findViewById(R.id.addressSearchItem_precedeView);
        if (precedeView != null) {
            precedeView.setBackgroundColor(plainColor);
        }
    }

    protected AddressSearchEditText createAddressSearchEditText(boolean isEdit) {
        // Editable state and the customer type are passed into the edit text at construction.
        CustomerType customerType = (CustomerType) getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE");
        return new AddressSearchEditText(getContext(), customerType, isEdit);
    }


    /**
     * Only the first row tagged as editable receives the text; if no row is editable, nothing
     * changes.
     */
    public void pasteTextInSearchView(String pastingText) {
        for (int i = 0; i < baseLayout.getChildCount(); i++) {
            LinearLayout addressItemView = (LinearLayout) baseLayout.getChildAt(i);
            if (BooleanUtils.isTrue((Boolean) addressItemView.getTag())) {
                // getChildAt(1) assumes each row layout holds exactly one child ahead of the edit
                // text appended by addAddressItemView.
                AddressSearchEditText addressSearchEditText = (AddressSearchEditText) addressItemView.getChildAt(1);
                addressSearchEditText.setText(pastingText);
                break;
            }
        }
    }
}
