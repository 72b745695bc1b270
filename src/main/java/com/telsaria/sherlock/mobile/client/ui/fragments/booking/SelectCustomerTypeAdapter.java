/*
 * Lists customer types for selection, one row each. Each row shows the type's name in that type's
 * primary color, and a check mark appears on the current type. Rows take their data from the base
 * adapter's data list, and the listener given to the constructor is handed to the base adapter.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.ui.FindView;

import java.util.List;

/**
 * The customer types the user is logged in with; the current one carries a check mark.
 */
public class SelectCustomerTypeAdapter extends BaseRecyclerAdapter<CustomerType> {

    /**
     * The type whose row shows the check; each row's type is compared with it by identity.
     */
    private final CustomerType currentCustomerType;

    public SelectCustomerTypeAdapter(List<CustomerType> customerTypes, CustomerType currentCustomerType,
                                     OnListItemSelectedListener<CustomerType> listItemSelectedListener) {
        super(customerTypes, false, false, listItemSelectedListener);
        this.currentCustomerType = currentCustomerType;
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_customer_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        ViewHolder holder = (ViewHolder) viewHolder;
        CustomerType customerType = data.get(dataPosition);

        // RETAIL shows the retail label; every other type shows the corporate label.
        holder.nameTextView.setText(customerType == CustomerType.RETAIL
                ? R.string.selectCustomerTypeFragment_retail : R.string.selectCustomerTypeFragment_corporate);
        holder.nameTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        holder.checkImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        // INVISIBLE rather than GONE keeps the check's space, so names stay aligned in every row.
        holder.checkImageView.setVisibility(customerType == currentCustomerType ? View.VISIBLE : View.INVISIBLE);
    }

    public static class ViewHolder extends BaseItemViewHolder {

        /**
         * Filled from the row view by these ids.
         */
        @FindView(R.id.customerTypeItem_checkImageView)
        protected ImageView checkImageView;
        @FindView(R.id.customerTypeItem_nameTextView)
        protected TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
