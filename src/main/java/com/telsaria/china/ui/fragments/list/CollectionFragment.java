/*
 * initViews sets up the adapter and both swipe layouts and, on a first start, calls refresh.
 * refresh runs the action through ActionExecutor, and on success onDataLoaded builds a new list,
 * assigns it to data and calls updateViews. The adapter reads the data field directly, so
 * replacing data and calling notifyDataSetChanged is how the list changes. The loading flag, which
 * only setRefreshing changes, allows one load at a time.
 */
package com.telsaria.china.ui.fragments.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsaria.china.R;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the items that a LoadCollectionAction loads, with pull to refresh, and a message in place
 * of the list while it is empty. A dynamic collection refreshes by loading only the items after
 * the adapter's load-after item and putting them on top; a static one reloads everything. The
 * loaded items are kept across recreation.
 */
public abstract class CollectionFragment<T extends Serializable> extends ChinaFragment {

    protected Logger logger;

    protected UiUtils uiUtils;
    protected ActionExecutor actionExecutor;

    /**
     * ChinaFragment's initViews binds these view fields through the delegator, so they stay null
     * until the view exists.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView listView;
    /**
     * A second swipe layout wraps the message, so pull to refresh still works while the list is
     * hidden.
     */
    protected SwipeRefreshLayout messageLayout;
    protected TextView messageTextView;

    protected boolean swipeEnable = true;
    /**
     * When true, a refresh of a non-empty list loads only the items newer than the first one; when
     * false, every refresh replaces all the items.
     */
    protected boolean isDynamicCollection;
    /**
     * Null until the first load completes.
     */
    protected ArrayList<T> data;

    protected int layout = R.layout.fragment__collection;
    /**
     * With no action, refresh only stops the spinner; a subclass can supply an action later
     * through setAction.
     */
    protected LoadCollectionAction<T> action;
    protected LoadCollectionAdapter adapter;
    /**
     * This is true from setRefreshing(true) until the action reports back, and refresh checks it
     * to skip a load that would overlap.
     */
    protected boolean loading = false;

    /**
     * The other constructors all chain down to this one and then override only layout, swipeEnable
     * or action.
     */
    protected CollectionFragment(boolean isDynamicCollection) {
        this.isDynamicCollection = isDynamicCollection;
    }

    protected CollectionFragment(boolean isDynamicCollection, int layout) {
        this(isDynamicCollection);
        this.layout = layout;
    }

    protected CollectionFragment(boolean isDynamicCollection, int layout, boolean swipeEnable) {
        this(isDynamicCollection, layout);
        this.swipeEnable = swipeEnable;
    }

    protected CollectionFragment(boolean isDynamicCollection, LoadCollectionAction<T> action) {
        this(isDynamicCollection);
        this.action = action;
    }

    protected CollectionFragment(boolean isDynamicCollection, LoadCollectionAction<T> action, int layout) {
        this(isDynamicCollection, layout);
        this.action = action;
    }

    protected CollectionFragment(boolean isDynamicCollection, LoadCollectionAction<T> action, int layout, boolean swipeEnable) {
        this(isDynamicCollection, layout, swipeEnable);
        this.action = action;
    }

    protected CollectionFragment(boolean isDynamicCollection, LoadCollectionAction<T> action, boolean swipeEnable) {
        this(isDynamicCollection, action);
        this.swipeEnable = swipeEnable;
    }

    protected CollectionFragment(boolean isDynamicCollection, boolean swipeEnable) {
        this(isDynamicCollection);
        this.swipeEnable = swipeEnable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(layout, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The adapter must exist before updateViews runs at the end of this method, because
        // updateViews returns early without it.
        adapter = createAdapter();
        listView.setAdapter(adapter);

        SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        };
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // With swipeEnable false, both layouts ignore pull gestures, but refresh can still be
        // called directly.
        swipeRefreshLayout.setEnabled(swipeEnable);
        messageLayout.setOnRefreshListener(refreshListener);
        messageLayout.setEnabled(swipeEnable);

        // Items kept from before a recreation are shown as they are; only a first start loads.
        if (data == null && action != null) {
            // If a first start has no action, no load runs here, and updateViews then shows the
            // loading message because data is still null.
            refresh();
        }
        updateViews();
    }

