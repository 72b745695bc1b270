/*
 * Shows tip amounts in a list, with a check mark on the row whose value matches the selected tip.
 * Binding marks rows through isSelected. A tap moves the selection: the row checked before is
 * rebound to clear its mark, the tapped row animates its own check, and then the base click
 * handling runs. The selection is kept in this adapter and is compared by value, not by object
 * identity.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.survey;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.rate.TipsDto;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.CircleCheckBox;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

import java.util.List;

/**
 * The tip amounts offered for a booking, the chosen one checked; a tap checks the row and hands
 * its tip to the listener.
 */
public class TipsAdapter extends BaseRecyclerAdapter<TipsDto> {

    @Log
    protected Logger logger;

    /**
     * Compared only by its value, so it may be a different object from any list entry; null means
     * no row is checked.
     */
    private TipsDto selectedTip;

    public TipsAdapter(List<TipsDto> data, TipsDto selectedTip, OnListItemSelectedListener<TipsDto> listener) {
        super(data, false, false, listener);
        this.selectedTip = selectedTip;
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_tips, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final TipsDto tip = data.get(dataPosition);
        holder.textView.setText(tip.tips.formattedValue);
        // Set on every bind, so a recycled row never keeps the mark of the row it showed before.
        holder.checkBox.setChecked(isSelected(tip));
    }

    @Override
    protected View.OnClickListener createItemClickListener(final BaseItemViewHolder holder) {
        final View.OnClickListener listener = super.createItemClickListener(holder);
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stale or out-of-range position is ignored, so a tap during a data change does
                // nothing.
                int dataPosition = holder.getDataPosition(false);
                if (dataPosition < 0 || dataPosition >= data.size()) {
                    return;
                }
                logger.d("Tip selected (position = %d)", dataPosition);
                // Found before selectedTip changes, because isSelected reads it; after the change
                // the old row would no longer match.
                int previousPosition = getSelectedPosition();
                selectedTip = data.get(dataPosition);
                if (previousPosition >= 0 && previousPosition != dataPosition) {
                    // Data positions are shifted by the header count to get adapter positions;
                    // with one header, data row 2 is adapter row 3.
                    notifyItemChanged(previousPosition + getHeaderCount());
                }
                ((ViewHolder) holder).checkBox.startCheckAnimation();
                // The base adapter's click handling runs last, once the new selection is in place.
                listener.onClick(v);
            }
        };
    }

    private int getSelectedPosition() {
        for (int i = 0; i < data.size(); i++) {
            if (isSelected(data.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * False if either tip or either value is null; two distinct objects with values equal by
     * compareTo count as the same tip.
     */
    private boolean isSelected(TipsDto tip) {
        return selectedTip != null && selectedTip.tips != null && tip.tips != null
                && selectedTip.tips.value != null && tip.tips.value != null
                && selectedTip.tips.value.compareTo(tip.tips.value) == 0;
    }

    public static class ViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView
        protected CircleCheckBox checkBox;
        @FindView
        protected TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
