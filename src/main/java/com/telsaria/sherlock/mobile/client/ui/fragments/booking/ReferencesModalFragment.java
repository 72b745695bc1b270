/*
 * Shows the booking's references as rows built by hand in a LinearLayout and returns the edited
 * list as the activity result. A row opens the option list for its reference, which shares the
 * same list and Reference objects, so edits made there change these objects directly. The option
 * list replaces this fragment on the back stack, so this view is rebuilt when it comes back and
 * onViewCreated redraws every row with the new values. A dependent row is dimmed and does nothing
 * until the reference it depends on has a non-blank value.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;

/**
 * The booking's references, one row each with its value. A row opens the reference's values; a
 * reference that depends on another one opens only once that one has a value. Done returns the
 * references under REFERENCES.
 */
public class ReferencesModalFragment extends BaseModalFragment {

    @Log
    protected Logger logger;

    @FindView
    protected ToolbarView toolbarView;
    @FindView
    protected LinearLayout referenceListLayout;
    @FindView
    protected CustomerTypeButton doneButton;

    /**
     * Never null once set through newInstance; a null argument becomes an empty list, which shows
     * no rows.
     */
    @Retain
    protected ArrayList<Reference> references;

    public static ReferencesModalFragment newInstance(CustomerType customerType, ArrayList<Reference> references) {
        ReferencesModalFragment fragment = new ReferencesModalFragment();
        fragment.customerType = customerType;
        fragment.references = references != null ? references : new ArrayList<Reference>();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_references, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarView.setTitleText(R.string.referencesFragment_title);
        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar close button click");
                getActivity().onBackPressed();
            }
        });
        // RETAIL gets the individual color; any other customer type gets the corporate one.
        toolbarView.setLeftButtonColor(customerType == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color);

        doneButton.setCustomerType(customerType);
        doneButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Done button click: back with result - OK");
                Intent intent = new Intent();
                intent.putExtra("REFERENCES", references);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().onBackPressed();
            }
        });

        createReferenceViews();
    }

    private void createReferenceViews() {
        // Existing rows are removed first, so building again does not duplicate them.
        referenceListLayout.removeAllViews();
        for (final Reference reference : references) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout__item_reference, referenceListLayout, false);
            TextView nameTextView = (TextView) view.findViewById(R.id.referenceItem_nameTextView);
            TextView valueTextView = (TextView) view.findViewById(R.id.referenceItem_valueTextView);
            ImageView arrowImageView = (ImageView) view.findViewById(R.id.referenceItem_arrowImageView);

            nameTextView.setText(reference.name);
            // A blank value counts as none. The row then shows the add-value prompt in the
            // customer type's primary color instead of the value in primary text color.
            if (StringUtils.isNotBlank(reference.value)) {
                valueTextView.setText(reference.value);
                valueTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
            } else {
                valueTextView.setText(R.string.referencesFragment_addValue);
                valueTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(customerType));
            }

            // Availability is fixed when the row is built and captured by the listener, so a row
            // changes state only when the rows are rebuilt.
            final boolean available = isMasterValueSet(reference);
            // Unavailable rows are drawn at 30% opacity but stay clickable; a click on them only
            // logs.
            view.setAlpha(available ? 1f : 0.3f);
            arrowImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
            view.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    if (available) {
                        logger.d("Reference click: show reference options");
                        showReferenceOptions(reference);
                    } else {
                        logger.d("Reference click: master reference has no value");
                    }
                }
            });
            referenceListLayout.addView(view);
        }
    }

    private boolean isMasterValueSet(Reference reference) {
        // A reference is available when it has no dependency, or when its master's value is not
        // blank. Example: dependOn 7, with the entry for 7 holding "" or missing from the list,
        // gives false; holding "North" gives true.
        return reference.dependOn == null
                || StringUtils.isNotBlank(ReferenceOptionModalFragment.getMasterValue(reference, references));
    }

    private void showReferenceOptions(Reference reference) {
        // The options screen replaces this one in the activity's fragment container and goes on
        // the back stack, so going back returns here.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);
        transaction.replace(R.id.baseActionActivity_fragmentContainer,
                ReferenceOptionModalFragment.newInstance(customerType, references, reference));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When this fragment is destroyed with nothing left on the back stack, the host activity
        // is finished as well.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }
}