    protected LoadCollectionAdapter createAdapter() {
        return new LoadCollectionAdapter();
    }

    public abstract View getItemView(LayoutInflater inflater, T item, View convertView, ViewGroup parent);

    protected void setAction(LoadCollectionAction<T> action) {
        this.action = action;
    }

    /**
     * Does nothing while a load is running; the running one brings the current items.
     */
    public void refresh() {
        if (loading) {
            return;
        }
        // Without an action, this stops a spinner that a swipe started and clears loading, so a
        // later refresh is not skipped.
        if (action == null) {
            setRefreshing(false);
            return;
        }

        // For example, in a dynamic collection whose data is [c, b, a] with c first, loadAfter is
        // true and the action receives c. The action is expected to return only newer items, say
        // [e, d], which onDataLoaded places before the old ones to give [e, d, c, b, a]. A static
        // collection, or one that is empty or not yet loaded, passes null and replaces everything.
        final boolean loadAfter = isDynamicCollection && data != null && !data.isEmpty();
        action.setLoadAfterItem(loadAfter ? adapter.getLoadAfterItem() : null);
        logger.d("refresh(loadAfter: %s)", loadAfter);

        setRefreshing(true);
        // loadAfter is final and captured by the callback, so the result is merged by the mode
        // chosen when the load started.
        actionExecutor.execute(action, new ActionExecutor.Callback<List<T>>() {
            @Override
            public void onActionSucceeded(List<T> result) {
                setRefreshing(false);
                // setRefreshing(false) runs before the merge, so a refresh started from
                // processDataAfterChange is not dropped as an overlapping load.
                onDataLoaded(result, loadAfter);
            }

            @Override
            public void onActionFailed(Throwable t) {
                logger.e("load collection failed", t);
                setRefreshing(false);
                // The toast appears only while the fragment is added to an activity, so a load
                // that fails after the fragment has left shows nothing.
                if (isAdded()) {
                    uiUtils.showToast(R.string.collectionFragment_loadFailedMsg, Toast.LENGTH_LONG);
                }
            }
        });
    }

    protected void onDataLoaded(List<T> items, boolean loadAfter) {
        // A fresh list is built rather than changing data in place, and a null result counts as an
        // empty one.
        ArrayList<T> newData = new ArrayList<>();
        if (items != null) {
            newData.addAll(items);
        }
        if (loadAfter) {
            // The older items go after the new ones, so the first item stays the newest. loadAfter
            // was only chosen when data was non-empty at the start of the load.
            newData.addAll(data);
        }
        data = newData;
        processDataAfterChange();
        updateViews();
    }

    /**
     * Runs each time the items change, before they are shown.
     */
    protected void processDataAfterChange() {
    }

    protected void setRefreshing(boolean refreshing) {
        // Only this method changes loading, so every path that ends a load must call it with
        // false, or refresh will skip every later load.
        loading = refreshing;
        // The null checks let this run before the swipe layouts are bound.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
        if (messageLayout != null) {
            messageLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Shows the list, or the message while there is nothing to list; does nothing without views.
     */
    protected void updateViews() {
        // Before the views and adapter exist there is nothing to update, and initViews calls this
        // once they do.
        if (listView == null || adapter == null) {
            return;
        }

        adapter.notifyDataSetChanged();
        // For example, null data shows the loading message and an empty list shows the empty
        // message; in both cases the list is hidden.
        boolean empty = data == null || data.isEmpty();
        swipeRefreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        messageLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        messageTextView.setText(data == null ? R.string.collectionFragment_loadingMsg : R.string.collectionFragment_emptyMsg);
    }

    protected class LoadCollectionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public T getItem(int position) {
            // A ListView asks only for positions below getCount, which is 0 while data is null, so
            // data is non-null here.
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an item's id changes when a refresh puts newer items on top.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is passed through so that a subclass can reuse a recycled row view.
            return getItemView(LayoutInflater.from(parent.getContext()), getItem(position), convertView, parent);
        }

        /**
         * The first listed item, which a dynamic collection loads the newer items after; null when
         * nothing is listed.
         */
        protected T getLoadAfterItem() {
            return data == null || data.isEmpty() ? null : data.get(0);
        }
    }
}
