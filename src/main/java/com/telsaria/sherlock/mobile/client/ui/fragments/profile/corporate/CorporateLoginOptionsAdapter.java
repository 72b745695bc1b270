/*
 * Lists the plain string choices for a corporate login field, on top of BaseFilterAdapter, which
 * supplies the data and the current filterQuery. Each row shows the option highlighted with the
 * query, next to an icon tinted in the corporate colour. A null option is treated as empty text
 * when binding, sorting and filtering, while the item identity check compares the strings
 * themselves.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.ui.FindView;

/**
 * The allowed values of a corporate login field in alphabetical order; the searched text is
 * highlighted.
 */
public class CorporateLoginOptionsAdapter extends BaseFilterAdapter<String> {

    public CorporateLoginOptionsAdapter(OnListItemSelectedListener<WrappedEntity<String>> listener) {
        super(false, false, listener);
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__item_corporate_login_option, parent, false);
        return new OptionItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        OptionItemViewHolder holder = (OptionItemViewHolder) viewHolder;
        String option = data.get(dataPosition).entity;
        // Null becomes an empty string, so highlightText always receives text.
        holder.nameTextView.setText(UiHelper.highlightText(option != null ? option : "", filterQuery));
        holder.iconImageView.setColorFilter(UiHelper.getAddressAdapterCustomerIconColor(CustomerType.CORPORATE));
    }

    @Override
    public int compare(WrappedEntity<String> o1, WrappedEntity<String> o2) {
        // Null counts as "", so it sorts before every non-empty option; ignoring case keeps
        // "alpha" before "Beta".
        String name1 = o1.entity != null ? o1.entity : "";
        String name2 = o2.entity != null ? o2.entity : "";
        return name1.compareToIgnoreCase(name2);
    }

    @Override
    protected boolean areItemsTheSame(WrappedEntity<String> item1, WrappedEntity<String> item2) {
        // Equal strings are the same item, and two nulls match each other; the comparison is
        // case-sensitive, so "Sales" and "sales" are different items.
        return item1.entity != null ? item1.entity.equals(item2.entity) : item2.entity == null;
    }

    @Override
    protected boolean areContentsTheSame(WrappedEntity<String> oldItem, WrappedEntity<String> newItem) {
        // Contents are always reported equal, so rows judged to be the same item are treated as
        // unchanged.
        return true;
    }

    @Override
    protected String collectDataToFilter(String option) {
        // A null option is filtered as an empty string.
        return option != null ? option : "";
    }

    public static class OptionItemViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView(R.id.optionItem_iconImageView)
        ImageView iconImageView;
        @FindView(R.id.optionItem_nameTextView)
        TextView nameTextView;

        public OptionItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
