/*
 * A modal form for editing a delivery stop's contact name, phone and notes, and for stops of the
 * ANY variant also whether the stop is a pickup or a drop. When saved, it returns the edited Stop
 * to the hosting activity as its result. All state lives in a serializable RetainContext: the
 * stop, its variant, a chosen country code and the last focused field. Text watchers write each
 * edit into that stop while the fragment is resumed, and onResume refills the views from it.
 * Saving checks the name and then the phone locally, falling back to a LoginModel server check
 * whose observer callbacks finish the edit. Contact import passes through a read-contacts
 * permission flow that remembers a permanent denial in shared preferences.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.delivery;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.app.utils.TypefaceUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.LoginModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.StopOperationType;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.PhoneCountryCodeListActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.ContactsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.NoPermissionsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.delivery.DeliveryPhoneEditText;
import com.telsaria.sherlock.mobile.client.ui.views.delivery.DeliverySwitch;

import java.io.Serializable;

import org.brooth.jeta.Provider;

public class DeliveryStopContactModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {
    /**
     * Factory that newInstance uses to create instances; this class never assigns it except
     * through the static MetaHelper injection at class load.
     */
    protected static Provider<DeliveryStopContactModalFragment> provider;

    protected NestedScrollView scrollRoot;
    protected AppCompatImageView nameImageView;
    protected CustomFontEditText nameEditText;
    protected AppCompatImageView phoneImageView;
    protected DeliveryPhoneEditText phoneEditText;
    protected AppCompatImageView noteImageView;
    protected AppCompatImageView contactBookImageView;
    protected FrameLayout deliverySwitchContainer;
    protected CustomFontEditText noteEditText;

    /**
     * Stores the READ_CONTACT_PERMISSION_DENIED_FOREVER flag, which the permission flow reads and
     * writes and updateImportAction turns into the contact book icon's opacity.
     */
    protected SharedPreferences prefs;

    /**
     * Exists only for the ANY variant; refillViews and finishEditing dereference it only in that
     * case.
     */
    private DeliverySwitch deliverySwitch;

    /**
     * Used only for the server-side phone check. The fragment registers itself as observer in
     * onCreate, so the onTask callbacks below receive that check's progress and outcome.
     */
    private LoginModel loginModel = new LoginModel();

    /**
     * Created once in onCreate, attached in onResume and detached in onPause, so the programmatic
     * setText calls in refillViews never echo back into the stop.
     */
    private TextChangedAdapter nameChangedListener;
    private TextChangedAdapter phoneChangedListener;
    private TextChangedAdapter noteChangedListener;

    /**
     * Holds all edited state. It is assigned only in newInstance, so every instance must be
     * created through that method before any lifecycle callback touches it.
     */
    protected RetainContext retainContext;

    /**
     * The stop is stored by reference and edited in place. stopVariant is expected to be one of
     * the StopVariant constants.
     */
    public static DeliveryStopContactModalFragment newInstance(CustomerType customerType, Stop stop, int stopVariant) {
        DeliveryStopContactModalFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.retainContext = new RetainContext();
        fragment.retainContext.stop = stop;
        fragment.retainContext.stopVariant = stopVariant;
        return fragment;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment__modal_delivery_stop_contact;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers before any view exists, so a validation started from the positive button
        // always has a listener.
        loginModel.registerObserver(this);

        // Each watcher writes straight into the stop, which requires stop.contact to be non-null.
        // That holds because onResume runs refillViews, which creates an empty Contact when
        // needed, before attaching the watchers. Typing also clears the field's error state.
        nameChangedListener = new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                retainContext.stop.contact.name = s.toString();
                nameEditText.setError(false);
            }
        };

        phoneChangedListener = new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                retainContext.stop.contact.phone = s.toString();
                phoneEditText.getPhoneEditText().setError(false);
            }
        };

        noteChangedListener = new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                retainContext.stop.notes = s.toString();
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title gets 16dp side padding and 12dp top padding, with no bottom padding. The base
        // modal's left and right header buttons are hidden because this form uses only its submit
        // and cancel actions.
        int sidePadding = AppUtils.dpToPx(16);
        titleTextView.setPadding(sidePadding, AppUtils.dpToPx(12), sidePadding, 0);
        leftButtonImageView.setVisibility(View.GONE);
        rightButtonImageView.setVisibility(View.GONE);

        applyCustomerTypeStyle();

        // The pickup/drop switch appears only for the ANY variant. It is added only while the
        // container is still empty, so repeated calls cannot stack a second switch.
        boolean isAnyVariant = retainContext.stopVariant == StopVariant.STOP_VARIANT_ANY;
        if (isAnyVariant) {
            if (deliverySwitchContainer.getChildCount() == 0) {
                deliverySwitch = createDeliverySwitch();
                deliverySwitchContainer.addView(deliverySwitch);
                deliverySwitchContainer.setVisibility(View.VISIBLE);
            }

            deliverySwitch.setState(retainContext.stop.operationType);

            // Keeps the stop's operation type in step with the switch each time it flips, so the
            // value survives a pause and refill.
            deliverySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                retainContext.stop.operationType = deliverySwitch.getSelectedOperation();
            });
        }

        // Hides the keyboard and then enters the read-contacts permission flow, which ends in the
        // contact list, a permission request or the no-permissions instructions.
        contactBookImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                UiHelper.hideKeyboard(nameEditText);
                checkReadContactsPermission();
            }
        });

        // A tap on the phone widget opens the country-code picker activity. The picked code comes
        // back through onActivityResult under SELECT_COUNTRY.
        phoneEditText.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Phone number text: select country click");
                UiHelper.hideKeyboard(phoneEditText.getPhoneEditText());
                showCountryCodsList();
            }
        });

        // let the note field scroll its own content instead of the parent when it overflows
        noteEditText.setOnTouchListener((v, event) -> {
            // The parent's interception is blocked only when the note has focus and holds more
            // lines than its maximum, for example 6 lines against maxLines 4. Returning false
            // otherwise lets the EditText process the touch normally.
            if (noteEditText.hasFocus() && noteEditText.getLineCount() > noteEditText.getMaxLines()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Left protected so a subclass can supply a different switch for the ANY variant.
     */
    protected DeliverySwitch createDeliverySwitch() {
        return new DeliverySwitch(getContext(), customerType);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs before the watchers are attached, so filling the fields does not rewrite the stop
        // or clear error flags.
        refillViews();

        nameEditText.addTextChangedListener(nameChangedListener);
        phoneEditText.getPhoneEditText().addTextChangedListener(phoneChangedListener);
        noteEditText.addTextChangedListener(noteChangedListener);

        // Each focus listener records the focused field in retainContext. Focus can then be
        // restored after returning from a picker or the contact list.
        nameEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                retainContext.lastEditTextId = R.id.deliveryStopContactModalFragment_nameEditText;
            }
        });

        phoneEditText.getPhoneEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                retainContext.lastEditTextId = R.id.deliveryStopContactModalFragment_phoneEditText;
            }
        });

        noteEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                retainContext.lastEditTextId = R.id.deliveryStopContactModalFragment_noteEditText;
            }
        });

        // After 100 ms the name field is focused by default, or the phone or note field if it was
        // last recorded. For example, after a country is chosen, onActivityResult records the
        // phone field, so the keyboard reopens on the phone field.
        getView().postDelayed(() -> {
            EditText editText = nameEditText;
            if (retainContext.lastEditTextId == R.id.deliveryStopContactModalFragment_phoneEditText) {
                editText = phoneEditText.getPhoneEditText();
            }
            if (retainContext.lastEditTextId == R.id.deliveryStopContactModalFragment_noteEditText) {
                editText = noteEditText;
            }

            editText.requestFocus();
            UiHelper.showKeyboard(editText);
        }, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching here means that while the fragment is paused, field changes no longer write
        // into the stop or move the recorded focus.
        nameEditText.removeTextChangedListener(nameChangedListener);
        phoneEditText.getPhoneEditText().removeTextChangedListener(phoneChangedListener);
        noteEditText.removeTextChangedListener(noteChangedListener);

        nameEditText.setOnFocusChangeListener(null);
        phoneEditText.getPhoneEditText().setOnFocusChangeListener(null);
        noteEditText.setOnFocusChangeListener(null);
    }

    /**
     * RETAIL customers get the individual icon set, and every other customer type gets the
     * corporate set. The three text fields also receive the customer type for their own styling.
     */
    private void applyCustomerTypeStyle() {
        nameEditText.setCustomerType(customerType);
        noteEditText.setCustomerType(customerType);
        phoneEditText.setCustomerType(customerType);

        if (customerType == CustomerType.RETAIL) {
            nameImageView.setImageResource(R.drawable.ic_delivery_stop_contact_name_individual);
            contactBookImageView.setImageResource(R.drawable.selector__delivery_contact_book_individual);
            phoneImageView.setImageResource(R.drawable.ic_delivery_stop_contact_phone_individual);
            noteImageView.setImageResource(R.drawable.ic_delivery_stop_contact_note_individual);
        } else {
            nameImageView.setImageResource(R.drawable.ic_delivery_stop_contact_name_corporate);
            contactBookImageView.setImageResource(R.drawable.selector__delivery_contact_book_corporate);
            phoneImageView.setImageResource(R.drawable.ic_delivery_stop_contact_phone_corporate);
            noteImageView.setImageResource(R.drawable.ic_delivery_stop_contact_note_corporate);
        }
    }

    @Override
    protected CharSequence getTitleText() {
        // Produces two lines: the italic title, then the stop address caption at 80% size. If the
        // title is 7 characters long, the italic span covers indices 0 to 7 and the smaller span
        // runs from 7 to the end, including the line break.
        titleTextView.setFontTextStyle(Typeface.NORMAL);
        String title = getString(R.string.deliveryStopContactModalFragment_title);
        String subTitle = retainContext.stop.address.getCaption();
        String resultString = title + "\n" + subTitle;
        Spannable sb = new SpannableStringBuilder(resultString);
        sb.setSpan(new TypefaceUtils.CustomStyleSpan(Typeface.ITALIC), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(0.8f), title.length(), resultString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return sb;
    }

    /**
     * Normalises the stop before showing it. A null contact becomes an empty Contact, null notes
     * become an empty string, and a null operation type defaults from the variant. The stop's
     * values are then pushed into the views.
     */
    private void refillViews() {
        Stop stop = retainContext.stop;
        int stopVariant = retainContext.stopVariant;

        if (stop.contact == null) {
            stop.contact = new Contact("", "", "");
        }
        stop.notes = stop.notes != null ? stop.notes : "";

        if (stop.operationType == null) {
            // Only the PICKUP variant defaults to PICKUP. DROP_OFF and ANY both default to DROP.
            stop.operationType = stopVariant == StopVariant.STOP_VARIANT_PICKUP ? StopOperationType.PICKUP : StopOperationType.DROP;
        }

        boolean isAnyVariant = stopVariant == StopVariant.STOP_VARIANT_ANY;
        if (isAnyVariant) {
            deliverySwitch.setState(stop.operationType);
        }

        Contact contact = stop.contact;

        nameEditText.setText(contact.getNameValue());
        phoneEditText.setPhoneNumber(contact.getPhoneValue());
        noteEditText.setText(stop.notes);

        // Applied after setPhoneNumber so that a country code picked in the country list overrides
        // the one from the stored number.
        if (retainContext.savedPhoneCountryCode != null) {
            phoneEditText.changeCountryCode(retainContext.savedPhoneCountryCode);
        }
    }

    @Override
    protected void onNegativeButtonClick() {
        // The cancelled result is set before the base class handles the button.
        getActivity().setResult(Activity.RESULT_CANCELED);
        super.onNegativeButtonClick();
    }

    @Override
    protected void onPositiveButtonClick() {
        // The name must pass first. A blank phone only shows the error animation. A phone that
        // passes local validation finishes at once, and any other number goes to the server, whose
        // answer arrives in onTaskSucceeded.
        if (validateName()) {
            logger.d("Validate phone number");
            if (StringUtils.isNotBlank(phoneEditText.getPhoneNumber())) {
                if (phoneEditText.validatePhoneNumber()) {
                    finishEditing();
                } else {
                    loginModel.validatePhone(phoneEditText.getPhoneNumber());
                }
            } else {
                UiHelper.startErrorEditTextAnimation(phoneEditText.getPhoneEditText(), phoneEditText.getPhoneEditText());
                phoneEditText.setError(true);
            }
        }
    }

    /**
     * A null text counts as empty. Anything StringUtils.isBlank accepts fails, and the field then
     * shakes and shows its error.
     */
    private boolean validateName() {
        logger.d("Validate name");
        boolean isValid = true;
        String name = nameEditText.getText() == null ? "" : nameEditText.getText().toString();
        boolean isBlank = StringUtils.isBlank(name);
        if (isBlank) {
            UiHelper.startErrorEditTextAnimation(nameEditText, nameEditText);
            nameEditText.setError(true);
            isValid = false;
        }
        return isValid;
    }

    /**
     * Reads the final values from the views, not only from the watcher-updated stop, and stamps
     * the contact with the current customer type. It then returns the stop under DELIVERY_STOP
     * with RESULT_OK and finishes the activity.
     */
    private void finishEditing() {
        Stop stop = retainContext.stop;
        stop.contact.name = nameEditText.getText() == null ? "" : nameEditText.getText().toString();
        stop.contact.phone = phoneEditText.getPhoneNumber();
        stop.contact.customerType = customerType;
        stop.notes = noteEditText.getText() != null ? noteEditText.getText().toString() : "";

        // The ANY variant takes the switch's choice. A fixed variant forces its own type: DROP_OFF
        // gives DROP and PICKUP gives PICKUP.
        if (retainContext.stopVariant == StopVariant.STOP_VARIANT_ANY) {
            stop.operationType = deliverySwitch.getSelectedOperation();
        } else {
            stop.operationType = retainContext.stopVariant == StopVariant.STOP_VARIANT_DROP_OFF ? StopOperationType.DROP : StopOperationType.PICKUP;
        }

        Intent data = new Intent();
        data.putExtra("DELIVERY_STOP", stop);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Three request codes are handled here, and anything else goes to the base class. A picked
        // country code is kept in retainContext and applied by refillViews on the following
        // onResume.
        if (requestCode == C.requests.SELECT_COUNTRY && resultCode == Activity.RESULT_OK) {
            retainContext.savedPhoneCountryCode = (PhoneCountryCode) data.getSerializableExtra("PHONE_COUNTRY_CODE");
            retainContext.lastEditTextId = R.id.deliveryStopContactModalFragment_phoneEditText;
        } else if (requestCode == C.requests.NO_PERMISSIONS_MODAL_FRAGMENT && resultCode == Activity.RESULT_OK) {
            //check if granted or not read contacts permission
            String deniedPermission = PermissionsUtils.getDeniedReadContactsPermission(getActivity());
            // An empty denied-permission string means access is now granted. The permanent-denial
            // flag is removed and the contact book icon returns to full opacity.
            if (StringUtils.isEmpty(deniedPermission)) {
                prefs.edit().remove("READ_CONTACT_PERMISSION_DENIED_FOREVER").apply();
                updateImportAction();
            }
        } else if (requestCode == C.requests.SELECT_CONTACT && resultCode == Activity.RESULT_OK) {
            // The picked contact replaces the stop's whole contact. Focus is returned to the name
            // field, and the refill on resume shows the new values.
            retainContext.stop.contact = (Contact) data.getSerializableExtra("CONTACT");
            retainContext.lastEditTextId = R.id.deliveryStopContactModalFragment_nameEditText;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On a grant the contact list opens. On a denial where Android no longer wants a rationale
        // shown, which is the case once "don't ask again" is chosen, the denial is remembered as
        // permanent and the icon is dimmed.
        if (requestCode == C.requests.PERMISSION_READ_CONTACTS) {
            if (PermissionsUtils.isPermissionGranted(grantResults)) {
                logger.i("Permissions for read contacts granted");
                showContactList();
            } else {
                boolean isNeverAsk = !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), PermissionsUtils.getDeniedReadContactsPermission(getActivity()));
                if (isNeverAsk) {
                    logger.w("User checked 'never ask again' for grant permissions");
                    prefs.edit().putBoolean("READ_CONTACT_PERMISSION_DENIED_FOREVER", true).apply();
                    updateImportAction();
                }
            }
        }
    }

    /**
     * An empty denied-permission string means access is already granted. Otherwise a remembered
     * permanent denial opens the instructions screen instead of a system prompt that would not
     * appear.
     */
    private void checkReadContactsPermission() {
        //check if granted or not read contacts permission
        String deniedPermission = PermissionsUtils.getDeniedReadContactsPermission(getActivity());
        if (StringUtils.isEmpty(deniedPermission)) {
            showContactList();
        } else {
            boolean alwaysDeny = prefs.getBoolean("READ_CONTACT_PERMISSION_DENIED_FOREVER", false);
            if (alwaysDeny) {
                logger.i("Permissions denied: show no permissions instruction dialog");
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl, R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);
                NoPermissionsModalFragment noPermissionsDialogFragment = NoPermissionsModalFragment.newInstance(customerType);
                noPermissionsDialogFragment.setTargetFragment(this, C.requests.NO_PERMISSIONS_MODAL_FRAGMENT);
                // The instructions screen replaces this fragment in the activity container and
                // goes on the back stack. Its result returns under NO_PERMISSIONS_MODAL_FRAGMENT
                // through the target fragment.
                transaction.replace(R.id.baseActionActivity_fragmentContainer, noPermissionsDialogFragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            } else {
                requestPermissions(new String[]{deniedPermission}, C.requests.PERMISSION_READ_CONTACTS);
            }
        }
    }

    /**
     * The contact list replaces this fragment in the activity container and goes on the back
     * stack, so Back returns here. The chosen contact arrives as SELECT_CONTACT through the target
     * fragment.
     */
    private void showContactList() {
        logger.i("showContactList");
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom);
        ContactsModalFragment contactsListDialogFragment = ContactsModalFragment.newInstance(customerType);
        contactsListDialogFragment.setTargetFragment(this, C.requests.SELECT_CONTACT);
        transaction.replace(R.id.baseActionActivity_fragmentContainer, contactsListDialogFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void updateImportAction() {
        boolean alwaysDeny = prefs.getBoolean("READ_CONTACT_PERMISSION_DENIED_FOREVER", false);
        // The icon is drawn at 30% opacity while a permanent denial is remembered, and fully
        // opaque otherwise.
        contactBookImageView.setAlpha(alwaysDeny ? .3f : 1.0f);
    }

    private void showCountryCodsList() {
        Intent intent = new Intent(getActivity(), PhoneCountryCodeListActivity.class);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        // Started from the fragment, not the activity, so that the result reaches this fragment's
        // onActivityResult. The customer type is passed along for the picker's styling.
        startActivityForResult(intent, C.requests.SELECT_COUNTRY);
        ActivityAnimationUtils.startActivityInUp(getActivity());
    }

    @Override
    public void onTaskStarted(int taskId) {
        // The observer callbacks come from the loginModel phone check started in
        // onPositiveButtonClick.
        startProgress();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        stopProgress();
        // OK saves and closes the form, and FIELDS_VALIDATION_FAILED marks the phone as invalid.
        // Any other status shows the server message through the activity, which must implement
        // ActivityDialogProvider.
        BaseResponse response = (BaseResponse) result.value;
        if (response.status == ResponseStatus.OK) {
            logger.i("On task result: save passenger");
            finishEditing();
        } else if (response.status == ResponseStatus.FIELDS_VALIDATION_FAILED) {
            logger.i("On task result: fields validation failed");
            UiHelper.startErrorEditTextAnimation(phoneEditText.getPhoneEditText(), phoneEditText.getPhoneEditText());
            phoneEditText.setError(true);
        } else {
            ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // On a failed request the progress indicator stops, and the base class handles the
        // connection problem.
        stopProgress();
        onCheckWsConnectionProblem(result);
    }

    /**
     * PICKUP and DROP_OFF fix the stop's operation type, and ANY shows the switch so the user can
     * choose.
     */
    public interface StopVariant {
        int STOP_VARIANT_PICKUP = 0;
        int STOP_VARIANT_DROP_OFF = 1;
        int STOP_VARIANT_ANY = 2;
    }

    /**
     * Serializable holder for the stop being edited, its variant, the country code picked in the
     * picker, and the field to focus on resume.
     */
    protected static class RetainContext implements Serializable {
        protected PhoneCountryCode savedPhoneCountryCode;
        protected Stop stop;
        protected int stopVariant;
        /**
         * Defaults to the name field, so the first display focuses the name.
         */
        private int lastEditTextId = R.id.deliveryStopContactModalFragment_nameEditText;
    }

    static {
        // Runs at class load and injects the static members, including provider, before
        // newInstance can use them.
        MetaHelper.injectStatic(DeliveryStopContactModalFragment.class);
    }
}
