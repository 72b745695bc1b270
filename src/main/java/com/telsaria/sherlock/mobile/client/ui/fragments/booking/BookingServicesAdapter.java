/*
 * Backs a ViewPager of service pages and keeps one ViewHolder slot per ServiceItem. The slot list
 * is sized to the item list when the adapter is constructed. Pages are built lazily, either by the
 * pager through instantiateItem or by getItem when a caller needs a page before it is shown. They
 * stay in that list after destroyItem, so a later instantiateItem rebinds the same views instead
 * of inflating new ones. showPrice and selectedPosition are adapter-wide: updateService pushes
 * them to every built page, and pages built later read them in createViewHolder. Price progress
 * and price results go through each ViewHolder, whose setSelected decides which name and price
 * views show.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.PagerAdapter;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.resources.GetFileDescriptorByEntityIdAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.FileDescriptor;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.ui.views.ServiceImageView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the booking details' service pager: one per service, with its picture, its name
 * and, when prices are shown, the price of the job with it. Tapping the price opens the price
 * details.
 */
public class BookingServicesAdapter extends PagerAdapter {

    /**
     * Filled by MetaHelper.createLoggers in the constructor, so it is usable from any method after
     * construction.
     */
    @Log
    protected Logger logger;

    private final List<ServiceItem> items;
    private final BaseBookingDetailsOptionsFragment.Callbacks callbacks;
    /**
     * Holds one slot per item, null until that page is built; its size is fixed to items.size() at
     * construction, so the item list must not grow afterwards or positions past the original size
     * have no slot.
     */
    private final List<ViewHolder> viewHolders = new ArrayList<>();
    private boolean showPrice;
    /**
     * -1 means no page is selected, so every page starts unselected until updateService runs.
     */
    private int selectedPosition = -1;

    public BookingServicesAdapter(List<ServiceItem> items, boolean showPrice, BaseBookingDetailsOptionsFragment.Callbacks callbacks) {
        this.items = items;
        this.showPrice = showPrice;
        this.callbacks = callbacks;
        // Pre-filling with null lets get(position) and set(position, ...) work for any position in
        // range, in whatever order pages are built.
        for (int i = 0; i < items.size(); i++) {
            viewHolders.add(null);
        }
        MetaHelper.createLoggers(this);
    }

    public List<ServiceItem> getItems() {
        return items;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    /**
     * The page of the given position; a page not created yet is created unattached, so the calls
     * made on it before it is shown are kept.
     */
    public ViewHolder getItem(int position) {
        ViewHolder holder = viewHolders.get(position);
        if (holder == null) {
            // Without a pager container a context must be found elsewhere: the callbacks object
            // when it is a Context, otherwise the application from MetaHelper.app().
            Context context = callbacks instanceof Context ? (Context) callbacks : MetaHelper.app();
            // A null container inflates the view without a parent; instantiateItem later adds this
            // same view to the pager.
            holder = createViewHolder(LayoutInflater.from(context), null, position);
        }
        return holder;
    }

    private ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.layout__item_booking_service, container, false);
        ViewHolder holder = new ViewHolder(view, items.get(position), callbacks);
        // Reads the current selection, so a page first built after updateService still shows as
        // selected or not.
        holder.selected = position == selectedPosition;
        holder.bind(showPrice);
        // The holder is stored before it is returned, so getItem and instantiateItem reuse it
        // instead of inflating a second view for the position.
        viewHolders.set(position, holder);
        return holder;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = viewHolders.get(position);
        if (holder == null) {
            holder = createViewHolder(LayoutInflater.from(container.getContext()), container, position);
        } else {
            // A kept page is rebound, so a change to showPrice made while it was off-screen shows
            // up when it returns.
            holder.bind(showPrice);
        }
        // The view must have no parent here; destroyItem removes it so the same view can be added
        // again later.
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view leaves the container; the holder stays in viewHolders and is reused by
        // instantiateItem.
        container.removeView(((ViewHolder) object).itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pager matches pages by the holder's itemView, because instantiateItem returns the
        // holder itself as the page key.
        return ((ViewHolder) object).itemView == view;
    }

