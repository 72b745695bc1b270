/*
 * Switches between two looks kept only as view visibility: the title with a search icon, or the
 * search field with a clear icon. The search button reads the field's visibility to decide which
 * way to go. Every edit is forwarded as a query change, including the clearing done on close, so
 * the listener receives an empty query when the search closes with text in it; a submit comes only
 * from the keyboard's search action. The listener is optional and each call to it is guarded
 * against null.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * A toolbar with a title that opens into a search field: the search button swaps the title for
 * the field, and while the field shows, the same button clears it and closes it again. Every
 * change of the query and every search action goes to the {@link OnQueryTextListener}.
 */
public class SearchToolbarView extends RelativeLayout {

    public interface OnQueryTextListener {
        void onQueryTextSubmit(String query);

        void onQueryTextChange(String newText);
    }

    protected ImageView leftActionButton;
    protected CustomFontTextView titleTextView;
    protected CustomFontEditText searchEditText;
    protected ImageView searchButton;

    /**
     * May stay null; both callbacks check it before use.
     */
    private OnQueryTextListener onQueryTextListener;

    public SearchToolbarView(Context context) {
        super(context);
        init();
    }

    public SearchToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view__search_toolbar, this);
        leftActionButton = (ImageView) findViewById(R.id.searchToolbarView_leftActionButton);
        titleTextView = (CustomFontTextView) findViewById(R.id.searchToolbarView_titleTextView);
        searchEditText = (CustomFontEditText) findViewById(R.id.searchToolbarView_searchEditText);
        searchButton = (ImageView) findViewById(R.id.searchToolbarView_searchButton);

        searchButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // No separate flag exists, so anything changing the field's visibility also
                // changes what this button does.
                if (searchEditText.getVisibility() == View.VISIBLE) {
                    closeSearch();
                } else {
                    openSearch();
                }
            }
        });
        searchEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) {
                    // s is the whole current text, not just the changed part.
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other actions return false so the editor's default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UiHelper.hideKeyboard(searchEditText);
                    if (onQueryTextListener != null) {
                        onQueryTextListener.onQueryTextSubmit(getSearchText());
                    }
                    // Returning true marks the search action as handled.
                    return true;
                }
                return false;
            }
        });
    }

    private void openSearch() {
        titleTextView.setVisibility(View.GONE);
        searchEditText.setVisibility(View.VISIBLE);
        searchButton.setImageResource(R.drawable.ic_search_toolbar_clear);
        // The field takes focus before the keyboard is shown so the keyboard types into it.
        searchEditText.requestFocus();
        UiHelper.showKeyboard(searchEditText);
    }

    private void closeSearch() {
        UiHelper.hideKeyboard(searchEditText);
        // Clearing here makes the next opening start empty, makes getSearchText return an empty
        // string while closed, and sends the listener an empty query through the text watcher.
        searchEditText.setText("");
        searchEditText.setVisibility(View.GONE);
        titleTextView.setVisibility(View.VISIBLE);
        searchButton.setImageResource(R.drawable.ic_search_toolbar_search);
    }

    public void setTitle(int titleResId) {
        titleTextView.setText(titleResId);
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public void setCustomerType(CustomerType customerType) {
        int color = UiHelper.getCustomerTypePrimaryColor(customerType);
        // Tints both icons and the field with the same colour; the title keeps its own colour.
        leftActionButton.setColorFilter(color);
        searchButton.setColorFilter(color);
        searchEditText.setCustomerType(customerType);
    }

    public void setOnQueryTextListener(OnQueryTextListener onQueryTextListener) {
        this.onQueryTextListener = onQueryTextListener;
    }

    public void setLeftButtonImageResource(int iconResId) {
        leftActionButton.setImageResource(iconResId);
        // The left button becomes visible only once an icon is given here.
        leftActionButton.setVisibility(View.VISIBLE);
    }

    public void setOnLeftActionButtonClickListener(View.OnClickListener listener) {
        leftActionButton.setOnClickListener(listener);
    }

    /**
     * The query typed so far; empty while the search is closed.
     */
    public String getSearchText() {
        // Falls back to an empty string when the field has no text object.
        return searchEditText.getText() == null ? "" : searchEditText.getText().toString();
    }
}
