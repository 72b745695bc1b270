/*
 * Shows one past booking in detail: date, status, driver, stops, payment, price breakdown,
 * discount, rating and extra-information counts. A caller hands a BookingDetails to updateViews,
 * which fills every section in turn, or stores it when the views are not ready yet so that
 * initViews can fill them later. Delivery bookings get a list of delivery stop views with
 * signature links, and other bookings get rows in a stop table. Whether prices show, and which
 * service item goes with the driver card, come from actions run through the ActionExecutor.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.item;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.data.GetServiceItemsAction;
import com.telsaria.sherlock.mobile.client.actions.settings.CheckShowPriceAction;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.enums.PriceDetailType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.orm.entity.PriceDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryViewHelper;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.ui.views.DriverInfoLayout;
import com.telsaria.sherlock.mobile.client.ui.views.delivery.HistoryDeliveryItemView;
import com.willy.ratingbar.ScaleRatingBar;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.brooth.jeta.Provider;

public class HistoryMoreDetailsFragment extends ChinaFragment {
    //region Views
    protected TextView timeTextView;

    protected TextView dateTextView;

    protected TextView statusTextView;

    protected TextView waitAndReturnTextView;

    protected DriverInfoLayout driverInfoLayout;

    protected TextView paymentTextView;

    protected TextView serviceTextView;

    protected TextView accountTextView;

    protected LinearLayout priceLayout;

    protected TextView journeyPriceTitleTextView;

    protected LinearLayout priceListLayout;

    protected TextView pricePrefixTextView;

    protected LinearLayout discountLayout;

    protected LinearLayout journeyRateLayout;

    protected ScaleRatingBar journeyRateRatingBar;

    protected LinearLayout additionalInformationLayout;

    protected LinearLayout passengerCountLayout;

    protected TextView passengerCountTextView;

    protected LinearLayout instructionCountLayout;

    protected TextView instructionCountTextView;

    protected TableLayout stopsTableLayout;

    protected LinearLayout deliveryStopsLayout;

    protected TableRow payerTableRow;

    protected TextView payerTextView;

    protected TextView discountTypeTextView;

    protected TextView discountNameTextView;

    protected TextView discountNumberTextView;

    protected TextView discountValueTextView;
    //endregion

    protected ActionExecutor actionExecutor;

    protected Logger logger;

    /**
     * Booking kept by updateViews when it arrives before the view fields are set; initViews fills
     * the views from it later.
     */
    protected BookingDetails bookingDetails;

    /**
     * Read only for the SHOW_DRIVER_DETAILS flag, which counts as true when the key is missing.
     */
    protected SharedPreferences prefs;

    /**
     * Activity class opened by the additional-information click; the delivery signature screen
     * uses BaseActionActivity itself instead.
     */
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    /**
     * Returns the fragment made by the static provider, so the provider must already be injected
     * by the static block below.
     */
    public static HistoryMoreDetailsFragment newInstance() {
        return provider.get();
    }

    protected static Provider<HistoryMoreDetailsFragment> provider;

    static {
        // Runs once when the class loads, before newInstance can use provider.
        MetaHelper.injectStatic(HistoryMoreDetailsFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__history_more_details, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Fills the views from a booking that updateViews stored while the views were still unset.
        if (bookingDetails != null)
            updateViews(bookingDetails);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is not kept across configuration changes, so a stored booking does not
        // survive a rotation.
        setRetainInstance(false);
    }

    /**
     * Fills each section in a fixed order; it is called from outside, and from initViews when a
     * booking was stored earlier. timeTextView tells whether the views are set: when it is null,
     * only the booking is stored. The delivery flag chooses between the delivery stop list and the
     * plain stop table. The payer row is made visible only here, from the first stop marked as the
     * payment address; it is never hidden again.
     */
    public void updateViews(BookingDetails bookingDetails) {
        if (timeTextView == null) {
            this.bookingDetails = bookingDetails;
            return;
        }

        HistoryViewHelper.updateDateViews(timeTextView, dateTextView, bookingDetails.date);
        HistoryViewHelper.updateStatusView(statusTextView, bookingDetails.status);
        HistoryViewHelper.updateWaitAndReturnView(waitAndReturnTextView, waitAndReturnTextView, bookingDetails);
        updateDriverViews(bookingDetails);
        if (BooleanUtils.isTrue(bookingDetails.service.delivery)) {
            updateDeliveryStopList(bookingDetails.customerType, bookingDetails.getStops(), bookingDetails.routeInfo);

            /* show the payer of the stop marked as payment address */
            final Optional<Stop> paymentStop = Iterables.tryFind(bookingDetails.getStops(),
                    stop -> BooleanUtils.isTrue(stop.paymentAddress));
            // With no stop marked as the payment address, the payer row keeps whatever visibility
            // it already had.
            if (paymentStop.isPresent()) {
                payerTableRow.setVisibility(View.VISIBLE);
                payerTextView.setText(paymentStop.get().contact.getNameValue());
            }
        } else
            updateStopListView(bookingDetails.getStops(), bookingDetails.routeInfo);

        accountTextView.setText(bookingDetails.account);
        paymentTextView.setText(bookingDetails.paymentType.name);
        serviceTextView.setText(bookingDetails.service.caption);
        if (bookingDetails.rate != null) {
            journeyRateLayout.setVisibility(View.VISIBLE);

            // Layer 2 of this layered drawable is the filled star, and it is the only layer
            // tinted, with the color chosen by customer type.
            LayerDrawable drawable = (LayerDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.journey_rate_rating_bar);

            // RETAIL customers get the individual color, and every other customer type gets the
            // corporate color.
            final int color = ContextCompat.getColor(requireContext(), bookingDetails.customerType == CustomerType.RETAIL
                    ? R.color.individual_journey_rating_filled : R.color.corporate_journey_rating_filled);
            final Drawable fullStarDrawable = drawable.getDrawable(2);
            fullStarDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            journeyRateRatingBar.setFilledDrawable(drawable);
            // intValue drops any fraction, so a rate of 4.9 shows as four filled stars.
            journeyRateRatingBar.setRating(bookingDetails.rate.intValue());
        } else {
            journeyRateLayout.setVisibility(View.GONE);
        }

        updatePriceViews(bookingDetails);
        updateDiscountView(bookingDetails);
        updateAdditionalInformationViews(bookingDetails);
    }

    /**
     * Shows the driver card only when a driver is assigned. The hosting activity gets call-button
     * clicks only if it implements the listener. The service item is looked up for the booking's
     * service, and the first result is used, or null when the action returns none.
     */
    protected void updateDriverViews(BookingDetails bookingDetails) {
        if (bookingDetails.driver != null) {
            driverInfoLayout.setVisibility(View.VISIBLE);
            if (getActivity() instanceof DriverInfoLayout.OnCallDriverButtonClickListener) {
                driverInfoLayout.setOnCallDriverButtonClickListener(
                        (DriverInfoLayout.OnCallDriverButtonClickListener) getActivity());
            }

            List<ServiceItem> serviceItems = actionExecutor.execute(new GetServiceItemsAction(Collections.singletonList(bookingDetails.service)));
            ServiceItem serviceItem = ArrayUtils.isEmpty(serviceItems) ? null : serviceItems.get(0);
            // The third argument comes from preferences and is true when the setting was never
            // saved.
            driverInfoLayout.updateInfo(bookingDetails, serviceItem, prefs.getBoolean("SHOW_DRIVER_DETAILS", true));
        } else {
            driverInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one table row per stop, inserted at the front of the table in order. The first stop
     * is labelled "from" and each later stop "via". The last stop is labelled "to" unless the
     * route is special, in which case an extra row from HistoryViewHelper follows the stops. For
     * example, three stops on a normal route give from, via, to; one stop with an unknown
     * destination gives from plus the special row. An empty or null list leaves the table
     * untouched.
     */
    private void updateStopListView(List<Stop> stopList, RouteInfo routeInfo) {
        if (ArrayUtils.isNotEmpty(stopList)) {
            stopsTableLayout.setVisibility(View.VISIBLE);

            // A route is special when it is marked as directed, or when it has exactly one stop
            // and an unknown destination.
            boolean isSpecialRoute = routeInfo != null &&
                    (routeInfo.asDirected
                            || (stopList.size() == 1 && routeInfo.destinationUnknown));

            TableLayout.LayoutParams stopViewParams = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            // Every row shares one params object, with an 8 dp top margin.
            stopViewParams.setMargins(0, AppUtils.dpToPx(8), 0, 0);

            // Remove previous stop list (if exists)
            if (stopsTableLayout.getChildCount() > 4) {
                // When the table holds more than four children, this removes as many rows from its
                // start as this call is about to add: the stop count, plus one for a special
                // route.
                int itemCounts = stopList.size();
                if (isSpecialRoute)
                    itemCounts++;
                stopsTableLayout.removeViews(0, itemCounts);
            }

            for (int j = 0; j < stopList.size(); j++) {
                final Stop stop = stopList.get(j);
                final TableRow tableRow = (TableRow) View.inflate(getActivity(), R.layout.layout__item_history_details_stop, null);

                ImageView stopIconImageView = tableRow.findViewById(R.id.historyFragment_stopTypeImageView);
                TextView stopCaptionTextView = tableRow.findViewById(R.id.historyFragment_stopTypeTextView);
                TextView stopAddressTextView = tableRow.findViewById(R.id.historyFragment_stopAddressTextView);

                stopAddressTextView.setText(stop.address.getCaption());

                if (j == 0) {
                    stopIconImageView.setImageResource(R.drawable.ic_booking_route_from);
                    stopCaptionTextView.setText(R.string.bookingDetailsStopListFragment_from);
                } else {
                    stopIconImageView.setImageResource(R.drawable.ic_booking_route_to);
                    stopCaptionTextView.setText(R.string.bookingDetailsStopListFragment_via);

                    if (j == stopList.size() - 1 && !isSpecialRoute) {
                        stopCaptionTextView.setText(R.string.bookingDetailsStopListFragment_to);
                    }
                }

                // Inserting at index j keeps stop rows before any rows that were already in the
                // table.
                stopsTableLayout.addView(tableRow, j, stopViewParams);
            }

            if (isSpecialRoute) {
                /* inflate special address layout */
                final TableRow specialUnknownStopTableRow = (TableRow) View.inflate(getActivity(), R.layout.layout__item_history_details_stop, null);
                ImageView iconImageView = specialUnknownStopTableRow.findViewById(R.id.historyFragment_stopTypeImageView);
                TextView captionTextView = specialUnknownStopTableRow.findViewById(R.id.historyFragment_stopTypeTextView);
                TextView addressTextView = specialUnknownStopTableRow.findViewById(R.id.historyFragment_stopAddressTextView);
                HistoryViewHelper.setSpecialRouteAddressViews(routeInfo, iconImageView, captionTextView, addressTextView);
                // The special row goes straight after the last stop row, at index stopList.size().
                stopsTableLayout.addView(specialUnknownStopTableRow, stopList.size(), stopViewParams);
            }
        }
    }

    /**
     * Rebuilds the delivery stop list from scratch each call, but only when the list is not empty.
     * Here a route is special only when the destination is unknown and there is exactly one stop;
     * the directed flag is ignored, unlike in the stop table. The last stop is passed as final
     * only on a route that is not special. In that case one extra item, built with the boolean
     * constructor, is added after the stops.
     */
    private void updateDeliveryStopList(CustomerType customerType, List<Stop> stopList, RouteInfo routeInfo) {
        final boolean isSpecialRoute = routeInfo != null && routeInfo.destinationUnknown && stopList.size() == 1;

        if (ArrayUtils.isNotEmpty(stopList)) {
            deliveryStopsLayout.removeAllViews();
            for (int j = 0; j < stopList.size(); j++) {
                final Stop stop = stopList.get(j);
                final HistoryDeliveryItemView deliveryItemView = new HistoryDeliveryItemView(requireContext(), stop, j,
                        !isSpecialRoute && j == stopList.size() - 1);
                deliveryStopsLayout.addView(deliveryItemView);

                // Only stops with a signature URL open the signature screen; the others have no
                // click listener.
                if (stop.deliveryDetails.signatureUrl != null)
                    deliveryItemView.setOnClickListener(new OnOneClickAdapter() {
                        @Override
                        public void onOneClick(View view) {
                            openDeliverySignatureFragment(customerType, stop);
                        }
                    });
            }
            if (isSpecialRoute) {
                final HistoryDeliveryItemView deliveryItemView = new HistoryDeliveryItemView(requireContext(), true);
                deliveryStopsLayout.addView(deliveryItemView);
            }
        }
    }

    /**
     * Opens BaseActionActivity with a content tag that picks the signature fragment, passing the
     * customer type and the stop as extras.
     */
    private void openDeliverySignatureFragment(CustomerType customerType, Stop stop) {
        Intent intent = new Intent(getActivity(), BaseActionActivity.class);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "DELIVERY_SIGNATURE_MODAL_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("DELIVERY_STOP", stop);
        startActivity(intent);
    }

    /**
     * Shows the price section only when CheckShowPriceAction allows it; otherwise the whole
     * section is hidden. The list is cleared first, so calling this again does not add rows twice.
     * When the price has detail lines, each gets its own row. Without detail lines, a single row
     * shows the gross amount, plus the external gross amount when there is one.
     */
    private void updatePriceViews(BookingDetails bookingDetails) {
        if (isShowPrice(bookingDetails)) {
            priceLayout.setVisibility(View.VISIBLE);
            journeyPriceTitleTextView.setVisibility(View.VISIBLE);
            priceListLayout.removeAllViews();

            if (ArrayUtils.isNotEmpty(bookingDetails.price.priceDetails)) {
                if (StringUtils.isNotEmpty(bookingDetails.price.prefix)) {
                    pricePrefixTextView.setVisibility(View.VISIBLE);
                    pricePrefixTextView.setText(bookingDetails.price.prefix);
                } else {
                    pricePrefixTextView.setVisibility(View.GONE);
                }

                for (PriceDetails priceDetails : bookingDetails.price.priceDetails) {
                    View priceRow = View.inflate(getActivity(), R.layout.layout__history_details_price, null);
                    CustomFontTextView priceTitleTextView = priceRow.findViewById(R.id.historyDetails_priceTitleTextView);
                    CustomFontTextView priceValueTextView = priceRow.findViewById(R.id.historyDetails_priceValueTextView);
                    CustomFontTextView extPriceValueTextView = priceRow.findViewById(R.id.historyDetails_extPriceValueTextView);

                    // TOTAL lines stand out through font style 2 on the title and the very-big
                    // text size on the value.
                    if (priceDetails.type == PriceDetailType.TOTAL) {
                        priceTitleTextView.setFontTextStyle(2);
                        priceValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.view_textVeryBigSize));
                    }

                    priceTitleTextView.setText(priceDetails.name);
                    priceValueTextView.setText(priceDetails.amount.formattedValue);

                    // The external column appears on every row as soon as the external price has
                    // any detail lines, even if none of them matches this row.
                    if (bookingDetails.extPrice != null && ArrayUtils.isNotEmpty(bookingDetails.extPrice.priceDetails)) {
                        extPriceValueTextView.setVisibility(View.VISIBLE);

                        for (PriceDetails extPriceDetails : bookingDetails.extPrice.priceDetails) {
                            // A match needs both the same name and the same type, and the first
                            // match wins.
                            if (extPriceDetails.name.equals(priceDetails.name) && extPriceDetails.type.equals(priceDetails.type)) {
                                extPriceValueTextView.setText(extPriceDetails.amount.formattedValue);
                                break;
                            }
                        }
                    } else {
                        extPriceValueTextView.setVisibility(View.GONE);
                    }

                    priceListLayout.addView(priceRow);
                }
            } else {
                RelativeLayout priceRow = (RelativeLayout) View.inflate(getActivity(), R.layout.layout__history_details_price, null);
                CustomFontTextView priceTitleTextView = priceRow.findViewById(R.id.historyDetails_priceTitleTextView);
                TextView priceValueTextView = priceRow.findViewById(R.id.historyDetails_priceValueTextView);
                TextView extPriceValueTextView = priceRow.findViewById(R.id.historyDetails_extPriceValueTextView);

                priceTitleTextView.setAllCaps(true);
                // With a prefix, the single row's title shows the prefix in the secondary text
                // color.
                if (StringUtils.isNotEmpty(bookingDetails.price.prefix)) {
                    priceTitleTextView.setText(bookingDetails.price.prefix);
                    priceTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_text));
                } else {
                    // Without a prefix, the separate prefix and heading views are hidden, and the
                    // row's own title shows the journey price heading in its place.
                    pricePrefixTextView.setVisibility(View.GONE);
                    journeyPriceTitleTextView.setVisibility(View.GONE);

                    priceTitleTextView.setText(R.string.historyItemDetailsActivity_journeyPriceTitle);
                    priceTitleTextView.setTextSize(13);
                    priceTitleTextView.setFontTextStyle(2);
                    priceRow.setPadding(0, 0, 0, AppUtils.dpToPx(8));
                }

                priceValueTextView.setText(bookingDetails.price.gross.formattedValue);

                if (bookingDetails.extPrice != null) {
                    extPriceValueTextView.setVisibility(View.VISIBLE);
                    extPriceValueTextView.setText(bookingDetails.extPrice.gross.formattedValue);
                } else {
                    extPriceValueTextView.setVisibility(View.GONE);
                }

                priceListLayout.addView(priceRow);
            }
        } else {
            priceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The outcome depends only on the customer type and the route info, as the check action
     * decides.
     */
    protected boolean isShowPrice(BookingDetails bookingDetails) {
        return actionExecutor.execute(new CheckShowPriceAction(
                bookingDetails.customerType, bookingDetails.routeInfo));
    }

    /**
     * Shows a discount card only when the price details have no DISCOUNT line. That covers an
     * empty or missing list, or a list with, say, a TOTAL line and no DISCOUNT line. A list
     * holding a DISCOUNT line hides the card, because the discount already shows in the price
     * rows. Promo code comes first, then voucher, then loyalty card; with none of them the card is
     * hidden.
     */
    private void updateDiscountView(BookingDetails bookingDetails) {
        if (ArrayUtils.isEmpty(bookingDetails.price.priceDetails)
                || (ArrayUtils.isNotEmpty(bookingDetails.price.priceDetails)
                && !checkPriceDetailsDiscountExist(bookingDetails.price))) {
            discountLayout.setVisibility(View.VISIBLE);

            if (bookingDetails.promoCode != null) {
                discountTypeTextView.setText(R.string.historyItemDetailsActivity_promoCode);
                discountNameTextView.setText(bookingDetails.promoCode.description);
                discountNumberTextView.setText(getString(R.string.historyItemDetailsActivity_discountNumberFormat,
                        bookingDetails.promoCode.number));
                discountValueTextView.setText(bookingDetails.promoCode.discount);

            } else if (bookingDetails.voucher != null) {
                discountTypeTextView.setText(R.string.historyItemDetailsActivity_voucher);
                // For a voucher, the name field shows the formatted number and the number field
                // shows the expiry date.
                discountNameTextView.setText(getString(R.string.historyItemDetailsActivity_discountNumberFormat,
                        bookingDetails.voucher.number));
                // The expiry date is formatted as day, short month name and four-digit year in the
                // device's default locale.
                discountNumberTextView.setText(new SimpleDateFormat("d MMM yyyy",
                        Locale.getDefault()).format(bookingDetails.voucher.expirationDate));
                discountValueTextView.setText(bookingDetails.voucher.discount);

            } else if (bookingDetails.loyaltyCard != null) {
                discountTypeTextView.setText(R.string.historyItemDetailsActivity_loyaltyCard);
                discountNameTextView.setText(bookingDetails.loyaltyCard.name);
                discountNumberTextView.setText(getString(R.string.historyItemDetailsActivity_discountNumberFormat,
                        bookingDetails.loyaltyCard.number));
                discountValueTextView.setText(bookingDetails.loyaltyCard.discount);

            } else {
                discountLayout.setVisibility(View.GONE);
            }
        } else {
            discountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the tappable summary of passenger count and instruction count. When neither count
     * applies, the whole block is hidden. When a count applies, a tap opens the history item
     * options screen with the booking, and each count row is shown or hidden on its own.
     */
    private void updateAdditionalInformationViews(final BookingDetails bookingDetails) {
        boolean isShowInformationLayout = false;
        // The passenger count shows only for a positive count on a service marked as not a
        // delivery.
        final boolean isPassengerCountLayoutShow = bookingDetails.numberOfPassengers != null
                && bookingDetails.numberOfPassengers > 0
                && BooleanUtils.isFalse(bookingDetails.service.delivery);

        final boolean isInstructionCountLayoutShow = StringUtils.isNotEmpty(bookingDetails.notes)
                || ArrayUtils.isNotEmpty(bookingDetails.instructions);
        if (isPassengerCountLayoutShow || isInstructionCountLayoutShow) {
            isShowInformationLayout = true;
        }

        if (isShowInformationLayout) {
            additionalInformationLayout.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    logger.d("Additional information layout click");

                    Intent intent = new Intent(getActivity(), baseActionActivityClass);
                    intent.putExtra("FRAGMENT_CONTENT_TAG", "HISTORY_ITEM_OPTIONS_FRAGMENT");
                    intent.putExtra("CUSTOMER_TYPE", bookingDetails.customerType);
                    intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
                    startActivity(intent);
                }
            });

            if (isPassengerCountLayoutShow) {
                passengerCountLayout.setVisibility(View.VISIBLE);
                passengerCountTextView.setText(String.valueOf(bookingDetails.numberOfPassengers));
            } else {
                passengerCountLayout.setVisibility(View.GONE);
            }

            if (isInstructionCountLayoutShow) {
                instructionCountLayout.setVisibility(View.VISIBLE);

                // The count is the number of instructions plus one when notes are present, so 3
                // instructions and a note show 4.
                int count = 0;
                if (ArrayUtils.isNotEmpty(bookingDetails.instructions)) {
                    count = bookingDetails.instructions.size();
                }
                if (StringUtils.isNotEmpty(bookingDetails.notes)) {
                    count += 1;
                }

                instructionCountTextView.setText(String.valueOf(count));
            } else {
                instructionCountLayout.setVisibility(View.GONE);
            }
        } else {
            additionalInformationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true as soon as one line has the DISCOUNT type, and false for an empty list. It is
     * called only after the list has been found not empty.
     */
    private boolean checkPriceDetailsDiscountExist(Price price) {
        boolean isDiscountPriceDetailsExist = false;
        for (PriceDetails priceDetails : price.priceDetails) {
            if (priceDetails.type == PriceDetailType.DISCOUNT) {
                isDiscountPriceDetailsExist = true;
                break;
            }
        }
        return isDiscountPriceDetailsExist;
    }
}
