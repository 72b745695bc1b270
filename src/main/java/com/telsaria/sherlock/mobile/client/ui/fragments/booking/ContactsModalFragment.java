/*
 * Holds a ProfileModel that it observes from onCreate until onDestroy. onViewCreated sets up the
 * search toolbar and asks the model to load the phone's contact book. The model's task callbacks
 * hide the list while loading, fill and filter the adapter on success, or show an error state on
 * failure. Toolbar queries filter the adapter as they are typed. Picking a contact reports it to
 * the target fragment through onActivityResult and then goes back. If no back stack entry remains
 * when the fragment is destroyed, the activity is finished too.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadPhoneContactBookResponse;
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
 * The phone's contact book, searchable by name or number. The picked contact goes back under
 * CONTACT to the fragment that opened this one.
 */
public class ContactsModalFragment extends BaseRecyclerFragment<ContactAdapter>
        implements ActiveModel.Observer, SearchToolbarView.OnQueryTextListener {

    @Log
    protected Logger logger;

    @FindView(R.id.search_toolbar)
    protected SearchToolbarView searchToolbarView;

    @Retain
    protected CustomerType customerType;

    /**
     * Each fragment instance owns its own model, which it releases in onDestroy.
     */
    private final ProfileModel profileModel = new ProfileModel();

    public static ContactsModalFragment newInstance(CustomerType customerType) {
        ContactsModalFragment fragment = new ContactsModalFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before onViewCreated starts the load, so the load's task callbacks reach this
        // fragment.
        profileModel.registerObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_contacts, container, false);
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchToolbarView.setTitle(R.string.contactsFragment_title);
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

        // Runs on each view creation, so a recreated view reloads the contact book.
        profileModel.loadPhoneContactBook();
    }

    @Override
    public void onDestroy() {
        // The observer is removed and the model released before the base class's onDestroy runs.
        profileModel.unregisterObserver(this);
        profileModel.release();
        super.onDestroy();
        // With no back stack entries left, the activity is finished along with this fragment; each
        // getter is checked for null first.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected ContactAdapter initAdapter() {
        return new ContactAdapter(customerType, new OnListItemSelectedListener<WrappedEntity<Contact>>() {
            @Override
            public void onItemSelected(WrappedEntity<Contact> item) {
                logger.i("Contact selected: back");
                Fragment targetFragment = getTargetFragment();
                // Without a target fragment the contact is not passed anywhere, but the screen
                // still goes back.
                if (targetFragment != null) {
                    Intent intent = new Intent();
                    intent.putExtra("CONTACT", item.entity);
                    // onActivityResult is called directly with the target's request code and the
                    // contact under "CONTACT", so the target gets it before the back press runs.
                    targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.contactsFragment_emptyMessage);
    }

    @Override
    public void setEmptyImage(View view) {
        super.setEmptyImage(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        if (imageView != null) {
            // The empty-state image is tinted with the customer type's primary colour, like the
            // toolbar.
            imageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        }
    }

    @Override
    public void onQueryTextSubmit(String query) {
        // Submit and change both filter, so the list follows each keystroke as well as a submitted
        // query.
        adapter.filter(query);
    }

    @Override
    public void onQueryTextChange(String newText) {
        adapter.filter(newText);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // The list is hidden while the load runs and shown again by either result callback.
        setListShown(false);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        LoadPhoneContactBookResponse response = (LoadPhoneContactBookResponse) result.value;
        // Only an OK status with a non-null contact list replaces the data; otherwise the adapter
        // keeps what it had, and the list is shown anyway.
        if (response.status == ResponseStatus.OK && response.contacts != null) {
            adapter.setData(response.contacts);
            // Re-applies the text already in the search box, so a query typed before the load
            // finished still filters the new data.
            adapter.filter(searchToolbarView.getSearchText());
        }
        showList();
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
        // The line above casts the activity to ActivityDialogProvider, so the host activity must
        // implement it; after that, the empty view shows the error.
        setEmptyViewByRestActionError(result);
        showList();
    }
}
