/*
 * Shows a guide overlay on an activity: a dimmed full-window layer with a rounded transparent hole
 * around a target view, plus an info card with a title, a description and a "try" action pointing
 * at it. showFor adds at most one overlay per window. Once the card is first laid out, show
 * computes the hole and the card position. It then fades the overlay in, slides the card down and
 * starts an endless bounce; only after this can the overlay be hidden. Touches inside the hole
 * reach the target. Tapping elsewhere, the close icon or the try text fades the overlay out,
 * removes it and notifies the listener.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;

public class BookingDetailsGuideView extends FrameLayout {

    /**
     * The hole's corner radius and its margin around the target are both 6 dp, converted to pixels
     * once when the class loads.
     */
    private static final float CORNER_RADIUS = AppUtils.dpToPx(6);
    private static final float TARGET_VIEW_PADDING = AppUtils.dpToPx(6);
    private static final long ANIMATION_DURATION = 400;
    /**
     * A description longer than this many characters is capped at the pixel width of its first 40
     * characters, so it wraps at about that many per line.
     */
    private static final int MAX_DESCRIPTION_LINE_LENGTH = 40;
    /**
     * The tag lets showFor find an overlay already in the decor view and skip adding a second one.
     */
    private static final int VIEW_TAG = 100;

    private OnHiddenListener hiddenListener;

    private RectF roundedRectangle;
    private ImageView closeImageView;
    private ImageView pointerView;
    private TextView descriptionTextView;
    private TextView titleTextView;
    private TextView tryTextView;
    private View infoView;
    private int bgColor;

    private int[] targetViewXY = new int[2];
    private Paint bgCuttingPaint;

    /**
     * False until the bounce starts and reset as soon as hiding begins, so taps during the entry
     * animations and repeated hides are ignored.
     */
    private boolean hideable = false;


    private View targetView;

    /**
     * Private: instances come only from showFor, which also tags and attaches them.
     */
    private BookingDetailsGuideView(Context context, View targetView, OnHiddenListener hiddenListener, int titleRes, int descriptionRes, int textColor) {
        super(context);
        this.targetView = targetView;
        this.hiddenListener = hiddenListener;
        init(titleRes, descriptionRes, textColor);
    }

    private void init(int titleRes, int descriptionRes, int textColor) {
        inflate(getContext(), R.layout.view__booking_details_guide, this);
        // A ViewGroup skips onDraw by default; enabling it lets the hole be drawn.
        setWillNotDraw(false);
        // The hardware layer gives the overlay its own buffer, so the CLEAR paint erases only this
        // view's pixels and not the activity beneath.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setClickable(true);
        setBackgroundColor(bgColor = getResources().getColor(R.color.booking_details_guide_view_bg));
        // Starts fully transparent; showAnimation fades it to 1.
        setAlpha(0);
        bgCuttingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgCuttingPaint.setStyle(Paint.Style.FILL);
        bgCuttingPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        infoView = findViewById(R.id.bookingDetailsGuide_infoView);
        titleTextView = findViewById(R.id.bookingDetailsGuide_infoViewTitle);
        descriptionTextView = findViewById(R.id.bookingDetailsGuide_infoViewDescription);
        tryTextView = findViewById(R.id.bookingDetailsGuideInfoView_tryTextView);
        pointerView = findViewById(R.id.bookingDetailsGuideInfoView_pointerView);
        closeImageView = findViewById(R.id.bookingDetailsGuide_closeImageView);

        Rect textBounds = new Rect();

        String description = getResources().getString(descriptionRes);
        // For example, a 60-character description whose first 40 characters measure 300 px gets a
        // 300 px max width; shorter text keeps the layout's width.
        if(description.length() > MAX_DESCRIPTION_LINE_LENGTH) {
            descriptionTextView.getPaint().getTextBounds(description, 0, MAX_DESCRIPTION_LINE_LENGTH, textBounds);
            descriptionTextView.setMaxWidth(textBounds.width());
        }
        tryTextView.setTextColor(ContextCompat.getColor(getContext(), textColor));
        titleTextView.setText(titleRes);
        descriptionTextView.setText(descriptionRes);
        tryTextView.setText(R.string.guideThrough_tryNow_text);
        // The card stays hidden until infoViewShowAnimation fades it in.
        infoView.setAlpha(0);
        initListeners();
    }

    private void initListeners(){
        setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                hide();
            }
        });

        tryTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Runs the target's click action before hiding, so "try" performs what the guide
                // describes.
                targetView.performClick();
                hide();
            }
        });

        closeImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                hide();
            }
        });

        // Passes touches on the highlighted area through to the target view
        setOnTouchListener((v, event) -> {

            Rect r = new Rect();
            targetView.getGlobalVisibleRect(r);

            // DOWN and UP inside the target's visible rect are forwarded to it, and an UP there
            // also hides the overlay; MOVE is forwarded only when outside the rect. An UP on the
            // info card returns true, which consumes it so the overlay's own click, which hides,
            // does not fire. Every other case returns false and the overlay's click listener
            // handles it.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    if (!r.contains((int) event.getX(), (int) event.getY())) {
                        targetView.onTouchEvent(event);
                    }
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    if (r.contains((int) event.getX(), (int) event.getY())) {
                        targetView.onTouchEvent(event);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (r.contains((int) event.getX(), (int) event.getY())) {
                        targetView.onTouchEvent(event);
                        hide();
                    } else {
                        infoView.getGlobalVisibleRect(r);
                        if (r.contains((int) event.getX(), (int) event.getY())) {
                            return true;
                        }
                    }
                    break;
                }
            }
            return false;
        });
        // Waits for the first layout so the card and the target have measured sizes before
        // positioning; the listener removes itself so show runs only once.
        infoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                infoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                show();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cuts a transparent hole in the background around the target view
        if (targetViewHasSize() && roundedRectangle != null) {
            canvas.drawRoundRect(roundedRectangle, CORNER_RADIUS, CORNER_RADIUS, bgCuttingPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public static void showFor(final Activity hostActivity, final View targetView, final OnHiddenListener hiddenListener, int titleRes, int descriptionRes, int actionBtnTextColor) {
        ViewGroup rootView = (ViewGroup) hostActivity.getWindow().getDecorView();
        // Does nothing when a tagged overlay is already attached. -1 is MATCH_PARENT, so the
        // overlay covers the whole window.
        if (rootView.findViewWithTag(VIEW_TAG) == null) {
            BookingDetailsGuideView view = new BookingDetailsGuideView(hostActivity, targetView, hiddenListener, titleRes, descriptionRes, actionBtnTextColor);
            view.setTag(VIEW_TAG);
            rootView.addView(view, new RelativeLayout.LayoutParams(-1, -1));
        }
    }

    private void show() {
        targetView.getLocationInWindow(targetViewXY);
        // The hole extends one padding beyond each edge of the target. With 18 px padding, a
        // 200x80 target at (100, 500) gives left 82, top 482, right 318, bottom 598.
        roundedRectangle = new RectF(
                targetViewXY[0] - TARGET_VIEW_PADDING,
                targetViewXY[1] - TARGET_VIEW_PADDING,
                targetViewXY[0] + targetView.getWidth() + TARGET_VIEW_PADDING,
                targetViewXY[1] + targetView.getHeight() + TARGET_VIEW_PADDING
        );
        initInfoViewPosition();
        showAnimation();
    }

    private void initInfoViewPosition() {
        // Puts the card's bottom one padding above the target's top.
        int top = (int) (targetViewXY[1] - infoView.getHeight() - TARGET_VIEW_PADDING);

        int start = (int) TARGET_VIEW_PADDING;
        int end = (int) TARGET_VIEW_PADDING;
        int maxHorizontalWidth = getResources().getDisplayMetrics().widthPixels;
        int halfMaxHorizontalSize = maxHorizontalWidth / 2;
        int targetViewHalfWidth = targetView.getWidth() / 2;
        int targetViewTotalMiddle = targetViewXY[0] + targetViewHalfWidth;

        // If the target's centre is in the left half, the card starts at the target's left edge,
        // or at the padding when the target is closer to the edge. Otherwise the card's right edge
        // aligns with the target's right edge. Example: on a 1080 px screen, a 200 px target at x
        // 800 with a 600 px card gives middle 900 and start 800 + 200 - 600 = 400. A negative
        // start falls back to the screen's right edge, and the result is never below the padding.
        if (targetViewTotalMiddle <= halfMaxHorizontalSize) {
            if (targetViewXY[0] > TARGET_VIEW_PADDING) {
                start = targetViewXY[0];
            }
        } else if (infoView.getWidth() < maxHorizontalWidth) {
            start = targetViewXY[0] + targetView.getWidth() - infoView.getWidth();
            if (start < 0) {
                start = maxHorizontalWidth - infoView.getWidth();
            }
            if (start < TARGET_VIEW_PADDING) {
                start = (int) TARGET_VIEW_PADDING;
            }
        }

        ViewGroup.MarginLayoutParams infoViewParams = (MarginLayoutParams) infoView.getLayoutParams();
        infoViewParams.topMargin = top;
        infoViewParams.setMarginStart(start);
        infoViewParams.setMarginEnd(end);
        infoView.setLayoutParams(infoViewParams);
        // Lifts the card by its own height so infoViewShowAnimation can slide it down to 0.
        infoView.setTranslationY(-infoView.getHeight());

        // Pointer x is relative to the card. In the example above it is 900 - 400 = 500 minus half
        // the pointer's width, which centres the pointer under the target.
        int infoViewTotalMiddle = targetViewTotalMiddle - start;
        int pointerX = infoViewTotalMiddle - pointerView.getWidth() / 2;
        pointerView.setX(pointerX);
    }

    private boolean targetViewHasSize() {
        return targetView != null && targetView.getHeight() != 0 && targetView.getWidth() != 0;
    }

    private void showAnimation() {
        // The phases chain through end listeners: overlay fade-in, then card slide and fade, then
        // bounce.
        animate().alpha(1).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                infoViewShowAnimation();
            }
        }).start();
    }

    private void infoViewShowAnimation() {
        infoView.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                infoViewBounceAnimation();
            }
        })
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .alpha(1)
                .start();
    }

    private void infoViewBounceAnimation() {
        // Swings between the current offset and -12 dp, reversing forever. Only here does hideable
        // become true, so the overlay cannot be dismissed before the entry animations finish.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(infoView, View.TRANSLATION_Y, -AppUtils.dpToPx(12));
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
        hideable = true;
    }

    private void hide() {
        if (hideable) {
            hideable = false;
            // Replaces the listener that showAnimation set on this view's animator, so the
            // fade-out's end does not start the card animation again.
            animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the 300 ms fade the overlay removes itself from the decor view before
                    // notifying, so showFor can attach a new one afterwards.
                    setVisibility(View.GONE);
                    ((ViewGroup) getParent()).removeView(BookingDetailsGuideView.this);
                    if (hiddenListener != null) {
                        hiddenListener.onHidden();
                    }
                }
            }).alpha(0).setDuration(ANIMATION_DURATION - 100).start();
        }
    }

    public interface OnHiddenListener {
        void onHidden();
    }
}
