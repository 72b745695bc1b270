/*
 * Extends the appcompat edit text to load the app's font face at construction and to keep one
 * colour on its underline and compound icons: the customer type's or the error colour. Two pieces
 * of state decide that colour: normalColor, set by setCustomerType, and the error flag, set by
 * setError. Every change to either, and every new icon set through setCompoundDrawableResource,
 * ends in applyColor, so the view is repainted from both.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * Edit text in the app's font whose underline, cursor and icons take the customer type's colour,
 * and turn to the error colour while the field is marked wrong.
 */
public class CustomFontEditText extends AppCompatEditText {

    private int normalColor;
    private int textColor;
    private boolean error;

    public CustomFontEditText(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passes the edit text theme attribute, so a fontTextStyle in the theme's edit text style
        // is used when the layout sets none.
        init(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Read before any error colour is applied, so setError can put the text back in its first
        // colour.
        textColor = getCurrentTextColor();
        normalColor = ContextCompat.getColor(context, R.color.custom_font_edit_text_normal_color);
        // Skipped in the layout editor preview, where the asset font is not loaded.
        if (!isInEditMode()) {
            setTypeface(CustomFontTextView.getAppTypeface(context,
                    CustomFontTextView.readFontTextStyle(context, attrs, defStyleAttr, getTypeface())));
        }
    }

    public void setFontTextStyle(int style) {
        setTypeface(CustomFontTextView.getAppTypeface(getContext(), style));
    }

    public void setCustomerType(CustomerType customerType) {
        normalColor = UiHelper.getCustomerTypePrimaryColor(customerType);
        UiHelper.changeTextViewCursorColor(this, customerType);
        applyColor();
    }

    public void setError(boolean error) {
        setError(error, false);
    }

    /**
     * Marks the field wrong, or right again; with {@code hasText} the text turns to the error
     * colour too.
     */
    public void setError(boolean error, boolean hasText) {
        this.error = error;
        // The text takes the error colour only when both flags hold. An error with hasText false,
        // or no error at all, restores the saved text colour.
        setTextColor(error && hasText ? ContextCompat.getColor(getContext(), R.color.custom_font_edit_text_error_color) : textColor);
        applyColor();
    }

    public boolean isError() {
        return error;
    }

    /**
     * Sets the icons beside the text from drawable ids (0 for none), tinted like the underline.
     */
    public void setCompoundDrawableResource(int left, int top, int right, int bottom) {
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        applyColor();
    }

    private void applyColor() {
        int color = error ? ContextCompat.getColor(getContext(), R.color.custom_font_edit_text_error_color) : normalColor;
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color));
        // Both the relative (start/end) and the absolute (left/right) drawables are tinted. mutate
        // gives each drawable its own state, so the filter does not spread to other views that
        // share it.
        for (Drawable drawable : getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
