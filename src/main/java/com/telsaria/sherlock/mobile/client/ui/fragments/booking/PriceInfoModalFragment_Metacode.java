/*
 * Connects a PriceInfoModalFragment to a logger named after the class, saves and restores three
 * fields through a Bundle, and binds seven view fields from a root view. Save and restore use
 * matching keys and types, so a field added to one method must also be added to the other.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class PriceInfoModalFragment_Metacode
        implements Metacode<PriceInfoModalFragment>,
        LogMetacode<PriceInfoModalFragment>,
        RetainMetacode<PriceInfoModalFragment>,
        FindViewMetacode<PriceInfoModalFragment> {

    public Class<PriceInfoModalFragment> getMasterClass() {
        return PriceInfoModalFragment.class;
    }

    public void applyLogger(PriceInfoModalFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("PriceInfoModalFragment");
    }

    /**
     * showPrice is a primitive boolean, so it uses putBoolean. job and customerType are stored as
     * Serializable under keys prefixed with the class name.
     */
    public void applySaveRetains(PriceInfoModalFragment master, Bundle bundle) {
        bundle.putBoolean("PriceInfoModalFragment_showPrice", master.showPrice);
        bundle.putSerializable("PriceInfoModalFragment_job", master.job);
        bundle.putSerializable("PriceInfoModalFragment_customerType", master.customerType);
    }

    /**
     * If the Bundle lacks these keys, showPrice becomes false and job and customerType become
     * null.
     */
    public void applyRestoreRetains(PriceInfoModalFragment master, Bundle bundle) {
        master.showPrice = bundle.getBoolean("PriceInfoModalFragment_showPrice");
        master.job = (JobContext) bundle.getSerializable("PriceInfoModalFragment_job");
        master.customerType = (CustomerType) bundle.getSerializable("PriceInfoModalFragment_customerType");
    }

    /**
     * Looks up ids across the whole activity window by starting from its decor view.
     */
    public void applyFindViews(PriceInfoModalFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    /**
     * An id that is not found leaves its field null, and a view of another class makes the cast
     * throw.
     */
    public void applyFindViews(PriceInfoModalFragment master, View view) {
        master.priceListLayout = (LinearLayout) view.findViewById(R.id.priceInfoModalFragment_priceListLayout);
        master.tariffDescriptionImageView = (ImageView) view.findViewById(R.id.priceInfoModalFragment_tariffDescriptionImageView);
        master.tariffDescriptionTextView = (TextView) view.findViewById(R.id.priceInfoModalFragment_tariffDescriptionTextView);
        master.toolbarView = (ToolbarView) view.findViewById(R.id.priceInfoModalFragment_toolbarView);
        master.tariffDescriptionLayout = (LinearLayout) view.findViewById(R.id.priceInfoModalFragment_tariffDescriptionLayout);
        master.totalPriceLayout = (LinearLayout) view.findViewById(R.id.priceInfoModalFragment_totalPriceLayout);
        master.priceBaseLayout = (LinearLayout) view.findViewById(R.id.priceInfoModalFragment_priceBaseLayout);
    }

}
