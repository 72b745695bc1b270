package com.telsaria.sherlock.mobile.client.model;

import com.telsaria.sherlock.mobile.client.actions.complaint.CreateComplaintAction;
import com.telsaria.sherlock.mobile.client.actions.history.CancelBookingAction;
import com.telsaria.sherlock.mobile.client.actions.history.CreateFavouriteBookingAction;
import com.telsaria.sherlock.mobile.client.actions.history.GetCancellationChargeAction;
import com.telsaria.sherlock.mobile.client.actions.history.HideBookingAction;
import com.telsaria.sherlock.mobile.client.actions.history.LoadBookingLinkAction;
import com.telsaria.sherlock.mobile.client.actions.history.LoadDbHistoryJobsAction;
import com.telsaria.sherlock.mobile.client.actions.history.LoadHistoryJobsAction;
import com.telsaria.sherlock.mobile.client.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.actions.history.LoadJobDetailsDbAction;
import com.telsaria.sherlock.mobile.client.actions.history.QuickBookingAction;
import com.telsaria.sherlock.mobile.client.actions.history.RemoveFavouriteBookingAction;
import com.telsaria.sherlock.mobile.client.actions.lost_property.AddLostPropertyAction;
import com.telsaria.sherlock.mobile.client.actions.lost_property.DeleteLostPropertyAction;
import com.telsaria.sherlock.mobile.client.actions.lost_property.EditLostPropertyAction;
import com.telsaria.sherlock.mobile.client.actions.lost_property.LoadLostPropertiesAction;
import com.telsaria.sherlock.mobile.client.actions.rate.ConfirmSurveyAction;
import com.telsaria.sherlock.mobile.client.actions.rate.ConfirmTipsAction;
import com.telsaria.sherlock.mobile.client.actions.rate.LoadSurveyAction;
import com.telsaria.sherlock.mobile.client.actions.rate.LoadTipsRangeAction;
import com.telsaria.sherlock.mobile.client.actions.rate.LoadUnratedBookingsAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.PriceField;

import java.util.List;
import java.util.UUID;

/**
 * Booking history tasks: the history lists, booking details, cancellation charges, quick booking,
 * complaints, surveys, tips and unrated bookings. History lists are loaded for every logged-in customer
 * type.
 */
public class JobHistoryModel extends ActiveModel {

    public void loadWsHistoryList(boolean onlyDoneBooking) {
        execute(this, new ActiveModelTask<>(new LoadHistoryJobsAction(ProfileUtils.getLoginCustomerTypes(), onlyDoneBooking),
                "load-history-list", 64));
    }

    /**
     * Loads the next page after the offset rows already shown; its results carry their own task id
     * so they are appended rather than replacing the list.
     */
    public void loadWsHistoryList(boolean onlyDoneBooking, int offset) {
        execute(this, new ActiveModelTask<>(new LoadHistoryJobsAction(ProfileUtils.getLoginCustomerTypes(), onlyDoneBooking, offset),
                "load-more-history-items", 123));
    }

    public void loadDbHistoryList(boolean onlyDoneBooking) {
        execute(this, new ActiveModelTask<>(new LoadDbHistoryJobsAction(ProfileUtils.getLoginCustomerTypes(), onlyDoneBooking),
                "load-db-history-list", 74));
    }

    public void loadBookingDetails(CustomerType customerType, UUID bookingId) {
        execute(this, new ActiveModelTask<>(new LoadJobDetailsAction(customerType, bookingId),
                "load-booking-details", 67));
    }

    /**
     * Reports under the same task id as loadBookingDetails, so the screen handles the stored and
     * the loaded booking alike.
     */
    public void loadBookingDetailsFromDb(UUID bookingId) {
        execute(this, new ActiveModelTask<>(new LoadJobDetailsDbAction(bookingId),
                "load-booking-details-from-db", 67));
    }

    public void getCancellationCharge(BookingDetails bookingDetails) {
        getCancellationCharge(bookingDetails.id, bookingDetails.customerType);
    }

    public void getCancellationCharge(UUID bookingId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new GetCancellationChargeAction(bookingId, customerType),
                "get-cancellation-charge", 70));
    }

    public void hideBooking(BookingDetails bookingDetails) {
        execute(this, new ActiveModelTask<>(new HideBookingAction(bookingDetails),
                "hide-booking", 68));
    }

    public void cancelBooking(UUID bookingId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new CancelBookingAction(bookingId, customerType),
                "cancel-booking", 69));
    }

    public void createFavouriteBooking(BookingDetails bookingDetails, String name) {
        execute(this, new ActiveModelTask<>(new CreateFavouriteBookingAction(bookingDetails, name),
                "create-favourite-booking", 72));
    }

    public void removeFavouriteBooking(BookingDetails bookingDetails) {
        execute(this, new ActiveModelTask<>(new RemoveFavouriteBookingAction(bookingDetails),
                "remove-favourite-booking", 75));
    }

    public void loadLostProperties(UUID bookingId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadLostPropertiesAction(bookingId, customerType),
                "load-lost-properties", 82));
    }

    public void addLostProperty(UUID bookingId, CustomerType customerType, LostPropertyDto lostProperty) {
        execute(this, new ActiveModelTask<>(new AddLostPropertyAction(bookingId, customerType, lostProperty),
                "add-lost-property", 83));
    }

    public void editLostProperty(UUID bookingId, CustomerType customerType, LostPropertyDto lostProperty) {
        execute(this, new ActiveModelTask<>(new EditLostPropertyAction(bookingId, customerType, lostProperty),
                "edit-lost-property", 84));
    }

    public void deleteLostProperty(UUID bookingId, CustomerType customerType, LostPropertyDto lostProperty) {
        execute(this, new ActiveModelTask<>(new DeleteLostPropertyAction(bookingId, customerType, lostProperty),
                "delete-lost-property", 85));
    }

    public void createComplaint(BookingDetails bookingDetails, String text) {
        execute(this, new ActiveModelTask<>(new CreateComplaintAction(bookingDetails, text),
                "create-complaint", 71));
    }

    public void quickBooking(BookingDetails booking, BookingOperationType operationType) {
        execute(this, new ActiveModelTask<>(new QuickBookingAction(booking, operationType),
                "quick-booking", 73));
    }

    public void loadSurvey(CustomerType customerType, UUID bookingId) {
        execute(this, new ActiveModelTask<>(new LoadSurveyAction(customerType, bookingId),
                "load-survey", 77));
    }

    public void loadTipsRange(CustomerType customerType, UUID bookingId) {
        execute(this, new ActiveModelTask<>(new LoadTipsRangeAction(customerType, bookingId),
                "load-tips-range", 78));
    }

    public void confirmSurvey(UUID bookingId, CustomerType customerType, List<AnswerDto> answers, Integer rate,
                              boolean skipped, UUID surveyId) {
        execute(this, new ActiveModelTask<>(new ConfirmSurveyAction(bookingId, customerType, answers, rate, skipped, surveyId),
                "confirm-survey", 79));
    }

    public void confirmTips(CustomerType customerType, UUID bookingId, PriceField tips) {
        execute(this, new ActiveModelTask<>(new ConfirmTipsAction(customerType, bookingId, tips),
                "confirm-tips", 80));
    }

    public void loadBookingLink(UUID bookingId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadBookingLinkAction(bookingId, customerType),
                "load-booking-link", 116));
    }

    public void loadUnratedBookings(CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadUnratedBookingsAction(customerType),
                "load-unrated-bookings", 120));
    }
}
