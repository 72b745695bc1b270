/*
 * Fills the views of a booking history item from a BookingDetails and its parts: date and time
 * text, a colour-coded status label, a wait-and-return or unknown-destination note, a
 * pickup/dropoff summary and an animated favourite marker. updateStopListView passes to
 * setSpecialRouteAddressViews when the dropoff is not a plain address. updateFavoriteView picks
 * one of the two marker animations. collectDataToFilter flattens a booking's searchable fields
 * into one string. The shared format constants keep date and time text in one style.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryViewHelper {

    /**
     * A new SimpleDateFormat is built on each call, in the device's default locale. Month names
     * therefore follow the user's language.
     */
    public static void updateDateViews(TextView timeTextView, TextView dateTextView, Date date) {
        timeTextView.setText(new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(date));
        dateTextView.setText(new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date));
    }

    /**
     * The text comes from JobHelper. Only the background and text colour depend on the branch
     * taken here.
     */
    public static void updateStatusView(TextView statusTextView, BookingStatus bookingStatus) {

        statusTextView.setText(JobHelper.getBookingStatusDescription(bookingStatus));
        if (bookingStatus == BookingStatus.BOOKED) {
            statusTextView.setBackgroundResource(R.drawable.shape__job_status_booked_bg);
            statusTextView.setTextColor(ContextCompat.getColor(statusTextView.getContext(), R.color.job_item_status_booked_text_color));
        } else if (bookingStatus == BookingStatus.CANCELLED) {
            statusTextView.setBackgroundResource(R.drawable.shape__job_status_cancelled_bg);
            statusTextView.setTextColor(ContextCompat.getColor(statusTextView.getContext(), R.color.white_text));
        } else if (bookingStatus == BookingStatus.DONE) {
            statusTextView.setBackgroundResource(R.drawable.shape__job_status_done_bg);
            statusTextView.setTextColor(ContextCompat.getColor(statusTextView.getContext(), R.color.white_text));
        } else if (bookingStatus == BookingStatus.WAITING_FOR_CONFIRMATION ||
                bookingStatus == BookingStatus.WAITING_FOR_PAYMENT) {
            statusTextView.setBackgroundResource(R.drawable.shape__job_status_pending_bg);
            statusTextView.setTextColor(ContextCompat.getColor(statusTextView.getContext(), R.color.job_item_status_pending_text_color));
        } else {
            statusTextView.setBackgroundResource(R.drawable.shape__job_status_in_progress_bg);
            statusTextView.setTextColor(ContextCompat.getColor(statusTextView.getContext(), R.color.job_item_status_in_progress_text_color));
        }
    }

    public static void updateWaitAndReturnView(View containerView, TextView waitAndReturnTextView, BookingDetails booking) {
        // && binds tighter than ||, so the note shows for wait-and-return alone, or for an unknown
        // destination with two or more stops. If destinationUnknown is set and waitAndReturn is
        // not, stops must be non-null.
        if (booking.routeInfo != null && (booking.routeInfo.waitAndReturn || booking.routeInfo.destinationUnknown && booking.stops.size() > 1)) {
            containerView.setVisibility(View.VISIBLE);
            // When both flags are set, the wait-and-return text wins.
            if (booking.routeInfo.waitAndReturn) {
                waitAndReturnTextView.setText(R.string.historyItemDetailsActivity_waitAndReturn);
            } else {
                waitAndReturnTextView.setText(R.string.historyActivity_historyItem_destinationUnknown);
            }
        } else {
            containerView.setVisibility(View.GONE);
        }
    }

    public static void updateStopListView(StopsViewHolder holder, List<Stop> stops, RouteInfo routeInfo,
                                          @ColorRes int stopTextColorResId) {
        // Nothing is touched when ArrayUtils reports no stops, so the views keep whatever they
        // showed before.
        if (!ArrayUtils.isNotEmpty(stops))
            return;

        holder.pickupTextView.setText(stops.get(0).address.getCaption());

        // The dropoff label is reset to "to" before branching, because setSpecialRouteAddressViews
        // may replace it with the "for" form.
        holder.dropoffTypeImageView.setImageResource(R.drawable.ic_booking_route_to);
        holder.dropoffTypeTextView.setText(R.string.bookingDetailsStopListFragment_to);

        // Whenever stops is non-empty, routeInfo must be non-null. With a single stop the
        // condition never reads it, but setSpecialRouteAddressViews still does.
        if (stops.size() <= 1 || routeInfo.asDirected) {
            setSpecialRouteAddressViews(routeInfo, holder.dropoffTypeImageView, holder.dropoffTypeTextView, holder.dropoffTextView);
        } else {
            // The dropoff shown is the last stop, so middle stops are left out of this summary.
            holder.dropoffTextView.setText(stops.get(stops.size() - 1).address.getCaption());
            holder.dropoffTextView.setTextColor(ContextCompat.getColor(holder.dropoffTextView.getContext(),
                    stopTextColorResId));
        }
    }

    /**
     * Writes a duration ("for N minutes/hours") for as-directed routes. Otherwise it writes the
     * unknown-destination text. Strings are resolved through the Application obtained from
     * MetaHelper.
     */
    public static void setSpecialRouteAddressViews(RouteInfo routeInfo, ImageView stopTypeImageView,
                                                   TextView stopTypeTextView,TextView stopAddressTextView) {
        String stopAddress;
        Application app = MetaHelper.app();
        if (routeInfo.asDirected) {
            if (routeInfo.asDirectedMinutes <= 59) {
                stopAddress = app.getString(R.string.historyActivity_historyItem_asDirected, routeInfo.asDirectedMinutes);
            } else {
                // 60 minutes or more are split into hours and remainder, e.g. 135 becomes 135 / 60
                // = 2 hours and 135 % 60 = 15 minutes.
                stopAddress = app.getString(R.string.historyActivity_historyItem_asDirected_hour,
                        routeInfo.asDirectedMinutes / 60, routeInfo.asDirectedMinutes % 60);
            }
            stopTypeImageView.setImageResource(R.drawable.ic_booking_route_time_length);
            stopTypeTextView.setText(R.string.bookingDetailsStopListFragment_for);

        } else {
            stopAddress = app.getString(R.string.historyActivity_historyItem_destinationUnknown);
            stopTypeImageView.setImageResource(R.drawable.ic_booking_route_to);
            stopTypeTextView.setText(R.string.bookingDetailsStopListFragment_to);
        }
        // The colour is always set to secondary_text, so a colour applied earlier, such as the
        // caller's stopTextColorResId, does not remain on special routes.
        stopAddressTextView.setTextColor(ContextCompat.getColor(stopAddressTextView.getContext(),
                R.color.secondary_text));
        stopAddressTextView.setText(stopAddress);
    }

    public static void updateFavoriteView(ImageView favouriteTriangleImageView, ImageView favouriteStarImageView,
                                          boolean isFavorite) {
        if (isFavorite) {
            animateCreateFavouriteBooking(favouriteTriangleImageView, favouriteStarImageView);
        } else {
            animateRemoveFavouriteBooking(favouriteTriangleImageView, favouriteStarImageView);
        }
    }

    public static void animateCreateFavouriteBooking(final ImageView favouriteTriangleImageView,
                                               final ImageView favouriteStarImageView) {
        // The triangle's visibility decides for both views. Nothing happens when the triangle is
        // already visible.
        if (favouriteTriangleImageView.getVisibility() != View.VISIBLE) {

            // No start() is needed here, since a ViewPropertyAnimator starts on its own on the
            // next frame. The view is made visible at animation start so the fade to full opacity
            // can be seen.
            favouriteTriangleImageView.animate().alpha(1f).setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            favouriteTriangleImageView.setVisibility(View.VISIBLE);
                        }
                    });

            // The 500 ms delay starts the star's overshoot pop-in only after the triangle's 500 ms
            // fade is over.
            favouriteStarImageView.animate().scaleX(1f).scaleY(1f).setDuration(500)
                    .setStartDelay(500).setInterpolator(new OvershootInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            favouriteStarImageView.setVisibility(View.VISIBLE);
                        }
                    }).start();
        }
    }

    public static void animateRemoveFavouriteBooking(
            final ImageView favouriteTriangleImageView,
            final ImageView favouriteStarImageView) {
        // The triangle's visibility again decides for both views, so a call when it is already
        // GONE does nothing.
        if (favouriteTriangleImageView.getVisibility() != View.GONE) {
            // GONE is set only at animation end, so the view stays on screen while it fades out.
            favouriteTriangleImageView.animate().alpha(0f).setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            favouriteTriangleImageView.setVisibility(View.GONE);
                        }
                    });

            // A ViewPropertyAnimator keeps its start delay and interpolator from the last
            // animation. Setting both here clears the 500 ms delay and the overshoot from
            // animateCreateFavouriteBooking, so the star shrinks at the same time as the triangle
            // fades.
            favouriteStarImageView.animate().scaleX(0f).scaleY(0f).setDuration(500).setStartDelay(0)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            favouriteStarImageView.setVisibility(View.GONE);
                        }
                    }).start();
        }
    }

    /**
     * Joins stop captions, driver name and car, payment type, status text, service caption,
     * booking number, formatted date and passenger names and phones, with no separator between
     * fields. Passenger names are the only part lowercased.
     */
    public static String collectDataToFilter(BookingDetails booking) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Stop stop : booking.getStops()) {
            stringBuilder.append(stop.address.getCaption());
        }

        if (booking.driver != null) {
            stringBuilder.append(booking.driver.name);
            // Car model and registration number are appended only when non-null.
            if (booking.driver.carModel != null) {
                stringBuilder.append(booking.driver.carModel);
            }
            if (booking.driver.carRegNumber != null) {
                stringBuilder.append(booking.driver.carRegNumber);
            }
        }

        if (booking.paymentType != null && StringUtils.isNotEmpty(booking.paymentType.name)) {
            stringBuilder.append(booking.paymentType.name);
        }

        stringBuilder.append(JobHelper.getBookingStatusDescription(booking.status));

        stringBuilder.append(booking.service.caption);

        stringBuilder.append(booking.number);

        // This pattern is TIME_FORMAT and DATE_FORMAT joined by a space, in the default locale.
        stringBuilder.append(new SimpleDateFormat("HH:mm d MMM yyyy", Locale.getDefault())
                .format(booking.date));

        if (ArrayUtils.isNotEmpty(booking.passengers)) {
            for (Contact passenger : booking.passengers) {
                if (passenger != null) {
                    if (StringUtils.isNotEmpty(passenger.name)) {
                        stringBuilder.append(passenger.name.toLowerCase());
                    }

                    if (StringUtils.isNotEmpty(passenger.phone)) {
                        stringBuilder.append(passenger.phone);
                    }
                }
            }
        }

        return stringBuilder.toString();
    }


    /**
     * "d" gives the day without padding, and "MMM" gives the abbreviated month name in the
     * formatting locale.
     */
    public static final String DATE_FORMAT = "d MMM yyyy";

    /**
     * 24-hour clock with two-digit hours and minutes, e.g. a quarter past two in the afternoon
     * shows as 14:15.
     */
    public static final String TIME_FORMAT = "HH:mm";

    /**
     * Holds the four views that updateStopListView writes, which reads the package-private fields
     * directly.
     */
    public static class StopsViewHolder {
        final TextView pickupTextView;
        final ImageView dropoffTypeImageView;
        final TextView dropoffTypeTextView;
        final TextView dropoffTextView;

        public StopsViewHolder(TextView pickupTextView, ImageView dropoffTypeImageView,
                               TextView dropoffTypeTextView, TextView dropoffTextView) {
            this.pickupTextView = pickupTextView;
            this.dropoffTypeImageView = dropoffTypeImageView;
            this.dropoffTypeTextView = dropoffTypeTextView;
            this.dropoffTextView = dropoffTextView;
        }
    }
}
