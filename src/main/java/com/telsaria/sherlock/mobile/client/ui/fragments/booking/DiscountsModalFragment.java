/*
 * Lists the discount kinds a booking may take and opens the next screen for the kind picked.
 * newInstance fills the customer type and job. initAdapter reads the booking settings once and
 * gives the resulting kinds to a DiscountAdapter. The adapter's selection listener calls
 * onDiscountTypeSelected, which uses isDiscountUsed to choose between the removal screen and an
 * entry or list screen. That screen replaces this one in the activity's fragment container. When
 * this fragment is destroyed with nothing left on the back stack, the host activity is finished.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailableLoyaltyCardsAction;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailableVouchersAction;
import com.telsaria.sherlock.mobile.client.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.DiscountSettings;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of discount the customer's booking settings allow: a promo code, a voucher and a
 * loyalty card. A kind the job already uses opens its removal; another kind opens its entry or its
 * list. A booking takes one discount at a time.
 */
@Producer(scope = ClientAppScope.class)
public class DiscountsModalFragment extends BaseRecyclerFragment<DiscountAdapter> {

    /**
     * Filled by the static block below; newInstance calls it, so the class must have been injected
     * with a client app scope first.
     */
    protected static Provider<DiscountsModalFragment> provider;

    static {
        // Runs once, when the class is first loaded, and sets provider.
        MetaHelper.injectStatic(DiscountsModalFragment.class);
    }

    @Log
    protected Logger logger;

    @Inject
    protected ActionExecutor actionExecutor;

    @Retain
    protected CustomerType customerType;
    @Retain
    protected JobContext job;

    /**
     * The instance comes from the scope's provider, not a constructor, and its fields are set
     * directly. job must not be null, because getDiscountTypes and isDiscountUsed read its fields.
     */
    public static DiscountsModalFragment newInstance(CustomerType customerType, JobContext job) {
        DiscountsModalFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.job = job;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__modal_discounts, container, false);
        // Registers the empty-state view with the base recycler fragment before the view is
        // returned.
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ToolbarView toolbarView = (ToolbarView) view.findViewById(R.id.discountsModalFragment_toolbarView);
        toolbarView.setTitleText(R.string.discountsFragment_title);
        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar close button click");
                // Goes back through the activity, so the back stack pops; if this was the last
                // entry, onDestroy finishes the activity.
                getActivity().onBackPressed();
            }
        });
        // Only RETAIL gets the individual colour; any other value, null included, gets the
        // corporate colour.
        toolbarView.setLeftButtonColor(customerType == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color);
    }

    @Override
    protected DiscountAdapter initAdapter() {
        // The kinds are computed once, when the adapter is created, so later changes to the
        // settings are not picked up while this list is shown.
        return new DiscountAdapter(customerType, job, getDiscountTypes(), new OnListItemSelectedListener<DiscountType>() {
            @Override
            public void onItemSelected(DiscountType discountType) {
                logger.d("Discount type selected (%s)", discountType);
                onDiscountTypeSelected(discountType);
            }
        });
    }

    /**
     * A kind is listed if no settings are found, if the settings enable it, or if the job already
     * holds one of that kind, so a discount in use can still be removed after it is disabled. The
     * order is fixed: promo code, voucher, loyalty card. For example, if only vouchers are enabled
     * and the job has a loyalty card, the result is [VOUCHER, LOYALTY_CARD].
     */
    private List<DiscountType> getDiscountTypes() {
        // execute returns the settings directly, so the read runs on whatever thread builds the
        // adapter.
        BookingSettings bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
        // Missing settings leave discountSettings null, and every check below then passes, so all
        // three kinds are listed.
        DiscountSettings discountSettings = bookingSettings != null ? bookingSettings.discountSettings : null;
        List<DiscountType> discountTypes = new ArrayList<>();
        if (discountSettings == null || discountSettings.promoCodesUsed || job.promoCode != null) {
            discountTypes.add(DiscountType.PROMO_CODE);
        }
        if (discountSettings == null || discountSettings.vouchersUsed || job.voucher != null) {
            discountTypes.add(DiscountType.VOUCHER);
        }
        if (discountSettings == null || discountSettings.loyaltyCardsUsed || job.loyaltyCard != null) {
            discountTypes.add(DiscountType.LOYALTY_CARD);
        }
        return discountTypes;
    }

    /**
     * Any kind not handled here counts as unused and goes to the entry branch.
     */
    private boolean isDiscountUsed(DiscountType discountType) {
        switch (discountType) {
            case PROMO_CODE:
                return job.promoCode != null;
            case VOUCHER:
                return job.voucher != null;
            case LOYALTY_CARD:
                return job.loyaltyCard != null;
            default:
                return false;
        }
    }

    private void onDiscountTypeSelected(DiscountType discountType) {
        Fragment fragment;
        // A kind already on the job opens its removal and never its entry.
        if (isDiscountUsed(discountType)) {
            fragment = RemoveDiscountModalFragment.newInstance(customerType, job, discountType);
        } else {
            switch (discountType) {
                case VOUCHER:
                    // The available vouchers are fetched at the moment of the pick and copied into
                    // an ArrayList, the list type the voucher screen takes.
                    fragment = VoucherListModalFragment.newInstance(customerType, job,
                            new ArrayList<>(actionExecutor.execute(new GetAvailableVouchersAction(customerType))));
                    break;
                case LOYALTY_CARD:
                    fragment = LoyaltyCardListModalFragment.newInstance(customerType, job,
                            new ArrayList<>(actionExecutor.execute(new GetAvailableLoyaltyCardsAction(customerType))));
                    break;
                default:
                    // PROMO_CODE, and any other unused kind, opens the entry form.
                    fragment = AddDiscountModalFragment.newInstance(customerType, job, discountType);
                    break;
            }
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // New screens slide in right-to-left; going back slides left-to-right. The four arguments
        // are enter, exit, pop-enter and pop-exit.
        transaction.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);
        transaction.replace(R.id.baseActionActivity_fragmentContainer, fragment);
        // Adding the step to the back stack lets back return to this list instead of closing the
        // modal.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentManager fragmentManager = getFragmentManager();
        // No back-stack entries left means this list was the only screen, so the host activity is
        // closed with it. getActivity is checked because the fragment may already be detached.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }
}
