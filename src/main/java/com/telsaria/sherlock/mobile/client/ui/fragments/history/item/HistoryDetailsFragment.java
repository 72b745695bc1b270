/*
 * Fills a summary of one history booking from a BookingDetails. HistoryViewHelper fills the date,
 * status, stop, wait-and-return and favourite views; price and delivery details are handled here.
 * updateViews may be called before the views are bound: the booking is stored, and initViews shows
 * it once they exist, so callers need not time their calls to the view lifecycle. The delivery
 * section comes from a ViewStub that is inflated on first use. "More details" expands the nearest
 * SlidingUpPanelLayout found by walking up the view's parents.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.settings.CheckShowPriceAction;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryViewHelper;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * The short summary of a history booking shown in the collapsed panel of its screen: when, where
 * from and to, its status and price, whether it is a favourite, and for a delivery its payer and
 * stop count. "More details" opens the panel.
 */
@Producer(scope = ClientAppScope.class)
public class HistoryDetailsFragment extends ChinaFragment {

    /**
     * Set by the static injection below; newInstance depends on it, so it is filled before any
     * instance is requested.
     */
    protected static Provider<HistoryDetailsFragment> provider;

    static {
        // Runs once when the class loads and assigns provider from the ClientAppScope producer.
        MetaHelper.injectStatic(HistoryDetailsFragment.class);
    }

    /**
     * Instances come from the provider rather than a constructor, so the scope supplies injected
     * fields such as actionExecutor.
     */
    public static HistoryDetailsFragment newInstance() {
        return provider.get();
    }

    /**
     * Consulted by updatePriceViews on every update, so it must be injected before a booking is
     * shown.
     */
    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Bound during initViews; updateViews and the favourite animations treat null here as "views
     * not bound yet".
     */
    @FindView
    protected TextView timeTextView;
    @FindView
    protected TextView dateTextView;
    @FindView
    protected TextView statusTextView;
    @FindView
    protected TextView pickupTextView;
    @FindView
    protected ImageView dropoffTypeImageView;
    @FindView
    protected TextView dropoffTypeTextView;
    @FindView
    protected TextView dropoffTextView;
    @FindView
    protected LinearLayout waitAndReturnLayout;
    @FindView
    protected TextView waitAndReturnTextView;
    @FindView
    protected TextView priceTextView;
    @FindView
    protected TextView extPriceTextView;
    @FindView
    protected ImageView favouriteTriangleImageView;
    @FindView
    protected ImageView favouriteStarImageView;
    @FindView
    protected TextView moreDetailsTextView;
    /**
     * Inflated at most once per view hierarchy; after that, deliveryLayout holds what it produced.
     */
    @FindView
    protected ViewStub deliveryLayoutStub;

    /**
     * The last booking given to updateViews, kept so initViews can show it again after the views
     * are recreated.
     */
    protected BookingDetails bookingDetails;

    /**
     * Null until a delivery booking is shown in the current view hierarchy.
     */
    private View deliveryLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__history_details, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A new hierarchy brings a fresh stub, so the view inflated from the old one must not be
        // reused.
        deliveryLayout = null;

