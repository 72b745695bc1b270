/*
 * Static helpers that read login and profile state from encrypted preferences and work out which
 * payment options a customer type has by running two actions through an ActionExecutor. The static
 * actionExecutor and encryptedPrefsProvider fields are filled once, during class initialization,
 * by static injection, and most methods depend on them. getLoginCustomerTypes feeds
 * getLastActiveCustomerType, which combines it with a last-active id kept in the default,
 * unencrypted SharedPreferences. The getPrefs* methods only build per-customer-type preference key
 * names.
 */
package com.telsaria.sherlock.mobile.client.app.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailablePaymentTypeAction;
import com.telsaria.sherlock.mobile.client.actions.settings.GetCreditCardSettingsAction;
import com.telsaria.sherlock.mobile.client.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.dto.enums.CreditCardType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.CreditCardSettings;

import java.util.ArrayList;
import java.util.List;

public class ProfileUtils {

    /**
     * Only getPaymentTypeByCode uses this injected executor; the two availability checks use the
     * executor their caller passes in.
     */
    protected static ActionExecutor actionExecutor;
    protected static EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    static {
        // Runs at class load, so both static fields are assigned before any static method can use
        // them.
        MetaHelper.injectStatic(ProfileUtils.class);
    }

    /**
     * Adds fields in the fixed order ACCOUNT, CALLER, PIN and skips each null argument, so all
     * nulls give an empty list. Empty strings are still added, because only null is tested.
     */
    public static List<AuthFieldValue> buildCorporateAuthFields(String accountNumber, String callerId, String
            corporatePin) {
        List<AuthFieldValue> list = new ArrayList<>();
        AuthFieldValue account = new AuthFieldValue();

        if (accountNumber != null) {
            account.key = LoginFieldType.ACCOUNT;
            account.value = accountNumber;
            list.add(account);
        }

        if (callerId != null) {
            // A new object is needed per field, or every list entry would be the same instance,
            // holding the last key and value.
            account = new AuthFieldValue();
            account.key = LoginFieldType.CALLER;
            account.value = callerId;
            list.add(account);
        }

        if (corporatePin != null) {
            account = new AuthFieldValue();
            account.key = LoginFieldType.PIN;
            account.value = corporatePin;
            list.add(account);
        }
        return list;
    }

    /**
     * Tests only whether either key exists, not its stored value.
     */
    public static boolean checkExistProfileInfo() {
        return encryptedPrefsProvider.getPrefs().contains("RETAIL_PROFILE_ACTIVATED") ||
                encryptedPrefsProvider.getPrefs().contains("CORPORATE_PROFILE_ACTIVATED");
    }

