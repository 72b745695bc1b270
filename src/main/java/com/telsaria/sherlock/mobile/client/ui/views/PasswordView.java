/*
 * Inflates an edit text with an eye icon beside it. Clicks on the icon flip passwordVisible
 * through setPasswordVisible, which switches the input type between hidden and visible password
 * and swaps the icon. init ends by setting the hidden state, so the field starts masked.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * A password field with an eye button that shows or hides what was typed.
 */
public class PasswordView extends RelativeLayout {

    protected CustomFontEditText passwordEditText;
    protected ImageView visibilityImageView;

    private boolean passwordVisible;

    public PasswordView(Context context) {
        super(context);
        init();
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view__password, this);
        passwordEditText = (CustomFontEditText) findViewById(R.id.passwordView_passwordEditText);
        visibilityImageView = (ImageView) findViewById(R.id.passwordView_visibilityImageView);
        visibilityImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                setPasswordVisible(!passwordVisible);
            }
        });
        setPasswordVisible(false);
    }

    public void setPasswordVisible(boolean visible) {
        passwordVisible = visible;
        // Saved before setInputType, which can move the cursor, and put back afterwards.
        // getSelectionEnd gives -1 when there is no cursor, hence the check below.
        int selection = passwordEditText.getSelectionEnd();
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // A password input type switches a TextView to a monospace face, so the app font is set
        // again after every change, always in its normal style.
        passwordEditText.setTypeface(CustomFontTextView.getAppTypeface(getContext(), android.graphics.Typeface.NORMAL));
        if (selection >= 0) {
            passwordEditText.setSelection(selection);
        }
        // The icon shows the action a click will take: hide while the text is visible, show while
        // it is masked.
        visibilityImageView.setImageResource(visible ? R.drawable.ic_password_view_hide : R.drawable.ic_password_view_show);
    }

    public String getPassword() {
        // Never returns null; a field with no text gives an empty string.
        return passwordEditText.getText() == null ? "" : passwordEditText.getText().toString();
    }

    public CustomFontEditText getPasswordEditText() {
        return passwordEditText;
    }

    public void setCustomerType(CustomerType customerType) {
        passwordEditText.setCustomerType(customerType);
        visibilityImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }
}