        // The tap does nothing when no ancestor of this fragment's view is a SlidingUpPanelLayout.
        moreDetailsTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                SlidingUpPanelLayout slidingLayout = findSlidingLayout();
                if (slidingLayout != null) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });

        // Shows a booking that arrived before the views existed.
        if (bookingDetails != null) {
            updateViews(bookingDetails);
        }
    }

    /**
     * Shows the booking; before the views are bound it is only kept and shown once they are.
     */
    public void updateViews(BookingDetails bookingDetails) {
        this.bookingDetails = bookingDetails;
        // Before binding, the booking is only stored; initViews calls this method again with it.
        if (timeTextView == null) {
            return;
        }

        HistoryViewHelper.updateDateViews(timeTextView, dateTextView, bookingDetails.date);
        HistoryViewHelper.updateStatusView(statusTextView, bookingDetails.status);
        HistoryViewHelper.updateStopListView(
                new HistoryViewHelper.StopsViewHolder(pickupTextView, dropoffTypeImageView, dropoffTypeTextView, dropoffTextView),
                bookingDetails.getStops(), bookingDetails.routeInfo, R.color.primary_text);
        HistoryViewHelper.updateWaitAndReturnView(waitAndReturnLayout, waitAndReturnTextView, bookingDetails);
        HistoryViewHelper.updateFavoriteView(favouriteTriangleImageView, favouriteStarImageView, bookingDetails.favourite);
        updatePriceViews(bookingDetails);
        // The service is dereferenced without a null check, so bookings shown here are expected to
        // carry one.
        if (BooleanUtils.isTrue(bookingDetails.service.delivery)) {
            updateDeliveryViews(bookingDetails);
        }
    }

    /**
     * Does nothing before the views are bound.
     */
    public void animateCreateFavouriteBooking() {
        if (favouriteTriangleImageView != null) {
            HistoryViewHelper.animateCreateFavouriteBooking(favouriteTriangleImageView, favouriteStarImageView);
        }
    }

    public void animateRemoveFavouriteBooking() {
        if (favouriteTriangleImageView != null) {
            HistoryViewHelper.animateRemoveFavouriteBooking(favouriteTriangleImageView, favouriteStarImageView);
        }
    }

    private void updatePriceViews(BookingDetails bookingDetails) {
        // The price shows only when a gross value exists and CheckShowPriceAction allows it for
        // this customer type and route. The external price can show only alongside the main price,
        // never alone.
        boolean showPrice = bookingDetails.price != null && bookingDetails.price.gross != null
                && actionExecutor.execute(new CheckShowPriceAction(bookingDetails.customerType, bookingDetails.routeInfo));
        if (showPrice) {
            priceTextView.setVisibility(View.VISIBLE);
            priceTextView.setText(bookingDetails.price.gross.formattedValue);
            if (bookingDetails.extPrice != null && bookingDetails.extPrice.gross != null) {
                extPriceTextView.setVisibility(View.VISIBLE);
                extPriceTextView.setText(bookingDetails.extPrice.gross.formattedValue);
            } else {
                extPriceTextView.setVisibility(View.GONE);
            }
        } else {
            priceTextView.setVisibility(View.GONE);
            extPriceTextView.setVisibility(View.GONE);
        }
    }

    private void updateDeliveryViews(BookingDetails bookingDetails) {
        // The stub leaves the layout once inflated, so it is inflated only the first time.
        if (deliveryLayout == null) {
            deliveryLayout = deliveryLayoutStub.inflate();
        }
        // Looked up on every call because these views live inside the inflated stub, not among the
        // bound fields.
        TextView stopCountTextView = (TextView) deliveryLayout.findViewById(R.id.historyDetailsFragment_deliveryStopCountTextView);
        TextView payerTextView = (TextView) deliveryLayout.findViewById(R.id.historyDetailsFragment_deliveryPayerTextView);

        // Counts every stop, pickup included; a pickup and two drop-offs give 3.
        stopCountTextView.setText(getString(R.string.historyDetailsFragment_deliveryStopCountFormat, bookingDetails.getStops().size()));
        // Picks the first stop marked as a payment address that also has a contact, so a payment
        // stop without a contact is passed over. If no stop qualifies, the payer line is hidden.
        Optional<Stop> paymentStop = Iterables.tryFind(bookingDetails.getStops(),
                stop -> BooleanUtils.isTrue(stop.paymentAddress) && stop.contact != null);
        if (paymentStop.isPresent()) {
            payerTextView.setVisibility(View.VISIBLE);
            payerTextView.setText(getString(R.string.historyDetailsFragment_deliveryPayerFormat,
                    paymentStop.get().contact.getNameValue()));
        } else {
            payerTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts from the parent of the fragment's root view and returns null when there is no view or
     * no ancestor is a sliding panel.
     */
    private SlidingUpPanelLayout findSlidingLayout() {
        View view = getView();
        ViewParent parent = view != null ? view.getParent() : null;
        while (parent != null) {
            if (parent instanceof SlidingUpPanelLayout) {
                return (SlidingUpPanelLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
