package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.util.List;

/**
 * Swipe adapter whose rows uncover a remove button. A click on it turns the button into a
 * progress wheel and asks the {@link OnItemRemoveListener} to remove the item; the caller answers
 * with {@link #onItemRemoved(boolean, boolean, Runnable)}, which either drops the row or puts it
 * back as it was.
 */
public abstract class SwipeToRemoveAdapter<T> extends BaseSwipeAdapter<T> {

    /**
     * After onRemove the caller must answer with onItemRemoved; until then every further remove
     * click is ignored.
     */
    public interface OnItemRemoveListener<T> {
        void onRemove(T item);
    }

    @Log
    protected Logger logger;
    @Inject
    protected Resources resources;

    protected OnItemRemoveListener<T> onItemRemoveListener;

    /**
     * The row whose removal is waiting for the caller's answer.
     */
    protected ItemViewHolder removingViewHolder;

    /**
     * The item whose removal is waiting for the caller's answer.
     */
    private T removingItem;

    public SwipeToRemoveAdapter(List<T> data, boolean hasHeader, boolean hasFooter,
                                OnListItemSelectedListener<T> listItemSelectedListener) {
        super(data, hasHeader, hasFooter, listItemSelectedListener);
    }

    public void setOnItemRemoveListener(OnItemRemoveListener<T> onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;
    }

    @Override
    public void onBindItemViewHolder(SwipeItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Holders are recycled, so a reused row may still carry the progress wheel or done mark of
        // an earlier item.
        resetRemoveViews(holder);
        if (holder.removeButton != null) {
            // The position is read at click time, not bind time, so the listener follows the row
            // if it moves.
            holder.removeButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    int position = holder.getDataPosition(false);
                    // Only one removal may be pending at a time. A click on a row that has no data
                    // position or lies past the end is dropped.
                    if (removingViewHolder != null || position < 0 || position >= data.size()) {
                        return;
                    }
                    logger.d("Remove button click (position = %d)", position);
                    // The item is kept as well as the row, so that the later removal finds it by
                    // value even if positions shift meanwhile.
                    removingViewHolder = holder;
                    removingItem = data.get(position);
                    // Disabled until resetRemoveViews, so the same row cannot be sent twice.
                    holder.removeButton.setEnabled(false);
                    fade(holder.removeImageView, 0f);
                    fade(holder.removeProgressWheel, 1f);
                    if (holder.removeProgressWheel != null) {
                        holder.removeProgressWheel.spin();
                    }
                    // Without a listener the row keeps spinning until onItemRemoved is called.
                    if (onItemRemoveListener != null) {
                        onItemRemoveListener.onRemove(data.get(position));
                    }
                }
            });
        }
    }

    /**
     * Ends the pending removal. With {@code removed} the row shows the done mark and then leaves
     * the list; otherwise it gets its remove button back and slides shut, animated when asked.
     * The callback runs once the row has settled.
     */
    public void onItemRemoved(boolean removed, boolean animate, final Runnable callback) {
        // The pending state is cleared before anything runs, so a repeated call finds no row and a
        // new removal can start while these animations play.
        final ItemViewHolder holder = removingViewHolder;
        removingViewHolder = null;
        final T item = removingItem;
        removingItem = null;
        // With nothing pending, the callback still runs, and at once.
        if (holder == null) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        // Without animation the delay is 0, so the posted work runs on the next pass of the main
        // loop rather than inline.
        long duration = animate ? resources.getInteger(android.R.integer.config_mediumAnimTime) : 0;
        if (removed) {
            fade(holder.removeProgressWheel, 0f);
            fade(holder.removeCompleteImageView, 1f);
            // The delay leaves the done mark visible for the medium animation time before the row
            // goes.
            holder.itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The item is looked up again by equals because the data may have changed
                    // during the delay. If it is gone, nothing is removed but the hooks still run.
                    // With duplicates, the first equal item goes.
                    int position = data.indexOf(item);
                    if (position >= 0 && position < data.size()) {
                        data.remove(position);
                        // Header rows come before data in adapter positions; e.g. data index 2
                        // with one header is adapter position 3.
                        notifyItemRemoved(position + getHeaderCount());
                    }
                    // Put the recycled row back to its idle look.
                    resetRemoveViews(holder);
                    onItemRemoved();
                    if (callback != null) {
                        callback.run();
                    }
                }
            }, duration);
        } else {
            resetRemoveViews(holder);
            if (holder.swipeLayout != null) {
                holder.swipeLayout.close(animate, true);
            }
            if (callback != null) {
                // Delayed by the same duration as the close, so the callback runs after the row
                // has shut.
                holder.itemView.postDelayed(callback, duration);
            }
        }
    }

    /**
     * Called once a removed row has left the list.
     */
    protected void onItemRemoved() {
    }

    /**
     * Restores the idle look: button enabled, remove icon shown, wheel stopped and hidden, done
     * mark hidden. Missing views are skipped.
     */
    private void resetRemoveViews(ItemViewHolder holder) {
        if (holder.removeButton != null) {
            holder.removeButton.setEnabled(true);
        }
        if (holder.removeImageView != null) {
            holder.removeImageView.setAlpha(1f);
        }
        if (holder.removeProgressWheel != null) {
            holder.removeProgressWheel.setAlpha(0f);
            holder.removeProgressWheel.stopSpinning();
        }
        if (holder.removeCompleteImageView != null) {
            holder.removeCompleteImageView.setAlpha(0f);
        }
    }

    /**
     * Always uses the short animation time, whatever the animate flag of onItemRemoved; a null
     * view is skipped.
     */
    private void fade(View view, float alpha) {
        if (view != null) {
            view.animate().alpha(alpha).setDuration(resources.getInteger(android.R.integer.config_shortAnimTime)).start();
        }
    }

    /**
     * Each of these views may be absent from a layout, which is why every use checks for null.
     */
    public static class ItemViewHolder extends SwipeItemViewHolder {
        @FindView
        public ProgressWheel removeProgressWheel;
        @FindView
        public View removeButton;
        @FindView
        public ImageView removeImageView;
        @FindView
        public ImageView removeCompleteImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
