/*
 * Builds a top bar whose buttons live as children of two row layouts, created from code one by
 * one. The single-button setters for the left side work on the row's first child, creating a
 * back-arrow button if the row is empty. Tinting goes over the buttons present at the time of the
 * call, so buttons added afterwards keep their own colour. Subclasses can swap the inflated
 * layout, which must keep the same three ids.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.telsaria.sherlock.mobile.client.R;

/**
 * The screens' top bar: a title between a row of buttons on the left and a row on the right.
 * Buttons are added from code, each an icon with its click action.
 */
public class ToolbarView extends RelativeLayout {

    protected LinearLayout leftButtonsLayout;
    protected LinearLayout rightButtonsLayout;
    protected CustomFontTextView titleTextView;

    public ToolbarView(Context context) {
        super(context);
        init();
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // getViewLayoutId runs from the constructor, before a subclass's own fields are set, so an
        // override must not depend on them.
        inflate(getContext(), getViewLayoutId(), this);
        leftButtonsLayout = (LinearLayout) findViewById(R.id.toolbarView_leftButtonsLayout);
        rightButtonsLayout = (LinearLayout) findViewById(R.id.toolbarView_rightButtonsLayout);
        titleTextView = (CustomFontTextView) findViewById(R.id.toolbarView_titleTextView);
    }

    protected int getViewLayoutId() {
        return R.layout.view__toolbar;
    }

    public AppCompatImageView addLeftButton(int iconResId, View.OnClickListener listener) {
        return addButton(leftButtonsLayout, iconResId, listener);
    }

    public AppCompatImageView addRightButton(int iconResId, View.OnClickListener listener) {
        return addButton(rightButtonsLayout, iconResId, listener);
    }

    private AppCompatImageView addButton(LinearLayout buttonsLayout, int iconResId, View.OnClickListener listener) {
        // Inflating with a null root returns the button unattached and drops its layout parameters
        // from XML, hence the explicit square size below.
        AppCompatImageView button = (AppCompatImageView) inflate(getContext(), R.layout.view__toolbar_button, null);
        button.setImageResource(iconResId);
        button.setOnClickListener(listener);
        int size = getResources().getDimensionPixelSize(R.dimen.toolbarView_buttonSize);
        // Appended after any existing buttons; getLeftButton takes index 0, the first left button
        // added.
        buttonsLayout.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    /**
     * The first button on the left, made when there is none yet.
     */
    protected AppCompatImageView getLeftButton() {
        // With an empty row a back-arrow button with no click listener is added, so the
        // left-button setters always have a button: setLeftButtonOnClickListener on a fresh
        // toolbar creates the arrow and then gives it the listener.
        if (leftButtonsLayout.getChildCount() == 0) {
            return addLeftButton(R.drawable.ic_navigation_back, null);
        }
        return (AppCompatImageView) leftButtonsLayout.getChildAt(0);
    }

    public void setLeftButtonImageRes(int iconResId) {
        getLeftButton().setImageResource(iconResId);
    }

    public void setLeftButtonOnClickListener(View.OnClickListener listener) {
        getLeftButton().setOnClickListener(listener);
    }

    /**
     * Tints the left buttons with a colour resource.
     */
    public void setLeftButtonColor(int colorResId) {
        // Takes a colour resource id and converts it, unlike setCustomerTypeColor, which takes a
        // colour value.
        tintButtons(leftButtonsLayout, ContextCompat.getColor(getContext(), colorResId));
    }

    /**
     * Tints every button and the title with the customer type's colour value.
     */
    public void setCustomerTypeColor(int color) {
        tintButtons(leftButtonsLayout, color);
        tintButtons(rightButtonsLayout, color);
        titleTextView.setTextColor(color);
    }

    private void tintButtons(LinearLayout buttonsLayout, int color) {
        // Each child is cast to AppCompatImageView, so the rows must hold only buttons made by
        // addButton.
        for (int i = 0; i < buttonsLayout.getChildCount(); i++) {
            ((AppCompatImageView) buttonsLayout.getChildAt(i)).setColorFilter(color);
        }
    }

    public void setTitleText(CharSequence text) {
        titleTextView.setText(text);
    }

    public void setTitleText(int textResId) {
        titleTextView.setText(textResId);
    }

    /**
     * Colours the title with a colour resource.
     */
    public void setTitleTextColor(int colorResId) {
        titleTextView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setTitleAlpha(float alpha) {
        titleTextView.setAlpha(alpha);
    }

    public void setFontTextStyle(int style) {
        titleTextView.setFontTextStyle(style);
    }

    /**
     * Puts drawables around the title, {@code padding} pixels away from it.
     */
    public void setTitleDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom, int padding) {
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        titleTextView.setCompoundDrawablePadding(padding);
    }
}
