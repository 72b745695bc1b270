/*
 * Shows a menu of items in an alert dialog and publishes a click event on the app's message bus
 * when an enabled item is tapped. The factories store the items and an optional title in the
 * arguments, and may also set an event scope and an extra data bundle. createDialog keeps only the
 * visible items in its adapter. Each row shows text or a text resource, an optional icon on the
 * side where lines start, and a separate background when the item is disabled. The click handler
 * maps the tapped row back to its item, publishes an OnMenuItemClickEvent carrying this fragment,
 * and dismisses the dialog.
 */
package com.telsaria.china.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telsaria.china.R;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.LayoutDirectionUtils;

import java.io.Serializable;

import org.brooth.jeta.eventbus.BaseMessage;

public class MenuDialogFragment extends BaseDialogFragment {
    /**
     * A resource applied as the background of disabled rows. It is read each time a row is drawn.
     */
    protected int disabledBackgroundResource = R.color.light_gray;

    public static MenuDialogFragment newInstance(MenuItem[] items) {
        MenuDialogFragment df = new MenuDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("DIALOG_ITEMS", items);
        df.setArguments(args);
        return df;
    }

    public static MenuDialogFragment newInstance(String title, MenuItem[] items) {
        MenuDialogFragment df = newInstance(items);
        df.getArguments().putString("DIALOG_TITLE", title);
        return df;
    }

    /**
     * The event scope is set on the fragment and later passed into each OnMenuItemClickEvent.
     */
    public static MenuDialogFragment newInstance(int eventScope, String title, MenuItem[] items) {
        MenuDialogFragment df = newInstance(title, items);
        df.setEventScope(eventScope);
        return df;
    }

    public static MenuDialogFragment newInstance(int title, MenuItem[] items) {
        MenuDialogFragment df = newInstance(items);
        df.getArguments().putInt("DIALOG_TITLE_ID", title);
        return df;
    }

    public static MenuDialogFragment newInstance(int eventScope, int title, MenuItem[] items) {
        MenuDialogFragment df = newInstance(title, items);
        df.setEventScope(eventScope);
        return df;
    }

    public static MenuDialogFragment newInstance(MenuItem[] items, Bundle data) {
        MenuDialogFragment df = newInstance(items);
        df.setData(data);
        return df;
    }

    public static MenuDialogFragment newInstance(int eventScope, String title, MenuItem[] items, Bundle data) {
        MenuDialogFragment df = newInstance(title, items);
        df.setEventScope(eventScope);
        df.setData(data);
        return df;
    }

    public static MenuDialogFragment newInstance(int eventScope, int title, MenuItem[] items, Bundle data) {
        MenuDialogFragment df = newInstance(title, items);
        df.setEventScope(eventScope);
        df.setData(data);
        return df;
    }

    public static MenuDialogFragment newInstance(String title, MenuItem[] items, Bundle data) {
        MenuDialogFragment df = newInstance(title, items);
        df.setData(data);
        return df;
    }

