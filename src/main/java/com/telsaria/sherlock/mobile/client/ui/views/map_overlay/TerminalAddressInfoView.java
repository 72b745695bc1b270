/*
 * Shows a terminal's caption as a padded, single-line, white-text bubble and places it above the
 * terminal on the map. setAddress must run first: it stores the terminal's map position, sets the
 * caption and sets the selected state. A MarkerPositionAnimator then calls updateScreenPosition,
 * which projects that position to screen pixels and moves the bubble through its layout margins.
 * show and hide fade the alpha over 200 ms.
 */
package com.telsaria.sherlock.mobile.client.ui.views.map_overlay;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

/**
 * Name bubble of a terminal, kept centred just above the terminal's marker as the map moves. It
 * never reports itself hidden, so position updates keep coming while it is faded out.
 */
public class TerminalAddressInfoView extends CustomFontTextView implements MarkerPositionAnimator.Subscriber {

    /**
     * The same 8 dp inset is used on all four sides and is converted to pixels once, when the
     * class loads.
     */
    private static final int DEFAULT_PADDING = AppUtils.dpToPx(8);
    /**
     * Gap in pixels between the bubble's bottom edge and the projected terminal point;
     * updateScreenPosition uses it.
     */
    private static final int MARKER_OFFSET = AppUtils.dpToPx(12);
    /**
     * Fade time in milliseconds, shared by show and hide.
     */
    private static final long ANIMATION_DURATION = 200L;

    /**
     * Null until setAddress runs, and while it is null updateScreenPosition returns without moving
     * the view.
     */
    private LatLng position;

    public TerminalAddressInfoView(Context context) {
        this(context, null);
    }

    public TerminalAddressInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These values are set after super has read attrs, so they override any background,
        // padding or text colour given in XML.
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape__recent_address_marker_info_view));
        setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
        setTextColor(ContextCompat.getColor(getContext(), R.color.white_text));
        setSingleLine(true);
    }

    /**
     * Names the terminal; the terminal of the customer's own address is marked as chosen.
     */
    public void setAddress(Address customerAddress, Address terminalAddress) {
        // Throws NullPointerException if terminalAddress is null. The coordinates become the
        // anchor for every later position update.
        position = new LatLng(terminalAddress.latitude, terminalAddress.longitude);
        setText(terminalAddress.getTerminalNormalizedCaption());
        // The bubble is selected only when the customer address is non-null, the terminal id is
        // non-null and the two ids are equal. A null customer address or a null terminal id leaves
        // it unselected.
        setSelected(customerAddress != null && terminalAddress.addressId != null
                && terminalAddress.addressId.equals(customerAddress.addressId));
    }

    public void show() {
        // Cancelling first stops a fade that is still running, so the new fade starts from the
        // current alpha.
        animate().cancel();
        animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
    }

    public void hide(float alpha) {
        // hide(0) makes the bubble fully transparent, but it keeps its place in the layout. A
        // value between 0 and 1 leaves it dimmed.
        animate().cancel();
        animate().alpha(alpha).setDuration(ANIMATION_DURATION).start();
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public void updateScreenPosition(Projection projection) {
        if (projection == null || position == null) {
            return;
        }
        // The terminal's pixel position under the map's current camera.
        Point point = projection.toScreenLocation(position);
        // The cast needs the parent to supply margin layout params, because placement is done
        // through the left and top margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // The bubble is centred horizontally on the point and lifted above it. For point (500,
        // 800), a 200 × 60 px bubble and a 24 px offset, the margins are 400 and 716. Before the
        // first layout the width and height are 0, so the top-left corner lands at the point,
        // raised by the offset.
        params.leftMargin = point.x - getWidth() / 2;
        params.topMargin = point.y - getHeight() - MARKER_OFFSET;
        // Setting the params again requests a layout, so the new margins take effect.
        setLayoutParams(params);
    }
}
