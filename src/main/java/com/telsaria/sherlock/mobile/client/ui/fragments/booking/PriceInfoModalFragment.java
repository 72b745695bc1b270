/*
 * Shows a modal with the job's price breakdown and tariff note. newInstance sets the customer
 * type, the job and the showPrice flag. onViewCreated fills the toolbar, the price section and the
 * tariff section from the job once; the two sections are shown or hidden independently. onDestroy
 * finishes the host activity when nothing is left on the back stack.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.orm.entity.PriceDetails;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * How the job's price is made up: one row per price item and the total, then the service's tariff
 * description. When prices are not shown, only the tariff description is.
 */
public class PriceInfoModalFragment extends ChinaFragment {

    @Log
    protected Logger logger;

    @FindView
    protected ToolbarView toolbarView;
    @FindView
    protected LinearLayout priceBaseLayout;
    @FindView
    protected LinearLayout priceListLayout;
    @FindView
    protected LinearLayout totalPriceLayout;
    @FindView
    protected LinearLayout tariffDescriptionLayout;
    @FindView
    protected ImageView tariffDescriptionImageView;
    @FindView
    protected TextView tariffDescriptionTextView;

    @Retain
    protected CustomerType customerType;
    @Retain
    protected JobContext job;
    /**
     * When false, the price section is hidden even if the job has a price.
     */
    @Retain
    protected boolean showPrice;

    public static PriceInfoModalFragment newInstance(CustomerType customerType, JobContext job, boolean showPrice) {
        PriceInfoModalFragment fragment = new PriceInfoModalFragment();
        fragment.customerType = customerType;
        fragment.job = job;
        fragment.showPrice = showPrice;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_price_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is the service caption when the job has a service; otherwise it is the default
        // title.
        toolbarView.setTitleText(job.service != null ? job.service.caption : getString(R.string.priceInfoFragment_title));
        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar close button click");
                getActivity().onBackPressed();
            }
        });
        toolbarView.setLeftButtonColor(customerType == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color);

        Price price = job.price;
        // The price section needs both the flag and a non-null price.
        if (showPrice && price != null) {
            priceBaseLayout.setVisibility(View.VISIBLE);
            // Clears the list first so it holds exactly one row per price item.
            priceListLayout.removeAllViews();
            if (ArrayUtils.isNotEmpty(price.priceDetails)) {
                for (PriceDetails priceDetails : price.priceDetails) {
                    // An item without an amount gets a row with a null value.
                    addPriceRow(priceDetails.name, priceDetails.amount != null ? priceDetails.amount.formattedValue : null);
                }
            }
            TextView totalTitleTextView = (TextView) totalPriceLayout.findViewById(R.id.priceInfoModalFragment_totalPriceTitleTextView);
            TextView totalValueTextView = (TextView) totalPriceLayout.findViewById(R.id.priceInfoModalFragment_totalPriceValueTextView);
            // A non-empty prefix replaces the default "total" label.
            totalTitleTextView.setText(StringUtils.isNotEmpty(price.prefix) ? price.prefix : getString(R.string.priceInfoFragment_total));
            // With no gross amount the total value is set to null.
            totalValueTextView.setText(price.gross != null ? price.gross.formattedValue : null);
            totalValueTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        } else {
            priceBaseLayout.setVisibility(View.GONE);
        }

        // isNotBlank hides a description made only of whitespace, while the prefix check above
        // only rejects an empty one.
        if (job.service != null && StringUtils.isNotBlank(job.service.shortTariffDescription)) {
            tariffDescriptionLayout.setVisibility(View.VISIBLE);
            tariffDescriptionImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
            tariffDescriptionTextView.setText(job.service.shortTariffDescription);
        } else {
            tariffDescriptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The row is inflated against the list so it gets the list's layout parameters, but it is not
     * attached; addView adds it explicitly.
     */
    private void addPriceRow(String name, String value) {
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.layout__item_price_info, priceListLayout, false);
        ((TextView) row.findViewById(R.id.priceInfoItem_nameTextView)).setText(name);
        ((TextView) row.findViewById(R.id.priceInfoItem_valueTextView)).setText(value);
        priceListLayout.addView(row);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same closing rule as the discount list: with no back-stack entries left, the host
        // activity is finished.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }
}
