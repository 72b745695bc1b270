/*
 * Shows a finished booking's date and stops above a list of its reported lost items, filtered by a
 * two-way switch between items still in progress and finished ones. The full server list is kept
 * in properties and filtered again in showProperties whenever the mode changes, so switching sends
 * no new request. Adding, editing and removing open child dialogs through showChildFragment with
 * this fragment as their target. A RESULT_OK from a child dialog clears properties, so the next
 * onViewCreated loads the list again through JobHistoryModel. The model's task callbacks then
 * drive the progress wheel, the list and the empty view.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.lost_property;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.lost_property.LostPropertyListResponse;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryViewHelper;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The items the customer reported lost in a finished booking, split into those still searched
 * for and those whose search is over. Items in progress can be reported, changed and withdrawn;
 * the list is loaded again after every such change.
 */
public class LostPropertyModalFragment extends BaseRecyclerFragment<LostPropertyAdapter> implements ActiveModel.Observer {

    /**
     * Every child dialog carries this request code, which lets onActivityResult tell their results
     * apart from anything else that reaches it.
     */
    static final int REQUEST_CODE_CHANGE_LOST_PROPERTY = 83;

    @Log
    protected Logger logger;

    @FindView
    protected ImageView backButtonImageView;
    @FindView
    protected ImageView addButtonImageView;
    @FindView
    protected TextView jobDateTextView;
    @FindView
    protected TextView pickupTextView;
    @FindView
    protected ImageView dropoffTypeImageView;
    @FindView
    protected TextView dropoffTypeTextView;
    @FindView
    protected TextView dropoffTextView;
    @FindView
    protected View switcherBox;
    @FindView
    protected TextView inProgressButton;
    @FindView
    protected TextView finishedButton;
    @FindView
    protected ProgressWheel listProgressBar;

    @Retain
    protected BookingDetails bookingDetails;
    /**
     * Unfiltered items from the last successful load. Null means nothing has been loaded yet or
     * the list is out of date, and in both cases onViewCreated requests it again.
     */
    @Retain
    protected ArrayList<LostPropertyDto> properties;
    /**
     * Starts true, so the screen opens on items that are still in progress.
     */
    @Retain
    protected boolean inProgressMode = true;

