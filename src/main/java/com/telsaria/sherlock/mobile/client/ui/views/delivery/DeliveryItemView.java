/*
 * Builds one row of the delivery-creation list from a Stop, in one of four variants: sender for a
 * pickup stop, receiver for other stops, empty when the stop has no contact, and destination
 * unknown. recreateView clears the row, chooses the variant, inflates the base layout and the
 * variant's parts, and then fills in name, address and note. Only the first row, a sender at index
 * 0, gets an editable note whose look follows the customer type; every other note is read-only
 * text that stays hidden until there is text. The arrow shows whenever the row has a click
 * listener.
 */
package com.telsaria.sherlock.mobile.client.ui.views.delivery;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.OnOneEditorActionAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.StopOperationType;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import javax.annotation.Nullable;

public class DeliveryItemView extends FrameLayout {

    /**
     * Consecutive ints used only to pick the variant in switch statements.
     */
    private static final int ITEM_VARIANT_SENDER = 0;
    private static final int ITEM_VARIANT_RECEIVER = ITEM_VARIANT_SENDER + 1;
    private static final int ITEM_VARIANT_EMPTY = ITEM_VARIANT_RECEIVER + 1;
    private static final int ITEM_VARIANT_DESTINATION_UNKNOWN = ITEM_VARIANT_EMPTY + 1;

    private ConstraintLayout itemLayout;
    /**
     * Protected, together with setItemReceiverVariant, so subclasses can reach the icon and the
     * receiver setup.
     */
    protected AppCompatImageView contactImageView;
    private CustomFontTextView contactNameTextView;
    private CustomFontTextView noteTextView;
    private FrameLayout noteContainer;
    private CustomFontEditText noteEditText;
    private CustomFontTextView stopAddressTextView;
    private AppCompatImageView arrowImageView;
    private CustomFontTextView destinationUnknownTextView;
    /**
     * Chosen in recreateView before inflating; it decides the layout branch, the name text and
     * where a note goes.
     */
    private int variant;
    /**
     * True only for the first row; it matters only for the sender variant, the one that inflates
     * an editable note.
     */
    private boolean noteEditable;
    protected CustomerType customerType;

    public DeliveryItemView(Context context, Stop stop, int index, CustomerType contactType, boolean destinationUnknown) {
        super(context);
        setBackgroundResource(R.drawable.selector__clickable_layout);
        recreateView(stop, index, contactType, destinationUnknown);
    }

    /**
     * Can rebuild an existing row: removeAllViews drops the old children, and the view fields are
     * looked up again during inflation.
     */
    public void recreateView(Stop stop, int index, CustomerType contactType, boolean destinationUnknown) {
        removeAllViews();
        setTag(index);
        customerType = contactType;
        // An unknown destination takes priority over any contact or operation type on the stop.
        if (destinationUnknown) {
            variant = ITEM_VARIANT_DESTINATION_UNKNOWN;
        } else {
            if (stop.contact == null) {
                variant = ITEM_VARIANT_EMPTY;
            } else {
                // Any operation type other than PICKUP, null included, gives the receiver variant.
                variant = stop.operationType == StopOperationType.PICKUP ? ITEM_VARIANT_SENDER : ITEM_VARIANT_RECEIVER;
            }
        }
        // customerType and variant must already be set here, because the variant setup reads both
        // while inflating.
        noteEditable = index == 0;
        inflateViews(index);
        // Runs after inflation because it writes into the views found there.
        initViews(stop, destinationUnknown);
        // After a rebuild this shows the arrow again if a click listener was set earlier.
        showArrowView(hasOnClickListeners());
    }

