/*
 * Shows a single-choice list of named items in an alert dialog and reports which one was checked
 * when the positive button is pressed. The static factories pack the title (text or resource id),
 * the items, the button labels, an optional preselected index and an optional extra bundle into
 * the fragment arguments. createDialog reads them back to build the dialog. onClick then reads the
 * checked row from the dialog's list view, stores the item and its index with putData, and fires
 * the positive-button event. Clicks on any other button go to the base class.
 */
package com.telsaria.china.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telsaria.china.HasName;

public class ListDialogFragment extends BaseDialogFragment {

    /**
     * Base factory for a text title. Overloads that add a negative button or a checked index call
     * a base factory first and then add one key to the same arguments bundle, so that key must be
     * written after setArguments.
     */
    public static ListDialogFragment newInstance(String title, HasName[] items, String positiveBtnText) {
        ListDialogFragment df = new ListDialogFragment();
        Bundle args = new Bundle();
        args.putString("DIALOG_TITLE", title);
        args.putSerializable("DIALOG_ITEMS", items);
        args.putString("DIALOG_POSITIVE_BUTTON", positiveBtnText);
        df.setArguments(args);
        return df;
    }

    /**
     * The negative label is stored under its own key. createDialog adds a negative button only
     * when this key or its resource-id twin is present.
     */
    public static ListDialogFragment newInstance(String title, HasName[] items,
                                                 String positiveBtnText, String negativeBtnText) {

        ListDialogFragment df = newInstance(title, items, positiveBtnText);
        df.getArguments().putString("DIALOG_NEGATIVE_BUTTON", negativeBtnText);
        return df;
    }

    public static ListDialogFragment newInstance(int title, HasName[] items, String positiveBtnText) {
        ListDialogFragment df = new ListDialogFragment();
        Bundle args = new Bundle();
        args.putInt("DIALOG_TITLE_ID", title);
        args.putSerializable("DIALOG_ITEMS", items);
        args.putString("DIALOG_POSITIVE_BUTTON", positiveBtnText);
        df.setArguments(args);
        return df;
    }

    /**
     * Stores resource ids rather than strings. createDialog looks for the string key first and
     * uses the id key only when the string key is absent.
     */
    public static ListDialogFragment newInstance(int title, HasName[] items, int positiveBtn) {
        ListDialogFragment df = new ListDialogFragment();
        Bundle args = new Bundle();
        args.putInt("DIALOG_TITLE_ID", title);
        args.putSerializable("DIALOG_ITEMS", items);
        args.putInt("DIALOG_POSITIVE_BUTTON_ID", positiveBtn);
        df.setArguments(args);
        return df;
    }

    public static ListDialogFragment newInstance(int title, HasName[] items,
                                                 String positiveBtnText, String negativeBtnText) {

        ListDialogFragment df = newInstance(title, items, positiveBtnText);
        df.getArguments().putString("DIALOG_NEGATIVE_BUTTON", negativeBtnText);
        return df;
    }

    public static ListDialogFragment newInstance(int title, HasName[] items, int positiveBtn, int negativeBtn) {
        ListDialogFragment df = newInstance(title, items, positiveBtn);
        df.getArguments().putInt("DIALOG_NEGATIVE_BUTTON_ID", negativeBtn);
        return df;
    }

    /**
     * The index picks the row that starts checked. If it is left out, createDialog defaults to row
     * 0.
     */
    public static ListDialogFragment newInstance(int title, int checkedItemIndex, HasName[] items, String positiveBtnText) {
        ListDialogFragment df = newInstance(title, items, positiveBtnText);
        df.getArguments().putInt("DIALOG_CHECKED_ITEM_INDEX", checkedItemIndex);
        return df;
    }

    public static ListDialogFragment newInstance(int title, int checkedItemIndex, HasName[] items, int positiveBtn) {
        ListDialogFragment df = newInstance(title, items, positiveBtn);
        df.getArguments().putInt("DIALOG_CHECKED_ITEM_INDEX", checkedItemIndex);
        return df;
    }

    public static ListDialogFragment newInstance(int title, int checkedItemIndex, HasName[] items, int positiveBtn, int negativeBtn) {
        ListDialogFragment df = newInstance(title, items, positiveBtn, negativeBtn);
        df.getArguments().putInt("DIALOG_CHECKED_ITEM_INDEX", checkedItemIndex);
        return df;
    }

    public static ListDialogFragment newInstance(String title, int checkedItemIndex, HasName[] items, String positiveBtnText) {
        ListDialogFragment df = newInstance(title, items, positiveBtnText);
        df.getArguments().putInt("DIALOG_CHECKED_ITEM_INDEX", checkedItemIndex);
        return df;
    }

    public static ListDialogFragment newInstance(int title, int checkedItemIndex, HasName[] items, String positiveBtnText, String negativeBtnText) {
        ListDialogFragment df = newInstance(title, items, positiveBtnText, negativeBtnText);
        df.getArguments().putInt("DIALOG_CHECKED_ITEM_INDEX", checkedItemIndex);
        return df;
    }