    /**
     * Owned by this fragment; the observer is registered in onCreate and removed in onDestroy.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    public static LostPropertyModalFragment newInstance(BookingDetails bookingDetails) {
        LostPropertyModalFragment fragment = new LostPropertyModalFragment();
        fragment.bookingDetails = bookingDetails;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        jobHistoryModel.unregisterObserver(this);
        // The model is released only when the activity itself is finishing.
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
        // Runs after super.onDestroy: with no back stack entry left, this was the activity's last
        // screen, so the activity is finished.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_lost_property, container, false);
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int primaryColor = UiHelper.getCustomerTypePrimaryColor(bookingDetails.customerType);
        backButtonImageView.setColorFilter(primaryColor);
        backButtonImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Back button click");
                getActivity().onBackPressed();
            }
        });
        addButtonImageView.setColorFilter(primaryColor);
        addButtonImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Add button click: show add lost property dialog");
                // The item is null with ADD, since the add dialog reads it only in EDIT mode.
                showChildFragment(AddLostPropertyModalFragment.newInstance(bookingDetails.id, bookingDetails.customerType,
                        null, AddLostPropertyModalFragment.ActionType.ADD));
            }
        });
        listProgressBar.setBarColor(primaryColor);

        // Uses a fixed day/month/year pattern with a 24-hour clock in the device's default locale;
        // a new formatter is built on each call.
        jobDateTextView.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(bookingDetails.date));
        HistoryViewHelper.updateStopListView(
                new HistoryViewHelper.StopsViewHolder(pickupTextView, dropoffTypeImageView, dropoffTypeTextView, dropoffTextView),
                bookingDetails.getStops(), bookingDetails.routeInfo, R.color.primary_text);

        inProgressButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("In progress button click");
                setInProgressMode(true);
            }
        });
        finishedButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Finished button click");
                setInProgressMode(false);
            }
        });
        // The switcher reflects the current mode before any data arrives, so the right side is
        // highlighted even while the list is loading.
        updateSwitcherViews();

        // A non-null list is shown from memory; only a missing or cleared list triggers a server
        // request.
        if (properties == null) {
            jobHistoryModel.loadLostProperties(bookingDetails.id, bookingDetails.customerType);
        } else {
            showProperties();
        }
    }

    @Override
    protected LostPropertyAdapter initAdapter() {
        // The adapter starts empty with the current mode; showProperties later passes it the
        // filtered list and the mode together.
        return new LostPropertyAdapter(new ArrayList<LostPropertyDto>(), inProgressMode,
                new OnListItemSelectedListener<LostPropertyDto>() {
                    @Override
                    public void onItemSelected(LostPropertyDto lostProperty) {
                        logger.d("Lost property selected: show edit lost property dialog");
                        showChildFragment(AddLostPropertyModalFragment.newInstance(bookingDetails.id, bookingDetails.customerType,
                                lostProperty, AddLostPropertyModalFragment.ActionType.EDIT));
                    }
                },
                new LostPropertyAdapter.OnItemRemovingListener() {
                    @Override
                    public void onItemRemoving(LostPropertyDto lostProperty) {
                        logger.d("Lost property removing: show remove lost property dialog");
                        showChildFragment(RemoveLostPropertyModalFragment.newInstance(bookingDetails.id,
                                bookingDetails.customerType, lostProperty));
                    }
                });
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.lostPropertyModalFragment_emptyMessage);
    }

    private void setInProgressMode(boolean inProgressMode) {
        // Tapping the side that is already selected does nothing. With no data yet, only the
        // switcher changes, and the pending load applies the new mode when it finishes.
        if (this.inProgressMode != inProgressMode) {
            this.inProgressMode = inProgressMode;
            updateSwitcherViews();
            if (properties != null) {
                showProperties();
            }
        }
    }

    private void updateSwitcherViews() {
        int primaryColor = UiHelper.getCustomerTypePrimaryColor(bookingDetails.customerType);
        int secondaryColor = ContextCompat.getColor(requireContext(), R.color.secondary_text);
        inProgressButton.setTextColor(inProgressMode ? primaryColor : secondaryColor);
        finishedButton.setTextColor(inProgressMode ? secondaryColor : primaryColor);
        inProgressButton.setSelected(inProgressMode);
        finishedButton.setSelected(!inProgressMode);
        // INVISIBLE keeps the add button's space, so the header layout does not shift between
        // modes. Adding is offered only in in-progress mode.
        addButtonImageView.setVisibility(inProgressMode ? View.VISIBLE : View.INVISIBLE);
    }

    private void showProperties() {
        List<LostPropertyDto> shown = new ArrayList<>();
        for (LostPropertyDto property : properties) {
            // Items without a status are shown in neither mode. For example, with one item in
            // progress and one finished, in-progress mode shows the first and finished mode the
            // second.
            if (property.status != null && property.status.isInProgress() == inProgressMode) {
                shown.add(property);
            }
        }
        adapter.setData(shown, inProgressMode);
        setListShown(true);
    }

    private void showChildFragment(Fragment fragment) {
        // The target fragment and request code are how the child dialogs send RESULT_OK back to
        // onActivityResult here.
        fragment.setTargetFragment(this, REQUEST_CODE_CHANGE_LOST_PROPERTY);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);
        // replace removes this fragment's view, and the back stack entry restores it on back. That
        // reruns onViewCreated, which reloads the list if properties was cleared.
        transaction.replace(R.id.baseActionActivity_fragmentContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A changed item makes the list load again when this fragment's view comes back.
        if (requestCode == REQUEST_CODE_CHANGE_LOST_PROPERTY && resultCode == Activity.RESULT_OK) {
            properties = null;
        } else {
            // Results that are not OK, or that carry another request code, go to the base class
            // unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 82: load lost properties task
    @Override
    public void onTaskStarted(int taskId) {
        if (taskId == C.tasks.LOAD_LOST_PROPERTIES) {
            // The list is hidden while loading, and the progress wheel spins in its place.
            setListShown(false);
            listProgressBar.setVisibility(View.VISIBLE);
            listProgressBar.spin();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOAD_LOST_PROPERTIES) {
            stopListProgress();
            LostPropertyListResponse response = (LostPropertyListResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                // A null list from the server becomes an empty list, so properties is non-null
                // after any successful load and the empty view is shown instead of another
                // request.
                properties = response.properties != null ? new ArrayList<>(response.properties) : new ArrayList<LostPropertyDto>();
                showProperties();
            } else {
                // On a server-side error the list area comes back and the message goes to the
                // activity. properties keeps its previous value, so a list that was never loaded
                // is requested again the next time the view is created.
                setListShown(true);
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOAD_LOST_PROPERTIES) {
            stopListProgress();
            setListShown(true);
            // Network failures are reported through the empty view rather than a message dialog.
            setEmptyViewByRestActionError(result);
        }
    }

    private void stopListProgress() {
        if (listProgressBar != null) {
            listProgressBar.stopSpinning();
            listProgressBar.setVisibility(View.GONE);
        }
    }
}
