/*
 * Shows a list of favourite addresses in a RecyclerView, with a header row and a footer row. The
 * header shows a count of the addresses. Each item row shows an address caption, a favourite name
 * and an optional note. The header and footer are both built from the same header layout, inflated
 * per parent context. Item rows get their TextView fields from the generated FindViewMetacode for
 * ItemViewHolder, not from any code in this class.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import java.util.List;

public class FavoriteAddressesListAdapter extends BaseRecyclerAdapter<FavouriteAddress> {
    /**
     * Used only by updateHeaderText. No code in this class assigns it, so it must be set before
     * the first header is bound.
     */
    protected Resources resources;

    public FavoriteAddressesListAdapter(List<FavouriteAddress> data,
                                        OnListItemSelectedListener<FavouriteAddress> listItemSelectedListener) {
        super(data, true, true, listItemSelectedListener);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout__base_recycler_view_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout__favorite_address_action, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The footer reuses the header layout and HeaderViewHolder, so it has the same view ids as
        // the header.
        View view = inflater.inflate(R.layout.layout__base_recycler_view_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder viewHolder) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        updateHeaderText(holder);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;

        // dataPosition, not adapterPosition, indexes the data list, since the two indexes can
        // differ.
        FavouriteAddress favouriteAddress = data.get(dataPosition);
        holder.favoriteAddress.setText(favouriteAddress.getCaption());
        holder.favoriteName.setText(favouriteAddress.favouriteName);
        // Holders are recycled, so both branches set visibility. If the else branch were dropped,
        // a row with no note could show a stale note from an earlier binding. GONE also removes
        // the empty note from the layout space.
        if (StringUtils.isNotEmpty(favouriteAddress.note)) {
            holder.noteTextView.setVisibility(View.VISIBLE);
            holder.noteTextView.setText(favouriteAddress.note);
        } else {
            holder.noteTextView.setVisibility(View.GONE);
        }
    }

    /**
     * data.size() is read twice, once for the format argument and once as the plural quantity. For
     * example, with 3 addresses the result is the header string formatted with 3, then a space,
     * then the count_addresses plural for quantity 3.
     */
    private void updateHeaderText(HeaderViewHolder headerViewHolder) {
        headerViewHolder.headerTextView.setText(
                resources.getString(R.string.favoriteAddressActionAdapter_header, data.size()) + " " +
                        resources.getQuantityString(R.plurals.count_addresses, data.size()));
    }

    /**
     * noteTextView, favoriteAddress and favoriteName stay null until the metacode's applyFindViews
     * fills them.
     */
    public static class ItemViewHolder extends BaseItemViewHolder {

        TextView noteTextView;

        TextView favoriteAddress;

        TextView favoriteName;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends BaseViewHolder {

        TextView headerTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
