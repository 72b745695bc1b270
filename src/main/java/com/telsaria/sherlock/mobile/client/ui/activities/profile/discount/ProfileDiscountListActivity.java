/*
 * Both kinds of discount are turned into the same DiscountItem rows, so one adapter can show
 * either list. onCreated starts loadDiscounts, which shows the spinner and runs either the loyalty
 * card or the voucher action with a callback. Every callback ends in showDiscounts. showDiscounts
 * stops the spinner, replaces the adapter's list and shows the empty text when there are no items.
 * It checks the connection only when the request itself failed. Any discount type other than
 * LOYALTY_CARD, including a missing extra, loads vouchers.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.discount;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailableLoyaltyCardsAction;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailableVouchersAction;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadLoyaltyCardsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadVouchersResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The vouchers or the loyalty cards of the customer type, as the DISCOUNT_TYPE extra says, loaded
 * from the server.
 */
@Producer(scope = ClientAppScope.class)
public class ProfileDiscountListActivity extends BaseFragmentActivity {

    @Log
    protected Logger logger;

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected ActionExecutor actionExecutor;

    @FindView(R.id.toolbar)
    protected ToolbarView toolbarView;

    /**
     * Looked up by id in initViews, and null until then; loadDiscounts and showDiscounts need all
     * three.
     */
    protected RecyclerView recyclerView;
    protected TextView emptyTextView;
    protected ProgressWheel progressBar;

    /**
     * Read from the intent in initViews; since only LOYALTY_CARD is tested for, null behaves like
     * VOUCHER everywhere.
     */
    private DiscountType discountType;
    /**
     * One adapter serves the whole life of the activity; showDiscounts swaps its list instead of
     * making a new adapter.
     */
    private final DiscountAdapter adapter = new DiscountAdapter();

