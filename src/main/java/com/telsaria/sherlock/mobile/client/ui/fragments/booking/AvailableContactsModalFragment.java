/*
 * Lets the user choose one contact for a customer type from a list that the server provides,
 * merged with contacts imported from the device. onViewCreated sets up the search toolbar and the
 * import button and then starts the first load. DataLoadingModel reports back through the observer
 * callbacks, which fill the adapter and reapply the toolbar's search text. Typing filters the list
 * locally at once and schedules a server reload that each new keystroke postpones. A contact
 * picked from the device comes back through onActivityResult and is kept in the host activity's
 * intent; picking a row sends the contact to the target fragment and navigates back.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.ProfileSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.passenger.LoadAvailableContactsResponse;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class AvailableContactsModalFragment extends BaseRecyclerFragment
        implements ActiveModel.Observer, SearchToolbarView.OnQueryTextListener {

    protected SearchToolbarView searchToolbarView;

    protected CustomerTypeButton importContactButton;

    protected Logger logger;

    protected CustomerType customerType;

    protected Contact contact;

    protected ProfileSettings profileSettings;

    /**
     * Delay in milliseconds between the last text change and the server search it triggers.
     */
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 750;
    /**
     * The message "what" for a pending search, so removeMessages can cancel exactly these
     * messages.
     */
    private static final int MESSAGE_TEXT_CHANGED = 100;

    /**
     * Created once per instance; because the instance is retained, the model and any load in
     * progress survive activity recreation.
     */
    protected DataLoadingModel dataLoadingModel = new DataLoadingModel();

    /**
     * Arguments are stored in fields rather than in a Bundle; they persist through the retained
     * instance and the Metacode's save and restore methods.
     */
    public static AvailableContactsModalFragment newInstance(CustomerType customerType, Contact contact,
                                                             ProfileSettings profileSettings) {
        AvailableContactsModalFragment frag = new AvailableContactsModalFragment();
        frag.customerType = customerType;
        frag.contact = contact;
        frag.profileSettings = profileSettings;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity recreation, so the model and the observer
        // registration below stay valid.
        setRetainInstance(true);
        // Pairs with unregisterObserver in onDestroy; until then, load callbacks reach this
        // fragment.
        dataLoadingModel.registerObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_available_contact_list, container, false);
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchToolbarView.setTitle(R.string.availableContactsFragment_title);
        searchToolbarView.setCustomerType(customerType);
        searchToolbarView.setOnQueryTextListener(this);
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                logger.i("Search toolbar back button click");
                getActivity().onBackPressed();
            }
        });

        // The import button is hidden only when profile settings exist with both showOptions and
        // mustBeInList true. For example, null settings, or showOptions true with mustBeInList
        // false, both leave it visible.
        if (profileSettings == null || !profileSettings.showOptions || !profileSettings.mustBeInList) {
            importContactButton.setCustomerType(customerType);
            importContactButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    importContactButtonClick();
                }
            });
        } else {
            importContactButton.setVisibility(View.GONE);
        }

        ProgressWheel progressBar = (ProgressWheel) view
                .findViewById(R.id.baseRecyclerFragment_listProgressBar);
        progressBar.setBarColor(UiHelper.getCustomerTypePrimaryColor(customerType));

        // A null text selects the initial-load task id. This runs whenever the view is created
        // again, including on return from the device contact picker, so imported contacts appear
        // after that reload.
        performLoadData(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pan mode moves the window instead of resizing it when the keyboard opens over the list.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onDestroy() {
        dataLoadingModel.unregisterObserver(this);
        // The model is released only when the activity itself is finishing.
        if (getActivity().isFinishing()) {
            dataLoadingModel.release();
        }
        super.onDestroy();
        // Once no back stack entries remain, the host activity is finished as well.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Only a successful SELECT_CONTACT result, sent by the ContactsModalFragment started in
        // showContactList, is handled here; any other result goes to super.
        if ((requestCode != C.requests.SELECT_CONTACT) || (resultCode != Activity.RESULT_OK)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // "CONTACT" is the same extra key this fragment uses when it reports its own selection
            // to its target.
            Contact newContact = (Contact) data.getSerializableExtra("CONTACT");
            addImportContact(newContact);
        }
    }

    /**
     * Stores the list in the activity's intent, so imported contacts outlive this fragment's view
     * and are merged again into every successful load; a contact equal to one already stored is
     * not added twice.
     */
    protected void addImportContact(Contact newContact) {
        ArrayList<Contact> importContacts = (ArrayList<Contact>) getActivity().getIntent().getSerializableExtra(getImportContactExtrasName());
        if (importContacts == null) {
            importContacts = new ArrayList<>();
        }
        if (!importContacts.contains(newContact)) {
            importContacts.add(newContact);
        }
        getActivity().getIntent().putExtra(getImportContactExtrasName(), importContacts);
    }

    /**
     * Overridable key, so subclasses can keep their imported contacts under a separate intent
     * extra.
     */
    protected String getImportContactExtrasName() {
        return "IMPORT_CONTACTS";
    }

    protected ArrayList<Contact> getImportContacts() {
        // Never returns null; a missing extra yields a new empty list that is not written back.
        ArrayList<Contact> importContacts = (ArrayList<Contact>) getActivity().getIntent().getSerializableExtra(getImportContactExtrasName());
        if (importContacts == null) {
            importContacts = new ArrayList<>();
        }
        return importContacts;
    }

    /**
     * Mutates the given list, appending imported contacts it lacks. For example, server [A, B]
     * with imported [B, C] becomes [A, B, C].
     */
    protected void addImportContacts(List<Contact> contacts) {
        for (Contact importContact : getImportContacts()) {
            if (!contacts.contains(importContact)) {
                contacts.add(importContact);
            }
        }
    }

    /**
     * Called after imported contacts are merged, with the same list that goes into the adapter.
     */
    protected void addExistingContacts(List<Contact> contacts) {
        // for override
    }

    @Override
    protected BaseRecyclerAdapter initAdapter() {
        // The result is delivered by calling the target's onActivityResult directly; without a
        // target, the selection is dropped and only back navigation happens.
        return new AvailableContactAdapter(customerType, contact, new OnListItemSelectedListener<WrappedEntity<Contact>>() {
            @Override
            public void onItemSelected(WrappedEntity<Contact> item) {
                logger.i("Adapter item selected: back");
                Fragment targetFragment = getTargetFragment();
                if (targetFragment != null) {
                    Intent intent = new Intent();
                    intent.putExtra("CONTACT", item.entity);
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
        return getString(R.string.baseAddressFragment_emptyMessage);
    }

    @Override
    public void setEmptyImage(View view) {
        super.setEmptyImage(view);
        ImageView emptyView = (ImageView) view.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        // Tints the empty-state image with the customer type's primary color to match the toolbar
        // and progress bar.
        emptyView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public void onQueryTextSubmit(String query) {
        searchByText(query);
    }

    @Override
    public void onQueryTextChange(String newText) {
        // Submit and change take the same path, so pressing search also restarts the delay.
        searchByText(newText);
    }

    protected void searchByText(String text) {
        // Releases the model's current work before the new search is scheduled.
        dataLoadingModel.release();
        ((BaseFilterAdapter) adapter).setFilterQuery(text);
        // Debounce: typing "a", "an", "ann" within 750 ms cancels the first two messages, so only
        // one load runs, with "ann".
        searchContactHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        searchContactHandler.sendMessageDelayed(searchContactHandler.obtainMessage(MESSAGE_TEXT_CHANGED, text), DEFAULT_AUTOCOMPLETE_DELAY);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs on that thread.
     */
    private final Handler searchContactHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            performLoadData(text);
        }
    };

    protected void performLoadData(String text) {
        // a different task id is used for the initial load and for a search
        int taskId = StringUtils.isEmpty(text) ? 109 : 110;
        dataLoadingModel.loadAvailableContacts(customerType, text, taskId);
    }

    protected void importContactButtonClick() {
        // An empty result means no read-contacts permission is missing.
        String deniedPermissions = PermissionsUtils.getDeniedReadContactsPermission(getActivity());
        if (StringUtils.isEmpty(deniedPermissions)) {
            logger.d("Import contacts button click: show list");
            showContactList();
        } else {
            logger.d("Import contacts button click: request permissions");
            // The request code matches the check in onRequestPermissionsResult, which opens the
            // list once the permission is granted.
            ActivityCompat.requestPermissions(getActivity(), new String[] {deniedPermissions}, C.requests.PERMISSION_READ_CONTACTS);
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Hides the list while a load runs; showList in both outcome callbacks shows it again.
        setListShown(false);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        LoadAvailableContactsResponse response = (LoadAvailableContactsResponse) result.value;
        // A non-OK status leaves the adapter's previous data in place, but the list is still
        // shown.
        if (response.status == ResponseStatus.OK) {
            if (response.contacts == null) {
                // A null contact list becomes empty, so imported contacts still appear when the
                // server returns none.
                response.contacts = new ArrayList<>();
            }
            addImportContacts(response.contacts);
            addExistingContacts(response.contacts);

            ((BaseFilterAdapter) adapter).setData(response.contacts);
            ((BaseFilterAdapter) adapter).filter(searchToolbarView.getSearchText());
            adapter.notifyDataSetChanged();
        }
        showList();
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
        showList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == C.requests.PERMISSION_READ_CONTACTS) {
            // If the permission is denied, nothing happens and the user stays on this list.
            if (PermissionsUtils.isPermissionGranted(grantResults)) {
                logger.i("Read contact permissions granted");
                showContactList();
            }
        }
    }

    private void showContactList() {
        logger.i("showContactList");

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The four animations cover enter and exit for the forward replace, and pop-enter and
        // pop-exit for back navigation.
        transaction.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);
        ContactsModalFragment fragment = ContactsModalFragment.newInstance(customerType);
        // Makes the picker's result arrive at this fragment's onActivityResult with
        // SELECT_CONTACT.
        fragment.setTargetFragment(this, C.requests.SELECT_CONTACT);
        transaction.replace(R.id.baseActionActivity_fragmentContainer, fragment);
        // Because the transaction is added to the back stack, back navigation from the picker
        // returns to this list.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
