/*
 * Keeps a filterable RecyclerView list in two collections: unfilteredData, every item the adapter
 * knows, and data, a SortedList of the rows shown. Each raw item is wrapped with a lowercased
 * search string from collectDataToFilter, so filtering is a substring test on that string. setData
 * and updateData change both collections, while filter rebuilds only the shown list from
 * unfilteredData through replaceAll. Ordering and change checks come from the subclass's compare,
 * areItemsTheSame and areContentsTheSame, which the SortedList callback forwards.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import androidx.recyclerview.widget.SortedList;

import com.google.common.collect.Lists;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public abstract class BaseFilterAdapter<T>
        extends BaseRecyclerAdapter<WrappedEntity<T>>
        implements Comparator<WrappedEntity<T>>, FilterAdapter {

    /**
     * Master copy that filter always draws from, so an item must go in through setData or
     * updateData to survive the next filter call.
     */
    protected List<WrappedEntity<T>> unfilteredData = Lists.newArrayList();
    protected String filterQuery = "";
    protected SortedList<WrappedEntity<T>> data;

    public BaseFilterAdapter(boolean hasHeader, boolean hasFooter) {
        this(hasHeader, hasFooter, null);
        MetaHelper.inject(this);
    }

    public BaseFilterAdapter(boolean hasHeader, boolean hasFooter, OnListItemSelectedListener<WrappedEntity<T>> listItemSelectedListener) {
        super(null, hasHeader, hasFooter, listItemSelectedListener);
        MetaHelper.inject(this);
        // Generic erasure leaves no class literal for WrappedEntity<T>, so the class is taken from
        // a throwaway instance; SortedList needs it for its backing array.
        Class<WrappedEntity<T>> c = (Class<WrappedEntity<T>>) new WrappedEntity<T>(null, "").getClass();

        // Each SortedList event becomes the matching RecyclerView range notification, so only the
        // affected rows animate.
        data = new SortedList<>(c, new SortedList.Callback<WrappedEntity<T>>() {
            @Override
            public int compare(WrappedEntity<T> a, WrappedEntity<T> b) {
                return BaseFilterAdapter.this.compare(a, b);
            }

            @Override
            public void onInserted(int position, int count) {
                BaseFilterAdapter.this.notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                BaseFilterAdapter.this.notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                BaseFilterAdapter.this.notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count) {
                BaseFilterAdapter.this.notifyItemRangeChanged(position, count);
            }

            @Override
            public boolean areContentsTheSame(WrappedEntity<T> oldItem, WrappedEntity<T> newItem) {
                return BaseFilterAdapter.this.areContentsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(WrappedEntity<T> item1, WrappedEntity<T> item2) {
                return BaseFilterAdapter.this.areItemsTheSame(item1, item2);
            }
        });
    }

    public void setFilterQuery(String filterQuery) {
        this.filterQuery = filterQuery;
    }

    public String getFilterQuery() {
        return filterQuery;
    }

    @Override
    protected WrappedEntity<T> getDataItem(int adapterPosition) {
        return data.get(adapterPosition);
    }

    @Override
    public int getItemCount() {
        return getItemCount(data == null ? 0 : data.size());
    }

    /**
     * Changes only the shown list, so an item added here disappears on the next filter call.
     */
    @SuppressWarnings("unused")
    public void add(WrappedEntity<T> model) {
        data.add(model);
    }

    @SuppressWarnings("unused")
    public void remove(WrappedEntity<T> model) {
        data.remove(model);
    }

    @SuppressWarnings("unused")
    public void add(List<WrappedEntity<T>> models) {
        data.addAll(models);
    }

    @SuppressWarnings("unused")
    public void remove(List<WrappedEntity<T>> models) {
        data.beginBatchedUpdates();
        for (WrappedEntity<T> entity : models) {
            data.remove(entity);
        }
        data.endBatchedUpdates();
    }

    /**
     * Makes the shown list equal to models without clearing it, so unchanged rows keep their
     * views, and batching merges the notifications. Walking from the end means each removal shifts
     * only entries already visited. Example: shown [a, b, c] and models [b, d]; c and a are
     * removed, b is kept, then addAll inserts d and matches b by areItemsTheSame instead of adding
     * it twice. Membership here uses equals, while SortedList matches by compare and
     * areItemsTheSame, so these should agree.
     */
    public void replaceAll(List<WrappedEntity<T>> models) {
        data.beginBatchedUpdates();
        for (int i = data.size() - 1; i >= 0; i--) {
            WrappedEntity<T> entity = data.get(i);
            if (!models.contains(entity)) {
                data.remove(entity);
            }
        }
        data.addAll(models);
        data.endBatchedUpdates();
    }

    @SuppressWarnings({"unused", "unchecked"})
    @Override
    public void setData(List data) {
        List<WrappedEntity<T>> list = (List<WrappedEntity<T>>) wrapData(data);
        replaceAll(list);
        unfilteredData.clear();
        unfilteredData.addAll(list);
    }

    /**
     * New items are shown at once even if they miss filterQuery. updateUnfilteredData drops equal
     * older wrappers before appending, so an item sent again replaces its old copy instead of
     * duplicating it.
     */
    public void updateData(List<T> data) {
        List<WrappedEntity<T>> list = wrapData(data);
        add(list);
        updateUnfilteredData(list);
    }

    private void updateUnfilteredData(List<WrappedEntity<T>> wrappedData) {
        for (Iterator<WrappedEntity<T>> iterator = unfilteredData.iterator(); iterator.hasNext(); ) {
            if (wrappedData.contains(iterator.next())) {
                iterator.remove();
            }
        }
        unfilteredData.addAll(wrappedData);
    }

    @Override
    public void filter(String text) {
        filterQuery = text;
        if (StringUtils.isEmpty(text)) {
            replaceAll(unfilteredData);
            return;
        }
        // Both sides are lowercase, so case is ignored: the query "Ab" becomes "ab" and matches an
        // item whose search text "Cab Road" was stored as "cab road".
        text = text.toLowerCase();
        List<WrappedEntity<T>> list = Lists.newArrayList();
        for (WrappedEntity<T> entity : unfilteredData) {
            if (entity.dataToFilter.contains(text)) {
                list.add(entity);
            }
        }
        replaceAll(list);
    }

    protected abstract boolean areItemsTheSame(WrappedEntity<T> item1, WrappedEntity<T> item2);

    protected abstract boolean areContentsTheSame(WrappedEntity<T> oldItem, WrappedEntity<T> newItem);

    /**
     * Must not return null, because wrapData calls toLowerCase on the result.
     */
    protected abstract String collectDataToFilter(T entity);

    private List<WrappedEntity<T>> wrapData(List<T> data) {
        List<WrappedEntity<T>> list = Lists.newArrayList();
        for (T entity : data) {
            String s = collectDataToFilter(entity).toLowerCase();
            list.add(new WrappedEntity<>(entity, s));
        }
        return list;
    }

}