    private void inflateViews(int index) {
        inflate(getContext(), R.layout.layout__item_create_delivery, this);
        itemLayout = (ConstraintLayout) findViewById(R.id.createDeliveryItem_itemLayout);
        contactImageView = (AppCompatImageView) findViewById(R.id.createDeliveryItem_deliveryStatusImageView);
        contactNameTextView = (CustomFontTextView) findViewById(R.id.createDeliveryItem_contactNameTextView);
        stopAddressTextView = (CustomFontTextView) findViewById(R.id.createDeliveryItem_stopAddressTextView);
        noteContainer = (FrameLayout) findViewById(R.id.createDeliveryItem_noteContainer);
        arrowImageView = (AppCompatImageView) findViewById(R.id.createDeliveryItem_arrowImageView);

        switch (variant) {
            case ITEM_VARIANT_SENDER:
                setItemSenderVariant(index == 0);
                break;
            case ITEM_VARIANT_RECEIVER:
                setItemReceiverVariant();
                break;
            case ITEM_VARIANT_EMPTY:
                setItemEmptyVariant();
                break;
            case ITEM_VARIANT_DESTINATION_UNKNOWN:
                setItemVariantDestinationUnknown();
                break;
        }

        // On the first row the divider starts at the row's own start edge, so it runs the full
        // width.
        if (index == 0) {
            ConstraintSet set = new ConstraintSet();
            set.clone(itemLayout);
            set.connect(R.id.createDeliveryItem_dividerView, ConstraintSet.START, R.id.createDeliveryItem_itemLayout, ConstraintSet.START);
            set.applyTo(itemLayout);
        }
    }

