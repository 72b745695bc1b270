/*
 * Shows Address entities from the filtered list as rows, each with a caption that highlights the
 * current filter query and an icon picked from the address source. When a customer type is given,
 * the icon is tinted with that customer's colour. When a search type is given, rows whose
 * restrictions forbid that search type are dimmed to 30% opacity. Sorting puts addresses without
 * an id ahead of those with one, and orders each group by caption. Filtering matches against the
 * same caption that is shown and highlighted.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

/**
 * The class is generic over Address subtypes, so subclasses can override the caption, icon and
 * colour hooks and still reuse the binding, sorting and filtering.
 */
public class AddressAdapter<T extends Address> extends BaseFilterAdapter<T> {

    protected Context context;

    /**
     * Both fields stay null when the single-argument constructor is used. A null customerType
     * skips icon tinting, and a null addressSearchType leaves every row fully opaque.
     */
    protected CustomerType customerType = null;
    protected AddressSearchType addressSearchType = null;

    public AddressAdapter(OnListItemSelectedListener<WrappedEntity<T>> listItemSelectedListener) {
        super(false, false, listItemSelectedListener);
    }

    public AddressAdapter(CustomerType customerType, AddressSearchType addressSearchType,
                          OnListItemSelectedListener<WrappedEntity<T>> listItemSelectedListener) {
        this(listItemSelectedListener);
        this.customerType = customerType;
        this.addressSearchType = addressSearchType;
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_address, parent, false);
        return new AddressItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder h, int dataPosition, int adapterPosition) {
        AddressItemViewHolder holder = (AddressItemViewHolder) h;
        // A null entity leaves the recycled row's views as they were, since every setter below
        // sits inside the null check.
        T address = data.get(dataPosition).entity;

        if (address != null) {
            setAddressCaption(holder.nameTextView, address);
            holder.addressTypeImageView.setImageResource(getAddressTypeIconResId(address));
            if (customerType != null) {
                holder.addressTypeImageView.setColorFilter(getAddressIconColor(address));
            }
            updateItemViewHolderVisibility(holder, address);
        }
    }

    protected void updateItemViewHolderVisibility(AddressItemViewHolder holder, T address) {
        // A row is fully opaque unless all three conditions hold: restrictions exist, a search
        // type was given, and the restrictions forbid that type. For example, a null
        // addressSearchType always gives alpha 1.0.
        if (address.restrictions == null || addressSearchType == null || !address.restrictions.isRestricted(addressSearchType)) {
            holder.nameTextView.setAlpha(1.0F);
            holder.addressTypeImageView.setAlpha(1.0F);
        } else {
            holder.nameTextView.setAlpha(0.3F);
            holder.addressTypeImageView.setAlpha(0.3F);
        }
    }

    protected void setAddressCaption(TextView textView, T address) {
        // filterQuery is the base adapter's current filter text, so rows show which part of the
        // caption matched.
        textView.setText(UiHelper.highlightText(getAddressCaption(address), filterQuery));
    }

    protected int getAddressTypeIconResId(T address) {
        // The generic places icon is the fallback for a null source and for any source the switch
        // does not list.
        int iconResId = R.drawable.ic_select_address_places;

        if (address.source == null) {
            return iconResId;
        }
        // The null check above is needed because a switch on a null enum throws a
        // NullPointerException.
        switch (address.source) {
            case AIRPORT:
            case AIRPORT_TERMINAL:
            case AIRPORT_MEETING_POINT:
                iconResId = R.drawable.ic_select_address_airport;
                break;
            case TRAIN:
            case TRAIN_MEETING_POINT:
                iconResId = R.drawable.ic_select_address_train;
                break;
            case SHIP_TERMINAL:
            case BERTH:
                iconResId = R.drawable.ic_select_address_cruise_terminal;
                break;
            default:
                break;
        }
        return iconResId;
    }

    protected String getAddressCaption(T address) {
        return address.getCaption();
    }

    protected int getAddressIconColor(T address) {
        // The colour depends only on customerType, and subclasses may override this to vary the
        // colour per address.
        return UiHelper.getAddressAdapterCustomerIconColor(customerType);
    }

    @Override
    public int compare(WrappedEntity<T> item1, WrappedEntity<T> item2) {
        // Addresses with a null addressId sort before any address with an id, and each group is
        // ordered by caption comparison. For example, (null, "B") against (5, "A") returns -1, so
        // the null-id item comes first despite its later caption.
        if (item1.entity.addressId == null) {
            return item2.entity.addressId == null
                    ? item1.entity.getCaption().compareTo(item2.entity.getCaption()) : -1;
        } else if (item2.entity.addressId == null) {
            return 1;
        } else {
            return item1.entity.getCaption().compareTo(item2.entity.getCaption());
        }
    }

    @Override
    protected boolean areContentsTheSame(WrappedEntity<T> oldItem, WrappedEntity<T> newItem) {
        return true;
    }

    @Override
    protected boolean areItemsTheSame(WrappedEntity<T> item1, WrappedEntity<T> item2) {
        // Two items count as the same row when their entities are equal under Address.equals.
        return item1.entity.equals(item2.entity);
    }

    @Override
    protected String collectDataToFilter(T datum) {
        // The filter query is matched against the caption, the same text that is highlighted in
        // the row.
        return datum.getCaption();
    }

    // view holders

    public static class AddressItemViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        /**
         * This field and addressTypeImageView are filled by id lookup in
         * AddressAdapter_AddressItemViewHolder_Metacode, and they stay null until that lookup
         * runs.
         */
        public TextView nameTextView;

        public ImageView addressTypeImageView;

        public AddressItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
