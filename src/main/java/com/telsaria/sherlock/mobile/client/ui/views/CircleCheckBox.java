/*
 * Keeps the checked flag itself and shows one of two drawables for it. Every constructor and
 * setChecked calls updateImage, so the image matches the flag. The animated path changes the flag
 * through setChecked while the box is shrunk to nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.sherlock.mobile.client.R;

/**
 * A round check box. A click does not toggle it: the owner sets the state, at once or with the
 * small shrink-and-grow of {@link #startCheckAnimation()} and {@link #startUncheckAnimation()}.
 */
public class CircleCheckBox extends AppCompatImageView implements Checkable {

    /**
     * Applies to each half of the animation, so a full shrink and grow takes 300 ms.
     */
    private static final long ANIMATION_DURATION = 150L;

    private boolean checked;

    public CircleCheckBox(Context context) {
        super(context);
        updateImage();
    }

    public CircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateImage();
    }

    public CircleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateImage();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateImage();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void startCheckAnimation() {
        animateTo(true);
    }

    public void startUncheckAnimation() {
        animateTo(false);
    }

    private void animateTo(final boolean checked) {
        // A cancelled ViewPropertyAnimator does not run its end action, so a quick second call
        // drops the state change of the first, and the last call decides the final state.
        animate().cancel();
        // Shrinks the box to zero; only at the end of the shrink does the state change and the box
        // grow back.
        animate().scaleX(0f).scaleY(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                setChecked(checked);
                animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION).withEndAction(null).start();
            }
        }).start();
    }

    private void updateImage() {
        setImageResource(checked ? R.drawable.ic_circle_check_box_checked : R.drawable.ic_circle_check_box_unchecked);
    }
}
