package com.telsaria.china.ui.dialogs;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.fragments.ChinaFragmentDelegator;

/**
 * Fragment delegator for dialog fragments, whose views usually live in the dialog's window
 * rather than in a fragment view.
 */
public class ChinaDialogFragmentDelegator extends ChinaFragmentDelegator {

    public ChinaDialogFragmentDelegator(ActivityScope scope) {
        super(scope);
    }

    /**
     * Binds from the shown dialog's window, or from the fragment view when the dialog fragment
     * shows no dialog; with neither there is nothing to bind.
     */
    @Override
    public void initViews() {
        // The attached fragment must be a DialogFragment, as a ChinaDialogFragment is. Any other
        // fragment throws ClassCastException here.
        Dialog dialog = ((DialogFragment) fragment).getDialog();
        // The decor view holds the whole window's view tree, so fields anywhere in the dialog are
        // found.
        View root = dialog != null && dialog.getWindow() != null ? dialog.getWindow().getDecorView() : fragment.getView();
        if (root != null) {
            MetaHelper.findViews(fragment, root);
            MetaHelper.bindOnClicks(fragment, root);
        }
    }
}
