/*
 * Keeps the customer's payment entries in its own list and draws them into a LinearLayout without
 * a RecyclerView. Each change to the data, whether a new list or a card or PayPal account added or
 * removed, redraws every row and tells the listener whether any deletable row remains. Switching
 * edit mode redraws without notifying. Tapping a row outside edit mode stores it as the default
 * payment for the customer type in the preferences, and isSelected reads those same keys when rows
 * are drawn. Subclasses supply only the section header titles.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.ProfilePayment;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BaseCustomerEntity;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.ShortCreditCard;

import org.brooth.jeta.inject.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the profile's payments out as rows of a linear layout. A payment type paid by card or by
 * PayPal heads the section of its saved cards or accounts; the other rows can be picked as the
 * customer's default payment, which is kept in the preferences. In edit mode the saved cards and
 * accounts get a delete button.
 */
public abstract class ProfilePaymentsBaseAdapter {

    /**
     * Deletion is only reported through onProfilePaymentDeleted; the row leaves the list only
     * through removeCreditCard or removePayPalAccount.
     */
    public interface OnProfilePaymentChangedListener {
        void onProfilePaymentUpdated(boolean isAnyEditableProfilePaymentExists);

        void onProfilePaymentSelected(ProfilePayment profilePayment);

        void onProfilePaymentDeleted(BaseCustomerEntity baseCustomerEntity);
    }

    /**
     * Holds the default payment type, card id and PayPal account id, each stored under a key per
     * customer type.
     */
    @Inject
    protected SharedPreferences prefs;

    protected final CustomerType customerType;
    protected final LinearLayout profilePaymentsLayout;
    protected final OnProfilePaymentChangedListener listener;

    /**
     * Rows in display order: a card or PayPal header is followed by its saved cards or accounts.
     */
    protected final List<ProfilePayment> profilePayments = new ArrayList<>();
    protected boolean editMode;

