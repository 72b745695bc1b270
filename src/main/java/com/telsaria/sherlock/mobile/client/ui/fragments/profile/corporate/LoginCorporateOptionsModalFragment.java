/*
 * Shows a searchable list for choosing a corporate login value and returns the choice to the
 * calling screen. The list holds contacts for the CALLER field and plain options for other fields.
 * Typing filters the list on each change. When free values are allowed, an extra row offers the
 * typed text as a new value. A choice is returned as "LOGIN_OPTION" with RESULT_OK before a back
 * press, and destroying the fragment finishes its host activity.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.LoginField;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LoginCorporateOptionsModalFragment extends BaseRecyclerFragment implements SearchToolbarView.OnQueryTextListener {

    /**
     * Delay in milliseconds before onResume focuses the search box and shows the keyboard.
     */
    private final long KEYBOARD_DELAY = 300L;

    /**
     * Fixed to CORPORATE; it sets the edit text style and tints the progress wheel and empty
     * image.
     */
    private CustomerType customerType = CustomerType.CORPORATE;

    protected LoginField loginField;

    protected LinearLayout baseLayout;

    protected CustomFontEditText searchEditText;

    protected CustomFontTextView cancelButton;

    protected Logger logger;

    public static LoginCorporateOptionsModalFragment newInstance(LoginField field) {
        LoginCorporateOptionsModalFragment fragment = new LoginCorporateOptionsModalFragment();
        fragment.loginField = field;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_login_corporate_options, container, false);
        // The empty placeholder view is set up only when the value must come from the list.
        if (loginField.mustBeInList) {
            setEmptyView(inflater, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchEditText.setHint(loginField.label);
        // Prefills the current value with the cursor at its end; onViewCreated also filters the
        // list by it further down.
        if (StringUtils.isNotEmpty(loginField.currentValue)) {
            searchEditText.setText(loginField.currentValue);
            searchEditText.setSelection(loginField.currentValue.length());
        }
        searchEditText.setCustomerType(customerType);
        // Chooses the keyboard action, which the listener below maps to a behaviour.
        if (loginField.mustBeInList) {
            searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        } else {
            searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // SEARCH only filters, and only for text whose trimmed length is above 0, so "  "
                // does nothing. DONE returns the raw text as the chosen value, even when it is
                // empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CharSequence query = searchEditText.getText();
                    if (query != null && TextUtils.getTrimmedLength(query) > 0) {
                        onQueryTextSubmit(query.toString());
                    }
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                    selectOption(searchEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Filters on every keystroke and, when free values are allowed, keeps the create-new row
        // in sync.
        searchEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onQueryTextChange(s.toString());
            }
        });
        cancelButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Cancel button click: back");
                UiHelper.hideKeyboard(searchEditText);
                // Backs out without setResult, so the caller sees no RESULT_OK and ignores it.
                getActivity().onBackPressed();
            }
        });

        ProgressWheel progressBar = (ProgressWheel) view.findViewById(R.id.baseRecyclerFragment_listProgressBar);
        progressBar.setBarColor(UiHelper.getCustomerTypePrimaryColor(customerType));

        // The adapter built by initAdapter is cast to BaseFilterAdapter, so both adapter kinds
        // must extend it. Contacts feed the CALLER field, and plain strings feed every other
        // field.
        if (loginField.key == LoginFieldType.CALLER) {
            ((BaseFilterAdapter) adapter).setData(loginField.contacts);
        } else {
            ((BaseFilterAdapter) adapter).setData(loginField.options);
        }

        if (StringUtils.isNotEmpty(loginField.currentValue)) {
            searchByText(loginField.currentValue);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested while touch focus is briefly enabled and then disabled again, before
        // the keyboard is shown.
        searchEditText.postDelayed(() -> {
            // focus cursor in text box
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.requestFocus();
            searchEditText.setFocusableInTouchMode(false);
            // and show keyboard
            UiHelper.showKeyboard(searchEditText);
        }, KEYBOARD_DELAY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ties the host activity's lifetime to this fragment: once it is destroyed, the activity
        // finishes too.
        getActivity().finish();
    }

    @Override
    protected BaseRecyclerAdapter initAdapter() {
        // A picked contact is returned by its name value, which the caller fragment maps back to
        // the contact by exact name match.
        if (loginField.key == LoginFieldType.CALLER) {
            return new CorporateLoginCallerOptionsAdapter(new OnListItemSelectedListener<WrappedEntity<Contact>>() {
                @Override
                public void onItemSelected(WrappedEntity<Contact> item) {
                    logger.d("Option selected: back with result - OK");
                    selectOption(item.entity.getNameValue());
                }
            });
        }
        return new CorporateLoginOptionsAdapter(new OnListItemSelectedListener<WrappedEntity<String>>() {
            @Override
            public void onItemSelected(WrappedEntity<String> item) {
                logger.d("Option selected: back with result - OK");
                selectOption(item.entity);
            }
        });
    }

    /**
     * Sets the result before the back press so it is in place when the activity closes.
     */
    private void selectOption(String value) {
        logger.i("selectOption: back with result - OK");
        Intent intent = new Intent();
        intent.putExtra("LOGIN_OPTION", value);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

    @Override
    protected String getEmptyText() {
        // The CALLER field gets its own empty message; every other field shares a generic one.
        if (loginField.key == LoginFieldType.CALLER) {
            return getString(R.string.loginCorporateActivity_callerSearchEmptyMessage);
        }
        return getString(R.string.baseAddressFragment_emptyMessage);
    }

    @Override
    public void setEmptyImage(View view) {
        super.setEmptyImage(view);

        // The view here is the empty-state image, despite the variable name; it is tinted with the
        // customer-type colour.
        ImageView progressBar =
                (ImageView) view.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        progressBar.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public void onQueryTextSubmit(String query) {
        searchByText(query);
    }

    @Override
    public void onQueryTextChange(String newText) {
        searchByText(newText);
        // The create-new row is managed only when values outside the list are accepted.
        if (!loginField.mustBeInList) {
            manageNewOptionCreatedLayout(newText);
        }
    }

    /**
     * Filters, refreshes and scrolls back to the first result, so the best match stays in view as
     * the query changes.
     */
    private void searchByText(String query) {
        ((BaseFilterAdapter) adapter).filter(query);
        adapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(0);
    }

    private void manageNewOptionCreatedLayout(final String typedText) {
        if (StringUtils.isNotBlank(typedText)) {
            LinearLayout mainContent;
            // Three children means the create-new row is absent, so it is inflated and inserted at
            // index 2. Four children means it is already at index 2 and is reused. For example,
            // typing "Acme" grows the layout from 3 to 4 children, and clearing the text removes
            // index 2 and returns it to 3.
            if (baseLayout.getChildCount() == 3) {
                mainContent = (LinearLayout) View.inflate(getContext(),
                        R.layout.layout__create_new_corporate_login_option, null);
                baseLayout.addView(mainContent, 2);
            } else {
                mainContent = (LinearLayout) baseLayout.getChildAt(2);
            }

            TextView nameTextView = (TextView) mainContent.findViewById(R.id.optionItem_nameTextView);
            // The item count is taken after searchByText has run, so the wording offers "create or
            // choose" only while filtered matches remain.
            nameTextView.setText(getString(adapter.getItemCount() > 0 ?
                    R.string.loginCorporateActivity_tapToCreateNewOptionOrChoose :
                    R.string.loginCorporateActivity_tapToCreateNewOption,
                    loginField.label.toLowerCase(), typedText));
            // The listener is replaced on every change, so a tap returns the latest typed text.
            mainContent.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("New option layout click: back with result - OK");
                    selectOption(typedText);
                }
            });
        } else if (baseLayout.getChildCount() == 4) {
            baseLayout.removeViewAt(2);
        }
    }
}