    /**
     * Shows the given page as the selected service: prices on it only, the other pages with the
     * service name alone.
     */
    public void updateService(int position, boolean showPrice) {
        logger.d("updateService (position = %d)", position);
        this.showPrice = showPrice;
        // Set before the loop, so pages built later also take this position as selected.
        selectedPosition = position;
        for (int i = 0; i < viewHolders.size(); i++) {
            ViewHolder holder = viewHolders.get(i);
            // Pages not built yet are skipped; they pick up the selection when createViewHolder
            // builds them.
            if (holder != null) {
                holder.setSelected(i == position, showPrice);
            }
        }
    }

    public void startPriceProgress(int position, boolean showPrice) {
        // getItem may build the page first, so progress can start on a page the pager hasn't shown
        // yet.
        getItem(position).startPriceProgress(showPrice);
    }

    public void stopPriceProgress(int position, boolean showPrice) {
        getItem(position).stopPriceProgress(showPrice);
    }

    /**
     * Holds the views of one service page, found by MetaHelper.findViews and given an action
     * executor by MetaHelper.inject when constructed. selected is the page's own copy of whether
     * it is the chosen service; the price views show only when it is set and prices are shown.
     */
    public static class ViewHolder {

        @Inject
        protected ActionExecutor actionExecutor;

        @FindView(R.id.viewHolder_serviceImageLayout)
        protected ConstraintLayout serviceImageLayout;
        @FindView(R.id.viewHolder_serviceImageView)
        protected ServiceImageView serviceImageView;
        @FindView(R.id.viewHolder_serviceCircleImageView)
        protected ImageView serviceCircleImageView;
        @FindView(R.id.viewHolder_serviceNameTextView)
        protected TextView serviceNameTextView;
        @FindView(R.id.viewHolder_serviceNameWithoutPriceTextView)
        protected TextView serviceNameWithoutPriceTextView;
        @FindView(R.id.viewHolder_priceStartGuideline)
        protected Guideline priceStartGuideline;
        @FindView(R.id.viewHolder_pricePrefixTextView)
        protected TextView pricePrefixTextView;
        @FindView(R.id.viewHolder_priceTextView)
        protected CustomFontTextView priceTextView;
        @FindView(R.id.viewHolder_extPriceTextView)
        protected TextView extPriceTextView;
        @FindView(R.id.viewHolder_priceArrowRightImageView)
        protected ImageView priceArrowRightImageView;
        @FindView(R.id.viewHolder_priceProgressBar)
        protected DilatingDotsProgressBar priceProgressBar;

        protected final View itemView;
        protected final ServiceItem item;
        private boolean selected;

