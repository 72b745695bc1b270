/*
 * Maps a list of items onto swipeable RecyclerView rows, with the same header and footer offsets
 * as BaseRecyclerAdapter. Binding an item row closes its swipe layout, puts the click listener on
 * the layout's surface view, and then lets the subclass fill the row. When the first item row
 * binds, a flag in the adapter and a counter in the preferences together decide whether that row
 * plays the open-and-close introduction. The prefs field must be injected before any item row
 * binds, because that check reads it.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

import java.util.List;

/**
 * Recycler adapter whose item rows are swipe layouts uncovering actions under them, with an
 * optional header and footer row. The first item row slides open and shut on its own to show the
 * user the gesture, as many times over the app's life as {@link #getIntroductionShowingCount()}
 * says, counted in the preferences under {@link #getIntroductionPrefsKey()}.
 */
public abstract class BaseSwipeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int VIEW_TYPE_ITEM = 0;
    protected static final int VIEW_TYPE_HEADER = 1;
    protected static final int VIEW_TYPE_FOOTER = 2;

    /**
     * Both delays count from the same moment in animateIntroduction, so the row opens after 300 ms
     * and starts closing 700 ms later.
     */
    private static final long INTRODUCTION_OPEN_DELAY = 300L;
    private static final long INTRODUCTION_CLOSE_DELAY = 1000L;

    /**
     * Set from the application scope by the inject method of BaseSwipeAdapter_Metacode; read when
     * the first item binds and when a showing is counted.
     */
    @Inject
    protected SharedPreferences prefs;

    protected List<T> data;
    protected boolean hasHeader;
    protected boolean hasFooter;
    protected OnListItemSelectedListener<T> listItemSelectedListener;

    protected BaseViewHolder headerViewHolder;
    protected BaseViewHolder footerViewHolder;

    /**
     * Limits the introduction to one run per adapter instance; the stored count limits it across
     * instances and app launches.
     */
    private boolean introductionShown;

    public BaseSwipeAdapter(List<T> data, boolean hasHeader, boolean hasFooter,
                            OnListItemSelectedListener<T> listItemSelectedListener) {
        this.data = data;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        this.listItemSelectedListener = listItemSelectedListener;
        MetaHelper.createLoggers(this);
        MetaHelper.inject(this);
    }

    /**
     * Swaps the list reference and redraws every row; introductionShown is not reset.
     */
    public void replaceData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    protected T getDataItem(int dataPosition) {
        return data.get(dataPosition);
    }

    @Override
    public int getItemCount() {
        return getItemCount(data == null ? 0 : data.size());
    }

    protected int getItemCount(int dataCount) {
        return dataCount + getHeaderCount() + (hasFooter ? 1 : 0);
    }

    protected int getHeaderCount() {
        return hasHeader ? 1 : 0;
    }

    public boolean isEmpty() {
        // Header and footer rows are not content; with both flags and no items, 2 <= 2 reports
        // empty.
        return getItemCount() <= getItemCount(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (hasFooter && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        // Unlike BaseRecyclerAdapter, every item row here has the same type.
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                headerViewHolder = onCreateHeaderViewHolder(parent, viewType);
                return headerViewHolder;
            case VIEW_TYPE_FOOTER:
                footerViewHolder = onCreateFooterViewHolder(parent, viewType);
                return footerViewHolder;
            default:
                return onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                holder.itemView.setOnClickListener(new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        if (listItemSelectedListener != null) {
                            listItemSelectedListener.onHeaderSelected();
                        }
                    }
                });
                onBindHeaderViewHolder((BaseViewHolder) holder);
                break;
            case VIEW_TYPE_FOOTER:
                holder.itemView.setOnClickListener(new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        if (listItemSelectedListener != null) {
                            listItemSelectedListener.onFooterSelected();
                        }
                    }
                });
                onBindFooterViewHolder((BaseViewHolder) holder);
                break;
            default:
                SwipeItemViewHolder itemViewHolder = (SwipeItemViewHolder) holder;
                int dataPosition = position - getHeaderCount();
                itemViewHolder.headerCount = getHeaderCount();
                // A holder whose layout lacks the swipe layout id has a null swipeLayout; such a
                // row is bound without a surface click listener and never plays the introduction.
                if (itemViewHolder.swipeLayout != null) {
                    // A recycled holder may still be open from the row it showed before, so every
                    // bind closes the layout at once.
                    itemViewHolder.swipeLayout.close(false, false);
                    View surfaceView = itemViewHolder.swipeLayout.getSurfaceView();
                    if (surfaceView != null) {
                        // Item clicks are reported only from the surface view, not from the whole
                        // row.
                        surfaceView.setOnClickListener(createItemClickListener(itemViewHolder));
                    }
                }
                onBindItemViewHolder(itemViewHolder, dataPosition, position);
                // Checked after onBindItemViewHolder, so the row's content is already set when it
                // slides. Example with the default count of 1: a stored 0 passes,
                // animateIntroduction stores 1, and later adapters using the same key see 1 < 1
                // and skip it.
                if (dataPosition == 0 && !introductionShown && itemViewHolder.swipeLayout != null
                        && prefs.getInt(getIntroductionPrefsKey(), 0) < getIntroductionShowingCount()) {
                    // Set before animating, so binding the first row again in this adapter does
                    // not start the introduction a second time.
                    introductionShown = true;
                    animateIntroduction(itemViewHolder);
                }
                break;
        }
    }

    /**
     * Hands the holder's item, looked up when the click comes, to the listener.
     */
    protected View.OnClickListener createItemClickListener(final SwipeItemViewHolder holder) {
        return new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Read at click time; -1 before layout gives a negative index, which is rejected,
                // and the upper bound is the data size.
                int dataPosition = holder.getDataPosition(false);
                if (listItemSelectedListener != null && dataPosition >= 0
                        && dataPosition < getItemCount() - getItemCount(0)) {
                    listItemSelectedListener.onItemSelected(getDataItem(dataPosition));
                }
            }
        };
    }

    /**
     * Counts one showing, then slides the row open and back shut.
     */
    protected <VH extends SwipeItemViewHolder> void animateIntroduction(final VH itemViewHolder) {
        // The showing is counted when the animation starts, so it counts even if the row scrolls
        // away before the animation finishes.
        int shown = prefs.getInt(getIntroductionPrefsKey(), 0);
        prefs.edit().putInt(getIntroductionPrefsKey(), shown + 1).apply();

        // Both runnables are posted to the row's own view and run on its thread once their delays
        // have passed.
        itemViewHolder.swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemViewHolder.swipeLayout.open(true, true);
            }
        }, INTRODUCTION_OPEN_DELAY);
        itemViewHolder.swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemViewHolder.swipeLayout.close(true, false);
            }
        }, INTRODUCTION_CLOSE_DELAY);
    }

    /**
     * Override to show the introduction more times; returning 0 or less turns it off, since the
     * stored count is never below 0.
     */
    protected int getIntroductionShowingCount() {
        return 1;
    }

    /**
     * Subclasses with different keys keep separate counts.
     */
    protected abstract String getIntroductionPrefsKey();

    /**
     * Reached only when hasHeader is true.
     */
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getSimpleName() + " has a header but creates no header view holder");
    }

    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getSimpleName() + " has a footer but creates no footer view holder");
    }

    public abstract SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void onBindHeaderViewHolder(BaseViewHolder viewHolder) {
    }

    public void onBindFooterViewHolder(BaseViewHolder viewHolder) {
    }

    public abstract void onBindItemViewHolder(SwipeItemViewHolder viewHolder, int dataPosition, int adapterPosition);

    // view holders

    /**
     * Finds its {@code @FindView} fields in the row view as it is created.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            MetaHelper.findViews(this, itemView);
        }
    }

    public static class SwipeItemViewHolder extends BaseViewHolder {

        @FindView
        public SwipeLayout swipeLayout;

        int headerCount;

        public SwipeItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The index of this row's item in the data, from the row's current adapter position or,
         * with {@code layoutPosition}, from its position in the last layout.
         */
        public int getDataPosition(boolean layoutPosition) {
            // Example: with a header, a holder at adapter position 3 holds data item 2.
            return (layoutPosition ? getLayoutPosition() : getAdapterPosition()) - headerCount;
        }
    }
}
