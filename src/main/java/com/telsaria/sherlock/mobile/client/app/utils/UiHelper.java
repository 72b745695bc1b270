/*
 * Static helpers for screens that are themed by customer type: they pick color resources, color
 * the status bar and its icons, and animate a full-screen login progress overlay. They also size
 * picker dividers, set cursor drawables and draw vector or shape drawables into bitmaps for map
 * markers. Other helpers cover the soft keyboard, the error shake, styled toolbar titles and
 * search highlights. showLoginProgressLayout adds the overlay as the last child of a
 * RelativeLayout, and hideLoginProgressLayout later finds it in that position, so the two must be
 * called in that order on the same layout. Each status bar helper that colors the bar also calls
 * setSystemBarTheme so the icons stay readable on the new color.
 */
package com.telsaria.sherlock.mobile.client.app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.resources.CountryFlagResourceHelper;

import java.lang.reflect.Field;

public class UiHelper {

    /**
     * Only RETAIL gets the individual resource; every other value, null included, gets the
     * corporate one. The color is resolved against MetaHelper.app(). The getters below follow the
     * same two-way rule.
     */
    public static int getCustomerTypePrimaryColor(CustomerType customerType) {
        return ContextCompat.getColor(MetaHelper.app(),
                customerType == CustomerType.RETAIL ? R.color.individual_primary_color :
                        R.color.corporate_primary_color);
    }

    public static int getCustomerTypeTextColor(CustomerType customerType) {
        return ContextCompat.getColor(MetaHelper.app(),
                customerType == CustomerType.RETAIL ? R.color.individual_primary_text_color :
                        R.color.corporate_primary_text_color);
    }

    public static int getToolbarNavigationButtonCustomerTypePrimaryColor(CustomerType customerType) {
        return ContextCompat.getColor(MetaHelper.app(),
                customerType == CustomerType.RETAIL ? R.color.individual_toolbar_navigation_button_color :
                        R.color.corporate_toolbar_navigation_button_color);
    }

    public static int getCustomerTypePlainColor(CustomerType customerType) {
        return ContextCompat.getColor(MetaHelper.app(),
                customerType == CustomerType.RETAIL ? R.color.individual_plain_color :
                        R.color.corporate_plain_color);
    }

    public static int getToolbarCustomerTypePrimaryColor(CustomerType customerType) {
        return ContextCompat.getColor(MetaHelper.app(),
                customerType == CustomerType.RETAIL ? R.color.individual_toolbar_bg :
                        R.color.corporate_toolbar_bg);
    }

    public static int getAddressAdapterCustomerIconColor(CustomerType customerType) {
        return ContextCompat.getColor(MetaHelper.app(),
                customerType == CustomerType.RETAIL ?
                        R.color.individual_address_adapter_icon_color :
                        R.color.corporate_address_adapter_icon_color);
    }

    public static int getProfilePaymentTypeIconColor(CustomerType customerType) {
        return ContextCompat.getColor(MetaHelper.app(),
                customerType == CustomerType.RETAIL ?
                        R.color.profile_payment_type_selected_icon_color_individual :
                        R.color.profile_payment_type_selected_icon_color_corporate);
    }

    /**
     * Any exception from the flag lookup, such as an unknown or null code, makes this return 1
     * instead of throwing.
     */
    public static int getCountryFlagResId(String countryCode) {
        try {
            return CountryFlagResourceHelper.getCountryFlagResId(MetaHelper.app(), countryCode);
        } catch (Exception ex) {
            return 1;
        }
    }

    /**
     * Chooses the overlay's status bar color, then picks light or dark icons from the brightness
     * of that same color so they contrast with it.
     */
    private static void setLoginProgressStatusBarColor(Activity activity, CustomerType customerType) {
        if (AppUtils.isAndroidLollipop()) {
            if (customerType == CustomerType.CORPORATE) {
                setStatusBarColor(activity, R.color.progress_layout_status_bar_corporate_bg);
                setSystemBarTheme(activity, isDarknessColor(ContextCompat.getColor(activity, R.color.progress_layout_status_bar_corporate_bg)));
            } else {
                setStatusBarColor(activity, R.color.progress_layout_status_bar_individual_bg);
                setSystemBarTheme(activity, isDarknessColor(ContextCompat.getColor(activity, R.color.progress_layout_status_bar_individual_bg)));
            }
        }
    }

