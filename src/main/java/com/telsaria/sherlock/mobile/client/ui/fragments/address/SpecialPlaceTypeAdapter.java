/*
 * Shows special place types in the address row layout, sorted by name and filtered by the typed
 * text through BaseFilterAdapter. Each row reuses AddressAdapter's view holder, showing the name
 * with the filter query highlighted and a places icon tinted for the customer type; the injected
 * context supplies the text color.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.jeta.inject.Inject;

/**
 * The kinds of special places (hotels, hospitals, ...), by name, the searched text highlighted.
 */
public class SpecialPlaceTypeAdapter extends BaseFilterAdapter<SpecialPlaceType> {

    /**
     * Must be injected before rows are bound, because onBindItemViewHolder reads it for the text
     * color.
     */
    @Inject
    protected Context context;

    private final CustomerType customerType;

    public SpecialPlaceTypeAdapter(CustomerType customerType, OnListItemSelectedListener<WrappedEntity<SpecialPlaceType>> listener) {
        super(false, false, listener);
        this.customerType = customerType;
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_address, parent, false);
        return new AddressAdapter.AddressItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        AddressAdapter.AddressItemViewHolder holder = (AddressAdapter.AddressItemViewHolder) viewHolder;
        SpecialPlaceType type = data.get(dataPosition).entity;
        // A null entity leaves the recycled row with whatever it showed before.
        if (type != null) {
            // A null name is shown as empty text.
            holder.nameTextView.setText(UiHelper.highlightText(type.name != null ? type.name : "", filterQuery));
            holder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
            holder.addressTypeImageView.setImageResource(R.drawable.ic_select_address_places);
            holder.addressTypeImageView.setColorFilter(UiHelper.getAddressAdapterCustomerIconColor(customerType));
        }
    }

    @Override
    public int compare(WrappedEntity<SpecialPlaceType> o1, WrappedEntity<SpecialPlaceType> o2) {
        // Null names sort as empty text, ignoring case: for example "airport" comes before "Hotel"
        // and an unnamed type comes first.
        String name1 = o1.entity.name != null ? o1.entity.name : "";
        String name2 = o2.entity.name != null ? o2.entity.name : "";
        return name1.compareToIgnoreCase(name2);
    }

    @Override
    protected boolean areItemsTheSame(WrappedEntity<SpecialPlaceType> item1, WrappedEntity<SpecialPlaceType> item2) {
        // Types with a null id never match, not even themselves; otherwise matching ids mean the
        // same item.
        return item1.entity.id != null && item1.entity.id.equals(item2.entity.id);
    }

    @Override
    protected boolean areContentsTheSame(WrappedEntity<SpecialPlaceType> oldItem, WrappedEntity<SpecialPlaceType> newItem) {
        // Contents always count as unchanged once the ids match.
        return true;
    }

    @Override
    protected String collectDataToFilter(SpecialPlaceType entity) {
        // The filter text is the name alone and may be null.
        return entity.name;
    }
}
