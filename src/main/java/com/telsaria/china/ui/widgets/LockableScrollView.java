package com.telsaria.china.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling can be switched off, for example while a child view such as
 * SingCanvasView takes vertical drags.
 */
public class LockableScrollView extends ScrollView {

    /**
     * Starts enabled, so by default it behaves as a plain ScrollView.
     */
    private boolean scrollingEnabled = true;

    public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture with the child, so a child taking vertical drags
        // keeps them.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drags that reach the scroll view itself are dropped too. Programmatic scrollTo still
        // moves it.
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
