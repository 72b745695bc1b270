/*
 * Shows lost-property entries as swipeable list rows on top of BaseSwipeAdapter. setData sorts the
 * incoming items by status, swaps them into the shared data list and stores the editable flag,
 * then asks for a full rebind. For each row, onBindItemViewHolder fills in the date, the item
 * name, and a status colour and label. It enables swipe and click only when the adapter is
 * editable, and hides the divider under the last row. A tap on a row's remove button passes that
 * row's DTO to OnItemRemovingListener and does nothing else to the list.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.lost_property;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseSwipeAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryViewHelper;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import java.util.Collections;
import java.util.List;

public class LostPropertyAdapter extends BaseSwipeAdapter<LostPropertyDto>{

    /**
     * Read on every bind, so a change reaches the screen only after the rows are rebound, as
     * setData triggers.
     */
    private boolean editable = true;
    /**
     * Called from the remove button's click handler with no null check, so it must be non-null
     * whenever rows show a remove button.
     */
    private OnItemRemovingListener itemRemovingListener;

    /**
     * Used only inside the remove-button handler, so it must be set before any remove button is
     * tapped.
     */
    protected Logger logger;

    public LostPropertyAdapter(List<LostPropertyDto> data,
                               boolean editable,
                               OnListItemSelectedListener<LostPropertyDto> listItemSelectedListener,
                               OnItemRemovingListener itemRemovingListener) {
        super(data, false, false, listItemSelectedListener);
        this.editable = editable;
        this.itemRemovingListener = itemRemovingListener;
    }

    public void setData(List<LostPropertyDto> data, boolean editable) {
        // Sorts the caller's own list in place, in ascending order of the status enum's
        // declaration order. For example, an item whose status has ordinal 0 comes before one with
        // ordinal 2. Collections.sort is stable, so items with equal status keep the order they
        // arrived in. A null status throws here.
        Collections.sort(data, (lhs, rhs) -> {
            if (lhs.status.ordinal() > rhs.status.ordinal()) {
                return 1;
            } else if (lhs.status.ordinal() < rhs.status.ordinal()) {
                return -1;
            } else {
                return 0;
            }
        });
        // The contents are replaced rather than the list reference, so the base class keeps the
        // same list instance.
        this.data.clear();
        this.data.addAll(data);
        this.editable = editable;
        // Rebinds every row, so the new editable flag reaches rows that are already on screen.
        notifyDataSetChanged();
    }

    @Override
    protected String getIntroductionPrefsKey() {
        return "LOST_PROPERTY_INTRODUCTION_OPENED";
    }

    @Override
    public SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it now.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_lost_property_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(SwipeItemViewHolder pViewHolder, final int dataPosition, int adapterPosition) {
        final ViewHolder viewHolder = (ViewHolder) pViewHolder;

        // dataPosition indexes this.data, while adapterPosition is not used in this method.
        LostPropertyDto lostProperty = data.get(dataPosition);

        HistoryViewHelper.updateDateViews(viewHolder.timeTextView, viewHolder.dateTextView, lostProperty.date);

        viewHolder.propertyNameTextView.setText(lostProperty.property);

        // A status outside these cases leaves the indicator and text from whatever row last used
        // this recycled holder. A null status throws NullPointerException.
        switch (lostProperty.status) {
            case LOST:
                viewHolder.statusIndicatorView.setBackgroundResource(R.drawable.shape__lost_property_status_lost);
                viewHolder.statusTextView.setText(R.string.lostPropertyActivity_processingStatus);
                break;
            case FOUND:
                viewHolder.statusIndicatorView.setBackgroundResource(R.drawable.shape__lost_property_status_found);
                viewHolder.statusTextView.setText(R.string.lostPropertyActivity_foundStatus);
                break;
            case DISPOSED:
                viewHolder.statusIndicatorView.setBackgroundResource(R.drawable.shape__lost_property_status_disposed);
                viewHolder.statusTextView.setText(R.string.lostPropertyActivity_disposedStatus);
                break;
            case RETURNED:
                viewHolder.statusIndicatorView.setBackgroundResource(R.drawable.shape__lost_property_status_returned);
                viewHolder.statusTextView.setText(R.string.lostPropertyActivity_returnedStatus);
                break;
            case NOT_FOUND:
                viewHolder.statusIndicatorView.setBackgroundResource(R.drawable.shape__lost_property_status_not_found);
                viewHolder.statusTextView.setText(R.string.lostPropertyActivity_notFoundStatus);
                break;
        }

        // Holders are reused, so both branches set all three properties. Without the else branch,
        // a reused row would stay swipeable and clickable after editing is turned off.
        if (editable) {
            viewHolder.swipeLayout.setRightSwipeEnabled(true);
            viewHolder.swipeLayout.getSurfaceView().setOnClickListener(createItemClickListener(pViewHolder));
            viewHolder.swipeLayout.getSurfaceView().setEnabled(true);
        } else {
            viewHolder.swipeLayout.setRightSwipeEnabled(false);
            viewHolder.swipeLayout.getSurfaceView().setOnClickListener(null);
            viewHolder.swipeLayout.getSurfaceView().setEnabled(false);
        }

        // A new listener is attached on each bind. It reads the position at click time through
        // getDataPosition(false) instead of using the dataPosition it was bound with, so it still
        // picks the right item if rows move after binding.
        viewHolder.removeButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Swipe item: remove button click");
                itemRemovingListener.onItemRemoving(data.get(viewHolder.getDataPosition(false)));
            }
        });

        // With three items, only dataPosition 2 hides its divider. INVISIBLE keeps the divider's
        // space, so every row has the same height.
        if (dataPosition == data.size() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Its view fields are filled by LostPropertyAdapter_ViewHolder_Metacode from ids in the row
     * layout.
     */
    public static class ViewHolder extends SwipeItemViewHolder {

        TextView dateTextView;
        View divider;
        View statusIndicatorView;
        View removeButton;
        TextView timeTextView;
        TextView propertyNameTextView;
        TextView statusTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Receives the DTO of the row whose remove button was tapped. The adapter does not drop the
     * item itself, so the list changes only when new data is passed through setData.
     */
    public interface OnItemRemovingListener {
        void onItemRemoving(LostPropertyDto dto);
    }
}