    @Override
    protected void initViews() {
        discountType = (DiscountType) getIntent().getSerializableExtra("DISCOUNT_TYPE");
        setContentView(R.layout.activity__profile_discount_list);
        super.initViews();

        recyclerView = (RecyclerView) findViewById(R.id.profileDiscountListActivity_recyclerView);
        emptyTextView = (TextView) findViewById(R.id.profileDiscountListActivity_emptyTextView);
        progressBar = (ProgressWheel) findViewById(R.id.profileDiscountListActivity_progressBar);

        // customerType is the base class's field, already set when this runs, and it colours the
        // status bar, the toolbar and the spinner.
        UiHelper.setStatusBarColor(this, customerType);
        // LOYALTY_CARD gets the loyalty card title; any other value, null included, gets the
        // vouchers title.
        toolbarView.setTitleText(discountType == DiscountType.LOYALTY_CARD
                ? R.string.profileDiscountListActivity_loyaltyCardsTitle
                : R.string.profileDiscountListActivity_vouchersTitle);
        toolbarView.setCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Back button click");
                onBackPressed();
            }
        });
        progressBar.setBarColor(UiHelper.getCustomerTypePrimaryColor(customerType));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreated(android.os.Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // The list is loaded once per creation and not on resume, so a recreated activity asks the
        // server again.
        loadDiscounts();
    }

    protected void loadDiscounts() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.spin();
        // The empty text stays hidden while loading, so it never shows next to the spinner.
        emptyTextView.setVisibility(View.GONE);
        if (discountType == DiscountType.LOYALTY_CARD) {
            // Only the current customer type is asked for, passed as a one-element list.
            actionExecutor.execute(new LoadAvailableLoyaltyCardsAction(Collections.singletonList(customerType)),
                    new ActionExecutor.Callback<RestActionResult<LoadLoyaltyCardsResponse>>() {
                        @Override
                        public void onActionSucceeded(RestActionResult<LoadLoyaltyCardsResponse> result) {
                            List<DiscountItem> items = new ArrayList<>();
                            // A non-OK status or a missing list still reaches showDiscounts, with
                            // no items, so the spinner always stops.
                            if (isOk(result) && result.value.loyaltyCards != null) {
                                for (LoyaltyCard card : result.value.loyaltyCards) {
                                    // Loyalty card rows show the name as title, the number as
                                    // subtitle and the discount on the side.
                                    items.add(new DiscountItem(card.name, card.number, card.discount));
                                }
                            }
                            showDiscounts(result, items);
                        }

                        @Override
                        public void onActionFailed(Throwable t) {
                            // An exception shows an empty list and passes null, which the
                            // connection check receives as the result.
                            showDiscounts(null, new ArrayList<DiscountItem>());
                        }
                    });
        } else {
            actionExecutor.execute(new LoadAvailableVouchersAction(Collections.singletonList(customerType)),
                    new ActionExecutor.Callback<RestActionResult<LoadVouchersResponse>>() {
                        @Override
                        public void onActionSucceeded(RestActionResult<LoadVouchersResponse> result) {
                            List<DiscountItem> items = new ArrayList<>();
                            if (isOk(result) && result.value.vouchers != null) {
                                // One medium date format in the default locale is reused for every
                                // voucher in this response.
                                DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
                                for (Voucher voucher : result.value.vouchers) {
                                    // A voucher without an expiration date gets a null subtitle,
                                    // which the row hides. One with a date gets the validUntil
                                    // string with that date formatted into it.
                                    String expiration = voucher.expirationDate != null
                                            ? getString(R.string.profileDiscountListActivity_validUntil, format.format(voucher.expirationDate))
                                            : null;
                                    // Voucher rows use the number as title, because a voucher has
                                    // no name here.
                                    items.add(new DiscountItem(voucher.number, expiration, voucher.discount));
                                }
                            }
                            showDiscounts(result, items);
                        }

                        @Override
                        public void onActionFailed(Throwable t) {
                            showDiscounts(null, new ArrayList<DiscountItem>());
                        }
                    });
        }
    }

    private static boolean isOk(RestActionResult<? extends com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse> result) {
        // All four must hold: a result exists, the call succeeded, there is a body and its status
        // is OK. For example, a successful call whose status is not OK gives false.
        return result != null && result.isSuccessful() && result.value != null && result.value.status == ResponseStatus.OK;
    }

    private void showDiscounts(RestActionResult<?> result, List<DiscountItem> items) {
        // The callback can arrive after the user has left, and a finishing activity skips every
        // view update.
        if (isFinishing()) {
            return;
        }
        progressBar.stopSpinning();
        progressBar.setVisibility(View.GONE);
        // Assigning the list alone does not refresh the RecyclerView; notifyDataSetChanged must
        // follow.
        adapter.items = items;
        adapter.notifyDataSetChanged();
        emptyTextView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Only a missing or unsuccessful result triggers the connection check. A successful call
        // with a non-OK status just shows the empty text.
        if (result == null || !result.isSuccessful()) {
            onCheckWsConnectionProblem(result);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish slides out to the right, matching the slide-in used when the list is
        // opened.
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    /**
     * One row of either list; title and discount are always set, while subtitle may be null.
     */
    static class DiscountItem {
        final String title;
        final String subtitle;
        final String discount;

        DiscountItem(String title, String subtitle, String discount) {
            this.title = title;
            this.subtitle = subtitle;
            this.discount = discount;
        }
    }

    static class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder> {

        /**
         * Replaced whole by showDiscounts and never changed in place; it starts empty, so the list
         * shows nothing until the first load.
         */
        List<DiscountItem> items = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout__item_profile_discount_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            DiscountItem item = items.get(position);
            holder.titleTextView.setText(item.title);
            holder.subtitleTextView.setText(item.subtitle);
            // A null subtitle hides its view instead of leaving an empty text line, e.g. a voucher
            // without an expiration date.
            holder.subtitleTextView.setVisibility(item.subtitle != null ? View.VISIBLE : View.GONE);
            holder.discountTextView.setText(item.discount);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView titleTextView;
            final TextView subtitleTextView;
            final TextView discountTextView;

            /**
             * The three text views are found once per holder and reused on every bind.
             */
            ViewHolder(View itemView) {
                super(itemView);
                titleTextView = (TextView) itemView.findViewById(R.id.profileDiscountListItem_titleTextView);
                subtitleTextView = (TextView) itemView.findViewById(R.id.profileDiscountListItem_subtitleTextView);
                discountTextView = (TextView) itemView.findViewById(R.id.profileDiscountListItem_discountTextView);
            }
        }
    }
}
