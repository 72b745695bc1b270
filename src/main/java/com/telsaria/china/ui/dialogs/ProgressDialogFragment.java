/*
 * Builds an indeterminate ProgressDialog from two string resource ids that newInstance stores in
 * the fragment's arguments.
 */
package com.telsaria.china.ui.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Non-cancelable dialog with a spinner, a title and a message, shown while work runs in the
 * background.
 */
public class ProgressDialogFragment extends BaseDialogFragment {

    /**
     * The two ids are kept in the arguments bundle because the fragment framework restores
     * arguments when it recreates the fragment.
     */
    public static ProgressDialogFragment newInstance(int title, int message) {
        ProgressDialogFragment df = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("DIALOG_TITLE_ID", title);
        args.putInt("DIALOG_MESSAGE_ID", message);
        df.setArguments(args);
        return df;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(args.getInt("DIALOG_TITLE_ID"));
        dialog.setMessage(getString(args.getInt("DIALOG_MESSAGE_ID")));
        dialog.setIndeterminate(true);
        // Neither the back key nor a touch outside the dialog can dismiss it, so the code that
        // showed it must dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
