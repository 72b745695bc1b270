/*
 * A spinning progress wheel in a dialog that cannot be dismissed by the user, coloured by customer
 * type. newInstance stores the customer type in the fragment arguments, which the framework
 * restores with the fragment. createDialog reads the type back from those arguments and builds the
 * dialog. The dialog can only be closed from code.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * Non-cancelable spinner over a transparent window, in the customer type's primary colour, shown
 * while a request of the screen runs.
 */
public class ClientProgressDialogFragment extends BaseDialogFragment {

    public static ClientProgressDialogFragment newInstance(CustomerType customerType) {
        ClientProgressDialogFragment fragment = new ClientProgressDialogFragment();
        Bundle args = new Bundle();
        // Stored as a serializable argument, which createDialog later reads back under the same
        // key.
        args.putSerializable("CUSTOMER_TYPE", customerType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        // Read from the arguments rather than a field, so a fragment recreated by the framework
        // still has its colour.
        CustomerType customerType = (CustomerType) getArguments().getSerializable("CUSTOMER_TYPE");

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog__client_progress, null);
        ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.clientProgressDialogFragment_progressWheel);
        progressWheel.setBarColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        progressWheel.spin();
        dialog.setContentView(view);
        // getWindow can return null, so the transparent background is set only when a window
        // exists. The transparent background leaves just the wheel visible.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Neither the back key nor a touch outside closes the dialog. The code that shows it must
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
