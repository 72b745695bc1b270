// Stand-in for glassechidna's VelocityViewPager, which the registry does not serve; see README.
package au.com.glassechidna.velocityviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A {@link ViewPager} that also reports taps on its pages, the side pages shown in its padding
 * included, to an {@link OnItemClickListener}.
 */
public class VelocityViewPager extends ViewPager {

    public interface OnItemClickListener {
        void onItemClick(Object object, View view, int position);
    }

    private final GestureDetector tapDetector;
    private OnItemClickListener onItemClickListener;

    public VelocityViewPager(Context context) {
        this(context, null);
    }

    public VelocityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return reportTap(e.getX(), e.getY());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    private boolean reportTap(float x, float y) {
        if (onItemClickListener == null) {
            return false;
        }
        float contentX = x + getScrollX();
        float contentY = y + getScrollY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (params.isDecor || child.getVisibility() != VISIBLE) {
                continue;
            }
            if (contentX >= child.getLeft() && contentX < child.getRight()
                    && contentY >= child.getTop() && contentY < child.getBottom()) {
                PageInfo page = PageInfo.of(this, child);
                if (page != null) {
                    onItemClickListener.onItemClick(page.object, child, page.position);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The adapter object and position ViewPager keeps for a page view (its package-private
     * ItemInfo).
     */
    private static final class PageInfo {
        private static Method infoForChild;
        private static Field objectField;
        private static Field positionField;

        final Object object;
        final int position;

        private PageInfo(Object object, int position) {
            this.object = object;
            this.position = position;
        }

        static synchronized PageInfo of(ViewPager pager, View child) {
            try {
                if (infoForChild == null) {
                    infoForChild = ViewPager.class.getDeclaredMethod("infoForChild", View.class);
                    infoForChild.setAccessible(true);
                    Class<?> itemInfo = infoForChild.getReturnType();
                    objectField = itemInfo.getDeclaredField("object");
                    objectField.setAccessible(true);
                    positionField = itemInfo.getDeclaredField("position");
                    positionField.setAccessible(true);
                }
                Object info = infoForChild.invoke(pager, child);
                return info == null ? null : new PageInfo(objectField.get(info), positionField.getInt(info));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("ViewPager page info is not reachable", e);
            }
        }
    }
}