    public ProfilePaymentsBaseAdapter(CustomerType customerType, LinearLayout profilePaymentsLayout,
                                      OnProfilePaymentChangedListener listener) {
        this.customerType = customerType;
        this.profilePaymentsLayout = profilePaymentsLayout;
        this.listener = listener;
        MetaHelper.inject(this);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen here.
     */
    public void setProfilePayments(List<ProfilePayment> profilePayments) {
        this.profilePayments.clear();
        this.profilePayments.addAll(profilePayments);
        notifyDataChanged();
    }

    /**
     * Only redraws, because switching mode cannot change the editable flag, so the listener is not
     * told.
     */
    public void onEditButtonClick() {
        editMode = true;
        render();
    }

    public void onDoneButtonClick() {
        editMode = false;
        render();
    }

    /**
     * Adds a saved card under every card payment type, unless it is there already.
     */
    public void insertCreditCard(ShortCreditCard creditCard) {
        // Walks backwards, so a row inserted after index i never shifts the headers still to
        // visit, which all sit before i.
        for (int i = profilePayments.size() - 1; i >= 0; i--) {
            ProfilePayment header = profilePayments.get(i);
            if (isCreditCardHeader(header) && !containsCreditCard(header.paymentType, creditCard)) {
                // Skips the card rows already under this header. Example: [cardHeader, cardA,
                // cash] puts the new card at index 2, after cardA and before cash.
                int position = i + 1;
                while (position < profilePayments.size() && profilePayments.get(position).creditCard != null) {
                    position++;
                }
                ProfilePayment profilePayment = new ProfilePayment(header.paymentType);
                profilePayment.creditCard = creditCard;
                profilePayments.add(position, profilePayment);
            }
        }
        notifyDataChanged();
    }

    public void removeCreditCard(ShortCreditCard creditCard) {
        // Walks backwards so a removal does not skip the next row; the card is removed from every
        // section that holds it.
        for (int i = profilePayments.size() - 1; i >= 0; i--) {
            if (isSameEntity(profilePayments.get(i).creditCard, creditCard)) {
                profilePayments.remove(i);
            }
        }
        notifyDataChanged();
    }

    public boolean checkPayPalAccountExists(PayPalAccount account) {
        if (account == null) {
            return false;
        }
        for (ProfilePayment profilePayment : profilePayments) {
            PayPalAccount existing = profilePayment.payPalAccount;
            // Matches the same stored entity or, when the new account has an email, any account
            // with that email in any letter case.
            if (existing != null && (isSameEntity(existing, account)
                    || (StringUtils.isNotEmpty(account.email) && account.email.equalsIgnoreCase(existing.email)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a PayPal account at the end of the PayPal section.
     */
    public void insertPayPalAccount(PayPalAccount account) {
        // Only the first PayPal header gets the account; the loop stops there, so it never reads
        // indices shifted by the insert.
        for (int i = 0; i < profilePayments.size(); i++) {
            ProfilePayment header = profilePayments.get(i);
            if (isPayPalHeader(header)) {
                int position = i + 1;
                while (position < profilePayments.size() && profilePayments.get(position).payPalAccount != null) {
                    position++;
                }
                ProfilePayment profilePayment = new ProfilePayment(header.paymentType);
                profilePayment.payPalAccount = account;
                profilePayments.add(position, profilePayment);
                break;
            }
        }
        notifyDataChanged();
    }

    public void removePayPalAccount(PayPalAccount account) {
        for (int i = profilePayments.size() - 1; i >= 0; i--) {
            if (isSameEntity(profilePayments.get(i).payPalAccount, account)) {
                profilePayments.remove(i);
            }
        }
        notifyDataChanged();
    }

    /**
     * Every data change redraws first and then reports whether any deletable row is left.
     */
    private void notifyDataChanged() {
        render();
        listener.onProfilePaymentUpdated(isAnyEditableProfilePaymentExists());
    }

    private boolean isAnyEditableProfilePaymentExists() {
        for (ProfilePayment profilePayment : profilePayments) {
            if (isEditable(profilePayment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds every row on each call, dropping the old views along with their listeners.
     */
    protected void render() {
        profilePaymentsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(profilePaymentsLayout.getContext());
        for (ProfilePayment profilePayment : profilePayments) {
            View row;
            // Header rows get only a title and no click listener.
            if (isCreditCardHeader(profilePayment) || isPayPalHeader(profilePayment)) {
                row = inflater.inflate(R.layout.layout__item_profile_payment_header, profilePaymentsLayout, false);
                ((TextView) row.findViewById(R.id.profilePaymentHeader_titleTextView)).setText(getHeaderTitle(profilePayment));
            } else {
                row = createPaymentRow(inflater, profilePayment);
            }
            profilePaymentsLayout.addView(row);
        }
    }

    private View createPaymentRow(LayoutInflater inflater, final ProfilePayment profilePayment) {
        View row = inflater.inflate(R.layout.layout__item_profile_payment, profilePaymentsLayout, false);
        ImageView iconImageView = (ImageView) row.findViewById(R.id.profilePaymentItem_iconImageView);
        TextView nameTextView = (TextView) row.findViewById(R.id.profilePaymentItem_nameTextView);
        TextView descriptionTextView = (TextView) row.findViewById(R.id.profilePaymentItem_descriptionTextView);
        ImageView selectedImageView = (ImageView) row.findViewById(R.id.profilePaymentItem_selectedImageView);
        ImageView deleteImageView = (ImageView) row.findViewById(R.id.profilePaymentItem_deleteImageView);

        String description = null;
        if (profilePayment.creditCard != null) {
            iconImageView.setImageResource(R.drawable.ic_profile_payment_credit_card);
            nameTextView.setText(getCreditCardCaption(profilePayment.creditCard));
            description = profilePayment.creditCard.type;
        } else if (profilePayment.payPalAccount != null) {
            iconImageView.setImageResource(R.drawable.ic_profile_payment_paypal);
            nameTextView.setText(profilePayment.payPalAccount.email);
            description = profilePayment.payPalAccount.name;
        } else {
            iconImageView.setImageResource(R.drawable.ic_profile_payment_type);
            nameTextView.setText(profilePayment.paymentType.name);
        }
        // Cards show their type and PayPal rows the account name underneath; plain payment types
        // have no description line.
        if (StringUtils.isNotBlank(description)) {
            descriptionTextView.setText(description);
            descriptionTextView.setVisibility(View.VISIBLE);
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }

        boolean selected = isSelected(profilePayment);
        // The icon takes the type's highlight color when selected and the plain color otherwise.
        int iconColor = selected ? UiHelper.getProfilePaymentTypeIconColor(customerType)
                : UiHelper.getCustomerTypePlainColor(customerType);
        iconImageView.setColorFilter(iconColor);
        selectedImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        // INVISIBLE rather than GONE keeps the row's width the same; in edit mode the check mark
        // is hidden even for the default payment.
        selectedImageView.setVisibility(selected && !editMode ? View.VISIBLE : View.INVISIBLE);

        // Only card and PayPal rows can be deleted, and only in edit mode.
        if (editMode && isEditable(profilePayment)) {
            deleteImageView.setVisibility(View.VISIBLE);
            deleteImageView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    // Sends the card when there is one and otherwise the PayPal account; a row
                    // that passed isEditable has at least one of the two.
                    listener.onProfilePaymentDeleted(profilePayment.creditCard != null
                            ? profilePayment.creditCard : profilePayment.payPalAccount);
                }
            });
        } else {
            deleteImageView.setVisibility(View.GONE);
        }

        row.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // In edit mode, tapping a row selects nothing.
                if (!editMode) {
                    select(profilePayment);
                }
            }
        });
        return row;
    }

    /**
     * Makes the payment the customer's default one.
     */
    protected void select(ProfilePayment profilePayment) {
        // The type code is always written, but a card or account id only when the row has one, so
        // other stored ids stay as they were.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ProfileUtils.getPrefsDefaultPaymentType(customerType), profilePayment.paymentType.code);
        if (profilePayment.creditCard != null) {
            editor.putString(ProfileUtils.getPrefsDefaultCreditCard(customerType), profilePayment.creditCard.serverEntityId.toString());
        }
        if (profilePayment.payPalAccount != null) {
            editor.putString(ProfileUtils.getPrefsDefaultPayPalAccount(customerType), profilePayment.payPalAccount.serverEntityId.toString());
        }
        // apply() updates the in-memory preferences at once, so the render that follows already
        // sees the new default.
        editor.apply();
        render();
        listener.onProfilePaymentSelected(profilePayment);
    }

    protected boolean isSelected(ProfilePayment profilePayment) {
        // The type code must match first. A plain row is then selected on the code alone, while a
        // card or account row also needs its server id to equal the stored one.
        String defaultPaymentCode = prefs.getString(ProfileUtils.getPrefsDefaultPaymentType(customerType), "");
        if (!defaultPaymentCode.equals(profilePayment.paymentType.code)) {
            return false;
        }
        if (profilePayment.creditCard != null) {
            return profilePayment.creditCard.serverEntityId != null && profilePayment.creditCard.serverEntityId.toString()
                    .equals(prefs.getString(ProfileUtils.getPrefsDefaultCreditCard(customerType), ""));
        }
        if (profilePayment.payPalAccount != null) {
            return profilePayment.payPalAccount.serverEntityId != null && profilePayment.payPalAccount.serverEntityId.toString()
                    .equals(prefs.getString(ProfileUtils.getPrefsDefaultPayPalAccount(customerType), ""));
        }
        return true;
    }

    protected boolean isEditable(ProfilePayment profilePayment) {
        return profilePayment.creditCard != null || profilePayment.payPalAccount != null;
    }

    protected boolean isCreditCardHeader(ProfilePayment profilePayment) {
        // A row with no card whose type allows cards is a section header, not a payment the user
        // can pick.
        return profilePayment.creditCard == null && BooleanUtils.isTrue(profilePayment.paymentType.creditCardsAvailable);
    }

    protected boolean isPayPalHeader(ProfilePayment profilePayment) {
        return profilePayment.payPalAccount == null && AppUtils.isPayPalPayment(profilePayment.paymentType.code);
    }

    /**
     * The title over a section of cards or PayPal accounts.
     */
    protected abstract String getHeaderTitle(ProfilePayment header);

    protected String getCreditCardCaption(ShortCreditCard creditCard) {
        String number = creditCard.number == null ? "" : creditCard.number;
        // Example: "123456789" gives "6789"; a number of four digits or fewer is used whole, and a
        // null number gives an empty string.
        String lastDigits = number.length() > 4 ? number.substring(number.length() - 4) : number;
        return profilePaymentsLayout.getContext().getString(R.string.profilePayments_creditCardCaption, lastDigits);
    }

    private boolean containsCreditCard(PaymentType paymentType, ShortCreditCard creditCard) {
        for (ProfilePayment profilePayment : profilePayments) {
            // Payment types are compared by reference, so a card counts as present only under the
            // same PaymentType object.
            if (profilePayment.paymentType == paymentType && isSameEntity(profilePayment.creditCard, creditCard)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSameEntity(BaseCustomerEntity first, BaseCustomerEntity second) {
        // Null on either side never matches, so removing a null card or account changes nothing.
        if (first == null || second == null) {
            return false;
        }
        // Server ids decide when both entities have one; otherwise the entities' own equals
        // decides.
        if (first.serverEntityId != null && second.serverEntityId != null) {
            return first.serverEntityId.equals(second.serverEntityId);
        }
        return first.equals(second);
    }
}
