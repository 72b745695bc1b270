// Stand-in for the support library's RecyclerView (com.android.support:recyclerview-v7), which the
// registry does not serve; slidinguppanel 3.4.0's ScrollableViewHelper names it in an instanceof
// check. The app's lists are AndroidX RecyclerViews, so only those members are here; see README.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    public abstract Adapter getAdapter();

    public abstract LayoutManager getLayoutManager();

    public abstract int getChildLayoutPosition(View child);

    public abstract static class Adapter {

        public abstract int getItemCount();
    }

    public abstract static class LayoutManager {

        public int getDecoratedTop(View child) {
            return child.getTop();
        }

        public int getDecoratedBottom(View child) {
            return child.getBottom();
        }

        public int getDecoratedMeasuredHeight(View child) {
            return child.getMeasuredHeight();
        }
    }
}