    public static ListDialogFragment newInstance(String title, int checkedItemIndex, HasName[] items, String positiveBtnText, String negativeBtnText) {
        ListDialogFragment df = newInstance(title, items, positiveBtnText, negativeBtnText);
        df.getArguments().putInt("DIALOG_CHECKED_ITEM_INDEX", checkedItemIndex);
        return df;
    }

    /**
     * The extra bundle goes through setData instead of the arguments, so it is kept apart from the
     * keys that createDialog reads.
     */
    public static ListDialogFragment newInstance(String title, HasName[] items, String positiveBtnText, String negativeBtnText, Bundle data) {
        ListDialogFragment df = newInstance(title, items, positiveBtnText, negativeBtnText);
        df.setData(data);
        return df;
    }

    public static ListDialogFragment newInstance(int title, HasName[] items, String positiveBtnText, String  negativeBtnText, Bundle data) {
        ListDialogFragment df = newInstance(title, items, positiveBtnText, negativeBtnText);
        df.setData(data);
        return df;
    }

    public static ListDialogFragment newInstance(String title, HasName[] items, String positiveBtnText, Bundle data) {
        ListDialogFragment df = newInstance(title, items, positiveBtnText);
        df.setData(data);
        return df;
    }

    public static ListDialogFragment newInstance(int title, HasName[] items,  String positiveBtn, Bundle data) {
        ListDialogFragment df = newInstance(title, items, positiveBtn);
        df.setData(data);
        return df;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        HasName[] listItems = (HasName[]) args.getSerializable("DIALOG_ITEMS");

        // Only an index at or past the end is reset. For example, index 5 with three items becomes
        // 0, and an empty array also yields 0.
        int checkedItemIndex = args.getInt("DIALOG_CHECKED_ITEM_INDEX", 0);
        if (checkedItemIndex >= listItems.length){
            checkedItemIndex = 0;
        }

        // The single-choice row layout is expected to give a CheckedTextView, which getView casts
        // to. Each row shows getName() rather than the adapter's default text, limited to two
        // lines with an ellipsis at the end.
        ArrayAdapter<HasName> adapter = new ArrayAdapter<HasName>(getActivity(),
                android.R.layout.simple_list_item_single_choice, listItems) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView v = (CheckedTextView) super.getView(position, convertView, parent);
                v.setEllipsize(TextUtils.TruncateAt.END);
                v.setMaxLines(2);
                v.setText(getItem(position).getName());
                return v;
            }
        };

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        // Every factory stores either a string title or a title id. If the string key is absent,
        // the id is read instead.
        if (args.containsKey("DIALOG_TITLE")) {
            dialogBuilder.setTitle(args.getString("DIALOG_TITLE"));
        } else {
            dialogBuilder.setTitle(args.getInt("DIALOG_TITLE_ID"));
        }

        // Routed through a protected hook so that subclasses can install the list differently. It
        // is paired with getListView, which onClick uses to find the same list.
        setSingleChoiceItems(dialogBuilder, adapter, checkedItemIndex);

        // The fragment itself is the listener for both buttons. Its onClick tells them apart by
        // the button constant.
        if (args.containsKey("DIALOG_POSITIVE_BUTTON")) {
            dialogBuilder.setPositiveButton(
                    args.getString("DIALOG_POSITIVE_BUTTON"), this);
        } else if (args.containsKey("DIALOG_POSITIVE_BUTTON_ID")) {
            dialogBuilder.setPositiveButton(args.getInt("DIALOG_POSITIVE_BUTTON_ID"), this);
        }

        if (args.containsKey("DIALOG_NEGATIVE_BUTTON")) {
            dialogBuilder.setNegativeButton(args.getString("DIALOG_NEGATIVE_BUTTON"), this);
        } else if (args.containsKey("DIALOG_NEGATIVE_BUTTON_ID")) {
            dialogBuilder.setNegativeButton(args.getInt("DIALOG_NEGATIVE_BUTTON_ID"), this);
        }

        return dialogBuilder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // With no row checked, the position is ListView.INVALID_POSITION. The stored item is then
        // null and the stored index is that same invalid value.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AlertDialog dialog = (AlertDialog) dialogInterface;
            ListView listView = getListView(dialog);

            int position = listView.getCheckedItemPosition();
            HasName selected = position == ListView.INVALID_POSITION ?
                    null : (HasName) listView.getAdapter().getItem(position);

            // Both values are stored before the event fires, so code that handles the positive
            // event can already read them.
            putData("CHECKED_ITEM_LIST_DIALOG", selected);
            putData("CHECKED_ITEM_INDEX_LIST_DIALOG", position);
            fireEvent(DialogEventType.POSITIVE_BUTTON);
        } else {
            super.onClick(dialogInterface, which);
        }
    }

    protected void setSingleChoiceItems(AlertDialog.Builder dialogBuilder, ListAdapter adapter, int checkedItem) {
        // The null listener means tapping a row only moves the list's checked state. Nothing is
        // reported until the positive button is pressed.
        dialogBuilder.setSingleChoiceItems(adapter, checkedItem, null);
    }

    protected ListView getListView(AlertDialog dialog) {
        return dialog.getListView();
    }
}
