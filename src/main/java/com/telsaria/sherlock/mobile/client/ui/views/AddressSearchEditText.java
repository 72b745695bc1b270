/*
 * Address search box that inflates either an editable or a read-only layout. It tints its
 * background and icon by customer type. In editable mode it reports every text edit and every IME
 * search action to one listener, and hides the keyboard on search. A text watcher tracks
 * empty-to-filled transitions and animates the icon between a search glyph and a clear button;
 * tapping the icon empties the text.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import java.util.concurrent.atomic.AtomicReference;

public class AddressSearchEditText extends LinearLayout {

    /**
     * Picks the layout that init inflates and decides whether setText moves the cursor; the
     * one-argument constructor never calls init, so there it only affects setText.
     */
    protected boolean editable = true;
    protected TextView addressTextView;
    protected ImageView searchImageView;

    /**
     * RETAIL selects the individual background, and every other value, null included, selects the
     * corporate one.
     */
    protected CustomerType customerType;

    private OnPerformSearchListener onPerformSearchListener;

    /**
     * Skips init, leaving the child views unset; the three-argument constructor is the one that
     * builds the UI.
     */
    public AddressSearchEditText(Context context) {
        super(context);
    }

    public AddressSearchEditText(Context context, CustomerType customerType, boolean editable) {
        super(context);
        this.customerType = customerType;
        this.editable = editable;
        // isInEditMode is true in layout-editor previews, so nothing is inflated or wired there.
        if (!isInEditMode()) {
            init();
        }
    }

    protected void init() {
        inflate(getContext(), editable ? R.layout.layout__address_search_edit_text : R.layout.layout__address_search_text_view, this);
        // The editable layout holds its input under a different id than the read-only one; setText
        // relies on that view being an EditText when editable is true.
        addressTextView = findViewById(editable ? R.id.addressSearchView_addressEditTextView : R.id.addressSearchView_addressTextView);
        searchImageView = findViewById(R.id.addressSearchView_searchImageView);

        UiHelper.changeTextViewCursorColor(addressTextView);

        setBackgroundResource(
                customerType == CustomerType.RETAIL ? R.drawable.shape__search_address_edit_text_individual_bg : R.drawable.shape__search_address_edit_text_corporate_bg);

        // When the layout has no icon, neither the tint nor the click-to-clear is set up.
        if (searchImageView != null) {
            searchImageView.setColorFilter(UiHelper.getCustomerTypePlainColor(customerType));
            searchImageView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(final View view) {
                    // In editable mode this goes through the text watcher, so it triggers the
                    // empty-text icon swap and a search with an empty string.
                    addressTextView.setText("");
                }
            });
        }

        if (editable) {
            addressTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                    // Only the search action is consumed; returning false for other actions leaves
                    // them to the default editor handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (onPerformSearchListener != null) {
                            onPerformSearchListener.onPerformSearch(addressTextView.getText().toString());
                        }
                        UiHelper.hideKeyboard(addressTextView);
                        return true;
                    }
                    return false;
                }
            });

            // A final holder lets the anonymous watcher record the previous text, since captured
            // locals cannot be reassigned.
            final AtomicReference<String> textBeforeChanges = new AtomicReference<>();

            addressTextView.addTextChangedListener(new TextChangedAdapter() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                    textBeforeChanges.set(s.toString());
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    // Only transitions between empty and non-empty swap the icon. Typing "a" into
                    // an empty field calls onSearchTextEntered once, typing "b" next calls
                    // nothing, and deleting back to empty calls onSearchTextCleared.
                    if (textBeforeChanges.get().length() == 0 && s.length() > 0) {
                        onSearchTextEntered();
                    } else if (textBeforeChanges.get().length() > 0 && s.length() == 0) {
                        onSearchTextCleared();
                    }
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // Fires on every edit, including setText and the clear tap, so the listener
                    // sees each intermediate string and not only the IME search.
                    if (onPerformSearchListener != null) {
                        onPerformSearchListener.onPerformSearch(addressTextView.getText().toString());
                    }
                }
            });
        }
    }

    private void onSearchTextCleared() {
        // Clicks are disabled at once; the icon fades to 0.15 in 100 ms, swaps to the search
        // glyph, then returns to 0.5 in 150 ms. The listener is set to null on the second
        // animation because a view's animator keeps its listener, so the first end callback would
        // otherwise run again.
        searchImageView.setClickable(false);
        searchImageView.animate().alpha(0.15f).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                searchImageView.setImageResource(R.drawable.ic_address_search);
                searchImageView.animate().alpha(0.5f).setDuration(150).setListener(null).start();
            }
        }).start();
    }

    private void onSearchTextEntered() {
        // Same fade, swap and fade as clearing, but clicks are re-enabled only when the second
        // fade ends, so the clear icon cannot be tapped mid-animation.
        searchImageView.animate().alpha(0.15f).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                searchImageView.setImageResource(R.drawable.ic_search_toolbar_clear);
                searchImageView.animate().alpha(0.5f).setDuration(150).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        searchImageView.setClickable(true);
                    }
                }).start();
            }
        }).start();
    }

    public void setText(String text) {
        // Null or empty text is ignored, so this cannot clear the field. In editable mode the
        // cursor moves to the end, for example to index 3 for "abc".
        if (StringUtils.isNotEmpty(text)) {
            addressTextView.setText(text);
            if (editable) {
                ((EditText) addressTextView).setSelection(text.length());
            }
        }
    }

    public void setOnPerformSearchListener(final OnPerformSearchListener onPerformSearchListener) {
        // Passing null stops notifications; both places that call the listener check for null.
        this.onPerformSearchListener = onPerformSearchListener;
    }

    public interface OnPerformSearchListener {
        void onPerformSearch(String searchText);
    }
}
