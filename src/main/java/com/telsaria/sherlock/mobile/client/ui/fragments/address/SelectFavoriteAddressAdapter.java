/*
 * Shows a filterable, sortable RecyclerView list of favourite addresses. Each row is inflated from
 * its own layout. The caption puts the favourite name, in bold and the primary text colour, above
 * a smaller address caption, and both parts are highlighted against filterQuery. A note appears
 * only when it is non-empty, and an entry is dimmed when its restrictions forbid the current
 * search type. Entries without an addressId sort first, and the rest sort by caption. Items count
 * as the same when their entities are equal, and their contents always count as unchanged.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

public class SelectFavoriteAddressAdapter extends AddressAdapter<FavouriteAddress> {

    protected Logger logger;
    /**
     * Both values are also passed to the parent constructor; here customerType sets the icon tint
     * and addressSearchType drives the restriction dimming during binding.
     */
    private CustomerType customerType;
    private AddressSearchType addressSearchType;
    public SelectFavoriteAddressAdapter(CustomerType customerType, AddressSearchType addressSearchType, OnListItemSelectedListener<WrappedEntity<FavouriteAddress>> onListItemSelectedListener) {
        super(customerType, addressSearchType, onListItemSelectedListener);
        this.customerType = customerType;
        this.addressSearchType = addressSearchType;
    }

    @Override
    public FavouriteAddressItemViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout__item_select_favourite_address, viewGroup, false);
        return new FavouriteAddressItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder viewHolder, int dataPosition, int position) {
        FavouriteAddressItemViewHolder holder = (FavouriteAddressItemViewHolder) viewHolder;
        // The data list is indexed by dataPosition, not by the adapter position; a null entity
        // skips all binding for the row.
        FavouriteAddress entity = data.get(dataPosition).entity;

        if (entity != null) {
            //Name and address
            setAddressCaption(holder.nameTextView, entity);

            //Note
            if (StringUtils.isNotEmpty(entity.note)) {
                holder.noteTextView.setVisibility(View.VISIBLE);
                holder.noteTextView.setText(entity.note);
            } else {
                // GONE rather than INVISIBLE collapses the note's space, so rows without notes are
                // shorter.
                holder.noteTextView.setVisibility(View.GONE);
            }

            //Type
            holder.addressTypeImageView.setImageResource(R.drawable.ic_select_address_favourites);
            holder.addressTypeImageView.setColorFilter(UiHelper.getAddressAdapterCustomerIconColor(customerType));
            // Dimming needs restrictions and addressSearchType both non-null and isRestricted
            // true. The else branch restores alpha to 1 because holders are recycled, and a row
            // dimmed earlier would otherwise stay dimmed.
            if (entity.restrictions != null && addressSearchType != null && entity.restrictions.isRestricted(addressSearchType)) {
                holder.nameTextView.setAlpha(0.3F);
                holder.noteTextView.setAlpha(0.3F);
                holder.addressTypeImageView.setAlpha(0.3F);
            } else {
                holder.nameTextView.setAlpha(1F);
                holder.noteTextView.setAlpha(1F);
                holder.addressTypeImageView.setAlpha(1F);
            }
        }

    }

    @Override
    protected void setAddressCaption(TextView textView, FavouriteAddress addr) {
	    if (StringUtils.isNotEmpty(addr.favouriteName)) {
		    // Example: favouriteName "Home" and caption "1 Main St" give "Home\n1 Main St". Bold
		    // and the colour cover indices 0 to 4, and the 0.8 size covers 4 to the end, including
		    // the newline.
		    String caption = addr.favouriteName + "\n" + addr.getCaption();
		    SpannableStringBuilder spannable = new SpannableStringBuilder(caption);
		    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, addr.favouriteName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_text)), 0, addr.favouriteName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		    spannable.setSpan(new RelativeSizeSpan(0.8f), addr.favouriteName.length(), caption.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		    // Highlighting is applied after the spans are set, so the match marking sits on top of
		    // the bold, colour and size styling.
		    textView.setText(UiHelper.highlightText(spannable, filterQuery));
	    } else {
		    // Without a favourite name, only the highlighted address caption is shown, with no
		    // extra styling.
		    textView.setText(UiHelper.highlightText(addr.getCaption(), filterQuery));
	    }
    }

    @Override
    public String collectDataToFilter(FavouriteAddress entity) {
        return entity.favouriteName + entity.getCaption();
    }

    @Override
    public int compare(WrappedEntity<FavouriteAddress> item1, WrappedEntity<FavouriteAddress> item2) {
        // Items without an addressId sort ahead of items that have one.
        if (item1.entity.addressId == null) {
            // Example: two entries that both lack an addressId, with captions "B" and "A", compare
            // as positive, so "A" comes first; a missing id against a present id gives -1.
            return item2.entity.addressId == null
                    ? item1.entity.getCaption().compareTo(item2.entity.getCaption()) : -1;
        } else if (item2.entity.addressId == null) {
            // Only item2 lacks an id, so item1 sorts after it, which mirrors the -1 above and
            // keeps the order consistent.
            return 1;
        } else {
            return item1.entity.getCaption().compareTo(item2.entity.getCaption());
        }
    }

    @Override
    protected boolean areItemsTheSame(WrappedEntity<FavouriteAddress> item1, WrappedEntity<FavouriteAddress> item2) {
        // Identity rests on FavouriteAddress.equals, so two distinct objects that are equal count
        // as the same item.
        return item1.entity.equals(item2.entity);
    }

    @Override
    protected boolean areContentsTheSame(WrappedEntity<FavouriteAddress> oldItem, WrappedEntity<FavouriteAddress> newItem) {
        // Always returning true means any pair judged the same item is also reported as having
        // unchanged contents.
        return true;
    }

    /**
     * Adds noteTextView to the fields inherited from AddressItemViewHolder, where nameTextView and
     * addressTypeImageView come from.
     */
    public static class FavouriteAddressItemViewHolder extends AddressItemViewHolder {
        CustomFontTextView noteTextView;

        public FavouriteAddressItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
