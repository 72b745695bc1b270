/*
 * Reads its custom XML attributes into fields during construction, then applies them to the child
 * views in onFinishInflate. LayoutInflater calls that after the constructor, so every attribute is
 * already stored when the text, icon, colours and background are set. startProgress and
 * stopProgress cross-fade the text and icon against a progress wheel and disable or re-enable the
 * view. setCustomerType swaps the background selector and passes the type on to the text view.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.pnikosis.materialishprogress.ProgressWheel;

public class CustomerTypeButton extends RelativeLayout {

    /**
     * Holds a resource id, where 0 means the attribute was absent and the layout's default icon
     * handling applies.
     */
    private int buttonIconId;
    /**
     * Holds a colour resource id read with getResourceId, not a colour value; onFinishInflate
     * resolves it through ContextCompat, while setButtonTextColor takes an already resolved
     * colour.
     */
    private int buttonTextColor;
    private Drawable buttonBackground;
    private String buttonText;
    private int buttonIconColorId;

    /**
     * -1 means the attribute was not set; 0 selects RETAIL and any other value selects CORPORATE.
     */
    private int customerType;

    public ImageView imageView;
    private CustomerTypeTextView textView;
    private ProgressWheel progressBar;

    public CustomerTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public void init(Context context, AttributeSet attrs) {
        // The layout is inflated into this view here, so the child views exist by the time
        // onFinishInflate looks them up.
        inflate(getContext(), R.layout.view__customer_type_button, this);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomerTypeButton);
            buttonText = a.getString(R.styleable.CustomerTypeButton_text);
            buttonIconId = a.getResourceId(R.styleable.CustomerTypeButton_buttonIcon, 0);
            buttonBackground = a.getDrawable(R.styleable.CustomerTypeButton_buttonBackground);
            buttonIconColorId = a.getResourceId(R.styleable.CustomerTypeButton_buttonIconColor, 0);
            buttonTextColor = a.getResourceId(R.styleable.CustomerTypeButton_buttonTextColor, 0);
            customerType = a.getInt(R.styleable.CustomerTypeButton_customerType, -1);
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (CustomerTypeTextView) findViewById(R.id.customerTypeButton_textView);
        imageView = (ImageView) findViewById(R.id.customerTypeButton_imageView);
        progressBar = (ProgressWheel) findViewById(R.id.customerTypeButton_progressBar);

        textView.setText(buttonText);
        if (buttonIconId != 0) {
            imageView.setImageResource(buttonIconId);
        } else {
            // Without an icon the image is removed from layout entirely rather than left as an
            // empty gap.
            imageView.setVisibility(View.GONE);
        }
        if (buttonBackground != null) {
            setBackground(buttonBackground);
        }
        if (buttonIconColorId != 0) {
            imageView.setColorFilter(ContextCompat.getColor(getContext(), buttonIconColorId));
        }
        if (buttonTextColor != 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), buttonTextColor));
        }
        // Runs after the background step, so a customer type replaces any buttonBackground
        // drawable with its own selector.
        if (customerType != -1) {
            // attribute value 0 stands for a retail customer
            setCustomerType(customerType == 0 ? CustomerType.RETAIL : CustomerType.CORPORATE);
        }
    }

    /**
     * Text and icon fade out in 50 ms while the wheel fades in over 200 ms; a ViewPropertyAnimator
     * starts by itself on the next frame, so only the last chain calls start explicitly. The view
     * stays disabled until stopProgress reverses the fades and re-enables it.
     */
    public void startProgress() {

        textView.animate()
                .alpha(0)
                .setDuration(50);

        imageView.animate()
                .alpha(0)
                .setDuration(50);

        progressBar.animate()
                .alpha(1)
                .setDuration(200)
                .start();
        setEnabled(false);
    }

    public void stopProgress() {

        progressBar.animate()
                .alpha(0)
                .setDuration(50);
        textView.animate()
                .alpha(1)
                .setDuration(200);
        imageView.animate()
                .alpha(1)
                .setDuration(200)
                .start();
        setEnabled(true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(@StringRes int redId) {
        textView.setText(redId);
    }

    public void setButtonBackgroundResource(@DrawableRes int resId) {
        setBackgroundResource(resId);
    }

    public void setButtonTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }

    public void setImageViewColor(int color) {
        imageView.setColorFilter(color);
    }

    @Override
    public void setElevation(float elevation) {
        // Elevation exists only from Lollipop on; on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.setElevation(elevation);
        }
    }

    public void setCustomerType(CustomerType customerType) {
        // RETAIL gets the individual selector and every other type gets the corporate one.
        setBackgroundResource(customerType == CustomerType.RETAIL ?
                R.drawable.selector__customer_type_button_individual :
                R.drawable.selector__customer_type_button_corporate);
        textView.setCustomerType(customerType);
    }
}
