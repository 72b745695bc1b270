/*
 * Shows favourite addresses as swipeable rows with a title, caption, optional note and an icon
 * chosen by the adapter's global flag and customer type. Non-global rows have a remove button:
 * pressing it fades the trash icon into a progress wheel, then hands the address to the remove
 * listener. The caller later calls closeLastDeletedAddressView to fade the icon back and close
 * that row's swipe. Rows sort with null-addressId entries first and then by caption, the filter
 * matches on name plus caption, and the introduction animation runs only when the adapter is not
 * global.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.daimajia.swipe.SwipeLayout;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseFilterSwipeAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class MyAddressesAdapter extends BaseFilterSwipeAdapter<FavouriteAddress> {

    public interface OnRemoveButtonClickListener {
        void onRemoveButtonClick(FavouriteAddress address);
    }

    private boolean isGlobalAddressesAdapter;
    private CustomerType customerType;
    private OnRemoveButtonClickListener onRemoveButtonClickListener;
    /**
     * Holder whose remove button was pressed most recently; each press overwrites it, so
     * closeLastDeletedAddressView can only restore that one row.
     */
    private MyAddressViewHolder lastSelectedToDeleteHolder;

    public MyAddressesAdapter(CustomerType customerType,
                              boolean isGlobalAddressesAdapter,
                              OnListItemSelectedListener<WrappedEntity<FavouriteAddress>> listener,
                              OnRemoveButtonClickListener onRemoveButtonClickListener) {
        super(false, false, listener);

        this.isGlobalAddressesAdapter = isGlobalAddressesAdapter;
        this.customerType = customerType;
        this.onRemoveButtonClickListener = onRemoveButtonClickListener;
    }

    @Override
    public SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout__item_my_address, parent, false);
        return new MyAddressViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(SwipeItemViewHolder baseViewHolder, int dataPosition, int adapterPosition) {
        // A null entity returns before any view is touched, so the row keeps whatever it was bound
        // to before.
        FavouriteAddress address = data.get(dataPosition).entity;
        if (address == null) {
            return;
        }

        final MyAddressViewHolder holder = (MyAddressViewHolder) baseViewHolder;
        // The title hides only on a null name, while the note below hides on blank text, so an
        // empty or whitespace note also disappears.
        if (address.favouriteName == null) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setText(address.favouriteName);
            holder.title.setVisibility(View.VISIBLE);
        }

        holder.desc.setText(address.getCaption());
        if (StringUtils.isBlank(address.note)) {
            holder.noteLayout.setVisibility(View.GONE);
        } else {
            holder.noteTitle.setText(address.note);
            holder.noteLayout.setVisibility(View.VISIBLE);
        }

        if (isGlobalAddressesAdapter) {
            // A RETAIL customer type gets the individual icon; any other value, null included,
            // gets the corporate icon.
            holder.image.setImageResource(customerType == CustomerType.RETAIL ?
                    R.drawable.ic_my_addresses_global_individual : R.drawable.ic_my_addresses_global_corporate);
        } else {
            holder.image.setImageResource(R.drawable.ic_my_addresses_favourite);
        }

        // Holders are recycled, so the three alphas are reset here; a row left mid-delete would
        // otherwise still show the wheel instead of the trash icon.
        if (!address.global) {
            holder.removeImageView.setAlpha(1f);
            holder.removeProgressWheel.setAlpha(0f);
            holder.removeCompleteImageView.setAlpha(0f);
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            // The listener is set again on each bind so the click captures this row's current
            // address and holder, not a recycled one's.
            holder.removeButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    // Remembered so closeLastDeletedAddressView knows which row to animate back
                    // once the removal finishes.
                    lastSelectedToDeleteHolder = holder;

                    // pwAnimator fades the trash icon out while imageAnimator fades the progress
                    // wheel in; both run together.
                    ObjectAnimator pwAnimator = ObjectAnimator.ofFloat(holder.removeImageView, "alpha", 1f, 0f);
                    ObjectAnimator imageAnimator = ObjectAnimator.ofFloat(holder.removeProgressWheel, "alpha", 0f, 1f);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(pwAnimator).with(imageAnimator);
                    // The remove callback fires only after both fades finish, so the wheel is
                    // fully visible before the listener starts its work.
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            onRemoveButtonClickListener.onRemoveButtonClick(address);
                        }
                    });
                    animatorSet.start();
                }
            });
        } else {
            holder.swipeLayout.setSwipeEnabled(false);
        }
    }

    @Override
    public void setData(List data) {
        // Clearing data first means none of the previous list's entries are still in it when the
        // base class takes the new list.
        this.data.clear();
        super.setData(data);
    }

    /**
     * Plays the delete fade in reverse, with the trash icon back to 1 and the wheel to 0, then
     * closes the swipe with animation; it does nothing until some remove button has been pressed.
     */
    public void closeLastDeletedAddressView() {
        if (lastSelectedToDeleteHolder != null) {
            ObjectAnimator imageAnimator = ObjectAnimator.ofFloat(lastSelectedToDeleteHolder.removeImageView, "alpha", 0f, 1f);
            ObjectAnimator pwAnimator = ObjectAnimator.ofFloat(lastSelectedToDeleteHolder.removeProgressWheel, "alpha", 1f, 0f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(imageAnimator).with(pwAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    lastSelectedToDeleteHolder.swipeLayout.close(true);
                }
            });
            animatorSet.start();
        }
    }

    @Override
    protected boolean areItemsTheSame(WrappedEntity<FavouriteAddress> item1, WrappedEntity<FavouriteAddress> item2) {
        // Identity is decided by FavouriteAddress.equals on the wrapped entities.
        return item1.entity.equals(item2.entity);
    }

    @Override
    protected boolean areContentsTheSame(WrappedEntity<FavouriteAddress> oldItem, WrappedEntity<FavouriteAddress> newItem) {
        // Every pair matched as the same item is reported as unchanged content.
        return true;
    }

    @Override
    protected String collectDataToFilter(FavouriteAddress object) {
        // Java string concatenation turns a null name into the text "null", so an address with no
        // name and caption "Main St 5" filters as "nullMain St 5".
        return object.favouriteName + object.getCaption();
    }

    @Override
    protected <VH extends SwipeItemViewHolder> void animateIntroduction(VH baseViewHolder) {
        // Global lists skip the introduction animation entirely.
        if (!isGlobalAddressesAdapter) {
            super.animateIntroduction(baseViewHolder);
        }
    }

    @Override
    public int compare(WrappedEntity<FavouriteAddress> lhs, WrappedEntity<FavouriteAddress> rhs) {
        // Entries with a null addressId sort first.
        if (lhs.entity.addressId == null) {
            // Ties and non-null pairs fall back to String.compareTo on captions, which is
            // case-sensitive, so "B" sorts before "a".
            return rhs.entity.addressId == null
                    ? lhs.entity.getCaption().compareTo(rhs.entity.getCaption()) : -1;
        } else if (rhs.entity.addressId == null) {
            return 1;
        } else {
            return lhs.entity.getCaption().compareTo(rhs.entity.getCaption());
        }
    }

    @Override
    protected String getIntroductionPrefsKey() {
        return "MY_ADDRESSES_INTRODUCTION_OPENED";
    }

    /**
     * Fields are package-private so the binder class in this package can assign the looked-up
     * views directly.
     */
    public static class MyAddressViewHolder extends SwipeItemViewHolder {

        CustomFontTextView title;
        AppCompatImageView image;
        TextView desc;
        RelativeLayout removeButton;
        AppCompatImageView removeImageView;
        AppCompatImageView removeCompleteImageView;
        ProgressWheel removeProgressWheel;
        RelativeLayout noteLayout;
        TextView noteTitle;

        public MyAddressViewHolder(View itemView) {
            super(itemView);
        }
    }
}
