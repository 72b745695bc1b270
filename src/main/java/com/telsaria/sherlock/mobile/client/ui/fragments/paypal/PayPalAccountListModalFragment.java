/*
 * Builds a modal list on BaseListWithAddButtonModalFragment. newInstance stores the customer type,
 * the payment type and a copy of the accounts. initAdapter creates a PayPalAccountAdapter, and
 * both its selection callback and the add button lead into selectAccount. performLoadData hands
 * the stored list to the adapter. selectAccount sets the activity result and finishes the
 * activity.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.paypal;

import android.app.Activity;
import android.content.Intent;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BaseListWithAddButtonModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the customer's PayPal accounts and returns the chosen one, or a request to link another,
 * to the hosting activity as its result.
 */
public class PayPalAccountListModalFragment extends BaseListWithAddButtonModalFragment {

    @Log
    protected Logger logger;

    @Retain
    protected PaymentType paymentType;
    @Retain
    protected ArrayList<PayPalAccount> accounts;

    public static PayPalAccountListModalFragment newInstance(CustomerType customerType, PaymentType paymentType,
                                                             List<PayPalAccount> accounts) {
        PayPalAccountListModalFragment instance = new PayPalAccountListModalFragment();
        instance.customerType = customerType;
        instance.paymentType = paymentType;
        // Copying into a new ArrayList means later changes to the caller's list do not reach this
        // fragment. A null list throws NullPointerException here.
        instance.accounts = new ArrayList<>(accounts);
        return instance;
    }

    @Override
    protected int getTitleResId() {
        return R.string.payPalAccountListFragment_title;
    }

    @Override
    protected int getAddButtonTextResId() {
        return R.string.payPalAccountListFragment_addAccountButton;
    }

    /**
     * The cast is needed because initAdapter returns the base type. It holds as long as
     * initAdapter keeps creating a PayPalAccountAdapter.
     */
    @Override
    protected void performLoadData() {
        ((PayPalAccountAdapter) adapter).setData(accounts);
    }

    @Override
    protected void onAddButtonClick() {
        // Without an account the caller links a new one through PayPal's own flow.
        logger.d("Add PayPal account button click: back with result - OK");
        // Passing null makes selectAccount leave out the PAYPAL_ACCOUNT extra. Both outcomes
        // therefore return RESULT_OK and differ only by that extra.
        selectAccount(null);
    }

    @Override
    protected BaseRecyclerAdapter initAdapter() {
        return new PayPalAccountAdapter(new OnListItemSelectedListener<PayPalAccount>() {
            @Override
            public void onItemSelected(PayPalAccount account) {
                logger.d("PayPal account selected: back with result - OK");
                selectAccount(account);
            }
        });
    }

    /**
     * PAYMENT_METHOD is always put, even when paymentType is null. getActivity must be non-null,
     * so this has to run while the fragment is attached.
     */
    private void selectAccount(PayPalAccount account) {
        Intent intent = new Intent();
        intent.putExtra("PAYMENT_METHOD", paymentType);
        if (account != null) {
            intent.putExtra("PAYPAL_ACCOUNT", account);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        // finish closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
