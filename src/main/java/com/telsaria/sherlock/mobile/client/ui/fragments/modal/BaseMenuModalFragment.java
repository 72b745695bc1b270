/*
 * Serves as the base for modal menus. onCreateView inflates a layout holding a menuItemsLayout and
 * calls the abstract addMenuItems, which a subclass implements by calling addMenuItem once per
 * entry. Each entry is built from a shared item layout, and its look depends on
 * isDisplayArrowImage and the active flag. When the fragment is destroyed with an empty back
 * stack, its host activity is finished too.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

public abstract class BaseMenuModalFragment extends ChinaFragment {

    protected ToolbarView toolbarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of getFragmentLayoutResId() is cast to LinearLayout, so an overriding layout
        // needs a LinearLayout root that contains menuModalFragment_menuItemsLayout. attachToRoot
        // is false because the returned view is attached by the fragment machinery.
        LinearLayout rootView = (LinearLayout) inflater.inflate(getFragmentLayoutResId(), container, false);
        LinearLayout menuItemsLayout = rootView.findViewById(R.id.menuModalFragment_menuItemsLayout);
        addMenuItems(menuItemsLayout);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no back-stack entries left, the host activity is finished along with this menu.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    /**
     * Subclasses may override this to use another layout, subject to the root and id rule above.
     */
    protected int getFragmentLayoutResId() {
        return R.layout.fragment__modal_menu;
    }

    protected abstract void addMenuItems(LinearLayout rootView);

    protected void addMenuItem(LinearLayout parentLayout, int resStringId, int drawableId, int resColorId, View.OnClickListener listener) {
        // This short form resolves the string resource and always marks the item active.
        addMenuItem(parentLayout,getString(resStringId),drawableId,resColorId,true,listener);
    }

    protected void addMenuItem(LinearLayout parentLayout, String name, int drawableId, int resColorId, boolean is_active, View.OnClickListener listener) {
        // The item is inflated with a null parent, so layout params declared on the item's root
        // are dropped and addView assigns the parent's defaults.
        LinearLayout ltm = (LinearLayout) View.inflate(parentLayout.getContext(), R.layout.layout__item_menu_modal, null);
        TextView tvName = ltm.findViewById(R.id.menuModalItem_nameTextView);
        ImageView ivIcon = ltm.findViewById(R.id.menuModalItem_iconImageView);
        ImageView ivArrow = ltm.findViewById(R.id.menuModalItem_arrowImageView);
        if (!isDisplayArrowImage()) {
            ivArrow.setVisibility(View.GONE);
        }

        tvName.setText(name);
        ivIcon.setImageResource(drawableId);
        // The tint takes a color resource id, not a color value; an id that does not name a color
        // resource fails the lookup.
        ivIcon.setColorFilter(ContextCompat.getColor(getContext(), resColorId));
        ltm.setOnClickListener(listener);
        // Inactive items are dimmed to 20% opacity but keep their click listener, so tapping them
        // still calls it.
        if (!is_active) {
            tvName.setAlpha(0.2f);
            ivIcon.setAlpha(0.2f);
            ivArrow.setAlpha(0.2f);
        }
        parentLayout.addView(ltm);
    }

    /**
     * Override this to return false to hide the arrow on every row.
     */
    protected boolean isDisplayArrowImage() {
        return true;
    }

}
