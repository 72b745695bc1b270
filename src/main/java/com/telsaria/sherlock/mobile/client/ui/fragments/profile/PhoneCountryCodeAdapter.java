/*
 * A BaseFilterAdapter over PhoneCountryCode items wrapped in WrappedEntity. collectDataToFilter
 * gives the searchable text for each country, compare gives the order, and areItemsTheSame and
 * areContentsTheSame compare entries. onBindItemViewHolder draws one row, highlighting the current
 * filterQuery. A null countryName is treated as an empty string in binding, sorting and search
 * text alike.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.ui.FindView;

/**
 * Countries by name with their flag and dialling code; the searched text is highlighted in the
 * name and the code.
 */
public class PhoneCountryCodeAdapter extends BaseFilterAdapter<PhoneCountryCode> {

    public PhoneCountryCodeAdapter(OnListItemSelectedListener<WrappedEntity<PhoneCountryCode>> listener) {
        // Passes false for the two base-class flags. A selection reports the WrappedEntity
        // wrapper, not the bare country.
        super(false, false, listener);
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_phone_country_code, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        PhoneCountryCode phoneCountryCode = data.get(dataPosition).entity;
        // Rows whose wrapper holds no entity are not filled in.
        if (phoneCountryCode != null) {
            holder.countryNameTextView.setText(UiHelper.highlightText(
                    phoneCountryCode.countryName != null ? phoneCountryCode.countryName : "", filterQuery));
            // Adds "+" so the shown code matches the searchable text. For example, phoneCode 44
            // shows "+44", and the query "+4" highlights its first two characters.
            holder.countryCodeTextView.setText(UiHelper.highlightText("+" + phoneCountryCode.phoneCode, filterQuery));
            holder.countryImageView.setImageResource(UiHelper.getCountryFlagResId(phoneCountryCode.countryCode));
        }
    }

    @Override
    public int compare(WrappedEntity<PhoneCountryCode> o1, WrappedEntity<PhoneCountryCode> o2) {
        String name1 = o1.entity.countryName != null ? o1.entity.countryName : "";
        String name2 = o2.entity.countryName != null ? o2.entity.countryName : "";
        // Case-insensitive, so "albania" and "Albania" compare equal. A null name becomes "" and
        // sorts before every non-empty name.
        return name1.compareToIgnoreCase(name2);
    }

    @Override
    protected boolean areItemsTheSame(WrappedEntity<PhoneCountryCode> item1, WrappedEntity<PhoneCountryCode> item2) {
        // Two entries are the same country when countryCode matches. When the first code is null,
        // only the very same entity object counts.
        return item1.entity.countryCode != null ? item1.entity.countryCode.equals(item2.entity.countryCode)
                : item1.entity == item2.entity;
    }

    @Override
    protected boolean areContentsTheSame(WrappedEntity<PhoneCountryCode> oldItem, WrappedEntity<PhoneCountryCode> newItem) {
        // Always true, so any two entries that pass areItemsTheSame count as unchanged.
        return true;
    }

    @Override
    protected String collectDataToFilter(PhoneCountryCode phoneCountryCode) {
        // Joins the name and code with " +". For example, "Peru" and 51 give "Peru +51", so a
        // query can match either the name or the code.
        return (phoneCountryCode.countryName != null ? phoneCountryCode.countryName : "") + " +" + phoneCountryCode.phoneCode;
    }

    public static class ItemViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView(R.id.phoneCountryCodeItem_countryNameTextView)
        TextView countryNameTextView;
        @FindView(R.id.phoneCountryCodeItem_countryCodeTextView)
        TextView countryCodeTextView;
        @FindView(R.id.phoneCountryCodeItem_countryImageView)
        ImageView countryImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