    /**
     * Uses the toolbar background color, so the status bar matches the toolbar; non-CORPORATE
     * values, null included, get the individual color.
     */
    public static void setStatusBarColor(Activity activity, CustomerType customerType) {
        if (AppUtils.isAndroidLollipop()) {
            if (customerType == CustomerType.CORPORATE) {
                setStatusBarColor(activity, R.color.corporate_toolbar_bg);
                setSystemBarTheme(activity, isDarknessColor(ContextCompat.getColor(activity, R.color.corporate_toolbar_bg)));
            } else {
                setStatusBarColor(activity, R.color.individual_toolbar_bg);
                setSystemBarTheme(activity, isDarknessColor(ContextCompat.getColor(activity, R.color.individual_toolbar_bg)));
            }
        }
    }

    /**
     * pIsDark true clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives light icons for a dark bar;
     * false sets it, which gives dark icons. The other visibility flags are read first and kept.
     * Nothing changes when AppUtils.isAndroidMarshmallow() is false.
     */
    public static void setSystemBarTheme(final Activity pActivity, final boolean pIsDark) {

        // Fetch the current flags.
        if (AppUtils.isAndroidMarshmallow()) {
            int lFlags = pActivity.getWindow().getDecorView().getSystemUiVisibility();

            // Update the SystemUiVisibility dependening on whether we want a Light or Dark theme.
            pActivity.getWindow().getDecorView().setSystemUiVisibility(pIsDark ? (lFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (lFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
    }

    /**
     * Fades the status bar between two color resources over 600 ms; ArgbEvaluator blends each ARGB
     * channel separately, and every frame writes the blended value to the window.
     */
    private static void setStatusBarColor(final Activity activity, int fromColorResId, int toColorResId) {
        if (AppUtils.isAndroidLollipop()) {
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor(activity, fromColorResId), ContextCompat.getColor(activity, toColorResId));
            animator.setDuration(600);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    Window window = activity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor((Integer) animator.getAnimatedValue());
                }
            });
            animator.start();
        }
    }

