/*
 * Pages the carousel's ServiceCarouselItem list into views and keeps a map from position to view
 * that other code reads through getView. instantiateItem inflates and binds a card and tags it
 * with its item. After notifyDataSetChanged, getItemPosition finds each card's item in the current
 * data. It drops cards whose item is gone, rebinds those flagged delayChanged and records where
 * each card now sits. destroyItem removes a card and its map entry.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.common.base.Objects;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.ServiceCarouselItem;
import com.telsaria.sherlock.mobile.client.dto.enums.DelayState;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.ui.views.ServiceImageView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the service carousel: each shows the service's picture and name and its arrival
 * time, or dots while that time loads. A card whose item is marked delayChanged is redrawn on the
 * next notifyDataSetChanged.
 */
public class ServiceCarouselAdapter extends PagerAdapter {

    private final Context context;

    /**
     * Public, and replaced as a whole by addData. Cards are matched to items by equality against
     * this list in indexOf and getItemPosition.
     */
    public List<ServiceCarouselItem> data = new ArrayList<>();

    /**
     * Live card views by page position, read by ServiceCarouselCardScaleTransformer through
     * getView; a position with no live card gives null.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ServiceCarouselAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items so later changes to the caller's list do not reach the pager, then asks the
     * pager to re-place its cards.
     */
    public void addData(List<ServiceCarouselItem> items) {
        data = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public ServiceCarouselItem getDataItem(int position) {
        // Out-of-range positions, negatives included, give null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * The item of the given service, matched by id, or null when the service is not shown.
     */
    public ServiceCarouselItem getDataItem(JobService service) {
        if (service == null) {
            return null;
        }
        for (ServiceCarouselItem item : data) {
            // Items without a service item or service are skipped; ids compare with Objects.equal,
            // so two null ids also match.
            if (item.serviceItem != null && item.serviceItem.service != null
                    && Objects.equal(item.serviceItem.service.id, service.id)) {
                return item;
            }
        }
        return null;
    }

    public int indexOf(ServiceCarouselItem item) {
        return data.indexOf(item);
    }

    public View getView(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ServiceCarouselItem item = data.get(position);
        View view = View.inflate(context, R.layout.layout__service_carousel_item, null);
        // The tag is how getItemPosition later finds which item a card shows.
        view.setTag(item);
        bindView(view, item);
        // The card has just been drawn with the latest delay, so the flag is cleared to avoid a
        // second rebind in getItemPosition.
        item.delayChanged = false;
        container.addView(view);
        views.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // getItemPosition may already have put another card at this position, so the entry is
        // removed only if it still points to the card being destroyed.
        if (views.get(position) == object) {
            views.remove(position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        View view = (View) object;
        ServiceCarouselItem item = (ServiceCarouselItem) view.getTag();
        int position = data.indexOf(item);
        // An item no longer in data makes the pager destroy this card; instantiateItem makes a new
        // one if a page still needs it.
        if (position < 0) {
            return POSITION_NONE;
        }
        if (item.delayChanged) {
            bindView(view, item);
            item.delayChanged = false;
        }
        // Positions can shift when data is replaced. For example, a card at 0 whose item is now
        // third is recorded at 2.
        views.put(position, view);
        return position;
    }

    private void bindView(View view, ServiceCarouselItem item) {
        ServiceImageView serviceImageView = (ServiceImageView) view.findViewById(R.id.serviceCarouselItem_serviceImageView);
        TextView captionTextView = (TextView) view.findViewById(R.id.serviceCarouselItem_captionTextView);
        TextView delayTextView = (TextView) view.findViewById(R.id.serviceCarouselItem_delayTextView);
        DilatingDotsProgressBar progressBar = (DilatingDotsProgressBar) view.findViewById(R.id.serviceCarouselItem_delayProgressBar);

        JobService service = item.serviceItem.service;
        if (StringUtils.isNotEmpty(item.serviceItem.filename)) {
            serviceImageView.setImageBitmap(BitmapFactory.decodeFile(item.serviceItem.filename));
        } else {
            serviceImageView.setServiceImageResource(service);
        }
        captionTextView.setText(service.caption);
        progressBar.setDotColor(UiHelper.getCustomerTypePrimaryColor(service.customerType));

        // A missing state counts as loading. INVISIBLE keeps the text's space, so the card's
        // layout stays the same when the text comes back.
        if (item.delayState == null || item.delayState == DelayState.LOADING) {
            delayTextView.setVisibility(View.INVISIBLE);
            progressBar.showNow();
            return;
        }

        progressBar.hideNow();
        delayTextView.setVisibility(View.VISIBLE);
        switch (item.delayState) {
            case LOADED:
                // A loaded state with no delay value shows the unknown-time text, as does any
                // state not named in this switch.
                delayTextView.setText(item.delay != null
                        ? context.getString(R.string.serviceCarouselFragment_delay, item.delay)
                        : context.getString(R.string.serviceCarouselFragment_delayUnknown));
                break;
            case PREBOOK:
                delayTextView.setText(R.string.serviceCarouselFragment_prebook);
                break;
            case UNAVAILABLE:
                delayTextView.setText(R.string.serviceCarouselFragment_unavailable);
                break;
            default:
                delayTextView.setText(R.string.serviceCarouselFragment_delayUnknown);
                break;
        }
    }
}