    public static MenuDialogFragment newInstance(int title, MenuItem[] items, Bundle data) {
        MenuDialogFragment df = newInstance(title, items);
        df.setData(data);
        return df;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // The items are read through the untyped Bundle.get and passed to ArrayUtils.castIfNot
        // with a MenuItem[] target.
        final MenuItem[] items = ArrayUtils.castIfNot((Object[]) getArguments().get("DIALOG_ITEMS"), MenuItem[].class);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // When neither title key is present, the dialog is built with no title.
        if (args.containsKey("DIALOG_TITLE")) {
            builder.setTitle(args.getString("DIALOG_TITLE"));
        } else if (args.containsKey("DIALOG_TITLE_ID")) {
            builder.setTitle(args.getInt("DIALOG_TITLE_ID"));
        }

        // The adapter is created empty and filled below with only the visible items.
        final ArrayAdapter<MenuItem> adapter = new ArrayAdapter<MenuItem>(getActivity(), R.layout.item__alert_dialog_list_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final MenuItem item = getItem(position);
                TextView view = (TextView) super.getView(position, convertView, parent);

                {
                    // Set text
                    if (item.title != null) {
                        view.setText(item.title);
                    } else {
                        view.setText(item.titleResId);
                    }
                }

                {
                    // Set image icon
                    if (item.drawableResId != null) {
                        // In a right-to-left layout the icon goes in the right-hand slot, so that
                        // it stays at the start of the text.
                        if (LayoutDirectionUtils.isRtl()) {
                            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, getItem(position).drawableResId, 0);
                        } else {
                            view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).drawableResId, 0, 0, 0);
                        }
                    }
                }

                if (!item.isEnabled) {
                    view.setBackgroundResource(disabledBackgroundResource);
                }

                return view;
            }
        };

        // Because hidden items are skipped, adapter positions can differ from array positions.
        // With items [A hidden, B, C], row 1 is C.
        for (MenuItem item : items) {
            if (item.isVisible) adapter.add(item);
        }

        // If no item is visible, no list is attached and the dialog shows only its title.
        if (adapter.getCount() > 0) {
            builder.setAdapter(adapter, new OnOneClickAdapter() {
                @Override
                public void onOneClick(DialogInterface dialog, int which) {
                    // The item is looked up in the filtered adapter, not in the original array, so
                    // `which` matches the row that was tapped.
                    MenuItem item = adapter.getItem(which);

                    // A disabled item publishes nothing, but the dialog is still dismissed.
                    if (item.isEnabled) {
                        MetaHelper.bus().publish(new OnMenuItemClickEvent(MenuDialogFragment.this, item.id, item));
                    }

                    dialog.dismiss();
                }
            });
        }

        setCancelable(true);

        return builder.create();
    }

    public void setDisabledBackgroundResource(int disabledBackgroundResource) {
        this.disabledBackgroundResource = disabledBackgroundResource;
    }

    /**
     * Each id equals the string's array index. For example, ("Copy", "Paste") gives ids 0 and 1,
     * both visible and enabled.
     */
    public static MenuItem[] fromStrings(String... strs) {
        MenuItem[] res = new MenuItem[strs.length];
        for (int i = 0; i < strs.length; i++) {
            res[i] = new MenuItem(i, strs[i]);
        }
        return res;
    }

    /**
     * Event send by {@link MenuDialogFragment} when item in the {@link AlertDialog} gets clicked.
     */
    public static class OnMenuItemClickEvent extends BaseMessage {
        /**
         * These fields hold the fragment, the tapped item and its id. The id is copied from the
         * item when the event is created.
         */
        private MenuDialogFragment dialog;
        private int id;
        private final MenuItem menuItem;

        private OnMenuItemClickEvent(MenuDialogFragment dialog, int id, MenuItem menuItem) {
            // The event takes the fragment's event scope and its tag.
            super(dialog.getEventScope(), dialog.getTag());
            this.dialog = dialog;
            this.id = id;
            this.menuItem = menuItem;
        }

        public MenuDialogFragment getDialog() {
            return dialog;
        }

        /**
         * Reads the fragment's data when called, not a copy taken at the time of the click.
         */
        public Bundle getData() {
            return dialog.getData();
        }

        public int getId() {
            return id;
        }

        public MenuItem getMenuItem() {
            return menuItem;
        }
    }

    /**
     * Class represents MenuItem to render in alert dialog.
     */
    public static class MenuItem implements Serializable {
        public int titleResId;
        public String title;
        /**
         * Boxed so that null can mean no icon. Only the constructors that take a drawable id set
         * it.
         */
        public Integer drawableResId;
        public boolean isVisible = true;
        public boolean isEnabled = true;
        public int id;

        public MenuItem(int id, int titleResId) {
            this.id = id;
            this.titleResId = titleResId;
        }

        public MenuItem(int id, String title) {
            this.id = id;
            this.title = title;
        }

        /**
         * The int drawable id is boxed into drawableResId, so this item gets an icon.
         */
        public MenuItem(int id, int drawableResId, int titleResId) {
            this(id, titleResId);
            this.drawableResId = drawableResId;
        }

        public MenuItem(int id, int titleResId, boolean isVisible) {
            this(id, titleResId);
            this.isVisible = isVisible;
        }

        public MenuItem(int id, int drawableResId, int titleResId, boolean isVisible) {
            this(id, drawableResId, titleResId);
            this.isVisible = isVisible;
        }

        public MenuItem(int id, int drawableResId, int titleResId, boolean isVisible, boolean isEnabled) {
            this(id, drawableResId, titleResId, isVisible);
            this.isEnabled = isEnabled;
        }

        public MenuItem(int id, int drawableResId, String title) {
            this(id, title);
            this.drawableResId = drawableResId;
        }

        public MenuItem(int id, int drawableResId, String title, boolean isVisible) {
            this(id, drawableResId, title);
            this.isVisible = isVisible;
        }
    }
}