    /**
     * The window needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, or setStatusBarColor has no visible
     * effect.
     */
    public static void setStatusBarColor(final Activity activity, int colorResId) {
        if (AppUtils.isAndroidLollipop()) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
        }
    }

    /**
     * height is in pixels. Below Android Q the private mSelectionDividerHeight field is written by
     * reflection; from Q on, the public setter is used.
     */
    public static void setPickerDividerHeight(NumberPicker picker, int height) {
        // on android < 29 reflection is used, on android >= 29 the public method is used
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            java.lang.reflect.Field pickerField = null;
            try {
                pickerField = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            try {
                pickerField.setAccessible(true);
                pickerField.set(picker, height);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            picker.setSelectionDividerHeight(height);
        }
    }

    /**
     * Finds the hour and minute NumberPickers inside the TimePicker by the platform's internal ids
     * and applies the same divider height to each.
     */
    public static void setPickerDividerHeight(TimePicker picker, int height) {
        Resources res = Resources.getSystem();
        int hourNumberPickerId = res.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = res.getIdentifier("minute", "id", "android");
        NumberPicker hourNumberPicker = picker.findViewById(hourNumberPickerId);
        NumberPicker minuteNumberPicker = picker.findViewById(minuteNumberPickerId);

        setPickerDividerHeight(hourNumberPicker, height);
        setPickerDividerHeight(minuteNumberPicker, height);
    }

    /**
     * Same approach as the TimePicker overload, with the day, month and year NumberPickers.
     */
    public static void setPickerDividerHeight(DatePicker picker, int height) {
        Resources res = Resources.getSystem();
        int dayNumberPickerId = res.getIdentifier("day", "id", "android");
        int monthNumberPickerId = res.getIdentifier("month", "id", "android");
        int yearNumberPickerId = res.getIdentifier("year", "id", "android");

        NumberPicker dayNumberPicker = picker.findViewById(dayNumberPickerId);
        NumberPicker monthNumberPicker = picker.findViewById(monthNumberPickerId);
        NumberPicker yearNumberPicker = picker.findViewById(yearNumberPickerId);

        setPickerDividerHeight(dayNumberPicker, height);
        setPickerDividerHeight(monthNumberPicker, height);
        setPickerDividerHeight(yearNumberPicker, height);
    }

    /**
     * Focus moves at once, but the soft keyboard is asked for only after animationDuration
     * milliseconds, so it does not pop up while the field is still shaking.
     */
    public static void requestFocusAfterErrorAnimation(final EditText editText, int animationDuration) {
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) MetaHelper.app().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, animationDuration);
    }

    /**
     * The overlay fills baseLayout and is added as its last child, which is where
     * hideLoginProgressLayout looks for it.
     */
    public static void showLoginProgressLayout(final Activity activity, final RelativeLayout baseLayout, CustomerType customerType) {
        RelativeLayout loginProgressLayout = (RelativeLayout) View.inflate(activity, R.layout.layout__login_progress, null);
        // The empty click handler makes the overlay consume taps, so views underneath cannot be
        // clicked while login runs.
        loginProgressLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {

            }
        });
        baseLayout.addView(loginProgressLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        setLoginProgressStatusBarColor(activity, customerType);

        if (AppUtils.isAndroidLollipop()) {
            loginProgressLayout.setBackgroundColor(customerType == CustomerType.RETAIL ? ContextCompat.getColor(activity, R.color.progress_layout_individual_bg) : ContextCompat.getColor(activity, R.color.progress_layout_corporate_bg));
            // The reveal starts at the screen center, and its end radius is the full screen
            // diagonal, e.g. hypot(1080, 1920) ≈ 2203 px. That is more than the roughly 1101 px
            // from the center to a corner, so the circle covers the whole overlay.
            float distance = (float) Math.hypot(AppUtils.getScreenWidth(), AppUtils.getScreenHeight());
            Animator animator = ViewAnimationUtils.createCircularReveal(loginProgressLayout, AppUtils.getScreenWidth() / 2, AppUtils.getScreenHeight() / 2, 0, distance);
            animator.setDuration(500);
            animator.start();
        } else {
            // Without circular reveal, the background is a TransitionDrawable that fades between
            // its layers over 400 ms.
            loginProgressLayout.setBackgroundResource(customerType == CustomerType.RETAIL ? R.drawable.transition__individual_login_progress_layout_bg : R.drawable.transition__corporate_login_progress_layout_bg);
            ((TransitionDrawable) loginProgressLayout.getBackground()).startTransition(400);
        }

        TextView textView = loginProgressLayout.findViewById(R.id.loginProgressLayout_textView);
        ProgressBar progressBar = loginProgressLayout.findViewById(R.id.loginProgressLayout_progressBar);

        // ViewPropertyAnimator starts on its own at the next frame, so this chain runs even
        // without an explicit start().
        progressBar.animate().alpha(1).scaleX(1).scaleY(1).setInterpolator(new DecelerateInterpolator()).setDuration(500);
        textView.animate().alpha(1).translationY(0).setInterpolator(new DecelerateInterpolator()).setDuration(500).start();
    }

    /**
     * Assumes the last child of baseLayout is the overlay added by showLoginProgressLayout;
     * another view added after it would be cast and searched here instead.
     */
    public static void hideLoginProgressLayout(final Activity activity, final RelativeLayout baseLayout, CustomerType customerType, boolean isSuccessLogin, final Runnable callback) {
        final RelativeLayout loginProgressLayout = (RelativeLayout) baseLayout.getChildAt(baseLayout.getChildCount() - 1);
        final ImageView successImageView = loginProgressLayout.findViewById(R.id.loginProgressLayout_successImageView);
        final ProgressBar progressBar = loginProgressLayout.findViewById(R.id.loginProgressLayout_progressBar);
        final TextView textView = loginProgressLayout.findViewById(R.id.loginProgressLayout_textView);
        final View revealView = loginProgressLayout.findViewById(R.id.loginProgressLayout_revealView);

        revealView.setBackgroundResource(customerType == CustomerType.RETAIL ? R.drawable.shape__individual_login_progress_reveal_bg : R.drawable.shape__corporate_login_progress_reveal_bg);

        // On success the animations run in a chain: the check icon pops in with a strong
        // overshoot, then the reveal view grows for 700 ms, then the icon scales to 4x and fades
        // out. Only then does callback run.
        if (isSuccessLogin) {
            successImageView.animate().scaleX(1).scaleY(1).alpha(1).setInterpolator(new OvershootInterpolator(6)).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    revealView.animate().alpha(1).scaleX(1).scaleY(1).setInterpolator(new DecelerateInterpolator()).setDuration(700).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            successImageView.animate().scaleX(4).scaleY(4).alpha(0).setInterpolator(new DecelerateInterpolator()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    callback.run();
                                }
                            }).start();
                        }
                    }).start();
                }
            });
        } else {
            // On failure the status bar turns white. The overlay shrinks in a reverse circular
            // reveal from screen-height radius to 0, or fades through a TransitionDrawable before
            // Lollipop.
            setStatusBarColor(activity, R.color.white);

            loginProgressLayout.setBackgroundResource(customerType == CustomerType.RETAIL ? R.drawable.transition__individual_login_progress_error_layout_bg : R.drawable.transition__corporate_login_progress_error_layout_bg);
            ((TransitionDrawable) loginProgressLayout.getBackground()).startTransition(400);

            if (AppUtils.isAndroidLollipop()) {
                Animator animator = ViewAnimationUtils.createCircularReveal(loginProgressLayout, AppUtils.getScreenWidth() / 2, AppUtils.getScreenHeight() / 2, AppUtils.getScreenHeight(), 0);
                animator.setDuration(500);
                animator.start();
            } else {
                loginProgressLayout.setBackgroundResource(R.drawable.transition__login_progress_error_layout_bg);
                ((TransitionDrawable) loginProgressLayout.getBackground()).startTransition(400);
            }
            // The 500 ms delay matches the exit animations. callback runs first, and the overlay
            // is removed from baseLayout after it.
            loginProgressLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.run();
                    baseLayout.removeView(loginProgressLayout);
                }
            }, 500);
        }

        // These exits run on both paths: the text fades and drops by 80 px while the progress bar
        // fades and grows 4x.
        textView.animate().alpha(0).translationY(80).setInterpolator(new DecelerateInterpolator()).setDuration(500);
        progressBar.animate().alpha(0).scaleX(4).scaleY(4).setInterpolator(new DecelerateInterpolator()).setDuration(500).start();
    }

    /**
     * Uses the weighted luma 0.299R + 0.587G + 0.114B scaled to 0..1 and inverted. White gives 0
     * (light) and black gives 1 (dark). For gray 128 it gives 1 − 128/255 ≈ 0.498, so not dark;
     * for gray 127 it gives ≈ 0.502, so dark.
     */
    public static boolean isDarknessColor(int color) {
        return 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 >= 0.5;
    }

    public static BitmapDescriptor createBitmapDescriptorFromVector(Context context, int vectorResourceId, float sizeScale) {
        return BitmapDescriptorFactory.fromBitmap(createBitmapFromVector(context, vectorResourceId, sizeScale));
    }

    /**
     * Renders the vector at its intrinsic size (scale 1).
     */
    public static BitmapDescriptor createBitmapDescriptorFromVector(Context context, int vectorResourceId) {
        return createBitmapDescriptorFromVector(context, vectorResourceId, 1);
    }

    /**
     * The order is height, then width, the reverse of Bitmap.createBitmap's width, height order
     * used inside.
     */
    public static BitmapDescriptor createBitmapDescriptorFromShape(Context context, int vectorResourceId, int height, int width) {
        return BitmapDescriptorFactory.fromBitmap(createBitmapFromShape(context, vectorResourceId, height, width));
    }

    /**
     * sizeScale is an int here and is widened to float, so only whole-number scales are possible
     * through this overload.
     */
    public static Drawable createDrawableFromVector(Context context, int vectorResourceId, int sizeScale) {
        return new BitmapDrawable(context.getResources(), createBitmapFromVector(context, vectorResourceId, sizeScale));
    }

    public static Drawable createDrawableFromShape(Context context, int vectorResourceId, int height, int width) {
        return new BitmapDrawable(context.getResources(), createBitmapFromShape(context, vectorResourceId, height, width));
    }

    /**
     * The output size is the intrinsic size times sizeScale, rounded; e.g. 24×24 at 1.5 becomes
     * 36×36. The bounds are set to the same size so the drawable fills the whole bitmap.
     */
    private static Bitmap createBitmapFromVector(Context context, int vectorResourceId, float sizeScale) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResourceId);
        vectorDrawable.setBounds(0, 0, Math.round(vectorDrawable.getIntrinsicWidth() * sizeScale), Math.round(vectorDrawable.getIntrinsicHeight() * sizeScale));
        Bitmap bitmap = Bitmap.createBitmap(Math.round(vectorDrawable.getIntrinsicWidth() * sizeScale), Math.round(vectorDrawable.getIntrinsicHeight() * sizeScale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * The drawable is stretched to exactly width×height, whatever its own intrinsic size.
     */
    private static Bitmap createBitmapFromShape(Context context, int vectorResourceId, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = ContextCompat.getDrawable(context, vectorResourceId);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.mutate().draw(canvas);
        return bitmap;
    }

    public static void changeTextViewCursorColor(TextView textView) {
        changeTextViewCursorColor(textView, R.drawable.shape__search_view_cursor);
    }

    /**
     * Non-RETAIL values, null included, get the corporate cursor.
     */
    public static void changeTextViewCursorColor(TextView textView, CustomerType customerType) {
        changeTextViewCursorColor(textView, customerType == CustomerType.RETAIL ? R.drawable.shape__search_toolbar_individual_cursor : R.drawable.shape__search_toolbar_corporate_cursor);
    }

    /**
     * From Android Q the public setter takes the resource id; earlier versions write the private
     * mCursorDrawableRes field. Any failure is swallowed and the cursor is left as it was.
     */
    public static void changeTextViewCursorColor(TextView textView, int drawableResId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                textView.setTextCursorDrawable(drawableResId);
            } else {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(textView, drawableResId);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Uses the EditText's own context to get the InputMethodManager; SHOW_IMPLICIT marks this as a
     * request the user did not make explicitly.
     */
    public static void showKeyboard(EditText editText) {
        Context activityContext = editText.getContext();
        InputMethodManager imm = (InputMethodManager)
                activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hiding works through the view's window token, so the view must be attached to a window to
     * have an effect.
     */
    public static void hideKeyboard(View view) {
        Context activityContext = view.getContext();
        InputMethodManager imm = (InputMethodManager)
                activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Produces two lines: the parent title in bold, then the current title at 70% size in the
     * secondary text color. For "Home" and "Kitchen", the full text "Home\nKitchen" has length 12,
     * with bold on 0–4 and the smaller gray style on 4–12, which includes the newline.
     */
    public static CharSequence getParentAddressToolbarTitle(Context context, String parentTitle, String currentTitle) {
        String fullTitle = parentTitle + "\n" + currentTitle;

        SpannableStringBuilder result = new SpannableStringBuilder(fullTitle);
        result.setSpan(new StyleSpan(Typeface.BOLD), 0, parentTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        result.setSpan(new RelativeSizeSpan(0.7f), parentTitle.length(), fullTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.secondary_text)), parentTitle.length(), fullTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return result;
    }

    /**
     * The bitmap takes the drawable's intrinsic size, so the drawable must report a positive width
     * and height; Bitmap.createBitmap rejects zero or negative sizes.
     */
    public static Bitmap getBitmapFromVectorDrawable(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Draws a vector icon into a 110 dp square and clips it to an inscribed circle, so the corners
     * stay transparent. E.g. at 330 px the circle is centered at 164.5 with radius 165.
     */
    public static Bitmap getCircleBitmap(int vectorIconId) {
        Context context = MetaHelper.app();
        int width = AppUtils.dpToPx(110);
        int height = AppUtils.dpToPx(110);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Path clipPath = new Path();
        clipPath.addCircle((width - 1) / 2.f, (height - 1) / 2.f, Math.min(width, height) / 2.f, Path.Direction.CCW);

        canvas.clipPath(clipPath);
        Drawable drawable = VectorDrawableCompat.create(context.getResources(), vectorIconId, null);
        Bitmap vectorBitmap = getBitmapFromVectorDrawable(drawable);
        // Draws the vector at its intrinsic size, then scales that bitmap to fill the square, so
        // the source and output sizes need not match.
        canvas.drawBitmap(vectorBitmap, new Rect(0, 0, vectorBitmap.getWidth(), vectorBitmap.getHeight()), new Rect(0, 0, width, height), null);

        return output;
    }

    public static void startErrorEditTextAnimation(View view, EditText editTextToRequestFocus) {
        // The keyframes shake the view left and right with amplitude falling from 25 to 6 px, and
        // it ends back at 0.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        animator.setDuration(500);
        animator.start();
        if (editTextToRequestFocus != null) {
            // The same 500 ms as the shake, so the keyboard comes up once the view has stopped
            // moving.
            requestFocusAfterErrorAnimation(editTextToRequestFocus, 500);
        }
    }

    /**
     * All comparisons are strict. The pin's screen point must lie strictly inside (startX,
     * endX)×(startY, endY), and adding pinSize must stay below endX and endY. Only the right and
     * bottom edges take the pin size into account. E.g. endX 1080, x 1000, pinSize 100: 1100 is
     * not below 1080, so the result is false.
     */
    public static boolean checkPinOnScreenVisible(GoogleMap map, LatLng pinLocation, int pinSize, int startX, int endX, int startY, int endY) {
        Point pinOnSCreen = map.getProjection().toScreenLocation(pinLocation);
        return (pinOnSCreen.x > startX && pinOnSCreen.x < endX) && (pinOnSCreen.y > startY && pinOnSCreen.y < endY) && (pinOnSCreen.x + pinSize < endX && pinOnSCreen.y + pinSize < endY);
    }

    /*  Highlights the first case-insensitive match of searchedPart in text  */
    public static CharSequence highlightText(String text, String searchedPart) {
        // Wraps the String in a SpannableStringBuilder so the span can be attached.
        return highlightText(new SpannableStringBuilder(text), searchedPart);
    }

    /**
     * An empty searchedPart leaves the text as it is. Both sides are lowercased to find the match,
     * and the span goes on the original text. E.g. "Main Street" searched for "street" marks 5 to
     * 11.
     */
    public static CharSequence highlightText(Spannable text, String searchedPart) {
        if (StringUtils.isNotEmpty(searchedPart)) {
            String textStr = text.toString().toLowerCase();
            String searchedPartStr = searchedPart.toLowerCase();

            if (textStr.contains(searchedPartStr)) {
                int start = textStr.indexOf(searchedPartStr);
                int end = start + searchedPart.length();
                text.setSpan(new BackgroundColorSpan(MetaHelper.app().getResources().getColor(R.color.search_highlight_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return text;
    }

    /**
     * Makes the app draw behind a fully transparent status bar. KitKat uses the translucent-status
     * flag. Lollipop and later clear that flag and set the bar color to transparent instead.
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // This replaces all existing visibility flags instead of adding to them, which clears
            // any earlier light-status-bar flag. The setSystemBarTheme call at the end must
            // therefore come after it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Passing false sets the light-status-bar flag, giving dark icons on Marshmallow and
        // later.
        UiHelper.setSystemBarTheme(activity, false);
    }

    /**
     * Reads the window's attributes, sets or clears the given bits, then writes the attributes
     * back; the change only takes effect through setAttributes.
     */
    private static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
