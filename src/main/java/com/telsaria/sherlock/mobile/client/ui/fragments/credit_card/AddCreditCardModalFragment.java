/*
 * Collects a credit card's number, holder name, expiry date and optional security code in a modal,
 * either typed or filled in from a camera scan, and saves it through CreditCardModel. Text
 * watchers format the number and expiry as the user types, and setCreditCardType keeps the brand
 * icon and the security code length limit in step with the number. On submit, validateInformation
 * checks the fields in order, and saveCreditCard picks the MasterCard gateway, Stripe or a direct
 * save from the credit card settings. The model reports its tasks back through the
 * ActiveModel.Observer callbacks, which show progress, finish with a result, start a redirect
 * activity or show errors.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.credit_card;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.settings.GetCreditCardSettingsAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.enums.CreditCardNumberType;
import com.telsaria.sherlock.mobile.client.app.payment.MasterCardGateway;
import com.telsaria.sherlock.mobile.client.app.payment.StripeCCProviderManager;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.CreditCardUtils;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.CreditCardModel;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.MasterCardSessionResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.SaveCreditCardResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.RedirectActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.mastercard.gateway.android.sdk.GatewayCallback;
import com.mastercard.gateway.android.sdk.GatewayMap;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.model.PaymentMethod;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.HashMap;
import java.util.Locale;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;

public class AddCreditCardModalFragment
    extends BaseSubmitModalFragment
    implements ActiveModel.Observer {

    /**
     * Compared against the raw text length, so the spaces inserted by the number formatter count
     * toward it.
     */
    private static final int CREDIT_CARD_NUMBER_MIN_LENGTH = 12;

    /**
     * Filled by the static injection block below and used by newInstance to create fragments.
     */
    protected static Provider<AddCreditCardModalFragment> provider;

    @Inject
    protected Logger logger;
    @Inject
    protected StripeCCProviderManager stripeCCProviderManager;
    @Inject
    protected ActionExecutor actionExecutor;

    protected CustomFontEditText cardNumberEditText;
    protected CustomFontEditText holderNameEditText;
    protected CustomFontEditText expiryDateEditText;
    protected CustomFontEditText securityCodeEditText;
    protected ImageView securityCodeImageView;
    protected ImageView creditCardTypeImageView;
    protected ImageView holderImageView;
    protected ImageView expiryDateImageView;
    protected TextInputLayout cardNumberLayout;
    protected TextInputLayout holderNameLayout;
    protected TextInputLayout expiryDateLayout;
    protected TextInputLayout securityCodeLayout;
    protected LinearLayout cvcBaseLayout;

    /**
     * True when newInstance got a null payment type; passed to every saveCreditCard call on the
     * model.
     */
    protected boolean addingFromProfile;
    /**
     * When false, newInstance's caller has asked to hide the security code field; validation and
     * the saved DTO then skip it.
     */
    protected boolean isCvcRequired = true;
    protected PaymentType paymentType;
    protected Class<? extends RedirectActivity> redirectActivityClass;

    /**
     * Last brand detected from the number; setCreditCardType only restyles the icon and the
     * security code filter when this changes.
     */
    private CreditCardNumberType currentCreditCardType;
    /**
     * Created once per fragment instance; the observer registration in onCreate and release in
     * onDestroy bracket its use.
     */
    private CreditCardModel creditCardModel;

    static {
        MetaHelper.injectStatic(AddCreditCardModalFragment.class);
    }

    /**
     * A null paymentType marks the flow as started from the profile, and that same value is later
     * returned in the result intent.
     */
    public static AddCreditCardModalFragment newInstance(CustomerType customerType, PaymentType paymentType,
                                                         boolean isCvcRequired) {
        AddCreditCardModalFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.paymentType = paymentType;
        fragment.isCvcRequired = isCvcRequired;
        fragment.addingFromProfile = (paymentType == null);

        return fragment;
    }

    public AddCreditCardModalFragment() {
        creditCardModel = new CreditCardModel();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.addCreditCardFragment_title);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment__modal_add_credit_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here means task callbacks reach this fragment before its views are created;
        // they are unregistered in onDestroy.
        creditCardModel.registerObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        //show keyboard and open in edit card number field
        cardNumberEditText.post(new Runnable() {
            @Override
            public void run() {
                // Posting to the view defers focus and the keyboard until the view is attached, so
                // the first field is ready for typing when the modal opens.
                cardNumberEditText.requestFocus();
                UiHelper.showKeyboard(cardNumberEditText);
            }
        });
    }

    @Override
    public void onDestroy() {
        creditCardModel.unregisterObserver(this);

        // The model is released only when the host activity is finishing, not on every fragment
        // destroy.
        if (getActivity().isFinishing())
            creditCardModel.release();

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reset on each view creation so the first number change always counts as a type change.
        currentCreditCardType = CreditCardNumberType.DEFAULT;
        final int customerTypePrimaryColor = UiHelper.getCustomerTypePrimaryColor(customerType);
        setToolbarCustomerTypeColor(customerTypePrimaryColor);

        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar button: back click");

                onNegativeButtonClick();
            }
        });

        addToolbarRightButton(R.drawable.ic_credit_card_scan, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar button: scan credit card click");

                scanCreditCard();
            }
        });

        cardNumberEditText.setCustomerType(customerType);
        holderNameEditText.setCustomerType(customerType);
        expiryDateEditText.setCustomerType(customerType);
        securityCodeEditText.setCustomerType(customerType);

        holderImageView.setColorFilter(customerTypePrimaryColor);
        creditCardTypeImageView.setColorFilter(customerTypePrimaryColor);
        expiryDateImageView.setColorFilter(customerTypePrimaryColor);
        securityCodeImageView.setColorFilter(customerTypePrimaryColor);

        //if cvc field isn't required
        if (!isCvcRequired) {
            cvcBaseLayout.setVisibility(View.GONE);

            //set an action on the expiry date field
            expiryDateEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            expiryDateEditText.setOnEditorActionListener(editorDoneActionListener);
        } else {
            //set an action on the expiry date field
            expiryDateEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        securityCodeEditText.requestFocus();

                        return true;
                    }

                    return false;
                }
            });
            //set an action on the security number field
            securityCodeEditText.setOnEditorActionListener(editorDoneActionListener);
        }

        //set input credit card number filter
        cardNumberEditText.addTextChangedListener(new TextChangedAdapter() {
            private final char space = ' ';

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces sit at every fifth position, so a length that is a multiple of five
                // ending in a space means the user just deleted the digit after it; removing the
                // space too keeps backspace from sticking on it.
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    final char c = s.charAt(s.length() - 1);
                    if (space == c) {
                        s.delete(s.length() - 1, s.length());
                    }
                }

                // Typing the fifth character of a group inserts a space before it, e.g. "12345"
                // becomes "1234 5"; while the text splits into at most four parts a space is
                // added, so "1234 5678 9012 34567" becomes "1234 5678 9012 3456 7", and no further
                // spaces follow.
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    char c = s.charAt(s.length() - 1);
                    if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(space)).length <= 4) {
                        s.insert(s.length() - 1, String.valueOf(space));
                    }
                }

                final String number = cardNumberEditText.getText().toString();
                //check credit card number icon
                setCreditCardType(number);
            }
        });
        //set input expiry date filter
        expiryDateEditText.addTextChangedListener(new TextChangedAdapter() {
            // Captured before each edit so afterTextChanged can tell typing from deleting by
            // comparing lengths.
            String old_value;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old_value = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newValue = expiryDateEditText.getText().toString();
                // Typing the second month digit, e.g. "1" to "12", appends the slash to give
                // "12/".
                if (newValue.length() == 2 && old_value.length() == 1) {
                    expiryDateEditText.append("/");
                } else if (newValue.length() == 2 && old_value.length() == 3) {
                    expiryDateEditText.setText(newValue.substring(0, 1));
                    expiryDateEditText.setSelection(1);
                } else if (newValue.length() > 2 && newValue.charAt(2) != '/') {
                    newValue = newValue.replaceAll("/", "");
                    expiryDateEditText.setText(newValue.substring(0, 2) + "/");
                    if (newValue.length() > 2)
                        expiryDateEditText.append(newValue.substring(2, newValue.length()));
                } else if (newValue.length() > 3 && newValue.charAt(3) == '/') {
                    expiryDateEditText.setText(old_value);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // After the camera permission is granted the scan is retried; a denial leaves the form
        // unchanged.
        if (requestCode == C.requests.PERMISSION_CAMERA && PermissionsUtils.isPermissionGranted(grantResults)) {
            logger.i("Permissions for camera granted: scan credit card");

            scanCreditCard();
        }
    }

    @Override
    protected void onPositiveButtonClick() {
        logger.d("Save credit card click");

        saveCreditCard();
    }

    @Override
    protected void onNegativeButtonClick() {
        UiHelper.hideKeyboard(cardNumberEditText);

        super.onNegativeButtonClick();
    }

    /**
     * Does nothing unless validateInformation passes, so an invalid form only shows the field
     * error.
     */
    private void saveCreditCard() {
        if (validateInformation()) {
            final CreditCardDto creditCard = new CreditCardDto();
            // All non-digits are removed, so "4111 1111 1111 1111" is sent as "4111111111111111".
            creditCard.number = cardNumberEditText.getText().toString().replaceAll("\\D", "");
            creditCard.holderName = holderNameEditText.getText().toString();
            if (isCvcRequired)
                creditCard.securityNumber = securityCodeEditText.getText().toString();

            final String expiryDate = expiryDateEditText.getText().toString();
            // Validation guarantees "MM/YY", so "07/29" gives month "07" and year "29" as
            // two-digit strings.
            String[] expiryDateStrings = expiryDate.split("/");
            if (expiryDateStrings.length == 2) {
                creditCard.expiryMonth = expiryDateStrings[0];
                creditCard.expiryYear = expiryDateStrings[1];
            }

            UiHelper.hideKeyboard(cardNumberEditText);

            // The settings decide the save path: the MasterCard gateway wins when both it and
            // Stripe are enabled, and with neither, or with no settings, the raw card details go
            // straight to the model.
            final CreditCardSettings creditCardSettings = actionExecutor.execute(
                    new GetCreditCardSettingsAction(customerType));
            if (creditCardSettings != null
                    && (creditCardSettings.isMasterCardGateEnabled() || creditCardSettings.isStripeProvider())) {
                if (creditCardSettings.isMasterCardGateEnabled())
                    creditCardModel.loadMasterCardSession(creditCard, customerType);
                else {
                    // Progress is started by hand here because confirmPayment is not a model task
                    // and so never triggers onTaskStarted.
                    startProgress();

                    stripeCCProviderManager.confirmPayment(creditCardSettings, creditCard, new ApiResultCallback<PaymentMethod>() {
                        @Override
                        public void onSuccess(PaymentMethod paymentMethod) {
                            // Saves a DTO built from the card number and Stripe's payment method
                            // id instead of the full card details.
                            creditCardModel.saveCreditCard(customerType, new CreditCardDto(creditCard.number, paymentMethod.id),
                                    addingFromProfile);
                        }

                        @Override
                        public void onError(Exception e) {
                            // On failure only the progress is stopped and the error logged; the
                            // form stays open for another try.
                            stopProgress();

                            logger.e(e.getMessage(), e);
                        }
                    });
                }
            } else
                creditCardModel.saveCreditCard(customerType, creditCard, addingFromProfile);
        }
    }

    private void setCreditCardType(String cardNumber) {
        // Called for each number edit; the icon and security code filter are touched only when the
        // detected brand changes.
        final CreditCardNumberType tempCreditCardType = CreditCardUtils.getCreditCardTypeByNumber(cardNumber);
        if (currentCreditCardType != tempCreditCardType) {
            currentCreditCardType = tempCreditCardType;

            // Fades the icon in from transparent over 500 ms to mark the brand switch.
            final ObjectAnimator animator = ObjectAnimator.ofFloat(creditCardTypeImageView, "alpha", 0f, 1f);
            animator.setDuration(500);
            animator.start();

            // The generic icon is tinted with the customer type colour, while brand icons have the
            // tint cleared so they keep their own colours.
            if (currentCreditCardType == CreditCardNumberType.DEFAULT) {
                creditCardTypeImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
                creditCardTypeImageView.setImageResource(R.drawable.ic_credit_card_number);
            } else {
                creditCardTypeImageView.setColorFilter(0);
                creditCardTypeImageView.setImageResource(
                        CreditCardUtils.getCreditCardNumberTypeResourceId(currentCreditCardType.getId()));
            }

            // AMEX codes take four digits and others three; the length filter caps input, and
            // validateInformation checks the minimum.
            final int maxLength = (currentCreditCardType == CreditCardNumberType.AMEX) ? 4 : 3;
            final InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            securityCodeEditText.setFilters(filters);
        }
    }

    private void scanCreditCard() {
        // Missing camera permission leads to a request whose answer comes back through
        // onRequestPermissionsResult.
        if (!PermissionsUtils.isPermissionGranted(getContext(), Manifest.permission.CAMERA)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, C.requests.PERMISSION_CAMERA);
        } else if (CardIOActivity.canReadCardWithCamera()) {
            logger.i("Scan credit card");

            final Intent scanIntent = new Intent(this.getActivity(), CardIOActivity.class);
            // The scan activity is told to skip manual entry and confirmation and to read the
            // expiry date, so its result can fill both fields directly.
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_USE_CARDIO_LOGO, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
            scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false);
            scanIntent.putExtra("io.card.payment.scanExpiry", true);

            startActivityForResult(scanIntent, C.requests.SCAN_CREDIT_CARD);
        } else {
            UiHelper.hideKeyboard(cardNumberEditText);

            ((ActivityDialogProvider) getActivity())
                    .showMessageFragment(R.string.addCreditCardFragment_deviceNotSupportedScan);
        }
    }

    public void refreshCreditCardInfo(CreditCard scanResult) {
        // Setting the text runs the number watcher, which updates the brand icon and security code
        // limit.
        cardNumberEditText.setText(scanResult.getFormattedCardNumber());
        cardNumberEditText.setSelection(cardNumberEditText.getText().length());

        // expiry date field expects the MM/YY format
        if (scanResult.expiryMonth != 0 && scanResult.expiryYear != 0)
            expiryDateEditText.setText(String.format(Locale.US, "%02d/%02d",
                    scanResult.expiryMonth, scanResult.expiryYear % 100));
    }

    /**
     * Checks fields top to bottom and stops at the first bad one, so only one field shows an error
     * and animation at a time.
     */
    private boolean validateInformation() {
        //validate credit card number
        final String cardNumber = cardNumberEditText.getText().toString();
        if (StringUtils.isBlank(cardNumber) || cardNumber.length() < CREDIT_CARD_NUMBER_MIN_LENGTH) {
            UiHelper.startErrorEditTextAnimation(cardNumberLayout, cardNumberEditText);
            cardNumberEditText.setError(true);

            return false;
        }

        //validate holder name
        final String holderName = holderNameEditText.getText().toString();
        // A holder name needs at least three characters and a space, so "Ann" fails but "A Li"
        // passes.
        if (StringUtils.isBlank(holderName) || holderName.length() < 3 || holderName.indexOf(' ') == -1) {
            UiHelper.startErrorEditTextAnimation(holderNameLayout, holderNameEditText);
            holderNameEditText.setError(true);

            return false;
        }

        //validate expiry date
        final String expiryDate = expiryDateEditText.getText().toString();
        // Needs exactly "MM/YY": the month's first digit is 0 to 2 and the year's first digit 1 to
        // 9, so "07/29" passes and "07/05" fails.
        if (StringUtils.isBlank(expiryDate) || expiryDate.length() != 5 ||
                !expiryDate.matches("^[012][0-9][/][1-9][0-9]")) {
            UiHelper.startErrorEditTextAnimation(expiryDateLayout, expiryDateEditText);
            expiryDateEditText.setError(true);

            return false;
        }

        if (isCvcRequired) {
            //validate security number
            final String securityCode = securityCodeEditText.getText().toString();
            // The minimum length depends on the detected brand, four for AMEX and three for
            // others, matching the filter set in setCreditCardType.
            if (StringUtils.isBlank(securityCode) ||
                    (currentCreditCardType == CreditCardNumberType.AMEX && securityCode.length() < 4) ||
                    (currentCreditCardType != CreditCardNumberType.AMEX && securityCode.length() < 3)) {
                UiHelper.startErrorEditTextAnimation(securityCodeLayout, securityCodeEditText);
                securityCodeEditText.setError(true);

                return false;
            }
        }

        return true;
    }

    /**
     * Attached to whichever field is last in the form, so pressing Done there submits like the
     * save button.
     */
    private TextView.OnEditorActionListener editorDoneActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveCreditCard();

                return true;
            }

            return false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);

        if (requestCode == C.requests.SCAN_CREDIT_CARD) {
            // A scan without a result, for example when cancelled, leaves the form as it is.
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                logger.i("On scar credit card result: refresh credit card info");

                refreshCreditCardInfo(data.<CreditCard>getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT));
            }
        } else if (requestCode == C.requests.REDIRECT) {
            // The redirect activity returns its response parameters as a string map, which the
            // model uses to finish the pending save.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("REDIRECT_RESPONSE_PARAMS")) {
                logger.i("On redirect result: complete save credit card");

                @SuppressWarnings(value = "unchecked")
                final HashMap<String, String> result = (HashMap<String, String>) data
                        .getSerializableExtra("REDIRECT_RESPONSE_PARAMS");
                creditCardModel.completeSaveCreditCard(this.customerType, result, null);
            }
        }
    }

    /**
     * Every model task shows progress; onTaskSucceeded and onTaskFailed stop it, except that a
     * successful session load keeps it running until the follow-up save ends.
     */
    @Override
    public void onTaskStarted(int taskId) {
        startProgress();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Both the first save and the save completed after a redirect end here with the same
        // response type.
        if (taskId == C.tasks.SAVE_CREDIT_CARD || taskId == C.tasks.COMPLETE_SAVE_CREDIT_CARD) {
            stopProgress();

            final SaveCreditCardResponse response = (SaveCreditCardResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                logger.i("On save credit card result: back");

                // The saved card and the payment type from newInstance go back to the host
                // activity, which then finishes; without a card in the response it finishes with
                // no result set.
                if (response.creditCard != null) {
                    final Intent intent = new Intent();
                    intent.putExtra("CREDIT_CARD", response.creditCard);
                    intent.putExtra("PAYMENT_METHOD", paymentType);
                    getActivity().setResult(C.results.ADD_CREDIT_CARD, intent);
                }

                getActivity().finish();
            } else if (response.status == ResponseStatus.REDIRECT_REQUIRED) {
                // The redirect activity gets the customer type and redirect info, and its answer
                // returns to onActivityResult under the REDIRECT request code.
                if (response.redirectInfo != null) {
                    logger.i("On save credit card result: redirect");

                    Intent intent = new Intent(getActivity(), redirectActivityClass);
                    intent.putExtra("CUSTOMER_TYPE", customerType);
                    intent.putExtra("REDIRECT_INFO", response.redirectInfo);
                    startActivityForResult(intent, C.requests.REDIRECT);

                    ActivityAnimationUtils.startActivityInUp(getActivity());
                }
            } else if (StringUtils.isNotBlank(response.errorMessage)) {
                ((ActivityDialogProvider) getActivity())
                        .showMessageFragment(response.errorMessage);
            }
        } else if (taskId == C.tasks.LOAD_MASTER_CARD_SESSION) {
            final MasterCardSessionResponse response = (MasterCardSessionResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                // After the gateway updates the session, the save uses the card number and the
                // session id from the response instead of the typed card details.
                MasterCardGateway.updateSession(response, new GatewayCallback() {
                    @Override
                    public void onSuccess(GatewayMap gatewayMap) {
                        creditCardModel.saveCreditCard(customerType,
                                new CreditCardDto(response.creditCard.number, response.id),
                                addingFromProfile);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        stopProgress();

                        logger.e(throwable.getMessage(), throwable);
                    }
                });
            } else if (StringUtils.isNotBlank(response.errorMessage)) {
                stopProgress();

                ((ActivityDialogProvider) getActivity())
                        .showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        stopProgress();

        // Any failed task stops progress first, then the base class handles the connection problem
        // from the result.
        onCheckWsConnectionProblem(result);
    }
}
