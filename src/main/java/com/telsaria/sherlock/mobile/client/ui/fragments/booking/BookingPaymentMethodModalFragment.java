/*
 * Shows a modal menu of payment types for a booking and either returns the chosen type to the
 * hosting activity or moves on to a follow-up screen. The factory fills the retained fields and
 * onViewCreated sets up the toolbar. The addMenuItems override builds one row per payment type. A
 * tap on an available row either ends with an OK result carrying a PAYMENT_METHOD extra, or
 * replaces this fragment on the back stack with a credit card list, add-card or PayPal account
 * screen. A tap on an unavailable row shows a message. The click handlers run actions through
 * actionExecutor, so it must be injected before any tap.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.paypal.GetAvailablePayPalAccountListAction;
import com.telsaria.sherlock.mobile.client.actions.settings.GetCreditCardSettingsAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.ui.fragments.credit_card.AddCreditCardModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.credit_card.CreditCardListModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseMenuModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.paypal.PayPalAccountListModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar and menu rows are tinted from customerType: RETAIL gets the individual color and
 * every other value gets the corporate color.
 */
public class BookingPaymentMethodModalFragment extends BaseMenuModalFragment {

    /**
     * Assigned by the matching metacode's applyLogger under the name
     * "BookingPaymentMethodModalFragment".
     */
    protected Logger logger;

    // Retained state
    protected CustomerType customerType;
    /**
     * Kept across recreation only through the metacode's save and restore methods, which store it
     * under a class-prefixed bundle key.
     */
    protected JobContext job;
    /**
     * Drives the menu: one row per entry, in list order.
     */
    protected ArrayList<PaymentType> paymentTypes;
    /**
     * Saved cards; whether this is empty decides between finishing at once, the card list screen
     * and the add-card screen.
     */
    protected ArrayList<CreditCardDto> creditCards;


    // Injected Components
    protected ActionExecutor actionExecutor;

    // Factory
    public static BookingPaymentMethodModalFragment newInstance(CustomerType type, JobContext job, ArrayList<PaymentType> paymentTypes, ArrayList<CreditCardDto> creditCards) {
        // The arguments are assigned straight to fields rather than put in an arguments bundle, so
        // after recreation they come back only from the retained-state bundle.
        BookingPaymentMethodModalFragment fragment = new BookingPaymentMethodModalFragment();
        fragment.customerType = type;
        fragment.job = job;
        fragment.paymentTypes = paymentTypes;
        fragment.creditCards = creditCards;
        return fragment;
    }

