/*
 * Shows the customer's saved cards in a modal list and ends the hosting activity with RESULT_OK,
 * carrying the payment type and, when a card was picked, that card. newInstance stores its inputs
 * in fields, and CreditCardListModalFragment_Metacode saves and restores them across state loss.
 * Adding a card either opens AddCreditCardModalFragment in the same container or, when any of
 * three provider flags in the settings is on, returns at once without a card.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.credit_card;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BaseListWithAddButtonModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import java.util.ArrayList;

public class CreditCardListModalFragment extends BaseListWithAddButtonModalFragment {

    protected ActionExecutor actionExecutor;
    protected Logger logger;

    protected ArrayList<CreditCardDto> creditCards;
    protected PaymentType paymentType;
    protected CreditCardSettings creditCardSettings;

    /**
     * Values go into plain fields, not fragment arguments. creditCardSettings must be non-null
     * because onAddButtonClick reads it, and paymentType must be non-null when the in-app add form
     * is opened.
     */
    public static CreditCardListModalFragment newInstance(CustomerType customerType, PaymentType paymentType,
                                                          ArrayList<CreditCardDto> creditCards, CreditCardSettings creditCardSettings) {
        CreditCardListModalFragment instance = new CreditCardListModalFragment();
        instance.customerType = customerType;
        instance.paymentType = paymentType;
        instance.creditCards = creditCards;
        instance.creditCardSettings = creditCardSettings;
        return instance;
    }

    @Override
    protected int getTitleResId() {
        return R.string.creditCardListFragment_title;
    }

    @Override
    protected int getAddButtonTextResId() {
        return R.string.creditCardListFragment_addCreditCardButton;
    }

    /**
     * This cast holds only because initAdapter returns a CreditCardListAdapter; if that return
     * type changes, the cast fails here.
     */
    @Override
    protected void performLoadData() {
        ((CreditCardListAdapter) adapter).setData(creditCards);
    }

    @Override
    protected void onAddButtonClick() {
        // The in-app form opens only when all three provider flags are false. If any one is true,
        // for example only the Stripe flag, the else branch finishes with the payment type and no
        // card.
        if (!creditCardSettings.isEppNewProvider() &&
                !creditCardSettings.isMasterCardGateEnabled() &&
                !creditCardSettings.isStripeProvider()) {
            // add new
            logger.d("Add credit card button click");
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.animation__slide_in_up,
                    R.anim.animation__slide_exit_rtl,
                    R.anim.animation__slide_enter_ltr,
                    R.anim.animation__slide_out_bottom
            );
            // The add form takes the list's customer type and payment type, and whether it
            // requires a CVC comes from the payment type.
            transaction.replace(R.id.baseActionActivity_fragmentContainer,
                    AddCreditCardModalFragment.newInstance(customerType, paymentType,
                            paymentType.cvcRequiredForNewCreditCards));
            // Putting the transaction on the back stack lets Back pop the form and return to this
            // list.
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            logger.d("Add credit card button click: back with result OK");
            selectCreditCard(null);
        }
    }

    @Override
    protected BaseRecyclerAdapter initAdapter() {
        CreditCardListAdapter adapter = new CreditCardListAdapter(new OnListItemSelectedListener<CreditCardDto>() {
            @Override
            public void onItemSelected(CreditCardDto creditCard) {
                logger.d("Credit card selected: back with result - OK");
                selectCreditCard(creditCard);
            }
        });
        return adapter;
    }

    /**
     * A null creditCard means no card was chosen, so the Intent then holds only PAYMENT_METHOD and
     * the receiver must treat CREDIT_CARD as optional. The result is set before finish so the
     * caller receives it when the activity closes.
     */
    private void selectCreditCard(CreditCardDto creditCard) {
        logger.i("selectCreditCard: back with result - OK");
        Intent intent = new Intent();
        intent.putExtra("PAYMENT_METHOD", paymentType);
        if (creditCard != null) {
            intent.putExtra("CREDIT_CARD", creditCard);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

}
