/*
 * Runs one list screen. onCreateView inflates the layout and its empty view, onViewCreated finds
 * the list and progress bar, creates the adapter once and registers an observer, and onDestroyView
 * undoes both. Each data event the observer sees re-checks whether the adapter has content and
 * swaps the list for the empty view. setListShown switches between the progress bar and the list,
 * and the empty view follows it. Subclasses fill the empty view through the getEmpty… hooks or,
 * after a failed REST call, through setEmptyViewByRestActionError.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;

/**
 * A fragment showing one list. The layout holds the list (baseRecyclerFragment_list) inside its
 * container (baseRecyclerFragment_listContainer), a progress bar shown while the list loads
 * (baseRecyclerFragment_listProgressBar) and a container (baseRecyclerFragment_emptyContainer)
 * for the view shown instead of an empty list; a subclass inflating its own layout keeps these
 * ids and calls {@link #setEmptyView(LayoutInflater, View)} itself.
 */
public abstract class BaseRecyclerFragment<A extends RecyclerView.Adapter> extends ChinaFragment {

    /**
     * Survives onDestroyView, so a view built again for the same fragment reuses this adapter
     * instead of calling initAdapter again.
     */
    public A adapter;
    protected RecyclerView recyclerView;
    protected View listContainer;
    protected View listProgressBar;
    protected View emptyView;

    /**
     * Watches whole changes, insertions and removals, the events that can change the item count,
     * and re-checks emptiness on each of them.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyStatus();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyStatus();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyStatus();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The empty view is inflated here, before onViewCreated, so emptyView already exists when
        // setListShown(true) checks it.
        View view = inflater.inflate(R.layout.fragment__base_recycler, container, false);
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.baseRecyclerFragment_list);
        listContainer = view.findViewById(R.id.baseRecyclerFragment_listContainer);
        listProgressBar = view.findViewById(R.id.baseRecyclerFragment_listProgressBar);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (adapter == null) {
            adapter = initAdapter();
        }
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            // Without this observer, data changes would never show or hide the empty view.
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Shows the list at once and runs the first empty check; a subclass that is still loading
        // can hide it again with setListShown(false).
        setListShown(true);
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view, so it is unhooked from the observer and the old
        // RecyclerView and keeps no reference to either.
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    /**
     * The list's adapter, or null to show the empty view alone.
     */
    protected abstract A initAdapter();

    /**
     * Inflates the empty view into the layout's empty container, hidden until the list is empty.
     */
    protected void setEmptyView(LayoutInflater inflater, View layout) {
        ViewGroup emptyContainer = (ViewGroup) layout.findViewById(R.id.baseRecyclerFragment_emptyContainer);
        // A layout without the empty container gets no new empty view; if emptyView is null, the
        // empty checks do nothing.
        if (emptyContainer == null) {
            return;
        }
        // Clears any earlier empty view, so repeated calls replace it instead of stacking views.
        emptyContainer.removeAllViews();
        // Inflated without attaching and then added, so the container's layout params apply and
        // the one view added is the one kept in emptyView.
        emptyView = inflater.inflate(getEmptyViewLayoutId(), emptyContainer, false);
        // Starts hidden; updateEmptyStatus shows it once the list turns out to be empty.
        emptyView.setVisibility(View.GONE);
        emptyContainer.addView(emptyView);

        setEmptyImage(emptyView);
        setEmptyText(emptyView, getEmptyText());
        setEmptyButton(emptyView, getEmptyButtonClickListener());
    }

    protected int getEmptyViewLayoutId() {
        return R.layout.layout__base_recycler_empty;
    }

    public void setEmptyImage(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        int resId = getEmptyImageResId();
        // A resource id of 0 keeps the image set in the layout.
        if (imageView != null && resId != 0) {
            imageView.setImageResource(resId);
        }
    }

    protected int getEmptyImageResId() {
        return 0;
    }

    protected String getEmptyText() {
        return null;
    }

    /**
     * The action of the empty view's button; without one the button is hidden.
     */
    protected View.OnClickListener getEmptyButtonClickListener() {
        return null;
    }

    private void setEmptyText(View view, String text) {
        TextView textView = (TextView) view.findViewById(R.id.baseRecyclerFragment_emptyContainerTextView);
        // Null text keeps the layout's own text.
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }

    private void setEmptyButton(View view, View.OnClickListener listener) {
        View button = view.findViewById(R.id.baseRecyclerFragment_emptyContainerButton);
        if (button != null) {
            button.setOnClickListener(listener);
            button.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Makes the empty view tell why the list could not be loaded: no connection, or a server
     * that failed to answer.
     */
    protected void setEmptyViewByRestActionError(RestActionResult result) {
        if (emptyView == null) {
            return;
        }
        // A missing result counts as a network error; a result without a network error is shown as
        // a server error. Only the image and text change, and visibility is left to
        // updateEmptyStatus.
        boolean networkProblem = result == null || result.networkError != null;
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        if (imageView != null) {
            imageView.setImageResource(networkProblem
                    ? R.drawable.ic_base_recycler_fragment_network_error
                    : R.drawable.ic_base_recycler_fragment_server_error);
        }
        setEmptyText(emptyView, getString(networkProblem
                ? R.string.baseRecyclerFragment_networkErrorMessage
                : R.string.baseRecyclerFragment_serverErrorMessage));
    }

    /**
     * Shows the empty view in place of the list when the list has no items.
     */
    public void updateEmptyStatus() {
        if (emptyView == null) {
            return;
        }
        setEmptyViewVisible(isAdapterEmpty());
    }

    private boolean isAdapterEmpty() {
        if (adapter == null) {
            return true;
        } else if (adapter instanceof BaseRecyclerAdapter) {
            return ((BaseRecyclerAdapter) adapter).isEmpty();
        } else if (adapter instanceof BaseSwipeAdapter) {
            return ((BaseSwipeAdapter) adapter).isEmpty();
        }
        return adapter.getItemCount() == 0;
    }

    private void setEmptyViewVisible(boolean show) {
        // Acts only on a real change, so onEmptyViewVisibilityChanged fires once per switch rather
        // than on every data event.
        boolean shown = emptyView.getVisibility() == View.VISIBLE;
        if (shown != show) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
            onEmptyViewVisibilityChanged(show);
        }
    }

    protected void onEmptyViewVisibilityChanged(boolean show) {
    }

    /**
     * Shows the list (or the empty view) or, while it loads, the progress bar instead.
     */
    public void setListShown(boolean shown) {
        if (listProgressBar != null) {
            listProgressBar.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
        if (shown) {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            updateEmptyStatus();
        } else {
            if (recyclerView != null) {
                // While loading, the list turns INVISIBLE and keeps its place in the layout, and
                // the empty view is hidden, so neither shows next to the progress bar.
                recyclerView.setVisibility(View.INVISIBLE);
            }
            if (emptyView != null) {
                setEmptyViewVisible(false);
            }
        }
        // Called after the views have switched, in both directions.
        onListShown(shown);
    }

    public void showList() {
        setListShown(true);
    }

    protected void onListShown(boolean isListShown) {
    }
}