    /**
     * isFull is true only at index 0; that row inflates the editable note, and any other sender
     * row gets the hidden read-only note.
     */
    private void setItemSenderVariant(boolean isFull) {
        if (isFull) {
            inflate(getContext(), R.layout.layout__item_create_delivery_note_editable, noteContainer);

            noteEditText = noteContainer.findViewById(R.id.createDeliveryItem_noteEditText);
            final View editableNoteLayout = noteContainer.findViewById(R.id.createDeliveryItem_editableNoteLayout);

            noteEditText.setCustomerType(customerType);
            // Done clears focus and hides the keyboard; returning true for every action means no
            // editor action reaches the default handling.
            noteEditText.setOnEditorActionListener(new OnOneEditorActionAdapter() {
                @Override
                public boolean onOneEditorAction(TextView textView, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        clearNoteFocus();
                        UiHelper.hideKeyboard(textView);
                    }
                    return true;
                }
            });

            // A tap anywhere on the note block focuses the editor and opens the keyboard, but only
            // when it does not already have focus.
            editableNoteLayout.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    if (!noteEditText.hasFocus()) {
                        noteEditText.requestFocus();
                        UiHelper.showKeyboard(noteEditText);
                    }
                }
            });

            Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.shape__delivery_note_bg);
            // SRC_ATOP tints the shape's own pixels: retail customers get the individual color and
            // every other type gets the corporate color.
            background.setColorFilter(ContextCompat.getColor(getContext(),
                    customerType == CustomerType.RETAIL ? R.color.delivery_editable_note_individual_bg_color : R.color.delivery_editable_note_corporate_bg_color),
                    PorterDuff.Mode.SRC_ATOP);
            noteContainer.findViewById(R.id.createDeliveryItem_editableNoteLayout).setBackground(background);
            ((AppCompatImageView) noteContainer.findViewById(R.id.createDeliveryItem_noteImageView)).setImageResource(
                    customerType == CustomerType.RETAIL ?
                            R.drawable.ic_delivery_note_individual :
                            R.drawable.ic_delivery_note_corporate);
        } else {
            // Hidden until setNoteText gets non-empty text; the read-only note gets a 16dp top
            // margin.
            noteContainer.setVisibility(GONE);
            inflate(getContext(), R.layout.layout__item_create_delivery_note, noteContainer);
            noteTextView = (CustomFontTextView) findViewById(R.id.createDeliveryItem_noteTextView);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) noteContainer.getLayoutParams();
            layoutParams.topMargin = AppUtils.dpToPx(16);
            noteContainer.setLayoutParams(layoutParams);
        }
        contactImageView.setImageResource(
                customerType == CustomerType.RETAIL ?
                        R.drawable.ic_delivery_parcel_sender_individual :
                        R.drawable.ic_delivery_parcel_sender_corporate);
    }

    /**
     * Same read-only note setup as a sender row that is not first, with the receiver icon.
     */
    protected void setItemReceiverVariant() {
        noteContainer.setVisibility(GONE);
        inflate(getContext(), R.layout.layout__item_create_delivery_note, noteContainer);
        noteTextView = (CustomFontTextView) findViewById(R.id.createDeliveryItem_noteTextView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) noteContainer.getLayoutParams();
        layoutParams.topMargin = AppUtils.dpToPx(16);
        noteContainer.setLayoutParams(layoutParams);
        contactImageView.setImageResource(R.drawable.ic_delivery_parcel_receiver);
    }

    /**
     * No note view is inflated for this variant; the name shows a placeholder string in its own
     * text color.
     */
    private void setItemEmptyVariant() {
        contactImageView.setImageResource(R.drawable.ic_delivery_parcel_empty_contact);
        noteContainer.setVisibility(GONE);
        contactNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.delivery_item_note_empty_contact_name_text_color));
    }

    /**
     * Starts from the receiver layout. INVISIBLE keeps the name and address taking up space, while
     * the added label is centered over the contact info block.
     */
    private void setItemVariantDestinationUnknown() {
        setItemReceiverVariant();

        contactNameTextView.setVisibility(INVISIBLE);
        stopAddressTextView.setVisibility(INVISIBLE);

        inflate(getContext(), R.layout.layout__item_create_destination_unknown_tw, itemLayout);
        destinationUnknownTextView = (CustomFontTextView) findViewById(R.id.createDeliveryItem_destinationUnknownTextView);

        ConstraintSet set = new ConstraintSet();
        set.clone(itemLayout);
        // Bias 0.5 centers the label vertically between the top and bottom of the contact info
        // layout.
        set.center(R.id.createDeliveryItem_destinationUnknownTextView,
                R.id.createDeliveryItem_contactInfoLayout, ConstraintSet.TOP, 0,
                R.id.createDeliveryItem_contactInfoLayout, ConstraintSet.BOTTOM, 0, 0.5f);
        set.connect(R.id.createDeliveryItem_destinationUnknownTextView,
                ConstraintSet.START, R.id.createDeliveryItem_contactInfoLayout, ConstraintSet.START);
        set.applyTo(itemLayout);
    }

    private void initViews(Stop stop, boolean destinationUnknown) {
        // An unknown destination shows only the address caption; the contact and the notes are not
        // used. stop.address must be non-null on both branches.
        if (destinationUnknown) {
            destinationUnknownTextView.setText(stop.address.getCaption());
        } else {
            // A null contact passes a null name; the empty variant ignores it and shows its
            // placeholder string.
            setContactName(stop.contact == null ? null : stop.contact.name);
            setStopAddress(stop.address.getCaption());
            setNoteText(stop.notes);
        }
    }

    private void setContactName(String contactName) {
        switch (variant) {
            case ITEM_VARIANT_SENDER:
            case ITEM_VARIANT_RECEIVER:
            case ITEM_VARIANT_DESTINATION_UNKNOWN:
                contactNameTextView.setText(contactName);
                break;
            case ITEM_VARIANT_EMPTY:
                contactNameTextView.setText(R.string.delivery_emptyContact);
                break;
        }
    }

    private void setStopAddress(String stopAddressCaption) {
        stopAddressTextView.setText(stopAddressCaption);
    }

    private void setNoteText(@Nullable String noteText) {
        // Null or empty notes return early, which leaves the container as its variant set it:
        // hidden for read-only notes, still showing for the editable one.
        if (StringUtils.isEmpty(noteText)) return;

        noteContainer.setVisibility(VISIBLE);

        // Only the sender and receiver variants write note text.
        switch (variant) {
            case ITEM_VARIANT_SENDER:
                if (noteEditable) {
                    noteEditText.setText(noteText);
                } else {
                    noteTextView.setText(noteText);
                }
                break;
            case ITEM_VARIANT_RECEIVER:
                noteTextView.setText(noteText);
                break;
        }
    }

    /**
     * Does nothing unless this row inflated the editable note, which happens only for a sender at
     * index 0.
     */
    public void setNoteChangedListener(TextWatcher noteChangedListener) {
        if (noteEditText != null) {
            noteEditText.addTextChangedListener(noteChangedListener);
        }
    }

    /**
     * Moves focus off the editor: the note block is made focusable in touch mode just long enough
     * to take focus, then reset so it does not keep taking taps. Does nothing when no editable
     * note was inflated.
     */
    public void clearNoteFocus() {
        View editableNoteLayout = noteContainer.findViewById(R.id.createDeliveryItem_editableNoteLayout);
        if (editableNoteLayout != null) {
            editableNoteLayout.setFocusableInTouchMode(true);
            editableNoteLayout.requestFocus();
            editableNoteLayout.setFocusableInTouchMode(false);
        }
    }

    private void showArrowView(boolean show) {
        // INVISIBLE keeps the arrow's space, so the row's layout does not shift when it appears.
        arrowImageView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The arrow is shown even when the listener passed in is null.
        showArrowView(true);
        super.setOnClickListener(l);
    }
}
