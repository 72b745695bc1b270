/*
 * Backs a swipeable RecyclerView list with two collections: unfilteredData, every item known, and
 * data, a SortedList of the rows shown. Items are wrapped with a lowercased search string from
 * collectDataToFilter. filter keeps the items whose string contains the lowercased query and hands
 * them to replaceAll, which edits the SortedList in one batch. The SortedList callback sends
 * ordering and identity checks to the subclass and each change to a RecyclerView range
 * notification. The list mutators are private, so contents change only through setData,
 * updateData, removeData and filter.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import androidx.recyclerview.widget.SortedList;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public abstract class BaseFilterSwipeAdapter<T>
        extends BaseSwipeAdapter<WrappedEntity<T>>
        implements Comparator<WrappedEntity<T>>, FilterAdapter {

    protected List<WrappedEntity<T>> unfilteredData = Lists.newArrayList();
    protected String filterQuery = "";
    protected SortedList<WrappedEntity<T>> data;

    public BaseFilterSwipeAdapter(boolean hasHeader, boolean hasFooter) {
        this(hasHeader, hasFooter, null);
    }

    public BaseFilterSwipeAdapter(boolean hasHeader, boolean hasFooter, OnListItemSelectedListener<WrappedEntity<T>> listItemSelectedListener) {
        super(null, hasHeader, hasFooter, listItemSelectedListener);
        // No class literal exists for the generic WrappedEntity<T>, so one is taken from a
        // throwaway instance for SortedList's backing array.
        Class<WrappedEntity<T>> c = (Class<WrappedEntity<T>>) new WrappedEntity<T>(null, "").getClass();

        // Each SortedList change becomes a matching range notification, so only the affected rows
        // animate.
        data = new SortedList<>(c, new SortedList.Callback<WrappedEntity<T>>() {
            @Override
            public int compare(WrappedEntity<T> a, WrappedEntity<T> b) {
                return BaseFilterSwipeAdapter.this.compare(a, b);
            }

            @Override
            public void onInserted(int position, int count) {
                BaseFilterSwipeAdapter.this.notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                BaseFilterSwipeAdapter.this.notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                BaseFilterSwipeAdapter.this.notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count) {
                BaseFilterSwipeAdapter.this.notifyItemRangeChanged(position, count);
            }

            @Override
            public boolean areContentsTheSame(WrappedEntity<T> oldItem, WrappedEntity<T> newItem) {
                return BaseFilterSwipeAdapter.this.areContentsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(WrappedEntity<T> item1, WrappedEntity<T> item2) {
                return BaseFilterSwipeAdapter.this.areItemsTheSame(item1, item2);
            }
        });
    }

    @Override
    protected WrappedEntity<T> getDataItem(int adapterPosition) {
        return data.get(adapterPosition);
    }

    @Override
    public int getItemCount() {
        return getItemCount(data == null ? 0 : data.size());
    }

    @SuppressWarnings("unused")
    private void add(WrappedEntity<T> model) {
        data.add(model);
    }

    @SuppressWarnings("unused")
    private void remove(WrappedEntity<T> model) {
        data.remove(model);
    }

    @SuppressWarnings("unused")
    private void add(List<WrappedEntity<T>> models) {
        data.addAll(models);
    }

    @SuppressWarnings("unused")
    private void remove(List<WrappedEntity<T>> models) {
        data.beginBatchedUpdates();
        for (WrappedEntity<T> entity : models) {
            data.remove(entity);
        }
        data.endBatchedUpdates();
    }

    private void replaceAll(List<WrappedEntity<T>> models) {
        data.beginBatchedUpdates();
        // Iterating from the end keeps the indices of rows not yet visited stable while removing.
        // Rows that are in both lists stay and are refreshed by addAll rather than inserted again:
        // shown [a, c] with models [a, b] removes c, then adds b and updates a in place.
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
    public void setData(List<T> data) {
        List<WrappedEntity<T>> list = (List<WrappedEntity<T>>) wrapData(data);
        replaceAll(list);
        unfilteredData.clear();
        unfilteredData.addAll(list);
    }

    /**
     * Items are shown at once even if they miss the current query.
     */
    public void updateData(List<T> data) {
        List<WrappedEntity<T>> list = wrapData(data);
        add(list);
        updateUnfilteredData(list);
    }

    @SuppressWarnings("unused")
    public void removeData(List<T> data) {
        // These wrappers carry null search text; they only serve to find matching entries in both
        // lists and are never shown.
        List<WrappedEntity<T>> list = Lists.newArrayList();
        for (T entity : data) {
            list.add(new WrappedEntity<>(entity, null));
        }
        remove(list);
        unfilteredData.removeAll(list);
    }

    /**
     * Removing equal wrappers before appending turns an item sent again into a replacement: with
     * [a, b] held, an update of [b, c] leaves [a, b, c] holding the new b.
     */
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

    protected abstract String collectDataToFilter(T entity);

    private List<WrappedEntity<T>> wrapData(List<T> data) {
        List<WrappedEntity<T>> list = Lists.newArrayList();
        for (T entity : data) {
            // collectDataToFilter must not return null, since its result is lowercased here.
            String s = collectDataToFilter(entity).toLowerCase();
            list.add(new WrappedEntity<>(entity, s));
        }
        return list;
    }

    public List<T> getAllData() {
        // Returns the entities of every known item in unfilteredData order, ignoring the current
        // filter, as a new immutable list built by FluentIterable.toList.
        return FluentIterable.from(unfilteredData).transform(new Function<WrappedEntity<T>, T>() {
            @Override
            public T apply(WrappedEntity<T> input) {
                return input.entity;
            }
        }).toList();
    }

}