        public ViewHolder(View itemView, ServiceItem item, final BaseBookingDetailsOptionsFragment.Callbacks callbacks) {
            this.itemView = itemView;
            this.item = item;
            MetaHelper.findViews(this, itemView);
            MetaHelper.inject(this);

            // One listener serves both the price text and the arrow; it acts only while the page
            // is selected and callbacks is non-null, so taps on an unselected page do nothing.
            View.OnClickListener priceClickListener = new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    if (callbacks != null && selected) {
                        callbacks.onShowPriceInfoScreen();
                    }
                }
            };
            priceTextView.setOnClickListener(priceClickListener);
            priceArrowRightImageView.setOnClickListener(priceClickListener);
        }

        protected void bind(boolean showPrice) {
            String filename = item.filename;
            // With no file name on the item, the service's file descriptor is fetched through the
            // action executor by its server id; a null descriptor leaves filename null.
            if (StringUtils.isEmpty(filename) && item.service != null) {
                FileDescriptor fileDescriptor = actionExecutor.execute(new GetFileDescriptorByEntityIdAction(item.service.serverEntityId));
                filename = fileDescriptor != null ? fileDescriptor.fileName : null;
            }
            // A found file is decoded into a bitmap; otherwise the service image view is given the
            // service to pick its image from.
            if (StringUtils.isNotEmpty(filename)) {
                serviceImageView.setImageBitmap(BitmapFactory.decodeFile(filename));
            } else {
                serviceImageView.setServiceImageResource(item.service);
            }
            serviceNameTextView.setText(item.service.caption);
            serviceNameWithoutPriceTextView.setText(item.service.caption);
            updateProgressBar(item.service.customerType);
            // Re-applies visibility from the holder's current selection and the given showPrice.
            setSelected(selected, showPrice);
        }

        protected void setSelected(boolean selected, boolean showPrice) {
            this.selected = selected;
            // Example: selected true and showPrice false give priceVisible false, so the name-only
            // text shows and all price views hide.
            boolean priceVisible = selected && showPrice;
            serviceNameTextView.setVisibility(priceVisible ? View.VISIBLE : View.GONE);
            serviceNameWithoutPriceTextView.setVisibility(priceVisible ? View.GONE : View.VISIBLE);
            priceTextView.setVisibility(priceVisible ? View.VISIBLE : View.GONE);
            // The prefix shows only when it has text, which updatePriceViews sets and
            // setPriceFailed clears.
            pricePrefixTextView.setVisibility(priceVisible && StringUtils.isNotEmpty(pricePrefixTextView.getText()) ? View.VISIBLE : View.GONE);
            priceArrowRightImageView.setVisibility(priceVisible ? View.VISIBLE : View.GONE);
            // Losing price visibility also hides the progress dots, so an unselected page never
            // keeps animating.
            if (!priceVisible) {
                extPriceTextView.setVisibility(View.GONE);
                priceProgressBar.hideNow();
            }
            // Unselected pages dim their circle image to half opacity.
            serviceCircleImageView.setAlpha(selected ? 1f : 0.5f);
        }

        public void updateProgressBar(CustomerType customerType) {
            priceProgressBar.setDotColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        }

        public void updatePriceViews(JobContext jobContext, CustomerType customerType, boolean showPrice) {
            Price price = jobContext.price;
            // With no gross price or prices hidden, the failure text is set and setSelected
            // decides visibility, which hides the price views when showPrice is false.
            if (!showPrice || price == null || price.gross == null) {
                setPriceFailed();
                setSelected(selected, showPrice);
                return;
            }
            // The price's own prefix wins; otherwise the service's default prefix is used, and an
            // empty result hides the prefix view.
            String prefix = StringUtils.isNotEmpty(price.prefix) ? price.prefix : item.service.pricePrefix;
            pricePrefixTextView.setText(prefix);
            // Unlike setSelected, this sets the prefix's visibility without checking whether the
            // page is selected.
            pricePrefixTextView.setVisibility(StringUtils.isNotEmpty(prefix) ? View.VISIBLE : View.GONE);
            priceTextView.setText(price.gross.formattedValue);
            priceTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(customerType));
            priceArrowRightImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
            // The extra price appears only when it exists and has a gross value.
            if (jobContext.extPrice != null && jobContext.extPrice.gross != null) {
                extPriceTextView.setVisibility(View.VISIBLE);
                extPriceTextView.setText(jobContext.extPrice.gross.formattedValue);
            } else {
                extPriceTextView.setVisibility(View.GONE);
            }
        }

        public void setPriceFailed() {
            pricePrefixTextView.setText(null);
            pricePrefixTextView.setVisibility(View.GONE);
            priceTextView.setText(R.string.bookingDetailsOptionsFragment_priceFailed);
            extPriceTextView.setVisibility(View.GONE);
        }

        public void startPriceProgress(boolean showPrice) {
            // With prices hidden nothing changes; otherwise the price texts turn INVISIBLE rather
            // than GONE, so they keep their space while the dots run.
            if (showPrice) {
                priceTextView.setVisibility(View.INVISIBLE);
                pricePrefixTextView.setVisibility(View.INVISIBLE);
                extPriceTextView.setVisibility(View.GONE);
                priceProgressBar.setVisibility(View.VISIBLE);
                priceProgressBar.showNow();
            }
        }

        public void stopPriceProgress(boolean showPrice) {
            priceProgressBar.hideNow();
            priceProgressBar.setVisibility(View.GONE);
            // setSelected restores the price views from the selection, re-showing the texts that
            // startPriceProgress made INVISIBLE.
            setSelected(selected, showPrice);
        }
    }
}
