/*
 * Shows the customer's loyalty cards and attaches the one picked to the job. newInstance is given
 * the cards. performLoadData orders them with default cards first and hands them to the nested
 * adapter, which draws each card with DiscountAdapter's row layout and holder. Picking a card
 * removes any promo code and voucher from the job, adds the card through actions, returns the job
 * as the activity result and finishes the whole activity.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.context.AddLoyaltyCardAction;
import com.telsaria.sherlock.mobile.client.actions.context.AddVoucherAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's loyalty cards, the default one first. Picking one makes it the job's discount
 * and returns the job under JOB_CONTEXT.
 */
@Producer(scope = ClientAppScope.class)
public class LoyaltyCardListModalFragment extends BaseListWithAddButtonModalFragment {

    /**
     * Set by the static block through the scope's producer; newInstance depends on it.
     */
    protected static Provider<LoyaltyCardListModalFragment> provider;

    static {
        MetaHelper.injectStatic(LoyaltyCardListModalFragment.class);
    }

    @Log
    protected Logger logger;

    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Supplied by the caller and kept as an ArrayList so it can be saved and restored as a
     * Serializable.
     */
    @Retain
    protected ArrayList<LoyaltyCard> loyaltyCards;
    @Retain
    protected JobContext job;

    /**
     * loyaltyCards may be null, which gives an empty list.
     */
    public static LoyaltyCardListModalFragment newInstance(CustomerType customerType, JobContext job,
                                                           ArrayList<LoyaltyCard> loyaltyCards) {
        LoyaltyCardListModalFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.job = job;
        fragment.loyaltyCards = loyaltyCards;
        return fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.loyaltyCardListFragment_title;
    }

    @Override
    protected int getAddButtonTextResId() {
        return 0;
    }

    @Override
    protected BaseRecyclerAdapter initAdapter() {
        // A booking keeps one discount at a time, so the promo code is cleared and the voucher set
        // to null before the card is added.
        return new LoyaltyCardAdapter(customerType, new OnListItemSelectedListener<LoyaltyCard>() {
            @Override
            public void onItemSelected(LoyaltyCard loyaltyCard) {
                logger.d("Loyalty card selected: back with result - OK");
                job.promoCode = null;
                actionExecutor.execute(new AddVoucherAction(job, null));
                actionExecutor.execute(new AddLoyaltyCardAction(job, loyaltyCard));
                Intent intent = new Intent();
                // The whole job goes back under the "JOB_CONTEXT" key. finish closes the activity
                // in one step instead of popping back through the discount list.
                intent.putExtra("JOB_CONTEXT", job);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    protected void performLoadData() {
        // Each default card is put at the front and every other card at the end. So several
        // default cards come out in reverse order: [A, B*, C, D*] becomes [D*, B*, A, C].
        List<LoyaltyCard> cards = new ArrayList<>();
        // A null list gives empty data, so the empty image and text below are shown.
        if (loyaltyCards != null) {
            for (LoyaltyCard card : loyaltyCards) {
                if (card.defaultCard) {
                    cards.add(0, card);
                } else {
                    cards.add(card);
                }
            }
        }
        ((LoyaltyCardAdapter) adapter).setData(cards);
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.ic_discount_loyalty_card;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.loyaltyCardListFragment_emptyMessage);
    }

    @Override
    protected void onAddButtonClick() {
    }

    static class LoyaltyCardAdapter extends BaseRecyclerAdapter<LoyaltyCard> {

        private final CustomerType customerType;

        LoyaltyCardAdapter(CustomerType customerType, OnListItemSelectedListener<LoyaltyCard> listener) {
            // The adapter starts with an empty list; performLoadData fills it.
            super(new ArrayList<LoyaltyCard>(), false, false, listener);
            this.customerType = customerType;
        }

        @Override
        public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_discount, parent, false);
            // Reuses the discount row layout and holder, so cards look like the rows of the
            // discount list.
            return new DiscountAdapter.DiscountItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
            DiscountAdapter.DiscountItemViewHolder holder = (DiscountAdapter.DiscountItemViewHolder) viewHolder;
            LoyaltyCard card = data.get(dataPosition);
            holder.iconImageView.setImageResource(R.drawable.ic_discount_loyalty_card);
            holder.iconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
            // The title is the card's name, or its number if there is no name. The number goes in
            // the subtitle only when the name is in the title, so it never appears twice: for name
            // "Gold" and number "1234" the title is "Gold" and the subtitle "1234", while with no
            // name the title is "1234" and the subtitle is null.
            holder.titleTextView.setText(StringUtils.isNotEmpty(card.name) ? card.name : card.number);
            DiscountAdapter.bindSubTitleAndDiscount(holder, StringUtils.isNotEmpty(card.name) ? card.number : null, card.discount);
        }
    }
}
