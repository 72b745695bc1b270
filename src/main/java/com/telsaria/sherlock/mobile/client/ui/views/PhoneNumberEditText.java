/*
 * Wraps a phone-number edit text and a country flag, and keeps the typed number formatted for the
 * selected country. init inflates the layout given by getViewLayoutId, applies styled attributes,
 * installs a text watcher that rewrites the text on every change and finally applies a default
 * country through changeCountryCode. phoneCountryCode is the shared state: the watcher, validation
 * and getPhoneNumber all read it, and changeCountryCode re-sets the text so the watcher reformats
 * it for the new country. The flag follows the country detected from a valid typed number and
 * otherwise the selected country.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.i18n.phonenumbers.Phonenumber;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

public class PhoneNumberEditText extends LinearLayout {

    protected CustomFontEditText phoneEditText;
    protected ImageView countryImageView;
    protected LinearLayout countryImageLayout;

    /**
     * Set at the end of init and by changeCountryCode; it is null only until then, and every
     * formatting and validation path dereferences it.
     */
    protected PhoneCountryCode phoneCountryCode;

    public PhoneNumberEditText(Context context) {
        super(context);
        if (!isInEditMode()) {
            init(context, null, 0, 0);
        }
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs, 0, 0);
        }
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs, defStyleAttr, 0);
        }
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            init(context, attrs, defStyleAttr, defStyleRes);
        }
    }

    protected void init(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // Inflation must come first because each findViewById below searches the inflated layout;
        // a subclass may supply another layout that has the same ids.
        inflate(getContext(), getViewLayoutId(), this);

        countryImageLayout = (LinearLayout) findViewById(R.id.countryImageLayout);
        countryImageView = (ImageView) findViewById(R.id.countryImageView);

        phoneEditText = (CustomFontEditText) findViewById(R.id.phoneEditText);

        LinearLayout dropDownImageLayout = (LinearLayout) findViewById(R.id.phoneNumberEditText_dropDownImageLayout);
        LinearLayout flagLayout = (LinearLayout) findViewById(R.id.countryImageLayout);

        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhoneNumberEditText, defStyleAttr, defStyleRes);

            // The default 16 sp is converted to pixels and applied with COMPLEX_UNIT_PX, so it is
            // not scaled a second time.
            int fontSize = typedArray.getDimensionPixelSize(R.styleable.PhoneNumberEditText_fontSize, AppUtils.spToPx(16));
            phoneEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

            dropDownImageLayout.setVisibility(typedArray.getBoolean(R.styleable.PhoneNumberEditText_showDropDown, true)
                    ? View.VISIBLE
                    : View.GONE);

            boolean isRightAligned = typedArray.getBoolean(R.styleable.PhoneNumberEditText_flagAlignRight, false);
            if (isRightAligned) {
                // The cast requires the flag container to sit inside a RelativeLayout in the
                // inflated layout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flagLayout.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                flagLayout.setLayoutParams(params);
            }

            setEditTextPadding(typedArray);

            typedArray.recycle();
        }

        phoneEditText.addTextChangedListener(new TextChangedAdapter() {

            private static final String VIEW_TAG = "VIEW_TAG";
            private int oldCount = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Guards against re-entry: clearing and appending the text below fire this
                // callback again, and the tag, compared by reference with the same constant, makes
                // those nested calls do nothing until it is cleared at the end.
                if (phoneEditText.getTag() != VIEW_TAG) {

                    String nationalNumber = s.toString();
                    // Read before the text is replaced, since clearing and appending change the
                    // selection.
                    int oldCaretPos = phoneEditText.getSelectionStart();

                    phoneEditText.setTag(VIEW_TAG);
                    phoneEditText.setText("");

                    // The whole current text is reformatted for the selected country, and the flag
                    // is then refreshed from the result.
                    String newNumber = PhoneNumberUtils.format(nationalNumber, phoneCountryCode.countryCode, phoneCountryCode.phoneCode);
                    phoneEditText.append(newNumber);
                    updateCountryFlag();

                    int newLength = phoneEditText.getText().length();

                    // Example: after the previous pass the text had 12 characters; a deletion
                    // formats to 11, so a caret at 5 is put back at 5 and a caret beyond the new
                    // end is clamped to 11. When the text grows, the caret is left where appending
                    // put it.
                    if (oldCount >= newLength && oldCaretPos > 0) {
                        // text did not grow: keep the caret where it was
                        int newCaretPos = oldCaretPos > newLength ? newLength : oldCaretPos;
                        phoneEditText.setSelection(newCaretPos);
                    }
                    oldCount = newLength;
                    phoneEditText.setTag(null);
                }
            }
        });

        setDefaultPhoneCountryCode();
    }

    protected int getViewLayoutId() {
        return R.layout.view__phone_number_edit_text;
    }

    /**
     * Top and bottom padding are fixed at 16 dp; left and right come from the attributes and
     * default to 0.
     */
    protected void setEditTextPadding(TypedArray typedArray) {
        int paddingLeft = typedArray.getDimensionPixelSize(R.styleable.PhoneNumberEditText_editTextPaddingLeft, 0);
        int paddingRight = typedArray.getDimensionPixelSize(R.styleable.PhoneNumberEditText_editTextPaddingRight, 0);
        phoneEditText.setPadding(paddingLeft, AppUtils.dpToPx(16),
                paddingRight, AppUtils.dpToPx(16));
    }

    /**
     * Only the flag changes here; phoneCountryCode keeps the country the user selected.
     */
    private void updateCountryFlag() {
        String phoneNumber = getPhoneNumber();

        if (validatePhoneNumber(phoneNumber)) {
            PhoneCountryCode newCountryCode = new PhoneCountryCode();
            newCountryCode.countryCode = PhoneNumberUtils.getCountryCodeByPhoneNumber(phoneNumber);
            // ZZ is the libphonenumber code for an unknown region; in that case the flag is left
            // as it is.
            if (!newCountryCode.countryCode.equals("ZZ")) {
                newCountryCode.phoneCode = PhoneNumberUtils.getPhoneCodeFromPhoneNumber(phoneNumber, newCountryCode.countryCode);
                setCountryFlagImage(newCountryCode.countryCode);
            }
        } else {
            // If number is not valid use country flag from selected country code
            setCountryFlagImage(phoneCountryCode.countryCode);
        }
    }

    public PhoneCountryCode getPhoneCountryCode() {
        return phoneCountryCode;
    }

    /**
     * @return number with format: [country_phone_code][national number] without formatting.
     */
    public String getPhoneNumber() {
        String nationalNumber = phoneEditText.getText().toString();
        String phoneNumber = phoneCountryCode.phoneCode + nationalNumber;

        boolean isValid = validatePhoneNumber(phoneNumber);

        // If the phone code plus the text fails validation, one alternative is tried. A single
        // leading 0 is dropped after the phone code, but kept when the code is 225. A leading 00
        // is stripped and no phone code is added. Any other text is taken as already holding its
        // country code. Example: code 44 and text 07123 give the candidate 447123.
        if (!isValid) {
            if (nationalNumber.startsWith("0") && !nationalNumber.startsWith("00")) {
                if (phoneCountryCode.phoneCode == 225) {
                    phoneNumber = phoneCountryCode.phoneCode + nationalNumber;
                } else {
                    phoneNumber = phoneCountryCode.phoneCode + nationalNumber.substring(1);
                }
            } else if (nationalNumber.startsWith("00")) {
                phoneNumber = nationalNumber.substring(2);
            } else {
                phoneNumber = nationalNumber;
            }
            isValid = validatePhoneNumber(phoneNumber);
        }

        // A valid number is parsed and rebuilt as country-code digits followed by national digits,
        // with no plus sign and no formatting.
        if (isValid) {
            Phonenumber.PhoneNumber parsedNumber = PhoneNumberUtils.getNationalPhoneNumber(phoneNumber);
            if (parsedNumber != null) {
                String countryCode = String.valueOf(parsedNumber.getCountryCode());
                String number = String.valueOf(parsedNumber.getNationalNumber());
                // The parsed national number is a long and loses its leading zeros, so they are
                // put back after the country code: code 39 with one leading zero and national
                // 612345 gives 390612345.
                if (parsedNumber.hasItalianLeadingZero()) {
                    for (int i = 0; i < parsedNumber.getNumberOfLeadingZeros(); i++) {
                        countryCode += "0";
                    }
                }
                phoneNumber = countryCode + number;
            }
        } else {
            // Still invalid: the same rules as the retry apply, except that a leading 00 is now
            // replaced by the phone code; text without a leading 0 keeps the raw value set during
            // the retry.
            if (nationalNumber.startsWith("0") && !nationalNumber.startsWith("00")) {
                if (phoneCountryCode.phoneCode == 225) {
                    phoneNumber = phoneCountryCode.phoneCode + nationalNumber;
                } else {
                    phoneNumber = phoneCountryCode.phoneCode + nationalNumber.substring(1);
                }
            } else if (nationalNumber.startsWith("00")) {
                phoneNumber = phoneCountryCode.phoneCode + nationalNumber.substring(2);
            }
        }

        return phoneNumber;
    }

    /**
     * A parsable number first switches the country, which itself re-sets the current text, and
     * then the text is replaced by the formatted number, which fires the watcher again. Empty or
     * null input just clears the field.
     */
    public void setPhoneNumber (String phoneNumber) {

        if (StringUtils.isNotEmpty(phoneNumber)) {

            Phonenumber.PhoneNumber parsedNumber = PhoneNumberUtils.getNationalPhoneNumber(phoneNumber);

            if (parsedNumber != null) {
                PhoneCountryCode newCode = new PhoneCountryCode();
                newCode.countryCode = PhoneNumberUtils.getCountryCodeByPhoneNumber(phoneNumber);
                newCode.phoneCode = PhoneNumberUtils.getPhoneCodeFromPhoneNumber(phoneNumber, newCode.countryCode);
                changeCountryCode(newCode);
            }

            String normalizedNationalNumber = PhoneNumberUtils.getFullNumberWithoutFormatter(phoneNumber);
            phoneEditText.setText(PhoneNumberUtils.getFormattedValue(normalizedNationalNumber));

        } else {
            phoneEditText.setText(null);
        }
    }

    public CustomFontEditText getPhoneEditText() {
        return phoneEditText;
    }

    /**
     * Clicks go only to the flag container; touches on the text field never reach this listener.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        countryImageLayout.setOnClickListener(l);
    }

    public void changeCountryCode(@NonNull PhoneCountryCode phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
        // Setting the text to itself fires the watcher, so the digits are reformatted for the new
        // country; the field is assigned first because the watcher reads it.
        phoneEditText.setText(phoneEditText.getText());
        setCountryFlagImage(this.phoneCountryCode.countryCode);
    }

    private void setCountryFlagImage(String countryCode) {
        int flagResId = UiHelper.getCountryFlagResId(countryCode);
        // A returned id of 1 leaves the current flag unchanged.
        if (flagResId != 1) {
            countryImageView.setImageResource(flagResId);
        }
    }

    public boolean validatePhoneNumber() {
        return validatePhoneNumber(getPhoneNumber());
    }

    private boolean validatePhoneNumber(@Nullable String phoneNumber) {
        // Empty or null input is invalid without consulting the validator; otherwise the full
        // number is checked against the selected country's region.
        return !StringUtils.isEmpty(phoneNumber) &&
                PhoneNumberUtils.validatePhoneNumber(PhoneNumberUtils.getFullNumber(phoneNumber),phoneCountryCode.countryCode);
    }

    public void setError(String text) {
        phoneEditText.setError(text);
    }

    public String getDefaultCountryCode() {
        // During init this runs before any country is set, so the default comes from the string
        // resource.
        if (phoneCountryCode == null) {
            return getContext().getString(R.string.defaultCountryCode);
        } else {
            return phoneCountryCode.countryCode;
        }
    }

    private void setDefaultPhoneCountryCode() {
        PhoneCountryCode defaultCountryPhoneCode = new PhoneCountryCode();
        defaultCountryPhoneCode.countryCode = getDefaultCountryCode();
        // The numeric phone code is looked up from the region code and then applied through
        // changeCountryCode, which also refreshes the text and the flag.
        defaultCountryPhoneCode.phoneCode = PhoneNumberUtils.getPhoneCodeByCountryCode(defaultCountryPhoneCode.countryCode);
        changeCountryCode(defaultCountryPhoneCode);
    }

    public void setCustomerType(CustomerType customerType) {
        phoneEditText.setCustomerType(customerType);
    }

    public void setError(boolean isError) {
        phoneEditText.setError(isError);
    }

    public void setError(boolean isError, boolean hasText) {
        phoneEditText.setError(isError, hasText);
    }
}
