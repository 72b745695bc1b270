/*
 * Maps a list of items onto RecyclerView rows. When there is a header row, every item's adapter
 * position is one higher than its data index, and a footer adds one row at the end.
 * getItemViewType decides what each position holds, and onCreateViewHolder and onBindViewHolder
 * hand it to the subclass hook for a header, footer or item row. Binding an item stores the header
 * offset in its holder, so a later click can turn the holder's adapter position back into a data
 * index and pass that item to the listener. The header and footer holder creators throw unless
 * they are overridden, so a subclass built with either flag must supply them.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.jeta.log.Log;

import java.util.List;

/**
 * Recycler adapter over a list of items with an optional header row before them and an optional
 * footer row after them. A click on an item row hands its item to the listener; clicks on the
 * header and footer rows are reported too.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the header and footer ids are fixed; getDataItemViewType may return other values for
     * item rows, and onCreateViewHolder passes those to onCreateItemViewHolder as its default
     * case.
     */
    protected static final int VIEW_TYPE_ITEM = 0;
    protected static final int VIEW_TYPE_HEADER = 1;
    protected static final int VIEW_TYPE_FOOTER = 2;

    /**
     * Used only to log item clicks.
     */
    @Log
    protected Logger logger;

    /**
     * May be null, which counts as no items. The list is held by reference, so changes made to it
     * from outside need a notify call before the view shows them.
     */
    protected List<T> data;
    protected boolean hasHeader;
    protected boolean hasFooter;
    protected OnListItemSelectedListener<T> listItemSelectedListener;

    /**
     * Holds the holder created most recently for the header or footer type; it is replaced
     * whenever RecyclerView asks for a new one.
     */
    protected BaseViewHolder headerViewHolder;
    protected BaseViewHolder footerViewHolder;

    public BaseRecyclerAdapter(List<T> data, boolean hasHeader, boolean hasFooter,
                               OnListItemSelectedListener<T> listItemSelectedListener) {
        this.data = data;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        this.listItemSelectedListener = listItemSelectedListener;
        MetaHelper.createLoggers(this);
        MetaHelper.inject(this);
    }

    /**
     * Replaces the list and redraws every row; a BaseRecyclerFragment showing this adapter updates
     * its empty view through its onChanged observer.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setListItemSelectedListener(OnListItemSelectedListener<T> listItemSelectedListener) {
        this.listItemSelectedListener = listItemSelectedListener;
    }

    /**
     * Takes an index into data, not an adapter position, so subtract getHeaderCount first.
     */
    protected T getDataItem(int dataPosition) {
        return data.get(dataPosition);
    }

    @Override
    public int getItemCount() {
        return getItemCount(data == null ? 0 : data.size());
    }

    /**
     * The number of rows for {@code dataCount} items, header and footer included.
     */
    protected int getItemCount(int dataCount) {
        // Example: 3 items with a header and a footer give 5 rows.
        return dataCount + getHeaderCount() + (hasFooter ? 1 : 0);
    }

    protected int getHeaderCount() {
        return hasHeader ? 1 : 0;
    }

    /**
     * Whether there are no item rows, whatever the header and footer.
     */
    public boolean isEmpty() {
        // Compares the full count with the count for zero items, so a list showing only a header
        // or footer still reports empty; with both flags and no data, 2 <= 2.
        return getItemCount() <= getItemCount(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header, a footer and 3 items: position 0 is the header, 4 is the footer,
        // and positions 1 to 3 become data positions 0 to 2. With a footer and no items, the
        // footer sits at position 1 with a header and at 0 without one.
        if (hasHeader && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (hasFooter && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return getDataItemViewType(position - getHeaderCount());
    }

    /**
     * The view type of an item row; the header and footer types are taken.
     */
    protected int getDataItemViewType(int dataPosition) {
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
        // The type is worked out again from the position rather than read from the holder, so the
        // casts below depend on RecyclerView binding each holder to a position of the type it was
        // created for.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                // The listener is set on every bind, so a recycled view never keeps a listener
                // meant for another row.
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
                // Item holders must extend BaseItemViewHolder, as onCreateItemViewHolder declares.
                BaseItemViewHolder itemViewHolder = (BaseItemViewHolder) holder;
                // Stored at bind time so that getDataPosition can subtract the header later
                // without reaching the adapter.
                itemViewHolder.headerCount = getHeaderCount();
                setItemClickListener(itemViewHolder);
                // The subclass gets both indices: the data index for reading the item and the raw
                // adapter position.
                onBindItemViewHolder(itemViewHolder, position - getHeaderCount(), position);
                break;
        }
    }

    /**
     * Override point; the default puts the click listener on the whole row.
     */
    protected void setItemClickListener(BaseItemViewHolder holder) {
        holder.itemView.setOnClickListener(createItemClickListener(holder));
    }

    /**
     * Hands the holder's item, looked up when the click comes, to the listener.
     */
    protected View.OnClickListener createItemClickListener(final BaseItemViewHolder holder) {
        return new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // The adapter position is read at click time rather than captured at bind time, so
                // items inserted or removed since binding still map to the right item. While the
                // holder has no adapter position, RecyclerView reports -1, which turns negative
                // here and is rejected below.
                int dataPosition = holder.getDataPosition(false);
                if (listItemSelectedListener != null && dataPosition >= 0
                        && dataPosition < getItemCount() - getItemCount(0)) {
                    logger.d("Item click (position = %d)", dataPosition);
                    listItemSelectedListener.onItemSelected(getDataItem(dataPosition));
                }
            }
        };
    }

    /**
     * Reached only when hasHeader is true, since only then does getItemViewType return
     * VIEW_TYPE_HEADER.
     */
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getSimpleName() + " has a header but creates no header view holder");
    }

    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getSimpleName() + " has a footer but creates no footer view holder");
    }

    public abstract BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void onBindHeaderViewHolder(BaseViewHolder viewHolder) {
    }

    public void onBindFooterViewHolder(BaseViewHolder viewHolder) {
    }

    public abstract void onBindItemViewHolder(BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition);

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

    public static class BaseItemViewHolder extends BaseViewHolder {

        int headerCount;

        public BaseItemViewHolder(View itemView) {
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
