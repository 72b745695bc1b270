/*
 * Binds the views of one BookingServicesAdapter.ViewHolder row by resource ID and injects its
 * action executor. The View overload does the lookups and the Activity overload delegates to it
 * with the window's decor view. inject fills actionExecutor only from a ChinaAppScope-compatible
 * scope, and injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.ui.views.ServiceImageView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BookingServicesAdapter_ViewHolder_Metacode
    implements Metacode<BookingServicesAdapter.ViewHolder>, FindViewMetacode<BookingServicesAdapter.ViewHolder>, InjectMetacode<BookingServicesAdapter.ViewHolder>
{
    @Override
    public Class<BookingServicesAdapter.ViewHolder> getMasterClass() {
        return BookingServicesAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(BookingServicesAdapter.ViewHolder master, Activity source) {
        // Looks up within the whole activity window through its decor view, so IDs are resolved
        // against everything on screen rather than a single row.
        applyFindViews(master, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BookingServicesAdapter.ViewHolder master, View source) {
        // Each field is cast to the widget type it is declared as; if a lookup returns a view of
        // another class, the cast throws ClassCastException, and an ID missing from source leaves
        // that field null.
        master.serviceImageLayout = (ConstraintLayout)source.findViewById(R.id.viewHolder_serviceImageLayout);
        master.extPriceTextView = (TextView)source.findViewById(R.id.viewHolder_extPriceTextView);
        master.serviceImageView = (ServiceImageView)source.findViewById(R.id.viewHolder_serviceImageView);
        master.serviceCircleImageView = (ImageView)source.findViewById(R.id.viewHolder_serviceCircleImageView);
        master.priceArrowRightImageView = (ImageView)source.findViewById(R.id.viewHolder_priceArrowRightImageView);
        master.serviceNameTextView = (TextView)source.findViewById(R.id.viewHolder_serviceNameTextView);
        master.priceProgressBar = (DilatingDotsProgressBar)source.findViewById(R.id.viewHolder_priceProgressBar);
        master.pricePrefixTextView = (TextView)source.findViewById(R.id.viewHolder_pricePrefixTextView);
        master.priceStartGuideline = (Guideline)source.findViewById(R.id.viewHolder_priceStartGuideline);
        master.serviceNameWithoutPriceTextView = (TextView)source.findViewById(R.id.viewHolder_serviceNameWithoutPriceTextView);
        master.priceTextView = (CustomFontTextView)source.findViewById(R.id.viewHolder_priceTextView);
    }

    @Override
    @SuppressWarnings({"unchecked","rawtypes"})
    public void inject(final MetaScope<?> ms, final BookingServicesAdapter.ViewHolder master) {
        // Same scope check as the other injectors: no ChinaAppScope, no executor.
        if (ms.isAssignable(ChinaAppScope.class)) {
            master.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) ms).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * No static injection is needed for this holder.
     */
    @Override
    public void injectStatic(MetaScope<?> ms /* Unused */) {
    }

}