    // Lifecycle
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarView.setVisibility(View.VISIBLE);
        toolbarView.setTitleText(R.string.selectPaymentFragment_title);
        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar close button click");
                // Closing delegates to the activity's back handling, so no result is set on this
                // path.
                getActivity().onBackPressed();
            }
        });
        // Same customer-type color rule as the menu rows in addMenuItems.
        toolbarView.setLeftButtonColor(customerType == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the activity exists, because it changes the activity window's soft input
        // mode.
        super.onActivityCreated(savedInstanceState);
        // Switch off "pan" mode: the window is resized for the soft keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    // Events
    @Override
    protected void addMenuItems(LinearLayout containerLayout) {
        // Computed once and shared by every row; for example, a RETAIL customer gets the
        // individual color on all rows.
        int primaryColorRes = (customerType == CustomerType.RETAIL ?
                R.color.individual_primary_color :
                R.color.corporate_primary_color);
        // Each row gets the type's name, an icon chosen from its code, the shared color, its
        // available flag and its own click handler that captures that paymentType.
        for (PaymentType paymentType : paymentTypes) {
            addMenuItem(
                    containerLayout,
                    paymentType.name,
                    getPaymentIconResId(paymentType),
                    primaryColorRes,
                    paymentType.available,
                    new OnOneClickAdapter() {
                        @Override
                        public void onOneClick(View v) {
                            // Availability is checked again at click time, and unavailable rows
                            // still answer with a message instead of doing nothing.
                            if (paymentType.available) {
                                // select
                                if (paymentType.creditCardsAvailable) {
                                    // credit-cards-dependent
                                    CreditCardSettings creditCardSettings =
                                            actionExecutor.execute(new GetCreditCardSettingsAction(customerType));
                                    // EPP provider, or no saved cards with a gateway provider: finish with the payment type only
                                    if (creditCardSettings.isEppAllProvider() ||
                                            ArrayUtils.isEmpty(creditCards) && (
                                            creditCardSettings.isMasterCardGateEnabled() ||
                                            creditCardSettings.isStripeProvider() ||
                                            creditCardSettings.isEppNewProvider())) {
                                        // The && binds tighter than ||, so the check reads:
                                        // EPP-all provider, or no saved cards plus any one of the
                                        // three gateway flags. For example, with EPP-all false,
                                        // creditCards empty and the Stripe flag true, it ends
                                        // here; with cards present it goes on to the card list.
                                        logger.d("Payment method selected: back with result - OK");
                                        Intent intent = new Intent();
                                        intent.putExtra("PAYMENT_METHOD", paymentType);
                                        // The result is placed on the activity before back
                                        // navigation so the caller receives PAYMENT_METHOD with
                                        // RESULT_OK.
                                        getActivity().setResult(Activity.RESULT_OK, intent);
                                        getActivity().onBackPressed();
                                        return;
                                    }

                                    // Reached only with saved cards, or with no cards and none of
                                    // the three gateway flags set.
                                    FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                                    if (ArrayUtils.isNotEmpty(creditCards)) {
                                        logger.d("Payment method selected: show select credit card dialog");
                                        // The list screen slides in horizontally and reverses that
                                        // on pop.
                                        ft.setCustomAnimations(
                                                R.anim.animation__slide_enter_rtl,
                                                R.anim.animation__slide_exit_rtl,
                                                R.anim.animation__slide_enter_ltr,
                                                R.anim.animation__slide_exit_ltr);
                                        ft.replace(
                                                R.id.baseActionActivity_fragmentContainer,
                                                CreditCardListModalFragment.newInstance(customerType, paymentType, creditCards, creditCardSettings));
                                    } else {
                                        // No saved cards and no gateway flag set, so the user is
                                        // sent to enter a new card; the type's CVC flag is passed
                                        // along.
                                        logger.d("Payment method selected: show add credit card dialog");
                                        ft.setCustomAnimations(
                                                R.anim.animation__slide_in_up,
                                                R.anim.animation__slide_exit_rtl,
                                                R.anim.animation__slide_enter_ltr,
                                                R.anim.animation__slide_out_bottom);
                                        ft.replace(
                                                R.id.baseActionActivity_fragmentContainer,
                                                AddCreditCardModalFragment.newInstance(customerType, paymentType, paymentType.cvcRequiredForNewCreditCards));
                                    }
                                    // Keeping the replacement on the back stack means back returns
                                    // to this menu instead of leaving it.
                                    ft.addToBackStack(null);
                                    ft.commit();
                                } else if (AppUtils.isPayPalPayment(paymentType.code)) {
                                    // PayPal-dependent
                                    List accountDtoList = actionExecutor.execute(new GetAvailablePayPalAccountListAction(customerType));
                                    // With saved PayPal accounts the user picks one; with none the
                                    // type is returned directly.
                                    if (ArrayUtils.isNotEmpty(accountDtoList)) {
                                        logger.d("Payment method selected: show select PayPal account dialog");
                                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                                        ft.setCustomAnimations(
                                                R.anim.animation__slide_enter_rtl,
                                                R.anim.animation__slide_exit_rtl,
                                                R.anim.animation__slide_enter_ltr,
                                                R.anim.animation__slide_exit_ltr);
                                        ft.replace(
                                                R.id.baseActionActivity_fragmentContainer,
                                                PayPalAccountListModalFragment.newInstance(customerType, paymentType, accountDtoList));
                                        ft.addToBackStack(null);
                                        ft.commit();
                                    } else {
                                        // Same result path as the other finishing branches, with
                                        // the payment type alone.
                                        logger.d("Payment method selected: PayPal selected; back with result - OK");
                                        Intent intent = new Intent();
                                        intent.putExtra("PAYMENT_METHOD", paymentType);
                                        getActivity().setResult(Activity.RESULT_OK, intent);
                                        getActivity().onBackPressed();
                                    }
                                } else {
                                    // finish
                                    logger.d("Payment method selected: back with result - OK (paymentType = %s)", paymentType);
                                    // Types needing neither cards nor PayPal finish immediately.
                                    Intent intent = new Intent();
                                    intent.putExtra("PAYMENT_METHOD", paymentType);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().onBackPressed();
                                }
                            } else {
                                // unsupported
                                logger.d("Payment method selected: unsupported");
                                // A blank unavailableMessage falls back to the generic
                                // unsupported-type string. The activity is cast to
                                // ActivityDialogProvider, so the host must implement it.
                                String message = StringUtils.isBlank(paymentType.unavailableMessage) ?
                                        getString(R.string.selectPaymentFragment_paymentTypeUnsupportedMsg) :
                                        paymentType.unavailableMessage;
                                ((ActivityDialogProvider) getActivity()).showMessageFragment(message);
                            }
                        }
                    }
            );
        }
    }

    // Helper

    private int getPaymentIconResId(PaymentType paymentType) {
        // Upper-casing makes the match ignore case, so "cash" and "Cash" both map to the cash
        // icon.
        switch (paymentType.code.toUpperCase()) {
            case "CASH":
                return R.drawable.ic_payment_type_cash;
            case "CREDIT_CARD":
                return R.drawable.ic_payment_type_credit_card;
            case "INVOICE":
                return R.drawable.ic_payment_type_invoice;
            case "POS":
                return R.drawable.ic_payment_type_pos;
            case "PAY_PAL":
                return R.drawable.ic_payment_type_paypal;
        }
        // Any code not listed falls back to the cash icon.
        return R.drawable.ic_payment_type_cash;
    }
}
