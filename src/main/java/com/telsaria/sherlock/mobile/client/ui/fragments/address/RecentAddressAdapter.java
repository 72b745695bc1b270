/*
 * Shows recent addresses, adding a favourite checkbox, a note line and a two-line styled caption
 * for favourites to the base address rows. A checkbox click stores the row as selectedHolder and
 * asks the listener to add or remove the favourite. The caller then calls
 * startCreateFavouriteAddressAnimation or startRemoveFavouriteAddressAnimation, which update that
 * row and clear selectedHolder. updateFavouriteData copies names and notes from a favourite list,
 * and rows are ordered by usage count for the current search type.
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

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.CircleCheckBox;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import java.util.List;
import java.util.UUID;

public class RecentAddressAdapter extends AddressAdapter<RecentAddress> {

    /**
     * Fields are package-private so the binder class in this package can assign them.
     */
    public static class RecentItemViewHolder extends AddressAdapter.AddressItemViewHolder {
        CircleCheckBox favouriteCheckBox;
        CustomFontTextView noteTextView;

        public RecentItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected Logger logger;
    private OnFavouriteAddressActionListener favouriteAddressListener;
    /**
     * Row awaiting the result of a favourite add or remove; a later click replaces it, and each
     * animation method clears it.
     */
    private RecentItemViewHolder selectedHolder;

    public RecentAddressAdapter(OnListItemSelectedListener<WrappedEntity<RecentAddress>> listener,
                                OnFavouriteAddressActionListener favouriteAddressListener) {
        super(listener);

        this.favouriteAddressListener = favouriteAddressListener;
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout__item_recent_address, parent, false);
        return new RecentItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder baseViewHolder, int dataPosition, int adapterPosition) {
        // The base class binds the shared parts first; this method then adds the note, the
        // checkbox and the restriction dimming.
        super.onBindItemViewHolder(baseViewHolder, dataPosition, adapterPosition);

        final RecentAddress address = data.get(dataPosition).entity;
        if (address != null) {
            final RecentItemViewHolder holder = (RecentItemViewHolder)baseViewHolder;

            setNote(holder.noteTextView, address);

            // A row counts as favourite when its favouriteName is not blank.
            holder.favouriteCheckBox.setChecked(isFavouriteAddress(address));
            holder.favouriteCheckBox.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    // With no listener, a click does nothing and selectedHolder stays unset.
                    if (favouriteAddressListener != null) {
                        selectedHolder = holder;
                        // The decision uses the checkbox state at click time: unchecked asks to
                        // add a favourite, checked asks to remove it.
                        if (!holder.favouriteCheckBox.isChecked()) {
                            logger.d("Favorite checkbox click: add");
                            favouriteAddressListener.onAddFavouriteAddress(address);
                        } else {
                            logger.d("Favorite checkbox click: remove");
                            favouriteAddressListener.onRemoveFavouriteAddress(address);
                        }
                    }
                }
            });

            if (address.global
                    || address.source == AddressSource.AIRPORT
                    || address.source == AddressSource.AIRPORT_TERMINAL
                    || address.source == AddressSource.AIRPORT_MEETING_POINT
                    || address.source == AddressSource.TRAIN
                    || address.source == AddressSource.TRAIN_MEETING_POINT
                    || address.source == AddressSource.SHIP_TERMINAL
                    || address.source == AddressSource.BERTH) {
                // INVISIBLE rather than GONE keeps the checkbox's space, so these rows keep the
                // same layout as the others.
                holder.favouriteCheckBox.setVisibility(View.INVISIBLE);
            } else {
                holder.favouriteCheckBox.setVisibility(View.VISIBLE);
            }

            // Dimming needs restrictions, a search type and a restriction for that type; otherwise
            // full opacity is restored, since recycled holders may still be dimmed.
            if (address.restrictions != null
                    && addressSearchType != null
                    && address.restrictions.isRestricted(addressSearchType)) {
                holder.nameTextView.setAlpha(0.3f);
                holder.addressTypeImageView.setAlpha(0.3f);
            } else {
                holder.nameTextView.setAlpha(1f);
                holder.addressTypeImageView.setAlpha(1f);
            }
        }
    }

    public void setNote(final TextView noteTextView, RecentAddress address) {
        // isNotEmpty lets a whitespace-only note show, unlike the blank check used for the
        // favourite name.
        if (StringUtils.isNotEmpty(address.note)) {
            noteTextView.setVisibility(View.VISIBLE);
            noteTextView.setText(UiHelper.highlightText(address.note, filterQuery));
        } else {
            noteTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setAddressCaption(TextView nameTextView, RecentAddress address) {
        // For favourites the name and caption sit on two lines: the name is bold in the primary
        // text colour, and the span from the end of the name to the end of the text is 0.8 size in
        // the favourite colour. For "Home" and "Main St 1", str is "Home\nMain St 1" with 14
        // chars, giving bold 0–4 and smaller text 4–14.
        if (isFavouriteAddress(address)) {
            String str = address.favouriteName + "\n" + address.getCaption();
            SpannableStringBuilder builder = new SpannableStringBuilder(str);

            builder.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,
                    address.favouriteName.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
            builder.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_text)),
                    0,
                    address.favouriteName.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
            builder.setSpan(
                    new RelativeSizeSpan(0.8f),
                    address.favouriteName.length(),
                    str.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
            builder.setSpan(
                    new ForegroundColorSpan(
                            ContextCompat.getColor(
                                    context,
                                    R.color.recent_favourite_address_text_color
                            )
                    ),
                    address.favouriteName.length(),
                    str.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );

            nameTextView.setText(UiHelper.highlightText(builder, filterQuery));
        } else {
            super.setAddressCaption(nameTextView, address);
        }
    }

    private boolean isFavouriteAddress(RecentAddress address) {
        return StringUtils.isNotBlank(address.favouriteName);
    }

    /**
     * Copies the new favourite's id, position, source, customer type, name and note into the
     * selected row's entity. After 320 ms it redraws the caption and note, plays the check
     * animation, clears selectedHolder and reports the favourite as created.
     */
    public void startCreateFavouriteAddressAnimation(final FavouriteAddress address) {
        if (selectedHolder != null) {
            //correct position with header
                int position = hasHeader ?
                        selectedHolder.getAdapterPosition() - 1 : selectedHolder.getAdapterPosition();
            final WrappedEntity<RecentAddress> wrappedEntityItem = data.get(position);

            wrappedEntityItem.entity.addressId = address.addressId;
            wrappedEntityItem.entity.latitude = address.latitude;
            wrappedEntityItem.entity.longitude = address.longitude;
            wrappedEntityItem.entity.source = address.source;
            wrappedEntityItem.entity.customerType = address.customerType;
            wrappedEntityItem.entity.favouriteName = address.favouriteName;
            wrappedEntityItem.entity.note = address.note;

            // The runnable reads selectedHolder when it runs, not when it is posted, and posting
            // through the view puts it on that view's UI thread.
            selectedHolder.favouriteCheckBox.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAddressCaption(selectedHolder.nameTextView, wrappedEntityItem.entity);
                    setNote(selectedHolder.noteTextView, wrappedEntityItem.entity);

                    selectedHolder.favouriteCheckBox.startCheckAnimation();
                    selectedHolder = null;

                    favouriteAddressListener.onFavouriteCreated(address);
                }
            }, 320L);
        }
    }

    public void startRemoveFavouriteAddressAnimation(RecentAddress address) {
        if (selectedHolder != null) {
            // Only the caption is reset, through the base getAddressCaption; the note line is left
            // as it was.
            selectedHolder.nameTextView.setText(getAddressCaption(address));
            selectedHolder.favouriteCheckBox.startUncheckAnimation();
            selectedHolder = null;
        }
    }

    public void updateFavouriteData(List<FavouriteAddress> favouriteAddresses) {
        // Guava's uniqueIndex throws IllegalArgumentException on two favourites with the same
        // addressId, and it rejects a null id. Looking up a recent address with a null id returns
        // null, so that address is treated as having no favourite.
        ImmutableMap<UUID, FavouriteAddress> favouriteAddressesMap =
                Maps.uniqueIndex(favouriteAddresses, new Function<FavouriteAddress, UUID>() {
                    @Override
                    public UUID apply(FavouriteAddress input) {
                        return input.addressId;
                    }
                });
        boolean needUpdate = false;
        // The unfiltered list is used, so entries hidden by the filter are also updated.
        for (WrappedEntity<RecentAddress> wrappedAddress : unfilteredData) {
            RecentAddress recentAddress = wrappedAddress.entity;
            FavouriteAddress favouriteAddress = favouriteAddressesMap.get(recentAddress.addressId);
            if (favouriteAddress != null) {
                if (!isFavouriteAddress(recentAddress)) {
                    // This forces a refresh even when nothing is copied, for example when both
                    // names are null.
                    needUpdate = true;
                }
                if (!Objects.equal(recentAddress.favouriteName, favouriteAddress.favouriteName)) {
                    needUpdate = true;
                    recentAddress.favouriteName = favouriteAddress.favouriteName;
                }

                if (!Objects.equal(recentAddress.note, favouriteAddress.note)) {
                    needUpdate = true;
                    recentAddress.note = favouriteAddress.note;
                }
            } else if (isFavouriteAddress(recentAddress)) {
                // A favourite that has disappeared only loses its name; its note is kept.
                needUpdate = true;
                recentAddress.favouriteName = null;
            }
        }

        // The whole list is refreshed once, and only if some entry changed.
        if (needUpdate) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int compare(WrappedEntity<RecentAddress> lhs, WrappedEntity<RecentAddress> rhs) {
        // A type-specific count is used when either side has one. For PICKUP with pickup counts 5
        // and null, the call is compare(5, null), which returns 1, so the null-count row comes
        // first.
        if (addressSearchType == AddressSearchType.PICKUP
                && (lhs.entity.pickupUsageCount != null || rhs.entity.pickupUsageCount != null)) {
            return compareRecentAddressByUsageCounts(lhs.entity.pickupUsageCount,
                    rhs.entity.pickupUsageCount);
        } else if (addressSearchType == AddressSearchType.DROPOFF
                && (lhs.entity.dropUsageCount != null || rhs.entity.dropUsageCount != null)) {
            return compareRecentAddressByUsageCounts(lhs.entity.dropUsageCount,
                    rhs.entity.dropUsageCount);
        } else {
            return compareRecentAddressByUsageCounts(lhs.entity.usageCount,
                    rhs.entity.usageCount);
        }
    }

    /**
     * Integer.compareTo returns the sign of the difference and the result is negated: counts 7 and
     * 3 give -1, so 7 comes before 3.
     */
    private int compareRecentAddressByUsageCounts(Integer usageCount1, Integer usageCount2) {
        if (usageCount1 == null) {
            return usageCount2 == null ? 0 : -1;
        } else if (usageCount2 == null) {
            return 1;
        } else {
            // A higher count sorts first. A null count sorts first, and two nulls compare as
            // equal.
            return usageCount1.compareTo(usageCount2) * -1;
        }
    }

}
