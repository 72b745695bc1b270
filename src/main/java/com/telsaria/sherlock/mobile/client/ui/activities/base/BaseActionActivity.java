/*
 * Hosts a modal fragment chosen by a string tag. onCreate reads the tag from the launching intent,
 * and getFragmentByTag maps it to a fragment built from further intent extras. getFragmentByTag
 * also sets the transaction's animations and back-stack entry, and the fragment is then added to a
 * single container laid over a blurred image kept in storageBean. Results reach the caller through
 * setResult, either from list listeners made by getListItemSelectedListener or from the carousel
 * back path. Back handling differs by tag, and the showMessageFragment overloads can later replace
 * the content with a message dialog, which onCheckWsConnectionProblem uses to report failed
 * requests.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.enums.CreditCardNumberType;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.dto.LoginField;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.AddressContactBookModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.AirlinesFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.AirportsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CreateFavoriteAddressModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalMeetingPointsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MeetingPointListModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.RemoveFavoriteAddressConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectFavoriteAddressFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SpecialPlaceTypesModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.TerminalsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.TrainStationsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.AddDiscountModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.AddProfilePaymentMethodModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.AsDirectedModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingPaymentMethodModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.ConfirmBookingOfferModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.DiscountsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.EnterCvcModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.JobDateTimePickerModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.OptionsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.PriceInfoModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.ReferencesModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.RemoveDiscountModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.SelectCustomerTypeFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.SelectServiceModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.ServiceCapacityModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.ServiceUnavailableMessageModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.TimeNumberPickerModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.credit_card.AddCreditCardModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliverySignatureModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryStopContactModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryItemActionsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryOptionsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.BookingFeedbackModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.CancelBookingModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.HideBookingModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.SuccessConfirmBookingModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.lost_property.LostPropertyModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ActiveBookingsListFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.AddManualAddressModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.FavoriteAddressesListFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.FavoriteBookingsListFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ServiceInfoCarouselFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.AppSettingsTransferFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.ApplicationOutdatedModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.ApplicationRatingModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.ApplicationTermsUpdatedModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.LocationPermissionRequiredModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.MessageModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.NoPermissionsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.TermsAndConditionsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.ChangeIndividualPasswordModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.EditIndividualAccountModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.LogoutAccountConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.RemovePaymentConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate.LoginCorporateOptionsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base class for action activities, shown as modal dialogs.
 */
public class BaseActionActivity extends BaseFragmentActivity {
    //region Static fields ---------------------------------------------------------------------------------------------

    public static final String FRAGMENT_CONTENT_TAG = "FRAGMENT_CONTENT_TAG";

    //endregion

    //region Fields ----------------------------------------------------------------------------------------------------

    protected Logger logger;
    /**
     * Shared key-value store. onCreate reads the blurred background under
     * "BLURRED_MAIN_SCREEN_IMAGE" and casts it to Bitmap without a type check, so only a Bitmap or
     * nothing may be stored under that key.
     */
    protected StorageBean storageBean;

    /**
     * Tag of the hosted fragment, filled from the intent in onCreate. The full setup in onCreate
     * runs only while this is null, and onBackPressed does not use the field but reads the tag
     * from the intent again.
     */
    protected String fragmentTag = null;

    //endregion

    //region Override methods ------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain baseActionActivity_fragmentContainer, which every later step
        // uses for the fragment, its background and the outside-tap handler.
        setContentView(R.layout.activity__base_action_menu);

        UiHelper.setSystemBarTheme(this, true);

        // Once fragmentTag holds a value, the remaining setup is skipped, so the content fragment,
        // the background and the click handler are set up only while the field is still null.
        if (fragmentTag != null) return;

        fragmentTag = getIntent().getStringExtra(FRAGMENT_CONTENT_TAG);
        logger.i("onCreate (fragmentTag = %s)", fragmentTag);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // getFragmentByTag sets animations and the back-stack entry on this same transaction while
        // choosing the fragment, so it must receive the transaction before add and commit run.
        Fragment fragment = getFragmentByTag(fragmentTag, fragmentTransaction);

        // An unrecognised tag yields null; then nothing is added, the transaction is never
        // committed, and the container stays empty.
        if (fragment != null) {
            fragmentTransaction.add(R.id.baseActionActivity_fragmentContainer, fragment).commit();
        }

        // The image is optional: when the store has nothing under this key, the container keeps
        // its layout background and no fade runs.
        final Bitmap mainScreenImage = (Bitmap) storageBean.retrieve("BLURRED_MAIN_SCREEN_IMAGE");

