/*
 * Lays out a modal list screen. It has a toolbar whose close button acts as Back, a list with an
 * empty view, and an optional add button colored by customer type. When the view is ready, it asks
 * the subclass to load the data. When destroyed with an empty back stack, it finishes its activity
 * as well.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * A modal list under a toolbar with a close button, and an add button below the list. Subclasses
 * give the title, the button text, the list's data and what adding does.
 */
public abstract class BaseListWithAddButtonModalFragment extends BaseRecyclerFragment<BaseRecyclerAdapter> {

    @Log
    protected Logger logger;

    @FindView(R.id.baseListModalFragment_toolbarView)
    protected ToolbarView toolbarView;
    @FindView(R.id.baseListModalFragment_addButton)
    protected CustomerTypeButton addButton;

    @Retain
    protected CustomerType customerType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_base_list_with_add_button, container, false);
        // The empty view is attached to the freshly inflated layout before the layout is returned.
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarView.setTitleText(getTitleResId());
        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar close button click");
                // Closing goes through the activity's Back handling, so any back stack entry is
                // popped before the activity itself is closed.
                getActivity().onBackPressed();
            }
        });
        // RETAIL picks the individual color. Every other value, including null, picks the
        // corporate color.
        toolbarView.setLeftButtonColor(customerType == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color);

        int addButtonTextResId = getAddButtonTextResId();
        // A result of 0 hides the button and sets no click listener.
        if (addButtonTextResId != 0) {
            addButton.setVisibility(View.VISIBLE);
            addButton.setText(addButtonTextResId);
            addButton.setCustomerType(customerType);
            addButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Add button click");
                    onAddButtonClick();
                }
            });
        } else {
            addButton.setVisibility(View.GONE);
        }

        // Runs after the toolbar and button are set up, and again each time the view is recreated.
        performLoadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getFragmentManager can return null once the fragment is detached, hence the null check.
        FragmentManager fragmentManager = getFragmentManager();
        // The activity is finished only when no back stack entry remains. getActivity is checked
        // because it is null after detach.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    protected abstract int getTitleResId();

    /**
     * The add button's text, or 0 for no add button.
     */
    protected abstract int getAddButtonTextResId();

    protected abstract void performLoadData();

    /**
     * Called only from the add button, so it never runs when getAddButtonTextResId returns 0.
     */
    protected abstract void onAddButtonClick();
}
