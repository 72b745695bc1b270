/*
 * Shows a modal form for a contact's name, phone and e-mail. On submit it either hands a new
 * passenger back to the fragment that opened it, or writes the values into the job's contact.
 * newInstance fills a serializable RetainContext with the job, the contact being edited, its
 * settings, its type, and any country code or phone text typed so far, and the views are refreshed
 * from it on every resume. Submit runs local checks, then the phone field's own check, and only
 * asks loginModel to validate the number if that check fails. The import button opens either a
 * saved-contacts list or the phone book, which is gated by the read-contacts permission.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.dto.enums.ContactType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.LoginModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.ProfileSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.PhoneCountryCodeListActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.NoPermissionsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.PhoneNumberEditText;

import java.io.Serializable;

public class AddPassengerModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer{
    /**
     * Request codes that route results back here: one for the country code picker activity, one
     * for the runtime permission request, one for the no-permissions dialog fragment, and one
     * shared by both contact picker fragments, which all report through onActivityResult.
     */
    protected static final int REQ_REQUEST_SELECT_PHONE_COUNTRY_CODE = 32;
    protected static final int REQ_REQUEST_READ_CONTACTS_PERMISSIONS = 58;
    protected static final int REQ_READ_CONTACT_PERMISSION_DIALOG = 70;
    protected static final int REQ_CONTACT_PICK_MODAL = 72;

    protected Logger logger;

    /**
     * State that must outlive view recreation. It is assigned in newInstance, and the companion
     * metacode replaces it from the saved Bundle on restore.
     */
    protected RetainContext retainContext;

    protected ActionExecutor actionExecutor;

    /**
     * Holds the READ_CONTACT_PERMISSION_DENIED_FOREVER flag. The flag dims the import button, and
     * it makes an import click open the instructions dialog instead of a system permission
     * request.
     */
    protected SharedPreferences prefs;

    protected CustomFontEditText nameEditText;
    protected CustomerTypeButton importContactButton;
    protected ImageView nameImageView;
    protected LinearLayout importContactLayout;
    protected PhoneNumberEditText phoneNumberEditText;
    protected ImageView emailImageView;
    protected ImageView phoneImageView;
    protected CustomFontEditText emailEditText;

    /**
     * Used only to validate a phone number remotely when the field's own check rejects it. This
     * fragment is registered as its observer from onCreate until onDestroy.
     */
    private LoginModel loginModel = new LoginModel();

    /**
     * Copies every edit of the phone field into retainContext. updateViews can then put the typed
     * number back over the contact's stored phone after a resume or a trip to the country picker.
     */
    TextChangedAdapter phoneNumberChangedAdapter = new TextChangedAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            retainContext.savedPhoneNumber = phoneNumberEditText.getPhoneEditText().getText().toString();
        }
    };

    /**
     * Builds the fragment with fresh retained state. A given contact is copied into a new Contact
     * from its name, phone and e-mail, so edits made here go to that copy. Both saved phone fields
     * start null, so the contact's own number shows first.
     */
    public static AddPassengerModalFragment newInstance(
            CustomerType customerType, JobContext job, Contact contact, ProfileSettings contactSettings, ContactType contactType) {
        AddPassengerModalFragment fragment = new AddPassengerModalFragment();
        fragment.customerType = customerType;

        fragment.retainContext = new RetainContext();
        fragment.retainContext.job = job;
        if(contact != null){
            fragment.retainContext.contact = new Contact(contact.getNameValue(), contact.phone, contact.getEmailValue());
        }
        fragment.retainContext.contactSettings = contactSettings;
        fragment.retainContext.contactType = contactType;
        fragment.retainContext.savedPhoneCountryCode = null;
        fragment.retainContext.savedPhoneNumber = null;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retail customers get the individual icon colour; every other customer type gets the
        // corporate one.
        int color = ContextCompat.getColor(MetaHelper.app(), customerType == CustomerType.RETAIL ? R.color.individual_icons_color : R.color.corporate_icons_color);
        phoneImageView.setColorFilter(color);
        nameImageView.setColorFilter(color);
        emailImageView.setColorFilter(color);

        phoneNumberEditText.setCustomerType(customerType);
        nameEditText.setCustomerType(customerType);
        emailEditText.setCustomerType(customerType);

        // Tapping the phone field opens the country code list. The chosen code comes back in
        // onActivityResult, is stored in retainContext, and is applied by updateViews on the next
        // resume.
        phoneNumberEditText.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Phone number text: select country click");
                Intent showPhoneCountryCodesIntent = new Intent(getActivity(), PhoneCountryCodeListActivity.class);
                showPhoneCountryCodesIntent.putExtra("CUSTOMER_TYPE", customerType);
                startActivityForResult(showPhoneCountryCodesIntent, REQ_REQUEST_SELECT_PHONE_COUNTRY_CODE);
                ActivityAnimationUtils.startActivityInUp(getActivity());
            }
        });

        // Passengers always import from the phone book. For other contacts the label follows
        // showOptions, and with no settings the label from the layout stays as it is.
        if (retainContext.contactType == ContactType.PASSENGER){
            importContactButton.setText(R.string.addPassengerFragment_importFromPhoneBook);
        } else {
            if(retainContext.contactSettings != null){
                if(!retainContext.contactSettings.showOptions){
                    importContactButton.setText(R.string.addPassengerFragment_importFromPhoneBook);
                } else {
                    importContactButton.setText(R.string.addPassengerFragment_importFromSavedContacts);
                }
            }
        }

        updateImportAction();
        importContactButton.setCustomerType(customerType);
        importContactButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                boolean isPassenger = retainContext.contactType == ContactType.PASSENGER;
                // The saved-contacts list opens only for a non-passenger whose settings have
                // showOptions set, which matches the label chosen above. Every other case goes
                // through the phone book permission check.
                boolean isContactOption = retainContext.contactSettings != null && retainContext.contactSettings.showOptions;

                if (!isPassenger && isContactOption){
                    logger.d("Import contacts button click: open available contacts dialog");

                    UiHelper.hideKeyboard(nameEditText);

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                            R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);
                    Fragment availableContactsModalFragment = AvailableContactsModalFragment.newInstance(
                            customerType,
                            retainContext.contact,
                            retainContext.contactSettings
                    );
                    // Targets this fragment, so the picked contact comes back to onActivityResult
                    // under REQ_CONTACT_PICK_MODAL and replaces retainContext.contact there.
                    availableContactsModalFragment.setTargetFragment(AddPassengerModalFragment.this, REQ_CONTACT_PICK_MODAL);
                    fragmentTransaction.replace(R.id.baseActionActivity_fragmentContainer, availableContactsModalFragment);
                    // The back stack entry lets back return to this form, with its state still
                    // held in retainContext.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else {
                    logger.d("Import contacts button click: check permissions");
                    checkReadContactsPermission();
                }
            }
        });
    }

    /**
     * A permanent denial only dims the button to 0.3 alpha; the button stays clickable so that a
     * click can show the instructions dialog.
     */
    private void updateImportAction(){
        boolean permissionDeniedForever = prefs.getBoolean("READ_CONTACT_PERMISSION_DENIED_FOREVER", false);
        importContactButton.setAlpha(permissionDeniedForever ? 0.3f : 1.0f);
    }

    @Override
    public void onDestroy() {
        loginModel.unregisterObserver(this);
        // Releases the model only when the whole activity is finishing, not when just this
        // fragment is destroyed.
        if(getActivity().isFinishing()){
            loginModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateViews();
        // Attached after updateViews on purpose. If it listened while updateViews set the
        // contact's phone, that phone would overwrite the saved typed number.
        phoneNumberEditText.getPhoneEditText().addTextChangedListener(phoneNumberChangedAdapter);
        // When a contact is present, focus and the keyboard go to the phone field. The work is
        // posted so it runs after the current pass rather than during onResume.
        if(retainContext.contact != null){
            phoneNumberEditText.post(new Runnable() {
                @Override
                public void run() {
                    phoneNumberEditText.getPhoneEditText().requestFocus();
                    UiHelper.showKeyboard(phoneNumberEditText.getPhoneEditText());
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the add in onResume, so the same adapter is never attached twice across
        // repeated resumes.
        phoneNumberEditText.getPhoneEditText().removeTextChangedListener(phoneNumberChangedAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the permission is granted, the phone book list opens straight away. When it is
        // denied and the system would no longer show a rationale, the denial counts as permanent:
        // the flag is saved and the button is dimmed. A plain denial changes nothing, so the next
        // click asks again.
        if (requestCode == REQ_REQUEST_READ_CONTACTS_PERMISSIONS) {
            if (PermissionsUtils.isPermissionGranted(grantResults)) {
                logger.i("Permissions for read contacts granted");
                showContactList();
            } else {
                boolean neverAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(
                        getActivity(), PermissionsUtils.getDeniedReadContactsPermission(getActivity()));
                if (neverAskAgain) {
                    logger.w("User checked 'never ask again' for grant permissions");
                    prefs.edit().putBoolean("READ_CONTACT_PERMISSION_DENIED_FOREVER", true).apply();
                    updateImportAction();
                }
            }
        }
    }

    @Override
    protected String getTitleText() {
        // A new form, or any passenger form, gets the add title. Only editing an existing
        // non-passenger contact gets the edit title.
        if(retainContext.contact == null || retainContext.contactType == ContactType.PASSENGER){
            return getString(R.string.addPassengerFragment_add_title);
        } else {
            return getString(R.string.addPassengerFragment_edit_title);
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment__modal_add_passenger;
    }

    @Override
    protected void onNegativeButtonClick() {
        UiHelper.hideKeyboard(nameEditText);
        super.onNegativeButtonClick();
    }

    @Override
    protected void onPositiveButtonClick() {
        // Name, e-mail and duplicate checks come first. A blank phone is flagged in place. A
        // number that passes the field's own check is saved at once. Otherwise the number goes to
        // loginModel, and the fragment waits for the observer callbacks below.
        if(!validateInformation()) return;

        logger.d("Validate phone number");
        if(StringUtils.isNotBlank(this.phoneNumberEditText.getPhoneNumber())) {
            if (this.phoneNumberEditText.validatePhoneNumber()) {
                savePassenger();
            } else {
                loginModel.validatePhone(this.phoneNumberEditText.getPhoneNumber());
            }
        } else {
            UiHelper.startErrorEditTextAnimation(this.phoneNumberEditText, this.phoneNumberEditText.getPhoneEditText());
            this.phoneNumberEditText.setError(true, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Only OK results for the three request codes are handled here; any other code or result
        // goes to the base class.
        if (requestCode == REQ_REQUEST_SELECT_PHONE_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            retainContext.savedPhoneCountryCode = (PhoneCountryCode) data.getSerializableExtra("PHONE_COUNTRY_CODE");
        } else if(requestCode == REQ_READ_CONTACT_PERMISSION_DIALOG && resultCode == Activity.RESULT_OK){
            // Back from the instructions dialog. The forever flag is cleared only if no denied
            // permission name comes back, meaning access is now granted.
            if(StringUtils.isEmpty(PermissionsUtils.getDeniedReadContactsPermission(getActivity()))){
                prefs.edit().remove("READ_CONTACT_PERMISSION_DENIED_FOREVER").apply();
                updateImportAction();
            }
        } else if(requestCode == REQ_CONTACT_PICK_MODAL && resultCode == Activity.RESULT_OK){
            // A picked contact replaces the current one and clears the saved phone and country
            // code, so the next resume shows the picked contact's own number.
            retainContext.contact = (Contact) data.getSerializableExtra("CONTACT");
            retainContext.savedPhoneNumber = null;
            retainContext.savedPhoneCountryCode = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateViews(){
        // The contact's phone is set first and then overwritten by the typed phone, if there is
        // one. The saved country code is applied last, whether or not a contact exists.
        if(retainContext.contact != null){
            nameEditText.setText(retainContext.contact.getNameValue());
            phoneNumberEditText.setPhoneNumber(retainContext.contact.phone);
            emailEditText.setText(retainContext.contact.getEmailValue());
            if(retainContext.savedPhoneNumber != null){
                phoneNumberEditText.setPhoneNumber(retainContext.savedPhoneNumber);
            }
        }
        if(retainContext.savedPhoneCountryCode != null){
            phoneNumberEditText.changeCountryCode(retainContext.savedPhoneCountryCode);
        }
    }

    private void savePassenger(){
        logger.i("savePassenger: back");

        String name = nameEditText.getText().toString();
        // The phone is stored as returned by getFullNumberWithoutFormatter, not as displayed.
        String phone = PhoneNumberUtils.getFullNumberWithoutFormatter(phoneNumberEditText.getPhoneNumber());
        String email = emailEditText.getText().toString();
        // A passenger is handed back as a new Contact to the target fragment's onActivityResult,
        // with the target's request code; with no target it is dropped. Otherwise the job's
        // contact changes. Retail updates the fields of the existing object, which requires
        // job.contact to be set. Any other type replaces it with a new Contact that carries the
        // customer type.
        if (retainContext.contactType == ContactType.PASSENGER) {
            Contact contact = new Contact(name, phone, email);
            contact.customerType = customerType;
            Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("CONTACT", contact);
                targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, resultIntent);
            }
        } else {
            if(customerType == CustomerType.RETAIL){
                retainContext.job.contact.name = name;
                retainContext.job.contact.phone = phone;
                retainContext.job.contact.email = email;
            } else {
                retainContext.job.contact = new Contact(name, phone, email, customerType);
            }
        }

        UiHelper.hideKeyboard(nameEditText);
        // Leaves the form through the activity's back handling, the same as pressing back.
        getActivity().onBackPressed();
    }

    private boolean validateInformation(){
        // Runs every check instead of stopping at the first, so all bad fields are flagged in one
        // pass.
        boolean valid = true;

        String nameValue = nameEditText.getText().toString();
        if(StringUtils.isBlank(nameValue)){
            UiHelper.startErrorEditTextAnimation(nameEditText, nameEditText);
            nameEditText.setError(true, true);
            valid = false;
        }

        String emailValue = emailEditText.getText().toString();
        // E-mail is optional. Empty passes; anything else must match the EMAIL_ADDRESS pattern
        // from android.util.Patterns.
        if(StringUtils.isNotEmpty(emailValue) && !Patterns.EMAIL_ADDRESS.matcher(emailValue).matches()) {
            UiHelper.startErrorEditTextAnimation(emailEditText, emailEditText);
            emailEditText.setError(true, true);
            valid = false;
        }

        if (retainContext.contactType == ContactType.PASSENGER) {
            // A passenger counts as already added only when the name and the phone both match
            // exactly. Entries with a blank name or phone never match. The phone compared is the
            // field's getPhoneNumber value.
            boolean alreadyAdded = false;
            for (Contact passenger : retainContext.job.passengers) {
                if(    StringUtils.isNotBlank(passenger.name) && passenger.name.equals(nameValue)
                    && StringUtils.isNotBlank(passenger.phone) && passenger.phone.equals(phoneNumberEditText.getPhoneNumber())){
                    alreadyAdded = true;
                    break;
                }
            }
            if(alreadyAdded) {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(R.string.addPassengerFragment_alreadyAdded);
                valid = false;
            }
        }

        return valid;
    }

    @Override
    public void onTaskStarted(int taskId) {
        startProgress();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        stopProgress();

        // OK means the number was accepted, so saving goes ahead. FIELDS_VALIDATION_FAILED marks
        // the phone field. Any other status shows the response's own error message.
        BaseResponse response = (BaseResponse) result.value;
        if(response.status == ResponseStatus.OK){
            logger.i("On task result: save passenger");
            savePassenger();
        } else if(response.status == ResponseStatus.FIELDS_VALIDATION_FAILED){
            logger.i("On task result: fields validation failed");
            UiHelper.startErrorEditTextAnimation(phoneNumberEditText, phoneNumberEditText.getPhoneEditText());
            phoneNumberEditText.setError(true, true);
        } else {
            ((ActivityDialogProvider)getActivity()).showMessageFragment(response.errorMessage);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        stopProgress();
        // Connection problems are handed to the base class handler.
        onCheckWsConnectionProblem(result);
    }

    /**
     * Replaces this form with the phone book list in the activity's container and keeps the form
     * on the back stack. The chosen contact comes back under REQ_CONTACT_PICK_MODAL.
     */
    private void showContactList() {
        logger.i("showContactList");

        UiHelper.hideKeyboard(nameEditText);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);
        Fragment contactsFragment = ContactsModalFragment.newInstance(customerType);
        contactsFragment.setTargetFragment(this, REQ_CONTACT_PICK_MODAL);
        fragmentTransaction.replace(R.id.baseActionActivity_fragmentContainer, contactsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * There are three outcomes. With no denied permission name, access is granted and the list
     * opens. With a remembered permanent denial, the instructions dialog opens, and its OK result
     * re-checks access in onActivityResult. Otherwise a system request is made, and its answer
     * arrives in onRequestPermissionsResult.
     */
    private void checkReadContactsPermission() {
        String deniedReadContactsPermission = PermissionsUtils.getDeniedReadContactsPermission(getActivity());
        if (StringUtils.isEmpty(deniedReadContactsPermission)) {
            showContactList();
        } else {
            boolean permissionDeniedForever = prefs.getBoolean("READ_CONTACT_PERMISSION_DENIED_FOREVER", false);
            if (permissionDeniedForever) {
                logger.i("Permissions denied: show no permissions instruction dialog");
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl,
                        R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);
                Fragment noPermissionsModalFragment = NoPermissionsModalFragment.newInstance(customerType);
                noPermissionsModalFragment.setTargetFragment(this, REQ_READ_CONTACT_PERMISSION_DIALOG);
                fragmentTransaction.replace(R.id.baseActionActivity_fragmentContainer, noPermissionsModalFragment);
                fragmentTransaction.addToBackStack(null);
                // Unlike the other transactions here, this commit allows state loss, so it does
                // not throw if the activity state has already been saved.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                requestPermissions(new String[]{deniedReadContactsPermission}, REQ_REQUEST_READ_CONTACTS_PERMISSIONS);
            }
        }
    }

    /**
     * Serializable so the metacode can store it as a single Bundle entry. Its members must also be
     * serializable for that save to succeed.
     */
    protected static class RetainContext implements Serializable{
        protected JobContext job;
        protected Contact contact;
        protected ProfileSettings contactSettings;
        protected ContactType contactType;
        protected PhoneCountryCode savedPhoneCountryCode;
        protected String savedPhoneNumber;
    }
}
