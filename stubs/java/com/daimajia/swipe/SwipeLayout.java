// Stand-in for daimajia's AndroidSwipeLayout (com.daimajia.swipe), which the registry does not serve; see README.
package com.daimajia.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A row that slides its last child (the surface) away from one edge to uncover the children
 * before it (the bottom views), by dragging or on request. In LayDown mode the bottom views stay
 * put under the surface; in PullOut mode they come in with it. XML attributes: drag_edge
 * (left|right|top|bottom, default right), show_mode (lay_down|pull_out, default pull_out),
 * clickToClose (boolean).
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private static final long SETTLE_DURATION_MS = 200;
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_RIGHT = 2;
    private static final int EDGE_TOP = 4;
    private static final int EDGE_BOTTOM = 8;

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;
    private DragEdge dragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private boolean clickToClose;

    private float offset;
    private ValueAnimator settle;
    private float downX;
    private float downY;
    private float downOffset;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        int dragEdgeAttr = attrId(context, "drag_edge");
        int showModeAttr = attrId(context, "show_mode");
        int clickToCloseAttr = attrId(context, "clickToClose");
        int[] ids = {dragEdgeAttr, showModeAttr, clickToCloseAttr};
        Arrays.sort(ids);
        TypedArray a = context.obtainStyledAttributes(attrs, ids);
        try {
            // When drag_edge sets several flags, this stub keeps a single edge, trying left, then
            // top, then bottom, then right, unlike the library, which can be swiped from each edge
            // that has a bottom view.
            int edges = dragEdgeAttr != 0 ? a.getInt(Arrays.binarySearch(ids, dragEdgeAttr), EDGE_RIGHT) : EDGE_RIGHT;
            if ((edges & EDGE_LEFT) != 0) {
                dragEdge = DragEdge.Left;
            } else if ((edges & EDGE_TOP) != 0) {
                dragEdge = DragEdge.Top;
            } else if ((edges & EDGE_BOTTOM) != 0) {
                dragEdge = DragEdge.Bottom;
            } else {
                dragEdge = DragEdge.Right;
            }
            if (showModeAttr != 0 && a.getInt(Arrays.binarySearch(ids, showModeAttr), 1) == 0) {
                showMode = ShowMode.LayDown;
            }
            clickToClose = clickToCloseAttr != 0 && a.getBoolean(Arrays.binarySearch(ids, clickToCloseAttr), false);
        } finally {
            a.recycle();
        }
    }

    /**
     * The attribute's id in the app's resources, or 0 when the app does not declare it.
     */
    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        applyOffset();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /**
     * Allows or stops dragging the surface away from the right edge, apart from setSwipeEnabled;
     * a row dragged from another edge is not affected.
     */
    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    private boolean canSwipe() {
        return swipeEnabled && (dragEdge != DragEdge.Right || rightSwipeEnabled);
    }

    /**
     * The sliding child, the last one.
     */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public Status getOpenStatus() {
        float distance = dragDistance();
        if (offset <= 0) {
            return Status.Close;
        }
        return offset >= distance ? Status.Open : Status.Middle;
    }

    public void open() {
        open(true, true);
    }

    public void open(boolean smooth, boolean notify) {
        moveTo(dragDistance(), smooth, notify);
    }

    public void close() {
        close(true, true);
    }

    public void close(boolean smooth) {
        close(smooth, true);
    }

    public void close(boolean smooth, boolean notify) {
        moveTo(0, smooth, notify);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            switch (dragEdge) {
                case Left:
                    child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
                    break;
                case Right:
                    child.layout(width - getPaddingRight() - w, getPaddingTop(), width - getPaddingRight(), getPaddingTop() + h);
                    break;
                case Top:
                    child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
                    break;
                case Bottom:
                    child.layout(getPaddingLeft(), height - getPaddingBottom() - h, getPaddingLeft() + w, height - getPaddingBottom());
                    break;
            }
        }
        if (offset > dragDistance()) {
            offset = dragDistance();
        }
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canSwipe() || surface() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && beyondSlop(event)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                if (clickToClose && getOpenStatus() == Status.Open && isOnSurface(event)) {
                    close();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe() || surface() == null) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && beyondSlop(event)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    dragTo(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float xvel = velocityTracker.getXVelocity();
                float yvel = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && clickToClose
                            && getOpenStatus() == Status.Open && isOnSurface(event)) {
                        close();
                    }
                } else {
                    dragging = false;
                    for (SwipeListener listener : new ArrayList<>(listeners)) {
                        listener.onHandRelease(this, xvel, yvel);
                    }
                    float opening = openingVelocity(xvel, yvel);
                    boolean open = Math.abs(opening) >= minFlingVelocity ? opening > 0 : offset > dragDistance() / 2;
                    moveTo(open ? dragDistance() : 0, true, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        downOffset = offset;
        dragging = false;
        if (settle != null) {
            settle.cancel();
        }
    }

    private boolean beyondSlop(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        return horizontal() ? Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                : Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx);
    }

    private void dragTo(MotionEvent event) {
        float delta = horizontal() ? event.getX() - downX : event.getY() - downY;
        float opening = dragEdge == DragEdge.Right || dragEdge == DragEdge.Bottom ? -delta : delta;
        // Dragging here reports only onUpdate, and onStartOpen or onStartClose come from moveTo
        // after release, unlike the library, which calls them as soon as a drag moves the surface
        // away from the closed or open place.
        setOffset(Math.max(0, Math.min(dragDistance(), downOffset + opening)), true);
    }

    private float openingVelocity(float xvel, float yvel) {
        switch (dragEdge) {
            case Left:
                return xvel;
            case Right:
                return -xvel;
            case Top:
                return yvel;
            default:
                return -yvel;
        }
    }

    private boolean isOnSurface(MotionEvent event) {
        View surface = surface();
        float x = event.getX() - surface.getTranslationX();
        float y = event.getY() - surface.getTranslationY();
        return x >= surface.getLeft() && x < surface.getRight() && y >= surface.getTop() && y < surface.getBottom();
    }

    private void moveTo(final float target, boolean smooth, final boolean notify) {
        if (settle != null) {
            settle.cancel();
            settle = null;
        }
        if (notify && target != offset) {
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                if (target > offset) {
                    listener.onStartOpen(this);
                } else {
                    listener.onStartClose(this);
                }
            }
        }
        if (!smooth || target == offset) {
            setOffset(target, notify);
            finishMove(notify);
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(offset, target);
        // Settling always lasts 200 ms, unlike the library's ViewDragHelper, whose settle time
        // depends on the distance left and the release speed.
        animator.setDuration(SETTLE_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue(), notify);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (settle == animator) {
                    settle = null;
                }
                if (!canceled) {
                    finishMove(notify);
                }
            }
        });
        settle = animator;
        animator.start();
    }

    private void finishMove(boolean notify) {
        if (!notify) {
            return;
        }
        Status status = getOpenStatus();
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (status == Status.Open) {
                listener.onOpen(this);
            } else if (status == Status.Close) {
                listener.onClose(this);
            }
        }
    }

    private void setOffset(float value, boolean notify) {
        offset = value;
        applyOffset();
        if (notify) {
            View surface = surface();
            int left = surface != null ? surface.getLeft() + Math.round(surface.getTranslationX()) : 0;
            int top = surface != null ? surface.getTop() + Math.round(surface.getTranslationY()) : 0;
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onUpdate(this, left, top);
            }
        }
    }

    private void applyOffset() {
        View surface = surface();
        if (surface == null) {
            return;
        }
        float distance = dragDistance();
        float signed = dragEdge == DragEdge.Right || dragEdge == DragEdge.Bottom ? -offset : offset;
        float bottomShift = showMode == ShowMode.PullOut
                ? (dragEdge == DragEdge.Right || dragEdge == DragEdge.Bottom ? distance - offset : offset - distance)
                : 0;
        if (horizontal()) {
            // The surface and the bottom views move only by translation, so their getLeft and
            // getTop stay at the laid-out place, unlike the library, which shifts the children's
            // layout positions while dragging.
            surface.setTranslationX(signed);
        } else {
            surface.setTranslationY(signed);
        }
        for (int i = 0; i < getChildCount() - 1; i++) {
            View bottom = getChildAt(i);
            if (horizontal()) {
                bottom.setTranslationX(bottomShift);
            } else {
                bottom.setTranslationY(bottomShift);
            }
        }
    }

    private float dragDistance() {
        float distance = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View bottom = getChildAt(i);
            distance = Math.max(distance, horizontal() ? bottom.getWidth() : bottom.getHeight());
        }
        return distance;
    }

    private boolean horizontal() {
        return dragEdge == DragEdge.Left || dragEdge == DragEdge.Right;
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }
}
