/*
 * Each public method packs its arguments into one history, lost-property, complaint or rating
 * action, wraps it in an ActiveModelTask with a readable task name and a C.tasks id, and passes
 * that task to execute inherited from ActiveModel, with this model as the first argument. The
 * class holds no fields of its own, so the methods can be called in any order. Every task name
 * here is distinct, while loadBookingDetails and loadBookingDetailsFromDb share one id.
 */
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
import com.telsaria.sherlock.mobile.client.app.C;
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

    /**
     * The customer types are read from ProfileUtils at call time, so the request covers whichever
     * types are logged in when the method runs, not when the model was built.
     */
    public void loadWsHistoryList(boolean onlyDoneBooking) {
        execute(this, new ActiveModelTask<>(new LoadHistoryJobsAction(ProfileUtils.getLoginCustomerTypes(), onlyDoneBooking),
                "load-history-list", C.tasks.LOAD_HISTORY_LIST));
    }

    /**
     * Loads the next page after the offset rows already shown; its results carry their own task id
     * so they are appended rather than replacing the list.
     */
    public void loadWsHistoryList(boolean onlyDoneBooking, int offset) {
        // Uses the same login-type lookup as the first-page call, so both pages ask for the same
        // types as long as the logged-in types do not change between the calls.
        execute(this, new ActiveModelTask<>(new LoadHistoryJobsAction(ProfileUtils.getLoginCustomerTypes(), onlyDoneBooking, offset),
                "load-more-history-items", C.tasks.LOAD_MORE_HISTORY_ITEMS));
    }

    /**
     * Same inputs as loadWsHistoryList, but it runs the database action and reports under
     * LOAD_DB_HISTORY_LIST, so a screen can handle the two list sources apart.
     */
    public void loadDbHistoryList(boolean onlyDoneBooking) {
        execute(this, new ActiveModelTask<>(new LoadDbHistoryJobsAction(ProfileUtils.getLoginCustomerTypes(), onlyDoneBooking),
                "load-db-history-list", C.tasks.LOAD_DB_HISTORY_LIST));
    }

    /**
     * Here the caller supplies the customer type, unlike the history lists, which read it from
     * ProfileUtils; the order is type first, then booking id.
     */
    public void loadBookingDetails(CustomerType customerType, UUID bookingId) {
        execute(this, new ActiveModelTask<>(new LoadJobDetailsAction(customerType, bookingId),
                "load-booking-details", C.tasks.LOAD_BOOKING_DETAILS));
    }

    /**
     * Reports under the same task id as loadBookingDetails, so the screen handles the stored and
     * the loaded booking alike.
     */
    public void loadBookingDetailsFromDb(UUID bookingId) {
        // Only the booking id reaches this action; no customer type is passed.
        execute(this, new ActiveModelTask<>(new LoadJobDetailsDbAction(bookingId),
                "load-booking-details-from-db", C.tasks.LOAD_BOOKING_DETAILS));
    }

    /**
     * Shortcut that reads id and customerType off the booking; a null bookingDetails throws
     * NullPointerException here, before any task is built.
     */
    public void getCancellationCharge(BookingDetails bookingDetails) {
        getCancellationCharge(bookingDetails.id, bookingDetails.customerType);
    }

    /**
     * The parameter order is booking id, then customer type, the reverse of loadBookingDetails,
     * loadSurvey and loadTipsRange; both are distinct types, so a swap fails to compile.
     */
    public void getCancellationCharge(UUID bookingId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new GetCancellationChargeAction(bookingId, customerType),
                "get-cancellation-charge", C.tasks.GET_CANCELLATION_CHARGE));
    }

    /**
     * This method passes the whole BookingDetails rather than its id, as do the favourite,
     * complaint and quick-booking methods.
     */
    public void hideBooking(BookingDetails bookingDetails) {
        execute(this, new ActiveModelTask<>(new HideBookingAction(bookingDetails),
                "hide-booking", C.tasks.HIDE_BOOKING));
    }

    /**
     * This method takes the same id and type pair as getCancellationCharge, so a caller can ask
     * for the charge and then cancel with the same values.
     */
    public void cancelBooking(UUID bookingId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new CancelBookingAction(bookingId, customerType),
                "cancel-booking", C.tasks.CANCEL_BOOKING));
    }

    /**
     * The name goes to the action as given; this method does no null or blank check.
     */
    public void createFavouriteBooking(BookingDetails bookingDetails, String name) {
        execute(this, new ActiveModelTask<>(new CreateFavouriteBookingAction(bookingDetails, name),
                "create-favourite-booking", C.tasks.CREATE_FAVOURITE_BOOKING));
    }

    public void removeFavouriteBooking(BookingDetails bookingDetails) {
        execute(this, new ActiveModelTask<>(new RemoveFavouriteBookingAction(bookingDetails),
                "remove-favourite-booking", C.tasks.REMOVE_FAVOURITE_BOOKING));
    }

    /**
     * The four lost-property methods share the booking id and customer type pair; add, edit and
     * delete also carry the LostPropertyDto, and each reports under its own id, so a screen can
     * tell which change finished.
     */
    public void loadLostProperties(UUID bookingId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadLostPropertiesAction(bookingId, customerType),
                "load-lost-properties", C.tasks.LOAD_LOST_PROPERTIES));
    }

    public void addLostProperty(UUID bookingId, CustomerType customerType, LostPropertyDto lostProperty) {
        execute(this, new ActiveModelTask<>(new AddLostPropertyAction(bookingId, customerType, lostProperty),
                "add-lost-property", C.tasks.ADD_LOST_PROPERTY));
    }

    public void editLostProperty(UUID bookingId, CustomerType customerType, LostPropertyDto lostProperty) {
        execute(this, new ActiveModelTask<>(new EditLostPropertyAction(bookingId, customerType, lostProperty),
                "edit-lost-property", C.tasks.EDIT_LOST_PROPERTY));
    }

    public void deleteLostProperty(UUID bookingId, CustomerType customerType, LostPropertyDto lostProperty) {
        execute(this, new ActiveModelTask<>(new DeleteLostPropertyAction(bookingId, customerType, lostProperty),
                "delete-lost-property", C.tasks.DELETE_LOST_PROPERTY));
    }

    public void createComplaint(BookingDetails bookingDetails, String text) {
        execute(this, new ActiveModelTask<>(new CreateComplaintAction(bookingDetails, text),
                "create-complaint", C.tasks.CREATE_COMPLAINT));
    }

    /**
     * The operation type is passed through, so one action serves every BookingOperationType value.
     */
    public void quickBooking(BookingDetails booking, BookingOperationType operationType) {
        execute(this, new ActiveModelTask<>(new QuickBookingAction(booking, operationType),
                "quick-booking", C.tasks.QUICK_BOOKING));
    }

    public void loadSurvey(CustomerType customerType, UUID bookingId) {
        execute(this, new ActiveModelTask<>(new LoadSurveyAction(customerType, bookingId),
                "load-survey", C.tasks.LOAD_SURVEY));
    }

    public void loadTipsRange(CustomerType customerType, UUID bookingId) {
        execute(this, new ActiveModelTask<>(new LoadTipsRangeAction(customerType, bookingId),
                "load-tips-range", C.tasks.LOAD_TIPS_RANGE));
    }

    /**
     * The rate is a boxed Integer, so null can reach the action; the arguments keep their order,
     * with the booking id first and the survey id last.
     */
    public void confirmSurvey(UUID bookingId, CustomerType customerType, List<AnswerDto> answers, Integer rate,
                              boolean skipped, UUID surveyId) {
        execute(this, new ActiveModelTask<>(new ConfirmSurveyAction(bookingId, customerType, answers, rate, skipped, surveyId),
                "confirm-survey", C.tasks.CONFIRM_SURVEY));
    }

    /**
     * This method shares its type-then-id order with loadTipsRange, so the same pair can be passed
     * to both.
     */
    public void confirmTips(CustomerType customerType, UUID bookingId, PriceField tips) {
        execute(this, new ActiveModelTask<>(new ConfirmTipsAction(customerType, bookingId, tips),
                "confirm-tips", C.tasks.CONFIRM_TIPS));
    }

    /**
     * The order is booking id, then customer type, as in cancelBooking.
     */
    public void loadBookingLink(UUID bookingId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadBookingLinkAction(bookingId, customerType),
                "load-booking-link", C.tasks.LOAD_BOOKING_LINK));
    }

    public void loadUnratedBookings(CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadUnratedBookingsAction(customerType),
                "load-unrated-bookings", C.tasks.LOAD_UNRATED_BOOKINGS));
    }
}
