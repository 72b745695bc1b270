/*
 * Shows the job's current driver note for editing and writes the trimmed text back into the same
 * JobContext object on save. No result intent is set. The caller sees the change through the job
 * object it holds, and the fragment leaves through the activity's back handling. Cancel hides the
 * keyboard and defers to the base class, leaving the note untouched.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;
import android.view.View;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * Edits the job's note for the driver. Saving writes the note into the shared job and goes back
 * to the options screen, which shows it.
 */
public class AddDriverNotesModalFragment extends BaseSubmitModalFragment {

    @Log
    protected Logger logger;

    @Inject
    protected ActionExecutor actionExecutor;

    @FindView(R.id.addDriverNotesModalFragment_editText)
    protected CustomFontEditText editText;

    @Retain
    protected JobContext job;

    public static AddDriverNotesModalFragment newInstance(CustomerType customerType, JobContext job) {
        AddDriverNotesModalFragment fragment = new AddDriverNotesModalFragment();
        fragment.customerType = customerType;
        fragment.job = job;
        return fragment;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.layout__modal_add_driver_notes;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.addDriverNotesFragment_title);
    }

    @Override
    protected int getTitleIconImageResId() {
        return R.drawable.ic_option_driver_notes;
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.addDriverNotesFragment_saveButton);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View titleTextView = view.findViewById(R.id.addDriverNotesModalFragment_titleTextView);
        // The layout's own title view is hidden, leaving the modal's title and icon from the
        // overrides above.
        titleTextView.setVisibility(View.GONE);
        editText.setCustomerType(customerType);
        // Only a non-empty note is prefilled; setSelection puts the cursor after its last
        // character, for example at position 5 for a five-letter note.
        if (StringUtils.isNotEmpty(job.notes)) {
            editText.setText(job.notes);
            editText.setSelection(job.notes.length());
        }
        UiHelper.showKeyboard(editText);
    }

    @Override
    protected void onPositiveButtonClick() {
        String notes = editText.getText().toString().trim();
        logger.d("Save driver notes: back");
        // An empty or all-space entry is stored as null, so clearing the field removes the note
        // rather than storing an empty string.
        job.notes = StringUtils.isNotEmpty(notes) ? notes : null;
        UiHelper.hideKeyboard(editText);
        // Back navigation is used instead of setResult because the note already lives on the
        // shared job.
        getActivity().onBackPressed();
    }

    @Override
    protected void onNegativeButtonClick() {
        UiHelper.hideKeyboard(editText);
        super.onNegativeButtonClick();
    }
}
