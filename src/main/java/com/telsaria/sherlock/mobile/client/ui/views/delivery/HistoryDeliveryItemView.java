/*
 * Builds one read-only row of the delivery history: a status icon, status text and time in the
 * status color, the contact name, the address, the notes, and an arrow when a signature URL
 * exists. One constructor fills the row from a Stop. The other builds a pending placeholder for an
 * unknown destination, with a fixed icon and text and no Stop. Optional parts are only ever turned
 * visible, and only when the stop has the matching data.
 */
package com.telsaria.sherlock.mobile.client.ui.views.delivery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DeliveryStatus;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.StopOperationType;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HistoryDeliveryItemView extends FrameLayout {

    /**
     * 24-hour hours and minutes, for example 21:07.
     */
    public static final String TIME_FORMAT = "HH:mm";

    private AppCompatImageView deliveryStatusImageView;
    private CustomFontTextView statusTextView;
    private CustomFontTextView timeTextView;
    private CustomFontTextView nameTextView;
    private CustomFontTextView addressTextView;
    private CustomFontTextView commentTextView;
    private AppCompatImageView arrowImageView;

    public HistoryDeliveryItemView(Context context, Stop stop, int index, boolean lastInDelivery) {
        super(context);
        setBackgroundResource(R.drawable.selector__clickable_layout);
        removeAllViews();
        setTag(index);
        inflateViews(lastInDelivery);
        initViews(stop);
    }

    /**
     * The flag goes into inflateViews' lastInDelivery, so an unknown destination also gets the
     * full-width divider.
     */
    public HistoryDeliveryItemView(Context context, boolean destinationUnknown) {
        super(context);
        setBackgroundResource(R.drawable.selector__clickable_layout);
        inflateViews(destinationUnknown);
        initViewsForDestinationUnknown();
    }

    private void inflateViews(boolean lastInDelivery) {
        inflate(getContext(), R.layout.layout__history_delivery_item, this);
        deliveryStatusImageView = (AppCompatImageView) findViewById(R.id.historyDeliveryItem_statusImageView);
        statusTextView = (CustomFontTextView) findViewById(R.id.historyDeliveryItem_statusTextView);
        timeTextView = (CustomFontTextView) findViewById(R.id.historyDeliveryItem_timeTextView);
        nameTextView = (CustomFontTextView) findViewById(R.id.historyDeliveryItem_nameTextView);
        addressTextView = (CustomFontTextView) findViewById(R.id.historyDeliveryItem_addressTextView);
        commentTextView = (CustomFontTextView) findViewById(R.id.historyDeliveryItem_commentTextView);
        arrowImageView = (AppCompatImageView) findViewById(R.id.historyDeliveryItem_arrowImageView);
        // The last stop of a delivery has its divider start at the row's own start edge, so it
        // runs the full width.
        if (lastInDelivery) {
            View itemLayoutView = findViewById(R.id.historyDeliveryItem_itemLayout);
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout itemLayout = (ConstraintLayout) itemLayoutView;
            constraintSet.clone(itemLayout);
            constraintSet.connect(R.id.historyDeliveryItem_dividerView, ConstraintSet.START, R.id.historyDeliveryItem_itemLayout, ConstraintSet.START);
            constraintSet.applyTo(itemLayout);
        }
    }

    private void initViews(Stop stop) {
        // stop.deliveryDetails and stop.address are read without checks, so both must be non-null.
        DeliveryStatus status = stop.deliveryDetails.status;
        deliveryStatusImageView.setImageDrawable(getStatusIcon(status, stop.operationType));
        statusTextView.setTextColor(ContextCompat.getColor(getContext(), DeliveryStatus.getTextColorByStatus(status)));
        statusTextView.setText(DeliveryStatus.getTextByStatus(status, stop.operationType));
        if (stop.deliveryDetails.date != null) {
            timeTextView.setVisibility(VISIBLE);
            timeTextView.setTextColor(ContextCompat.getColor(getContext(), DeliveryStatus.getTextColorByStatus(status)));
            // A new formatter in the device locale is made on each call; a time of 9:07 pm shows
            // as "21:07".
            timeTextView.setText(new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(stop.deliveryDetails.date));
        }
        if (stop.contact == null) {
            nameTextView.setVisibility(GONE);
        } else {
            nameTextView.setText(stop.contact.getNameValue());
        }
        addressTextView.setText(stop.address.getCaption());
        // Notes that are blank or only whitespace are not shown.
        if (StringUtils.isNotBlank(stop.notes)) {
            commentTextView.setVisibility(VISIBLE);
            commentTextView.setText(stop.notes);
        }
        // The arrow appears only when a signature URL is present.
        if (stop.deliveryDetails.signatureUrl != null) {
            arrowImageView.setVisibility(VISIBLE);
        }
    }

    private void initViewsForDestinationUnknown() {
        nameTextView.setVisibility(GONE);
        // The placeholder uses PENDING colors and text, with the same icon that getStatusIcon
        // gives a pending stop that is not a pickup.
        DeliveryStatus status = DeliveryStatus.PENDING;
        deliveryStatusImageView.setImageResource(R.drawable.ic_history_item_status_delivering);
        statusTextView.setTextColor(ContextCompat.getColor(getContext(), DeliveryStatus.getTextColorByStatus(status)));
        // There is no operation type for the placeholder, so null is passed.
        statusTextView.setText(DeliveryStatus.getTextByStatus(status, null));
        nameTextView.setText("");
        addressTextView.setText(R.string.historyActivity_historyItem_destinationUnknown);
    }

    /**
     * PENDING splits by operation type, IN_PROGRESS reuses the pending icon, taken and delivered
     * both show the finished icon, and every other status shows the error icon.
     */
    private Drawable getStatusIcon(DeliveryStatus status, StopOperationType operationType) {
        int iconId;
        switch (status) {
            case PENDING:
                iconId = operationType == StopOperationType.PICKUP ?
                        R.drawable.ic_history_item_status_pending :
                        R.drawable.ic_history_item_status_delivering;
                break;
            case IN_PROGRESS:
                iconId = R.drawable.ic_history_item_status_pending;
                break;
            case PARCEL_TAKEN:
            case PARCEL_DELIVERED:
                iconId = R.drawable.ic_history_item_status_finished;
                break;
            default:
                iconId = R.drawable.ic_history_item_status_error;
                break;
        }
        return ContextCompat.getDrawable(getContext(), iconId);
    }
}