        View fragmentContainer = findViewById(R.id.baseActionActivity_fragmentContainer);

        if (mainScreenImage != null) {
            // Wrapping the bitmap in a BitmapDrawable with the app's resources sets its density,
            // so it draws at the correct size for the screen.
            fragmentContainer.setBackground(new BitmapDrawable(getResources(), mainScreenImage));
            // Starting at alpha 0 and animating to 1 over 300 ms fades in the whole container,
            // because a view's alpha applies to its children as well, so the image and the hosted
            // fragment appear together.
            fragmentContainer.setAlpha(0f);
            fragmentContainer.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .start();
        }

        // Only the customer type picker treats a tap on the container as back, so taps that no
        // child view consumes dismiss it like the back button.
        if (fragmentTag.equals("SELECT_CUSTOMER_TYPE_FRAGMENT")) {
            fragmentContainer.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Fragment container click");

                    // Closing goes through the activity's own onBackPressed, so the per-tag rules
                    // there apply to the outside tap too.
                    BaseActionActivity.this.onBackPressed();
                }
            });
        }
    }

    /**
     * Maps a tag to a new fragment instance, reading that tag's arguments from the launching
     * intent, and configures the transaction as a side effect. Most cases slide the fragment up on
     * entry and out to the bottom on exit and pop, and record the transaction on the back stack so
     * a back press pops it with that exit animation. Any tag not listed falls through the switch,
     * leaving both the transaction and the result untouched.
     */
    protected Fragment getFragmentByTag(String fragmentTag, FragmentTransaction fragmentTransaction) {
        Fragment fragment = null;

        // A switch on a String compares with equals, so a tag must match a case label exactly,
        // including letter case.
        switch (fragmentTag) {
            /* Payment menu */

            case "SELECT_PAYMENT_FRAGMENT": {
                // The four arguments are the enter, exit, pop-enter and pop-exit animations.
                // Pop-enter is 0 because popping this add transaction only removes the fragment
                // and brings no other fragment back in.
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                // A null name records an unnamed back-stack entry, which can be popped but not
                // looked up by name.
                fragmentTransaction.addToBackStack(null);

                JobContext jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");
                // The lists are read as raw Serializable values and cast without checking their
                // element types, so the caller must put ArrayLists of the expected items under
                // these keys. A missing key yields null, which is passed on to the fragment as is.
                ArrayList<PaymentType> paymentTypes =
                        (ArrayList<PaymentType>) getIntent().getSerializableExtra("PAYMENT_TYPES");
                ArrayList cards =
                        (ArrayList) getIntent().getSerializableExtra("CREDIT_CARDS");

                // Most fragments take customerType. The exceptions are the five history actions,
                // login options, application terms updated, terms and conditions, and the service
                // carousel.
                fragment = BookingPaymentMethodModalFragment.newInstance(customerType, jobContext, paymentTypes, cards);
                break;
            }
            case "ADD_PROFILE_PAYMENT_METHOD_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // Cases like this one read no extras and build the fragment from customerType
                // alone.
                fragment = AddProfilePaymentMethodModalFragment.newInstance(customerType);
                break;
            }
            case "ADD_DISCOUNT_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // Adding and removing a discount read the same JOB_CONTEXT and DISCOUNT_TYPE pair,
                // so the two screens get identical arguments and differ only in the fragment
                // class.
                JobContext jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");
                DiscountType discountType = (DiscountType) getIntent().getSerializableExtra("DISCOUNT_TYPE");

                fragment = AddDiscountModalFragment.newInstance(customerType, jobContext, discountType);
                break;
            }
            case "REMOVE_DISCOUNT_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                JobContext jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");
                DiscountType discountType = (DiscountType) getIntent().getSerializableExtra("DISCOUNT_TYPE");

                fragment = RemoveDiscountModalFragment.newInstance(customerType, jobContext, discountType);
                break;
            }
            case "ADD_CREDIT_CARD_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                PaymentType paymentType = (PaymentType) getIntent().getSerializableExtra("PAYMENT_METHOD");
                // CVC_REQUIRED defaults to true, so a caller that omits it gets the variant that
                // asks for the CVC.
                boolean isCvcRequired = getIntent().getBooleanExtra("CVC_REQUIRED", true);

                fragment = AddCreditCardModalFragment.newInstance(customerType, paymentType, isCvcRequired);
                break;
            }
            case "REMOVE_PAYMENT_METHOD_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                fragment = RemovePaymentConfirmModalFragment.newInstance(customerType);
                break;
            }

            /* Booking menu */

            case "OPTIONS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                JobContext jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");
                // SPECIAL_INSTRUCTION_FIELDS supplies the selectable items and
                // USER_SELECTED_INSTRUCTIONS the current choice. Both are raw lists cast without
                // element checks.
                ArrayList items = (ArrayList) getIntent()
                        .getSerializableExtra("SPECIAL_INSTRUCTION_FIELDS");
                ArrayList selectedItems = (ArrayList) getIntent()
                        .getSerializableExtra("USER_SELECTED_INSTRUCTIONS");

                fragment = OptionsModalFragment.newInstance(customerType, jobContext, items, selectedItems);
                break;
            }
            case "MESSAGE_DIALOG_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // A missing icon id gives 0, and a missing title or message gives null.
                // showMessageFragment passes the same 0 when it builds this fragment itself
                // without an icon.
                int resId = getIntent().getIntExtra("DIALOG_ICON_RES_ID", 0);
                String title = getIntent().getStringExtra("DIALOG_TITLE");
                String message = getIntent().getStringExtra("DIALOG_MESSAGE");

                fragment = MessageModalFragment.newInstance(resId, title, message, customerType);
                break;
            }
            case "JOB_TIME_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // Title and button text arrive as int resource ids, with -1 when the caller omits
                // them. An omitted negative-button flag defaults to true, so that button appears
                // unless it is disabled explicitly.
                int title = getIntent().getIntExtra("DIALOG_TITLE", -1);
                int asapButtonTextId = getIntent().getIntExtra("DIALOG_ASAP_BUTTON_TEXT_ID", -1);
                String message = getIntent().getStringExtra("DIALOG_MESSAGE");
                boolean isNegativeDialogButtonAvailable = getIntent()
                        .getBooleanExtra("IS_NEGATIVE_DIALOG_BUTTON_AVAILABLE", true);

                // DATE and MIN_DATE are optional Date extras; a missing one reaches the picker as
                // null.
                Date date = (Date) getIntent().getSerializableExtra("DATE");
                Date minDate = (Date) getIntent().getSerializableExtra("MIN_DATE");
                fragment = JobDateTimePickerModalFragment.newInstance(customerType, title, message, asapButtonTextId,
                        date, minDate, isNegativeDialogButtonAvailable);
                break;
            }
            case "PRICE_INFO_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                JobContext jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");
                // The SHOW_PRICE extra defaults to true and becomes the fragment's third argument,
                // so a caller must set it to false to turn it off.
                boolean showMessage = getIntent().getBooleanExtra("SHOW_PRICE", true);

                fragment = PriceInfoModalFragment.newInstance(customerType, jobContext, showMessage);
                break;
            }
            case "MEETING_POINTS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                Address address = (Address) getIntent().getSerializableExtra("ADDRESS");
                ArrayList meetingPoints =
                        (ArrayList) getIntent().getSerializableExtra("MEETING_POINTS");
                // MEETING_POINT_REQUIRED defaults to false when omitted.
                boolean required = getIntent().getBooleanExtra("MEETING_POINT_REQUIRED", false);

                fragment = MeetingPointListModalFragment.newInstance(customerType, address, meetingPoints, required);
                break;
            }
            case "REFERENCES_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                ArrayList references =
                        (ArrayList) getIntent().getSerializableExtra("REFERENCES");
                fragment = ReferencesModalFragment.newInstance(customerType, references);

                break;
            }
            case "TIME_NUMBER_PICKER_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // Button text is read from the same DIALOG_ASAP_BUTTON_TEXT_ID key as the job time
                // case. Current, minimum and maximum all default to 0, so a caller that sets none
                // of them yields a range of 0 to 0.
                int title = getIntent().getIntExtra("DIALOG_TITLE", -1);
                int buttonTextId = getIntent().getIntExtra("DIALOG_ASAP_BUTTON_TEXT_ID", -1);
                int value = getIntent().getIntExtra("DIALOG_NUMBER_CURRENT_VALUE", 0);
                int min = getIntent().getIntExtra("DIALOG_NUMBER_MIN_VALUE", 0);
                int max = getIntent().getIntExtra("DIALOG_NUMBER_MAX_VALUE", 0);

                fragment = TimeNumberPickerModalFragment.newInstance(customerType, title, buttonTextId, value, min, max);
                break;
            }
            case "SERVICE_CAPACITY_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                JobContext jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");

                fragment = ServiceCapacityModalFragment.newInstance(customerType, jobContext);
                break;
            }
            case "AS_DIRECTED_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // Uses the same three number keys as the time number picker, with the same
                // defaults of 0.
                int value = getIntent().getIntExtra("DIALOG_NUMBER_CURRENT_VALUE", 0);
                int min = getIntent().getIntExtra("DIALOG_NUMBER_MIN_VALUE", 0);
                int max = getIntent().getIntExtra("DIALOG_NUMBER_MAX_VALUE", 0);

                fragment = AsDirectedModalFragment.newInstance(customerType, value, min, max);
                break;
            }
            case "ENTER_CVC_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // CREDIT_CARD_TYPE carries the card's number type, cast without checking; if the
                // caller omits it, the value is null.
                CreditCardNumberType cardNumberType =
                        (CreditCardNumberType) getIntent().getSerializableExtra("CREDIT_CARD_TYPE");

                fragment = EnterCvcModalFragment.newInstance(customerType, cardNumberType);
                break;
            }
            case "CONFIRM_FIND_PARTNERS_DRIVER_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // Takes two prices under OFFER_PRICE and OFFER_EXT_PRICE, either of which is null
                // if not supplied, plus a SHOW_PRICE flag that defaults to true.
                Price price = (Price) getIntent().getSerializableExtra("OFFER_PRICE");
                Price extPrice = (Price) getIntent().getSerializableExtra("OFFER_EXT_PRICE");
                boolean showPrice = getIntent().getBooleanExtra("SHOW_PRICE", true);

                fragment = ConfirmBookingOfferModalFragment.newInstance(customerType, price, extPrice, showPrice);
                break;
            }
            case "SUCCESS_CONFIRM_BOOKING_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                String jobNumber = getIntent().getStringExtra("BOOKING_NUMBER");
                BookingOperationType operationType =
                        (BookingOperationType) getIntent().getSerializableExtra("JOB_OPERATION_TYPE");
                // SPECIAL_ROUTE defaults to false; the booking number and operation type are
                // forwarded unchanged, null if absent.
                boolean specialRoute = getIntent().getBooleanExtra("SPECIAL_ROUTE", false);

                fragment = SuccessConfirmBookingModalFragment.newInstance(
                        customerType, jobNumber,
                        operationType, specialRoute);
                break;
            }
            case "DELIVERY_SIGNATURE_MODAL_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // Both delivery cases read the stop from DELIVERY_STOP. The contact case below
                // also reads DELIVERY_STOP_VARIANT, giving -1 when it is omitted.
                Stop stop = (Stop) getIntent().getSerializableExtra("DELIVERY_STOP");
                fragment = DeliverySignatureModalFragment.newInstance(customerType, stop);
                break;
            }
            case "DELIVERY_STOP_CONTACT_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                Stop stop = (Stop) getIntent().getSerializableExtra("DELIVERY_STOP");
                int stopDetailsCardId = getIntent().getIntExtra("DELIVERY_STOP_VARIANT", -1);
                fragment = DeliveryStopContactModalFragment.newInstance(customerType, stop, stopDetailsCardId);
                break;
            }
            case "SELECT_SERVICE_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                JobContext jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");
                fragment = SelectServiceModalFragment.newInstance(customerType, jobContext);
                break;
            }
            case "DISCOUNTS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                JobContext jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");

                fragment = DiscountsModalFragment.newInstance(customerType, jobContext);
                break;
            }
            case "SERVICE_UNAVAILABLE_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                String message = getIntent().getStringExtra("DIALOG_MESSAGE");
                // AVAILABLE_SERVICE_EXIST defaults to false when omitted.
                boolean availableServiceExist =
                        getIntent().getBooleanExtra("AVAILABLE_SERVICE_EXIST", false);

                fragment = ServiceUnavailableMessageModalFragment.newInstance(
                        customerType, message, availableServiceExist);
                break;
            }

            /* Profile menu */

            case "SELECT_CUSTOMER_TYPE_FRAGMENT":
                // The customer type picker uses its own enter and exit animations instead of the
                // slide pair. onCreate also lets a tap on the container close it.
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__select_customer_type_fragment_in,
                        R.anim.animation__select_customer_type_fragment_out, 0,
                        R.anim.animation__select_customer_type_fragment_out);
                fragmentTransaction.addToBackStack(null);

                fragment = SelectCustomerTypeFragment.newInstance(customerType);
                break;

            case "EDIT_INDIVIDUAL_ACCOUNT_FRAGMENT":
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);
                fragment = EditIndividualAccountModalFragment.newInstance(customerType);
                break;
            // onBackPressed handles this tag specially: while the fragment reports its
            // request-password-method layout as displayed, back is ignored.
            case "CHANGE_PASSWORD_FRAGMENT":
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.addToBackStack("CHANGE_PASSWORD_FRAGMENT");
                fragment = ChangeIndividualPasswordModalFragment.newInstance(customerType);
                break;
            case "LOGIN_CORPORATE_OPTIONS_FRAGMENT":
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);
                // Only the LOGIN_FIELD extra is passed here, without customerType.
                fragment = LoginCorporateOptionsModalFragment.newInstance(
                        (LoginField) getIntent().getSerializableExtra("LOGIN_FIELD"));
                break;
            case "LOGOUT_FRAGMENT":
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);
                fragment = LogoutAccountConfirmModalFragment.newInstance(customerType);
                break;

            /* History menu */

            case "HISTORY_ITEM_ACTIONS_FRAGMENT":
            case "HISTORY_ITEM_FEEDBACK_FRAGMENT":
            case "HISTORY_ITEM_CANCEL_RIDE_FRAGMENT":
            case "HISTORY_ITEM_HIDE_FRAGMENT":
            case "LOST_PROPERTY_MODAL_FRAGMENT": {
                // The five history actions share this setup. The fragment slides in on entry and
                // slides out only on pop; exit and pop-enter are 0.
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, 0,
                        0, R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                BookingDetails bookingDetails =
                        (BookingDetails) getIntent().getSerializableExtra("BOOKING_HISTORY_ITEM");
                // Every tag that reaches this nested switch is one of the five labels above, so
                // each path assigns fragment from the shared BOOKING_HISTORY_ITEM extra.
                switch (fragmentTag) {
                    case "HISTORY_ITEM_ACTIONS_FRAGMENT":
                        fragment = HistoryItemActionsFragment.newInstance(bookingDetails);
                        break;
                    case "HISTORY_ITEM_FEEDBACK_FRAGMENT":
                        fragment = BookingFeedbackModalFragment.newInstance(bookingDetails);
                        break;
                    case "HISTORY_ITEM_CANCEL_RIDE_FRAGMENT":
                        // The cancel dialog also takes MESSAGE_ID, -1 when omitted, and
                        // ERROR_MESSAGE, which is read as a Serializable and cast to String, so
                        // the caller must store it as a string.
                        fragment = CancelBookingModalFragment.newInstance(bookingDetails,
                                getIntent().getIntExtra("MESSAGE_ID", -1),
                                (String) getIntent().getSerializableExtra("ERROR_MESSAGE"));
                        break;
                    case "HISTORY_ITEM_HIDE_FRAGMENT":
                        fragment = HideBookingModalFragment.newInstance(bookingDetails);
                        break;
                    case "LOST_PROPERTY_MODAL_FRAGMENT":
                        fragment = LostPropertyModalFragment.newInstance(bookingDetails);
                        break;
                }
                break;
            }
            // Unlike the five history cases above, this options dialog uses the standard slide
            // pair and also receives customerType.
            case "HISTORY_ITEM_OPTIONS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                BookingDetails bookingDetails =
                        (BookingDetails) getIntent().getSerializableExtra("BOOKING_HISTORY_ITEM");

                fragment = HistoryOptionsModalFragment.newInstance(customerType, bookingDetails);
                break;
            }

            /* Address menu */

            case "ADD_MANUAL_ADDRESS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // The arguments come as one Bundle under the "data" key rather than as separate
                // extras, and the caller's bundle is handed over as is; a missing bundle gives
                // null.
                Bundle arguments = getIntent().getBundleExtra("data");
                fragment = AddManualAddressModalFragment.newInstance(customerType, arguments);
                break;
            }
            case "ADDRESS_CONTACT_BOOK_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                fragment = AddressContactBookModalFragment.newInstance(customerType);
                break;
            }
            case "AIRLINES_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                fragment = AirlinesFragment.newInstance(customerType);
                break;
            }
            case "CRUISE_TERMINALS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                AddressSearchType addressSearchType =
                        (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE");
                fragment = CruiseTerminalsFragment.newInstance(customerType, addressSearchType);
                break;
            }
            case "CRUISE_TERMINAL_MEETING_POINTS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                AddressSearchType addressSearchType =
                        (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE");
                // TERMINALS is read as a raw List and PARENT_ADDRESS_NAME as a string. The cruise
                // terminal meeting points and terminals cases read the same three extras and
                // differ only in the fragment built.
                List terminals = (List) getIntent().getSerializableExtra("TERMINALS");
                String parentAddressName = getIntent().getStringExtra("PARENT_ADDRESS_NAME");

                fragment = CruiseTerminalMeetingPointsFragment.newInstance(
                        customerType, addressSearchType, terminals, parentAddressName);
                break;
            }
            case "TERMINALS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                AddressSearchType addressSearchType =
                        (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE");
                List terminals = (List) getIntent().getSerializableExtra("TERMINALS");
                String parentAddressName = getIntent().getStringExtra("PARENT_ADDRESS_NAME");

                fragment = TerminalsFragment.newInstance(
                        customerType, addressSearchType, terminals, parentAddressName);
                break;
            }
            case "AIRPORTS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                AddressSearchType addressSearchType =
                        (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE");
                // IS_ASAP_ONLY_SERVICE defaults to false; the train stations case reads it the
                // same way.
                boolean isAsapOnly = getIntent().getBooleanExtra("IS_ASAP_ONLY_SERVICE", false);

                fragment = AirportsFragment.newInstance(customerType, addressSearchType, isAsapOnly);
                break;
            }
            case "TRAIN_STATIONS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                AddressSearchType addressSearchType =
                        (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE");
                boolean isAsapOnly = getIntent().getBooleanExtra("IS_ASAP_ONLY_SERVICE", false);

                fragment = TrainStationsFragment.newInstance(customerType, addressSearchType, isAsapOnly);
                break;
            }
            case "SPECIAL_PLACE_TYPES_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                AddressSearchType addressSearchType =
                        (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE");

                fragment = SpecialPlaceTypesModalFragment.newInstance(customerType, addressSearchType);
                break;
            }
            case "CREATE_FAVOURITE_ADDRESS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // The ADDRESS extra may hold either address entity. The instanceof test picks the
                // RecentAddress overload, and anything else, including a missing extra, takes the
                // else branch, where a null cast to FavouriteAddress stays null.
                if (getIntent().getSerializableExtra("ADDRESS") instanceof RecentAddress) {
                    RecentAddress recentAddress =
                            (RecentAddress) getIntent().getSerializableExtra("ADDRESS");
                    fragment = CreateFavoriteAddressModalFragment.newInstance(customerType, recentAddress);
                } else {
                    FavouriteAddress favouriteAddress =
                            (FavouriteAddress) getIntent().getSerializableExtra("ADDRESS");
                    fragment = CreateFavoriteAddressModalFragment.newInstance(customerType, favouriteAddress);
                }
                break;
            }
            case "REMOVE_FAVOURITE_ADDRESS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // Dispatches on the ADDRESS extra in the same way as the create case, here feeding
                // the removal confirmation.
                if (getIntent().getSerializableExtra("ADDRESS") instanceof RecentAddress) {
                    RecentAddress recentAddress =
                            (RecentAddress) getIntent().getSerializableExtra("ADDRESS");
                    fragment = RemoveFavoriteAddressConfirmModalFragment.newInstance(customerType, recentAddress);
                } else {
                    FavouriteAddress favouriteAddress =
                            (FavouriteAddress) getIntent().getSerializableExtra("ADDRESS");
                    fragment = RemoveFavoriteAddressConfirmModalFragment.newInstance(customerType, favouriteAddress);
                }
                break;
            }
            case "SELECT_FAVOURITE_ADDRESSES_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                AddressSearchType addressSearchType =
                        (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE");

                fragment = SelectFavoriteAddressFragment.newInstance(customerType, addressSearchType);
                break;
            }

            /* System messages */

            case "APPLICATION_TERMS_UPDATED_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // INITIAL_SETTINGS is passed alone, without customerType, as in the terms and
                // conditions case. onBackPressed ignores back for this tag, so the back button
                // does not close it.
                fragment = ApplicationTermsUpdatedModalFragment.newInstance(
                        (InitialSettingsDto) getIntent().getSerializableExtra("INITIAL_SETTINGS"));
                break;
            }
            case "APPLICATION_OUTDATED_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // APP_GOOGLE_PLAY_URL supplies the link passed to the fragment. Back is ignored
                // for this tag too.
                String updateAppUrl = getIntent().getStringExtra("APP_GOOGLE_PLAY_URL");
                fragment = ApplicationOutdatedModalFragment.newInstance(customerType, updateAppUrl);
                break;
            }
            case "TERMS_AND_CONDITIONS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                fragment = TermsAndConditionsModalFragment.newInstance(
                        (InitialSettingsDto) getIntent().getSerializableExtra("INITIAL_SETTINGS"));
                break;
            }
            case "APPLICATION_RATING_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                fragment = ApplicationRatingModalFragment.newInstance(customerType);
                break;
            }
            case "PERMISSIONS_SETTINGS_TRANSFER_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                fragment = AppSettingsTransferFragment.newInstance(customerType);
                break;
            }
            case "LOCATION_PERMISSION_REQUIRED_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                fragment = LocationPermissionRequiredModalFragment.newInstance(customerType);
                break;
            }
            case "NO_PERMISSIONS_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                fragment = NoPermissionsModalFragment.newInstance(customerType);
                break;
            }
            case "PAYMENT_TYPE_NOT_SUPPORTED_MESSAGE_DIALOG_FRAGMENT": {
                fragmentTransaction.setCustomAnimations(
                        R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0,
                        R.anim.animation__slide_out_bottom);
                fragmentTransaction.addToBackStack(null);

                // Uses the message-only MessageModalFragment factory, reading DIALOG_MESSAGE and
                // no title or icon.
                fragment = MessageModalFragment.newInstance(
                        getIntent().getStringExtra("DIALOG_MESSAGE"), customerType);
                break;
            }

            /* Favorites */

            case "MAIN_FAVORITE_ADDRESSES_FRAGMENT": {
                // Neither favorites case sets custom animations. A selected address is returned
                // under FAVOURITE_ADDRESS without a connection check, while the bookings case
                // below checks connectivity first and adds no back-stack entry.
                ActionListItemSelectedListener listItemSelectedListener =
                        getListItemSelectedListener("FAVOURITE_ADDRESS", false);
                fragmentTransaction.addToBackStack(null);
                fragment = FavoriteAddressesListFragment.newInstance(customerType, listItemSelectedListener);
                break;
            }
            case "FAVORITE_BOOKINGS_FRAGMENT": {
                // Passing true makes selection depend on an internet connection. When offline, the
                // problem is reported and the booking is not returned under FAVOURITE_BOOKING.
                ActionListItemSelectedListener listItemSelectedListener =
                        getListItemSelectedListener("FAVOURITE_BOOKING", true);
                fragment = FavoriteBookingsListFragment.newInstance(customerType, listItemSelectedListener);
                break;
            }

            /* Main */

            case "SERVICE_INFO_CAROUSEL_FRAGMENT": {
                ArrayList items = (ArrayList)
                        getIntent().getSerializableExtra("SERVICE_CAROUSEL_ITEMS");

                // SERVICE_CAROUSEL_POSITION defaults to 0, the first item.
                int position = getIntent().getIntExtra("SERVICE_CAROUSEL_POSITION", 0);

                // Uses the platform's standard open transition instead of custom animations.
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null);
                fragment = ServiceInfoCarouselFragment.newInstance(items, position);
                break;
            }
            case "ACTIVE_BOOKINGS_FRAGMENT": {
                // ACTIVE_BOOKINGS_LIST is a raw list passed to the fragment as its data. A
                // selected booking is returned under ACTIVE_BOOKING with no connection check.
                ArrayList activeBookingsData = (ArrayList)
                        getIntent().getSerializableExtra("ACTIVE_BOOKINGS_LIST");

                ActionListItemSelectedListener listItemSelectedListener =
                        getListItemSelectedListener("ACTIVE_BOOKING", false);

                fragmentTransaction.addToBackStack(null);
                fragment = ActiveBookingsListFragment.newInstance(activeBookingsData,
                        customerType, listItemSelectedListener);
                break;
            }
        }

        return fragment;
    }

    /**
     * Handles back according to the intent's tag. The default branch is written before later
     * cases, but a switch jumps straight to the matching label, so only unlisted tags and the
     * fall-through from CHANGE_PASSWORD_FRAGMENT run it. The two application notices swallow back,
     * and the carousel hands back to its fragment after setting RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        String fragmentTag = getIntent().getStringExtra(FRAGMENT_CONTENT_TAG);

        switch (fragmentTag) {
            case "CHANGE_PASSWORD_FRAGMENT":
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.baseActionActivity_fragmentContainer);
                // Back is ignored only while the password fragment shows its
                // request-password-method layout. Otherwise, or if another fragment fills the
                // container, the case has no break, so control falls into default and performs the
                // normal back.
                if (fragment instanceof ChangeIndividualPasswordModalFragment) {
                    ChangeIndividualPasswordModalFragment modalFragment = (ChangeIndividualPasswordModalFragment) fragment;
                    if (modalFragment.isRequestPasswordMethodLayoutDisplay()) {
                        logger.i("Ignore onBackPressed");
                        return;
                    }
                }
            default:
                super.onBackPressed();
                break;
            case "APPLICATION_OUTDATED_FRAGMENT":
            case "APPLICATION_TERMS_UPDATED_FRAGMENT":
                // For these two tags back does nothing at all.
                break;
            case "SERVICE_INFO_CAROUSEL_FRAGMENT":
                // The variable declared in the first case is in scope for the whole switch block
                // but uninitialised when control jumps here, so it must be assigned before use.
                fragment = getSupportFragmentManager().findFragmentById(R.id.baseActionActivity_fragmentContainer);
                // RESULT_OK is set before handing off to the fragment, and the activity's own back
                // handling is not called in this branch.
                setResult(RESULT_OK);
                ((ServiceInfoCarouselFragment) fragment).onBackPressed();
                break;
        }
    }

    /**
     * Passing 0 for both animations after finishing removes the activity's close animation, so no
     * activity animation is shown as the window closes.
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(0, 0);
    }

    //endregion

    //region Other methods ---------------------------------------------------------------------------------------------

    protected <T extends Serializable> ActionListItemSelectedListener<T> getListItemSelectedListener(
            final String extraTag, final boolean checkWsConnection) {
        // Builds a listener bound to this activity. On selection, it reports a connection problem
        // when checkWsConnection is true and AppUtils finds no internet; otherwise it stores the
        // item in a new intent under extraTag, sets RESULT_OK and calls onBackPressed. For
        // example, with FAVOURITE_BOOKING and true, an offline selection sets no result and does
        // not call onBackPressed.
        return new ActionListItemSelectedListener<T>(this) {
            @Override
            public void onItemSelected(T o) {
                if (checkWsConnection && !AppUtils.checkInternetConnection()) {
                    logger.d("Item selected: no internet connection");
                    // Passes null where a rest result would go; the selected item is not put into
                    // any result.
                    AppUtils.onCheckWsConnectionProblem(activity, null, customerType);
                } else {
                    logger.d("Item selected: back with result - OK");
                    Intent intent = new Intent();
                    intent.putExtra(extraTag, o);
                    // The result is set before onBackPressed so that it is already in place if the
                    // activity finishes.
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }
        };
    }

    /**
     * Each overload resolves to the three-argument form: a resource id becomes its text, and text
     * alone gets icon 0 and no title.
     */
    @Override
    public void showMessageFragment(int messageResId) {
        showMessageFragment(getString(messageResId));
    }

    @Override
    public void showMessageFragment(String message) {
        showMessageFragment(0, null, message);
    }

    /**
     * Title and message with icon 0, meaning no icon.
     */
    public void showMessageFragment(String title, String message) {
        showMessageFragment(0, title, message);
    }

    /**
     * Replaces the container's current fragment with a message dialog and records the replacement
     * on the back stack, so back pops the message and restores the previous fragment. A null,
     * empty or blank message shows nothing. commitAllowingStateLoss lets this run even after the
     * activity state is saved, at the cost that the change may be lost if the activity is
     * recreated.
     */
    public void showMessageFragment(int iconResId, String title, String message) {
        if (StringUtils.isNotBlank(message)) {
            logger.i("Show message dialog (message = \"%s\"", message);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Slides in up on entry and out to the bottom on pop. The slide_exit_rtl and
            // slide_enter_ltr pair animates the replaced fragment as it leaves and as it returns.
            fragmentTransaction.setCustomAnimations(
                    R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl,
                    R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);
            fragmentTransaction.replace(R.id.baseActionActivity_fragmentContainer,
                    MessageModalFragment.newInstance(iconResId, title, message, customerType));
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing once the activity is finishing, or when the result is successful. Otherwise it
     * chooses the text: a non-null result with no networkError gives serverError, while a null
     * result, or one with networkError set, gives networkProblems. For example, null shows
     * networkProblems with the network icon.
     */
    @Override
    public void onCheckWsConnectionProblem(RestActionResult restActionResult) {
        if (isFinishing()) return;

        if (restActionResult == null || !restActionResult.isSuccessful()) {
            showMessageFragment(R.drawable.ic_network_problem_modal, null,
                    getString(restActionResult != null && restActionResult.networkError == null
                            ? R.string.serverError : R.string.networkProblems));
        }
    }

    //endregion

    //region Inner classes ---------------------------------------------------------------------------------------------

    public static class ActionListItemSelectedListener<T> extends OnListItemSelectedListener<T> {
        protected Logger logger;
        /**
         * Set by the constructor. The header, footer and item handlers act on this activity.
         */
        public Activity activity;

        public ActionListItemSelectedListener(Activity activity) {
            this.activity = activity;
        }

        /**
         * The header and footer both just go back through the held activity, so neither sets a
         * result of its own.
         */
        @Override
        public void onHeaderSelected() {
            logger.d("Header selected: back");
            activity.onBackPressed();
        }

        @Override
        public void onFooterSelected() {
            logger.d("Footer selected: back");
            activity.onBackPressed();
        }
    }

    //endregion
}