    /**
     * The result is empty unless a login key exists. CORPORATE is added before RETAIL, so when
     * both are logged in, CORPORATE is the first entry.
     */
    public static List<CustomerType> getLoginCustomerTypes() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MetaHelper.app());
        List<CustomerType> list = new ArrayList<>();
        if (checkAlreadyLogin()) {
            if (encryptedPrefsProvider.getPrefs().contains("LOGGED_IN_CORPORATE"))
                list.add(CustomerType.CORPORATE);
            if (encryptedPrefsProvider.getPrefs().contains("LOGGED_IN_RETAIL"))
                list.add(CustomerType.RETAIL);
        }

        return list;
    }

    public static CustomerType getLastActiveCustomerType() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MetaHelper.app());

        List<CustomerType> list = getLoginCustomerTypes();
        // The last-active id is read from the default preferences, not the encrypted store. A
        // missing key passes "" to getById.
        String lastSavedEnum = sharedPreferences.getString("LOGGED_IN_LAST_ACTIVE", "");
        CustomerType lastActive = CustomerType.getById(lastSavedEnum);

        // The stored type counts only while it is still logged in. For example, stored RETAIL with
        // only LOGGED_IN_CORPORATE present returns CORPORATE, and with no login keys the result is
        // RETAIL.
        if (lastActive != null && list.contains(lastActive)) {
            return lastActive;
        } else {
            if (ArrayUtils.isNotEmpty(list)) {
                return list.get(0);
            } else {
                return CustomerType.RETAIL;
            }
        }
    }

    public static boolean checkAlreadyLogin() {
        return encryptedPrefsProvider.getPrefs().contains("LOGGED_IN_RETAIL") ||
                encryptedPrefsProvider.getPrefs().contains("LOGGED_IN_CORPORATE");
    }

    public static boolean checkRetailLogin() {
        return encryptedPrefsProvider.getPrefs().contains("LOGGED_IN_RETAIL");
    }

    public static boolean checkCorporateLogin() {
        return encryptedPrefsProvider.getPrefs().contains("LOGGED_IN_CORPORATE");
    }

    public static Contact getContactByCustomerType(CustomerType linkedAccount) {
        String name;
        String mobilePhone;
        String email;
        // Any value other than RETAIL, null included, reads the PRIORITY_ACCOUNT_* keys. Missing
        // keys give empty strings, and the passed value is copied into contact.customerType.
        if (linkedAccount == CustomerType.RETAIL) {
            name = encryptedPrefsProvider.getPrefs().getString("INDIVIDUAL_PROFILE_NAME", "");
            mobilePhone = encryptedPrefsProvider.getPrefs().getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", "");
            email = encryptedPrefsProvider.getPrefs().getString("INDIVIDUAL_PROFILE_EMAIL", "");
        } else {
            name = encryptedPrefsProvider.getPrefs().getString("PRIORITY_ACCOUNT_NAME", "");
            mobilePhone = encryptedPrefsProvider.getPrefs().getString("PRIORITY_ACCOUNT_MOBILE_PHONE", "");
            email = encryptedPrefsProvider.getPrefs().getString("PRIORITY_ACCOUNT_EMAIL", "");
        }
        Contact contact = new Contact(name, mobilePhone, email);
        contact.customerType = linkedAccount;
        return contact;
    }

    /**
     * Both actions run before anything is tested. The result is false if the settings are null,
     * the payment list is empty, or the card type is EPP_ALL, whatever the payment types say.
     * Otherwise it is true as soon as any payment type has creditCardsAvailable.
     */
    public static boolean checkCreditCardAvailable(ActionExecutor actionExecutor, CustomerType
            linkedAccountType) {
        CreditCardSettings creditCardSettings = actionExecutor.execute(new GetCreditCardSettingsAction
                (linkedAccountType));
        List<PaymentType> paymentTypeList = actionExecutor.execute(new GetAvailablePaymentTypeAction
                (linkedAccountType));
        if (creditCardSettings != null && ArrayUtils.isNotEmpty(paymentTypeList)) {
            if (creditCardSettings.creditCardType == CreditCardType.EPP_ALL) {
                return false;
            }

            for (PaymentType paymentType : paymentTypeList) {
                if (paymentType.creditCardsAvailable) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean checkPayPalAvailable(ActionExecutor actionExecutor, CustomerType
            linkedAccountType) {
        CreditCardSettings creditCardSettings = actionExecutor.execute(new GetCreditCardSettingsAction
                (linkedAccountType));
        List<PaymentType> paymentTypeList = actionExecutor.execute(new GetAvailablePaymentTypeAction
                (linkedAccountType));
        // The settings must only be non-null here; unlike the credit-card check, their card type
        // is not inspected. A single PayPal payment code makes the result true.
        if (creditCardSettings != null && ArrayUtils.isNotEmpty(paymentTypeList)) {
            for (PaymentType paymentType : paymentTypeList) {
                if (AppUtils.isPayPalPayment(paymentType.code)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static PaymentType getPaymentTypeByCode(CustomerType linkedAccount, String paymentTypeCode) {
        // A blank code returns null without running the action.
        if (StringUtils.isBlank(paymentTypeCode))
            return null;

        List<PaymentType> paymentTypes = actionExecutor.execute(new GetAvailablePaymentTypeAction
                (linkedAccount));

        // Returns the first type whose code matches ignoring case, so "abc" finds "ABC", and null
        // if none matches.
        for (PaymentType paymentType : paymentTypes) {
            if (paymentType.code.equalsIgnoreCase(paymentTypeCode)) {
                return paymentType;
            }
        }
        return null;
    }

    public static String getPrefsDefaultPaymentType(CustomerType linkedAccount) {
        // The key is the type's id followed by a fixed suffix; an id "X" gives
        // "X_DEFAULT_PAYMENT_TYPE". Each customer type therefore has its own default.
        return linkedAccount.getId() + "_DEFAULT_PAYMENT_TYPE";
    }

    public static String getPrefsDefaultCreditCard(CustomerType linkedAccount) {
        return linkedAccount.getId() + "_DEFAULT_CREDIT_CARD";
    }

    public static String getPrefsDefaultPayPalAccount(CustomerType linkedAccount) {
        return linkedAccount.getId() + "_DEFAULT_PAYPAL_ACCOUNT";
    }
}
