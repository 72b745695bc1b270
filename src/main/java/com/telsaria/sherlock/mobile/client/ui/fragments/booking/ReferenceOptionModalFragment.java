/*
 * Lists the values remembered for one reference and lets the user pick one or add a new one.
 * Values live in the default shared preferences as one string set per key. The key is built from
 * the reference's customer type, its server id and, when it depends on another reference, that
 * reference's current value; addOption writes these sets and getOptions reads them back sorted.
 * When the view is created the full list is loaded into options and narrowed by the toolbar's
 * search text on every query change. Picking a value writes it into the shared Reference and pops
 * back, while the add button pushes the value dialog on top.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The values known for one reference, searchable, with the current value checked. The values are
 * the ones entered before for this reference (and, for a dependent reference, for the same value
 * of the reference it depends on). Picking one sets it and returns to the references screen; the
 * add button types a new one.
 */
public class ReferenceOptionModalFragment extends BaseRecyclerFragment<ReferenceOptionAdapter>
        implements SearchToolbarView.OnQueryTextListener {

    /**
     * Prefix of every options key; getOptionsKey appends the rest.
     */
    private static final String REFERENCE_OPTIONS_PREFS_KEY = "REFERENCE_OPTIONS_";

    @Log
    protected Logger logger;

    @FindView(R.id.search_toolbar)
    protected SearchToolbarView searchToolbarView;
    @FindView
    protected CustomerTypeButton addButton;

    @Retain
    protected CustomerType customerType;
    @Retain
    protected ArrayList<Reference> references;
    @Retain
    protected Reference reference;
    @Retain
    protected String masterValue;

    /**
     * All stored options for this reference, unfiltered; filterOptions builds the adapter's data
     * from it on every query, and onViewCreated replaces it.
     */
    private List<String> options = new ArrayList<>();

    /**
     * The fields hold the caller's list and reference objects themselves, not copies, so values
     * written here are seen by the references screen that owns them. The master value is read
     * once, at creation.
     */
    public static ReferenceOptionModalFragment newInstance(CustomerType customerType, ArrayList<Reference> references,
                                                           Reference reference) {
        ReferenceOptionModalFragment fragment = new ReferenceOptionModalFragment();
        fragment.customerType = customerType;
        fragment.references = references;
        fragment.reference = reference;
        fragment.masterValue = getMasterValue(reference, references);
        return fragment;
    }

    /**
     * The value of the reference the given one depends on, or null when it depends on none.
     */
    public static String getMasterValue(Reference reference, List<Reference> references) {
        // Returns the value of the first reference whose serverEntityId equals dependOn. It gives
        // null both when there is no dependency and when no such reference is in the list.
        // Example: dependOn 7 and a list entry with id 7 and value "North" give "North".
        if (reference.dependOn != null) {
            for (Reference masterReference : references) {
                if (reference.dependOn.equals(masterReference.serverEntityId)) {
                    return masterReference.value;
                }
            }
        }
        return null;
    }

    public static List<String> getOptions(Context context, Reference reference, String masterValue) {
        // A missing key yields an empty list. The stored set is copied into a new list, so sorting
        // never touches the instance the preferences returned.
        Set<String> stored = getPrefs(context).getStringSet(getOptionsKey(reference, masterValue), null);
        List<String> options = stored != null ? new ArrayList<>(stored) : new ArrayList<String>();
        // Case is ignored only for ordering: "b", "A", "c" sort to "A", "b", "c". Values that
        // differ only in case stay separate entries.
        Collections.sort(options, String.CASE_INSENSITIVE_ORDER);
        return options;
    }

    public static void addOption(Context context, Reference reference, String masterValue, String option) {
        String key = getOptionsKey(reference, masterValue);
        SharedPreferences prefs = getPrefs(context);
        // The returned set is copied before adding, because the instance the preferences hand out
        // must not be changed in place. Adding a value already present leaves the set unchanged.
        Set<String> options = new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
        options.add(option);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new set when it returns.
        prefs.edit().putStringSet(key, options).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    private static String getOptionsKey(Reference reference, String masterValue) {
        // Example: a customer type that prints as RETAIL and server id 12 give
        // "REFERENCE_OPTIONS_RETAIL_12". With master value "North" the key becomes
        // "REFERENCE_OPTIONS_RETAIL_12_North", so each master value keeps its own option list.
        String key = REFERENCE_OPTIONS_PREFS_KEY + reference.customerType + "_" + reference.serverEntityId;
        return masterValue != null ? key + "_" + masterValue : key;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_reference_option, container, false);
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchToolbarView.setTitle(reference.name);
        searchToolbarView.setCustomerType(customerType);
        searchToolbarView.setOnQueryTextListener(this);
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Search toolbar back button click");
                getActivity().onBackPressed();
            }
        });

        addButton.setCustomerType(customerType);
        addButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Add value button click: show reference value dialog");
                // The value dialog replaces this screen and is added to the back stack. After
                // saving, it therefore pops twice to get past this list back to the references
                // screen.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                        R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);
                transaction.replace(R.id.baseActionActivity_fragmentContainer,
                        ReferenceValueModalFragment.newInstance(customerType, reference, references, true));
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // Options are reloaded whenever the view is created, so the list reflects what is stored.
        // The current search text is applied at once, so a query still in the toolbar keeps
        // filtering.
        options = getOptions(getContext(), reference, masterValue);
        filterOptions(searchToolbarView.getSearchText());
    }

    @Override
    protected ReferenceOptionAdapter initAdapter() {
        // The reference's current value goes to the adapter as the checked one. Picking the value
        // already set changes nothing and only pops back. Another value replaces it, and
        // JobHelper.removeSubReferenceValue then runs on the reference and its list.
        return new ReferenceOptionAdapter(customerType, reference.value, new OnListItemSelectedListener<String>() {
            @Override
            public void onItemSelected(String option) {
                logger.d("Reference option selected: back to references");
                if (!option.equals(reference.value)) {
                    reference.value = option;
                    JobHelper.removeSubReferenceValue(reference, references);
                }
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * A null or empty query keeps every option. Otherwise matching is a case-insensitive substring
     * test: query "AL" keeps "Alpha" and "Royal" but not "Beta". The adapter receives "" in place
     * of a null query.
     */
    private void filterOptions(String query) {
        List<String> filtered = new ArrayList<>();
        for (String option : options) {
            if (StringUtils.isEmpty(query) || option.toLowerCase().contains(query.toLowerCase())) {
                filtered.add(option);
            }
        }
        adapter.setFilterQuery(query != null ? query : "");
        adapter.setData(filtered);
    }

    @Override
    public void onQueryTextSubmit(String query) {
        filterOptions(query);
    }

    @Override
    public void onQueryTextChange(String newText) {
        // Submit and text change filter the same way, so the list follows each keystroke.
        filterOptions(newText);
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.referenceOptionFragment_emptyMessage);
    }

    @Override
    public void setEmptyImage(View view) {
        super.setEmptyImage(view);
        // The image is looked up in the given view and tinted with the customer type's primary
        // color; the null check lets layouts without it pass through.
        ImageView imageView = (ImageView) view.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        if (imageView != null) {
            imageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        }
    }
}
