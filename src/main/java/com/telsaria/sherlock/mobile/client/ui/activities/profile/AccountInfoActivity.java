/*
 * Shows the signed-in customer's account screen: header, name, email and phone read from encrypted
 * preferences, later refined when the profile model reports loaded details, plus optional switches
 * for passenger-location sharing and destination-unknown bookings. The login and profile models
 * are taken in initFragments from a headless fragment, so they exist by the time onCreate
 * registers this activity as their observer and starts the profile-details and booking-settings
 * loads. Results come back through onTaskStarted, onTaskSucceeded and onTaskFailed. Edit,
 * password, logout and permission prompts open as child activities hosting a fragment chosen by
 * tag, and onActivityResult handles their outcomes. The customer type (retail or corporate) picks
 * the preference keys, switch layouts, images and colors.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.SherlockClientApplication;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.LoginModel;
import com.telsaria.sherlock.mobile.client.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadProfileDetailsResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.AccountInfoActiveModelFragment;
import com.telsaria.sherlock.mobile.client.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.ui.views.CityProfileHeaderView2;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountInfoActivity extends BaseFragmentActivity implements ActiveModel.Observer {

    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;
    protected SharedPreferences prefs;
    protected ActionExecutor actionExecutor;
    protected Logger logger;
    protected EventBus bus;

    /**
     * Delay in milliseconds between checking the passenger-location switch and publishing the
     * update event. A toggle within this window replaces the pending message, so quick toggling
     * yields at most one event.
     */
    protected int UPDATE_PASSENGER_LOCATION_DELAY = 1500;
    /**
     * The message code for the delayed update. It is used both to post the message and to remove a
     * pending one.
     */
    private final int UPDATE_PASSENGER_LOCATION_MESSAGE = 15;
    /**
     * The callback ignores the message code and publishes the update event for every message it
     * gets. Only one kind of message is posted to this handler. The no-looper constructor binds
     * the handler to the thread that builds the activity.
     */
    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            bus.publish(new SherlockClientApplication.UpdatePassengerLocationEvent());
            return true;
        }
    });

    protected ToolbarView toolbarView;
    protected CityProfileHeaderView2 cityProfileHeaderView;
    protected ImageView profileImageView;
    protected TextView nameTextView;
    protected TextView emailTextView;
    protected TextView phoneTextView;
    protected TextView activityHeader;
    protected TextView activitySubHeader;
    protected DilatingDotsProgressBar accountNameProgressBar;
    protected LinearLayout profileLayout;
    protected TextView editProfileTextView;
    protected LinearLayout changePasswordLayout;
    protected LinearLayout settingsLayout;
    protected LinearLayout showPassengerLocationLayout;
    protected CustomFontTextView showPassengerLocationDesc;
    protected SwitchCompat showPassengerSwitchView;
    protected LinearLayout destinationUnknownLayout;
    protected CustomFontTextView destinationUnknownDesc;
    protected ImageView destinationUnknownImageView;
    protected SwitchCompat destinationUnknownSwitchView;
    protected BottomButton logoutButton;

    /**
     * Both models come from the headless fragment in initFragments and are shared by all the task
     * callbacks below.
     */
    protected LoginModel loginModel;
    protected ProfileModel profileModel;

    @Override
    protected void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // Looking the fragment up by tag first means a second one is not added when the fragment
        // manager already holds one, for example after the activity is recreated.
        AccountInfoActiveModelFragment fragment = (AccountInfoActiveModelFragment) fm.findFragmentByTag("BASE_ACCOUNT_FRAGMENT");
        if (fragment == null) {
            fragment = AccountInfoActiveModelFragment.newInstance();
            // commit() runs later, so the models below are read from the fragment before it is
            // attached.
            fm.beginTransaction().add(fragment, "BASE_ACCOUNT_FRAGMENT").commit();
        }

        loginModel = fragment.getLoginModel();
        profileModel = fragment.getProfileModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observers must be registered before the loads start, so that onTaskStarted and the
        // result callbacks reach this activity.
        loginModel.registerObserver(this);
        profileModel.registerObserver(this);

        profileModel.loadProfileDetails(customerType);
        profileModel.getBookingSettings(customerType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginModel.unregisterObserver(this);
        profileModel.unregisterObserver(this);
        // A destroy without finishing, such as a configuration change, only unregisters. The
        // models are then kept for the recreated activity to pick up through the fragment. They
        // are released only when the screen really closes.
        if (isFinishing()) {
            loginModel.release();
            profileModel.release();
        }
    }

    @Override
    protected void initViews() {
        // The layout is set before super.initViews so the views this method uses afterwards exist
        // in the hierarchy.
        setContentView(R.layout.activity__account_info);
        super.initViews();

        UiHelper.setSystemBarTheme(this, false);

        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar back button click");
                finish();
            }
        });

        // Only retail customers get the edit-profile and change-password handlers. For corporate
        // customers updateViews hides those rows, which have no listeners.
        if (customerType == CustomerType.RETAIL) {
            profileLayout.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Profile layout: edit individual account click");
                    // Each child screen is the same action activity. The fragment tag extra
                    // chooses its content, and the request code tells onActivityResult which
                    // outcome came back.
                    Intent intent = new Intent(AccountInfoActivity.this, baseActionActivityClass);
                    intent.putExtra("FRAGMENT_CONTENT_TAG", "EDIT_INDIVIDUAL_ACCOUNT_FRAGMENT");
                    intent.putExtra("CUSTOMER_TYPE", customerType);
                    startActivityForResult(intent, C.requests.EDIT_INDIVIDUAL_ACCOUNT);
                }
            });

            changePasswordLayout.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Change individual password click");
                    Intent intent = new Intent(AccountInfoActivity.this, baseActionActivityClass);
                    intent.putExtra("FRAGMENT_CONTENT_TAG", "CHANGE_PASSWORD_FRAGMENT");
                    intent.putExtra("CUSTOMER_TYPE", customerType);
                    startActivityForResult(intent, C.requests.CHANGE_INDIVIDUAL_PASSWORD);
                }
            });
        }

        logoutButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Logout button click");
                Intent intent = new Intent(AccountInfoActivity.this, baseActionActivityClass);
                intent.putExtra("FRAGMENT_CONTENT_TAG", "LOGOUT_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", customerType);
                startActivityForResult(intent, C.requests.LOGOUT);
            }
        });

        if (customerType == CustomerType.RETAIL) {
            cityProfileHeaderView.setMainImage(R.drawable.ic_profile_account_info_main_image_individual);
        }
        else{
            cityProfileHeaderView.setMainImage(R.drawable.ic_profile_account_info_main_image_corporate);
        }

        // One color for the customer type tints the profile icon, the destination icon and the
        // loading dots.
        int color = UiHelper.getCustomerTypePrimaryColor(customerType);
        profileImageView.setColorFilter(color);
        destinationUnknownImageView.setColorFilter(color);

        accountNameProgressBar.setDotColor(color);

        cityProfileHeaderView.setCustomerType(customerType);
    }

    /**
     * The local opt-in for passenger-location sharing. It reads false when the key was never
     * written.
     */
    private boolean isShowPassengerLocalEnabled() {
        return prefs.getBoolean("SHOW_PASSENGER_LOCATION_LOCAL", false);
    }

    private void setShowPassengerLocalEnabled(boolean enabled) {
        prefs.edit().putBoolean("SHOW_PASSENGER_LOCATION_LOCAL", enabled).apply();
    }

    /**
     * Opens the explanation screen. Accepting it leads to the system permission request in
     * onActivityResult.
     */
    protected void showLocationPermissionRequiredFragment() {
        logger.d("show location permission required message dialog");
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "LOCATION_PERMISSION_REQUIRED_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        startActivityForResult(intent, C.requests.ASK_LOCATION_PERMISSION);
    }

    /**
     * Used when the system dialog would no longer appear. Accepting this screen opens the app's
     * settings page from onActivityResult.
     */
    protected void showAppSettingsTransferFragment() {
        logger.d("show app settings transfer fragment");
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "PERMISSIONS_SETTINGS_TRANSFER_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        startActivityForResult(intent, C.requests.ASK_APP_SETTINGS_TRANSFER);
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        String header;
        String name;
        String email;
        String phone;


        // Retail reads the individual profile keys. Corporate reads the priority-account keys and
        // shows the account number as the header.
        if (customerType == CustomerType.RETAIL) {
            header = getString(R.string.accountInfoActivity_individualActivityHeader);

            name = encryptedPrefsProvider.getPrefs().getString("INDIVIDUAL_PROFILE_NAME", "");
            email = encryptedPrefsProvider.getPrefs().getString("INDIVIDUAL_PROFILE_EMAIL", "");
            // Phone defaults to null rather than the empty string used for name and email, and the
            // null is handed to the formatting helpers as is.
            phone = encryptedPrefsProvider.getPrefs().getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null);

            activitySubHeader.setText(R.string.accountInfoActivity_individualActivitySubHeader);
        }
        else {
            header = encryptedPrefsProvider.getPrefs().getString("PRIORITY_ACCOUNT_ACCOUNT_NUMBER", "");

            name = encryptedPrefsProvider.getPrefs().getString("PRIORITY_ACCOUNT_NAME", "");
            email = encryptedPrefsProvider.getPrefs().getString("PRIORITY_ACCOUNT_EMAIL", "");
            phone = encryptedPrefsProvider.getPrefs().getString("PRIORITY_ACCOUNT_MOBILE_PHONE", null);

            // Corporate accounts get no edit or password actions, so both rows are hidden.
            editProfileTextView.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
        }


        activityHeader.setText(header);
        nameTextView.setText(name);
        emailTextView.setText(email);
        // The stored phone is first formatted and then expanded to the full number before display.
        phoneTextView.setText(PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(phone)));

        // An empty name or email hides its row instead of leaving a blank line.
        nameTextView.setVisibility(StringUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        emailTextView.setVisibility(StringUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
    }

    /**
     * Only ever makes rows visible and never hides them. A call with both flags false leaves the
     * layout as it was. The add methods return early once their switch exists, so a repeated
     * booking-settings result does not add a second switch.
     */
    private void updateSettingsLayout(boolean showPassengerLocationServer, boolean destinationUnknownUsed) {
        if (showPassengerLocationServer || destinationUnknownUsed) {
            settingsLayout.setVisibility(View.VISIBLE);
            if (showPassengerLocationServer) {
                addShowPassengerLocationSwitchView();
                showPassengerLocationLayout.setVisibility(View.VISIBLE);
            }

            if (destinationUnknownUsed) {
                addDestinationUnknownView();
                destinationUnknownLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addShowPassengerLocationSwitchView() {
        // The switch is built once. A non-null field means it is already in the layout.
        if (showPassengerSwitchView != null) return;

        // The retail and corporate switch layouts differ only by customer-type styling here. Both
        // are inflated without a parent and added at the end.
        int viewId = customerType == CustomerType.RETAIL ? R.layout.view__switch_individual : R.layout.view__switch_corporate;
        showPassengerSwitchView = (SwitchCompat) View.inflate(this, viewId, null);

        // With every location permission granted, the switch shows the stored opt-in. If any
        // permission is denied, a stored true is cleared so the setting cannot read as on without
        // permission.
        if (ArrayUtils.isEmpty(PermissionsUtils.getDeniedLocationPermissions(AccountInfoActivity.this))) {
            showPassengerSwitchView.setChecked(isShowPassengerLocalEnabled());
        }
        else {
            if (isShowPassengerLocalEnabled()) {
                setShowPassengerLocalEnabled(false);
            }
            showPassengerSwitchView.setChecked(false);
        }

        // The listener is attached after the initial setChecked calls, so restoring the state
        // neither rewrites the preference nor schedules an update event.
        showPassengerSwitchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setShowPassengerLocalEnabled(isChecked);

            logger.d("show passenger location switch state changed: " + isChecked);
            // A pending update is always cancelled first. Checking at 0 ms, unchecking at 800 ms
            // and checking at 1000 ms gives a single event at 2500 ms, and unchecking alone leaves
            // none.
            handler.removeMessages(UPDATE_PASSENGER_LOCATION_MESSAGE);
            if (isChecked) {
                handler.sendMessageDelayed(handler.obtainMessage(UPDATE_PASSENGER_LOCATION_MESSAGE), UPDATE_PASSENGER_LOCATION_DELAY);
            }
            // The description is dimmed to 40% opacity while the option is off.
            showPassengerLocationDesc.setAlpha(isChecked ? 1f : 0.4f);

        });

        // While any location permission is denied, every touch is consumed so the switch cannot
        // flip. Only the initial touch (not move, cancel or up) opens a prompt, so one gesture
        // opens one screen. Returning false once permissions are granted lets the switch toggle
        // normally.
        showPassengerSwitchView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent touchEvent) {
                if (ArrayUtils.isNotEmpty(PermissionsUtils.getDeniedLocationPermissions(AccountInfoActivity.this))) {
                    if (touchEvent.getAction() != MotionEvent.ACTION_MOVE && touchEvent.getAction() != MotionEvent.ACTION_CANCEL
                            && touchEvent.getAction() != MotionEvent.ACTION_UP) {
                        // No rationale to show combined with an earlier request means the user
                        // chose not to be asked again, so the system dialog would not appear; the
                        // user is sent to the app settings screen instead. The flag defaults to
                        // false when it was never written.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(AccountInfoActivity.this, PermissionsUtils.getDeniedLocationPermissions(AccountInfoActivity.this).get(0))
                                && prefs.getBoolean("PERMISSION_REQUESTED_LOCATION", false)) {
                            showAppSettingsTransferFragment();
                            return true;
                        }

                        // Reached when a rationale is available, or the permission has not been
                        // requested yet.
                        showLocationPermissionRequiredFragment();
                    }

                    return true;
                }
                else {
                    return false;
                }
            }
        });

        // A tap on the row acts like a tap on the switch. While permission is denied it opens only
        // the explanation screen, without the settings-transfer check the touch listener does.
        // Otherwise it flips the switch, which runs the checked listener above.
        showPassengerLocationLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("show passenger layout click");

                if (ArrayUtils.isNotEmpty(PermissionsUtils.getDeniedLocationPermissions(AccountInfoActivity.this))) {
                    showLocationPermissionRequiredFragment();
                }
                else {
                    showPassengerSwitchView.setChecked(!showPassengerSwitchView.isChecked());
                }
            }
        });

        // Sets the initial opacity to match the restored state, because the checked listener has
        // not fired yet.
        showPassengerLocationDesc.setAlpha(showPassengerSwitchView.isChecked() ? 1f : 0.4f);

        // Centers the switch vertically within the horizontal row it is appended to.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        showPassengerSwitchView.setLayoutParams(layoutParams);
        showPassengerLocationLayout.addView(showPassengerSwitchView);
    }

    private void addDestinationUnknownView() {
        // Built once, like the passenger-location switch.
        if (destinationUnknownSwitchView != null) return;

        int viewId = customerType == CustomerType.RETAIL ? R.layout.view__switch_individual : R.layout.view__switch_corporate;
        destinationUnknownSwitchView = (SwitchCompat) View.inflate(this, viewId, null);

        // The stored flag is per customer type and is false when never written. The listener below
        // writes back to the same key.
        boolean checked;
        if (customerType == CustomerType.RETAIL){
            checked = prefs.getBoolean("INDIVIDUAL_DESTINATION_UNKNOWN_ENABLE", false);
        }
        else{
            checked = prefs.getBoolean("PRIORITY_ACCOUNT_DESTINATION_UNKNOWN_ENABLE", false);
        }
        destinationUnknownSwitchView.setChecked(checked);
        // Attached after setChecked, so restoring the state does not rewrite the preference.
        destinationUnknownSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (customerType == CustomerType.RETAIL){
                    prefs.edit().putBoolean("INDIVIDUAL_DESTINATION_UNKNOWN_ENABLE", isChecked).apply();
                }
                else{
                    prefs.edit().putBoolean("PRIORITY_ACCOUNT_DESTINATION_UNKNOWN_ENABLE", isChecked).apply();
                }
                destinationUnknownDesc.setAlpha(isChecked ? 1f : 0.4f);
            }
        });

        // Tapping anywhere on the row flips the switch, which persists the new value through the
        // listener.
        destinationUnknownLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Destination unknown layout click");
                destinationUnknownSwitchView.setChecked(!destinationUnknownSwitchView.isChecked());
            }
        });

        // Initial opacity matches the restored state. The listener keeps it in sync afterwards.
        destinationUnknownDesc.setAlpha(destinationUnknownSwitchView.isChecked() ? 1f : 0.4f);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        destinationUnknownSwitchView.setLayoutParams(layoutParams);
        destinationUnknownLayout.addView(destinationUnknownSwitchView);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Only confirmed child screens are acted on. A cancelled or failed child screen changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // logout confirmed
                case C.requests.LOGOUT:
                    logger.i("Logout");
                    // Logs out only the current customer type. The outcome arrives through
                    // onTaskSucceeded for the logout task.
                    loginModel.logout(Collections.singletonList(customerType), true);
                    break;

                // location permission explanation accepted
                case C.requests.ASK_LOCATION_PERMISSION:
                    logger.i("asking location permission");

                    // Recording that a request was made lets the touch listener tell "never asked"
                    // from "denied without rationale", which sends the user to app settings
                    // instead.
                    prefs.edit().putBoolean("PERMISSION_REQUESTED_LOCATION", true).apply();
                    // Only the permissions still denied are requested.
                    ArrayList<String> deniedLocationPermissions = PermissionsUtils.getDeniedLocationPermissions(this);
                    ActivityCompat.requestPermissions(
                            this,
                            deniedLocationPermissions.toArray(new String[deniedLocationPermissions.size()]),
                            57
                    );

                    break;

                // individual account edited
                case C.requests.EDIT_INDIVIDUAL_ACCOUNT:
                    // The edited name and email come back as extras and are saved after a 300 ms
                    // delay posted on the toolbar view. Without data nothing is saved.
                    if (data != null) {
                        final String name = data.getStringExtra("INDIVIDUAL_NAME");
                        final String email = data.getStringExtra("INDIVIDUAL_EMAIL");
                        toolbarView.postDelayed(() -> {
                            logger.i("Save profile details");
                            profileModel.saveProfileDetails(name, email);
                        }, 300);
                    }
                    break;

                // password changed
                case C.requests.CHANGE_INDIVIDUAL_PASSWORD:
                    // The success message is posted with the same 300 ms delay used for saving
                    // profile details.
                    toolbarView.postDelayed(() -> showMessageFragment(R.string.individualAccountActivity_passwordChangedSuccessMessage), 300);
                    break;

                // app settings transfer accepted
                case C.requests.ASK_APP_SETTINGS_TRANSFER:
                    logger.i("transferring user to application settings");
                    AppUtils.openAndroidAppSettingsScreen(this);
                    break;

                default:
                    break;
            }
        }
    }


    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Acts only on a non-empty result whose first entry is granted. The row click then finds
        // permissions granted and flips the switch, turning the option on when it was off.
        if (requestCode == C.requests.PERMISSION_LOCATION && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPassengerLocationLayout.performClick();
            showPassengerSwitchView.setEnabled(true);
        }
    }

    @Override public void onTaskStarted(int taskId) {
        // Logout and profile saving show a blocking progress dialog, while the profile load uses
        // the inline dots next to the account name.
        switch (taskId) {
            case C.tasks.LOGOUT:
            case C.tasks.SAVE_PROFILE_DETAILS:
                showProgressDialog();
                break;
            // profile details loading
            case C.tasks.LOAD_PROFILE_DETAILS:
                accountNameProgressBar.showNow();
                break;
            default:
                break;

        }
    }

    @Override public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {

            // profile details loaded
            case C.tasks.LOAD_PROFILE_DETAILS:
                logger.i("On check account credentials result");

                // The dots are hidden and faded out over the same 300 ms.
                accountNameProgressBar.hide(300);
                accountNameProgressBar.animate().alpha(0f).setDuration(300);

                LoadProfileDetailsResponse profileResult = (LoadProfileDetailsResponse) result.value;

                // Retail shows the server's name and email in place of the stored ones, hiding
                // empty values. These values are only displayed here and are not written to
                // preferences. Corporate shows the account name in upper case as the subheader at
                // text size 18.
                if(customerType == CustomerType.RETAIL) {
                    nameTextView.setText(profileResult.profile.name);
                    emailTextView.setText(profileResult.profile.email);

                    nameTextView.setVisibility(StringUtils.isEmpty(profileResult.profile.name) ? View.GONE : View.VISIBLE);
                    emailTextView.setVisibility(StringUtils.isEmpty(profileResult.profile.email) ? View.GONE : View.VISIBLE);
                }
                else{

                    activitySubHeader.setTextSize(18);
                    activitySubHeader.setText(profileResult.profile.accountName.toUpperCase());
                }

                break;

            // logout finished
            case C.tasks.LOGOUT:
                dismissProgressDialog();

                // With no login left, the caller is asked to open the welcome screen.
                // super.finish() then closes without the slide-out animation of this class's
                // finish(). If a login remains, the result is OK and the animated finish is used.
                if(!ProfileUtils.checkAlreadyLogin()) {
                    logger.i("On logout result: back with result - OPEN_WELCOME_ACTIVITY");
                    setResult(C.results.OPEN_WELCOME_ACTIVITY);
                    super.finish();
                }
                else{
                    logger.i("On logout resutl: back with result - OK");
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            case C.tasks.SAVE_PROFILE_DETAILS:
                dismissProgressDialog();
                    BaseResponse result1 = (BaseResponse) result.value;

                    // On success the stored profile values are read again and the caller is told
                    // the customer name changed. Otherwise the server's error message is shown.
                    if (result1.status == ResponseStatus.OK) {
                        updateViews();
                        setResult(C.results.CUSTOMER_NAME_CHANGED);
                    } else {
                        showMessageFragment(result1.errorMessage);
                    }
                break;

            // booking settings loaded
            case C.tasks.LOAD_BOOKING_SETTINGS:
                // Acts only when the result is a BookingSettings object. Any other value is
                // ignored. The passenger-location flag comes from preferences, the destination
                // flag from the loaded settings.
                if (result.value instanceof BookingSettings) {
                    BookingSettings settings = (BookingSettings) result.value;
                    boolean showPassengerLocationServer = prefs.getBoolean("SHOW_PASSENGER_LOCATION_SERVER", false);
                    updateSettingsLayout(
                            showPassengerLocationServer,
                            settings.destinationUnknownUsed
                    );
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId ) {
        // The progress dialog is dismissed for every failure, including a profile load that never
        // showed it.
        dismissProgressDialog();

        switch (taskId) {
            // profile details loading failed
            case C.tasks.LOAD_PROFILE_DETAILS:
                accountNameProgressBar.hide(300);
                accountNameProgressBar.animate().alpha(0f).setDuration(300);

                // When the profile load fails, a generic subheader for the customer type replaces
                // the account name.
                if(customerType == CustomerType.RETAIL){
                    activitySubHeader.setText(getString(R.string.accountInfoActivity_individualActivityHeader));
                }
                else{
                    activitySubHeader.setText(R.string.accountInfoActivity_corporateActivitySubHeader);
                }
                break;
            default:
                // Other failed tasks go to the base activity's connection-problem handling.
                onCheckWsConnectionProblem(result);
                break;
        }
    }

    @Override
    public void finish() {
        // Every finish through this method adds the slide-out-to-the-right animation.
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    /**
     * Builds corporate auth fields from the stored account number, which is null when absent, and
     * passes null for the other two fields.
     */
    private List<AuthFieldValue> createAuthFieldValues() {
        return ProfileUtils.buildCorporateAuthFields(
                encryptedPrefsProvider.getPrefs().getString("PRIORITY_ACCOUNT_ACCOUNT_NUMBER", null),
                null,
                null
        );
    }
}
