/*
 * Modal list of the customer's vouchers, built on the base list-with-add-button fragment. The base
 * takes the title, the add-button text and the empty state from the overrides here. The adapter
 * starts empty, and performLoadData fills it from the retained voucher list. Selecting a row edits
 * the retained job and finishes the activity with it, while the add button swaps in the manual
 * discount entry on the back stack.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.context.AddLoyaltyCardAction;
import com.telsaria.sherlock.mobile.client.actions.context.AddVoucherAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;

/**
 * The customer's vouchers. Picking one makes it the job's discount and returns the job under
 * JOB_CONTEXT; the add button enters a voucher number by hand.
 */
@Producer(scope = ClientAppScope.class)
public class VoucherListModalFragment extends BaseListWithAddButtonModalFragment {

    /**
     * Set by the static injection in the block below, which lets newInstance build instances
     * through the ClientAppScope producer.
     */
    protected static Provider<VoucherListModalFragment> provider;

    static {
        MetaHelper.injectStatic(VoucherListModalFragment.class);
    }

    @Log
    protected Logger logger;

    @Inject
    protected ActionExecutor actionExecutor;

    @Retain
    protected ArrayList<Voucher> vouchers;
    @Retain
    protected JobContext job;

    /**
     * Fields are assigned on the produced instance rather than passed as arguments; job and
     * vouchers are retained, and customerType is later handed to the adapter and the add-discount
     * screen.
     */
    public static VoucherListModalFragment newInstance(CustomerType customerType, JobContext job, ArrayList<Voucher> vouchers) {
        VoucherListModalFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.job = job;
        fragment.vouchers = vouchers;
        return fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.voucherListFragment_title;
    }

    @Override
    protected int getAddButtonTextResId() {
        return R.string.voucherListFragment_addButton;
    }

    @Override
    protected BaseRecyclerAdapter initAdapter() {
        // The adapter is created with an empty list; the vouchers arrive when performLoadData
        // calls setData, which falls back to an empty list if the retained one is null.
        return new VoucherAdapter(customerType, new ArrayList<Voucher>(), new OnListItemSelectedListener<Voucher>() {
            @Override
            public void onItemSelected(Voucher voucher) {
                logger.d("Voucher selected: back with result - OK");
                // A picked voucher replaces any promo code, and the loyalty card action runs with
                // a null card before the voucher action; both act on the same job object that is
                // returned below.
                job.promoCode = null;
                actionExecutor.execute(new AddLoyaltyCardAction(job, null));
                actionExecutor.execute(new AddVoucherAction(job, voucher));
                Intent intent = new Intent();
                intent.putExtra("JOB_CONTEXT", job);
                // The caller reads the edited job from the JOB_CONTEXT extra of an OK result;
                // finishing closes the whole modal activity, not only this fragment.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    protected void performLoadData() {
        ((VoucherAdapter) adapter).setData(vouchers != null ? vouchers : new ArrayList<Voucher>());
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.ic_discount_voucher;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.voucherListFragment_emptyMessage);
    }

    @Override
    protected void onAddButtonClick() {
        // The add screen replaces this list in the action activity's container and goes on the
        // back stack, so Back returns to the list; the second pair of animations plays on that
        // return.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);
        transaction.replace(R.id.baseActionActivity_fragmentContainer,
                AddDiscountModalFragment.newInstance(customerType, job, DiscountType.VOUCHER));
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
