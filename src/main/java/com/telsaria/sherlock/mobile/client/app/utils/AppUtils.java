/*
 * Gathers static helpers for the client: device and screen facts cached in static fields, unit
 * conversions, SDK-level checks, and launchers for browsing, dialing, settings and the app's own
 * dialog screens. Device and screen facts are read from the application context returned by
 * MetaHelper.app(). The dialog helpers each build an Intent aimed at baseActionActivityClass and
 * choose the screen with a FRAGMENT_CONTENT_TAG extra plus CUSTOMER_TYPE, so that class must be
 * set before any of them runs. Cached values are filled lazily on first use, and this class never
 * clears them.
 */
package com.telsaria.sherlock.mobile.client.app.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AppUtils {
    /**
     * Intent target for every dialog-launching method below; no statement in this class assigns
     * it, so it must be set before those methods are called.
     */
    protected static Class<? extends BaseActionActivity> baseActionActivityClass;

    /**
     * Built once by initDeviceInfo and then reused, so later changes to the preferences it reads
     * are not picked up.
     */
    private static DeviceDto deviceInfo;
    /**
     * Zero means not yet measured; getScreenSize overwrites width and height together.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Zero means not yet read; it stays zero, and the lookup is retried on each call, when the
     * platform has no status_bar_height dimension.
     */
    private static int statusBarHeight = 0;

    static {
        // Passes the class to MetaHelper.injectStatic once at class load, before any helper below
        // can run.
        MetaHelper.injectStatic(AppUtils.class);
    }

    public static DeviceDto getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = initDeviceInfo();
        }
        return deviceInfo;
    }

    /**
     * Uses the DEVICE_ID preference as the device id when it is not blank, and otherwise falls
     * back to the Settings.Secure ANDROID_ID prefixed with "AID:". For example, a stored id of
     * "12345" gives deviceId "12345", while a missing one gives "AID:" followed by the Android id.
     * APP_ID defaults to the package name and APP_VERSION_NAME to an empty string. The
     * getScreenSize call also fills the screen width and height caches.
     */
    private static DeviceDto initDeviceInfo() {
        Context context = MetaHelper.app();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        DeviceDto deviceDto = new DeviceDto();
        deviceDto.imei = preferences.getString("DEVICE_ID", null);
        deviceDto.deviceId = StringUtils.isNotBlank(deviceDto.imei) ? deviceDto.imei : "AID:" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceDto.osVersion = Build.VERSION.RELEASE;
        deviceDto.fingerprint = Build.FINGERPRINT;
        deviceDto.appId = preferences.getString("APP_ID", context.getPackageName());
        deviceDto.appVersion = preferences.getString("APP_VERSION_NAME", "");
        Point screenSize = getScreenSize();
        deviceDto.screenWidth = screenSize.x;
        deviceDto.screenHeight = screenSize.y;
        return deviceDto;
    }

    public static int dpToPx(int dp) {
        // Multiplies by the system density and truncates toward zero: 10 dp at density 2.625 gives
        // 26.25, returned as 26. Resources.getSystem() gives the system display metrics, not a
        // per-app resource configuration.
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        // Same truncation for fractional input: 1.5 dp at density 3 gives 4.5, returned as 4.
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        // Divides and truncates, so a round trip can lose a unit: 26 px at density 2.625 gives
        // 9.9, returned as 9.
        return (int)(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int spToPx(int sp) {
        // scaledDensity includes the user's font scale, so 14 sp at a scaled density of 3 gives 42
        // px.
        return (int)(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int getScreenHeight() {
        // Queries the display only while the cached height is still zero.
        if (screenHeight == 0) {
            Point screenSize = getScreenSize();
            screenHeight = screenSize.y;
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            Point screenSize = getScreenSize();
            screenWidth = screenSize.x;
        }
        return screenWidth;
    }

    private static Point getScreenSize() {
        // Reads the default display through the app's WindowManager and refreshes both cached
        // dimensions as a side effect. A call through getScreenWidth therefore also serves a later
        // getScreenHeight without another query.
        Display display = ((WindowManager) MetaHelper.app().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenHeight = point.y;
        screenWidth = point.x;
        return point;
    }

    public static int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            Context context = MetaHelper.app();
            // Looks the dimension up by name in the android package; an id of 0 means it was not
            // found, and the height stays 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    public static Rect getRect(View view) {
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        // Combines the view's position in its window with its measured size; before the view has
        // been measured, width and height are zero, giving an empty Rect at that position.
        return new Rect(pos[0], pos[1], pos[0] + view.getMeasuredWidth(), pos[1] + view.getMeasuredHeight());
    }
    
    /**
     * Unlike the status bar height, this value is looked up on every call and is 0 when the
     * platform defines no navigation_bar_height dimension.
     */
    public static int getNavigationBarHeight() {
        Resources resources = MetaHelper.app().getResources();

        int result = 0;
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isAndroidLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isAndroidMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static boolean isAndroidOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static LatLng getDefaultMapPosition() {
        Context context = MetaHelper.app();
        // Both coordinates come from string resources; Double.parseDouble throws
        // NumberFormatException for non-numeric text.
        double lat = Double.parseDouble(context.getString(R.string.default_map_location_latitude));
        double lon = Double.parseDouble(context.getString(R.string.default_map_location_longitude));
        // A zero in either coordinate is treated as no default, and callers get null instead of a
        // position.
        return (lat != 0 && lon != 0) ? new LatLng(lat, lon) : null;
    }

    public static boolean isRTL() {
        // Decides direction from the first character of the default locale's display name, so a
        // name written in Hebrew or Arabic script yields true.
        byte directionality = Character.getDirectionality(Locale.getDefault().getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * Returns whether payment type is PayPal payment or not
     * @param paymentTypeCode Payment type code
     * @return true if PAY_PAL payment
     */
    public static boolean isPayPalPayment(String paymentTypeCode) {
        // Null or empty codes return false, and the comparison ignores case, so "pay_pal" also
        // matches.
        return StringUtils.isNotEmpty(paymentTypeCode) && paymentTypeCode.equalsIgnoreCase("PAY_PAL");
    }

    public static void openWebBrowser(Context context, String url) {
        // The URL is logged before launching; Uri.parse takes the string as given.
        MetaHelper.loggerProvider().get().i("Open Web browser (url: %s)", url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isUrlCorrect(String url) {
        // Checks only the prefix, case-sensitively, so any string starting with "http" passes; url
        // must not be null.
        return url.startsWith("http") || url.startsWith("https");
    }
    
    /**
     * Builds a tag from the default locale, joining language and country with splitChar: English
     * in the United States gives "en-US" with '-' and "en_US" with '_'.
     */
    public static String getHttpAcceptLanguage(char splitChar) {
        String result = "";
        
        Locale locale = Locale.getDefault();
        
        StringBuilder builder = new StringBuilder();
        String lang = locale.getLanguage();
        if (lang != null) {
            builder.append(lang);
            String country = locale.getCountry();
            if (country != null) {
                builder.append(splitChar);
                builder.append(country);
            }
        }
        
        result = builder.toString();
        
        return result;
    }

    /**
     * Opens the dialog that displays the warning about an outdated version of the application. Starts {@link BaseActionActivity} for fragments processing.
     * @param activity launch activity
     * @param customerType customer type
     * @param googlePlayLink Link to Google play app
     */
    public static void createApplicationOutdatedDialog(Activity activity, CustomerType customerType, String googlePlayLink) {
        MetaHelper.loggerProvider().get().i("Open application outdated dialog");
        Intent intent = new Intent(activity, baseActionActivityClass);
        // The fragment tag selects which screen the activity shows, and the Play link travels in
        // the APP_GOOGLE_PLAY_URL extra.
        intent.putExtra("FRAGMENT_CONTENT_TAG", "APPLICATION_OUTDATED_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("APP_GOOGLE_PLAY_URL", googlePlayLink);
        activity.startActivity(intent);
    }

    /**
     * Opens the application rating dialog. Starts {@link BaseActionActivity} for fragments processing.
     * @param activity launch activity
     * @param customerType customer type
     */
    public static void createApplicationRatingDialog(Activity activity, CustomerType customerType) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean inAppRating = preferences.getBoolean("IN_APP_RATING", true);
        boolean isRated = preferences.getBoolean("APP_RATED", false);
        // Nothing is shown once APP_RATED is set or IN_APP_RATING is off; IN_APP_RATING defaults
        // to on when never stored.
        if (inAppRating && !isRated) {
            boolean shouldShow = true;
            // When a remind-me-later time exists, it alone decides and the booking count is
            // ignored. The dialog reappears once two calendar months after that time have passed,
            // so a time stored on the 10th of one month allows showing from the 10th two months
            // later.
            if (preferences.contains("IN_APP_RATING_REMIND_ME_LATER")) {
                long remindMeLaterTimestamp = preferences.getLong("IN_APP_RATING_REMIND_ME_LATER", 0);
                Calendar remindMeLater = Calendar.getInstance();
                remindMeLater.setTimeInMillis(remindMeLaterTimestamp);
                remindMeLater.add(Calendar.MONTH, 2);
                shouldShow = !new Date().before(remindMeLater.getTime());
            } else {
                // With no reminder stored, the dialog waits for at least 10 bookings: a count of 9
                // keeps it hidden, and 10 shows it.
                int bookingsCount = preferences.getInt("IN_APP_RATING_BOOKING_COUNT", 0);
                if (bookingsCount < 10) {
                    shouldShow = false;
                }
            }
            if (shouldShow) {
                MetaHelper.loggerProvider().get().i("Open application rating dialog");
                Intent intent = new Intent(activity, baseActionActivityClass);
                intent.putExtra("FRAGMENT_CONTENT_TAG", "APPLICATION_RATING_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", customerType);
                activity.startActivity(intent);
            }
        }
    }

    public static void setDefaultTimeZone(String timeZone) {
        // The logger returned by the provider is renamed to TimeZone before the change is logged.
        Logger logger = MetaHelper.loggerProvider().get();
        logger.setName("TimeZone");
        logger.i("set default time zone = %s", timeZone);
        // Changes the JVM-wide default time zone, which every later Calendar and default date
        // formatting in the process uses. TimeZone.getTimeZone returns GMT for an unrecognised id.
        TimeZone.setDefault(TimeZone.getTimeZone(timeZone));
    }

    public static void call(Context context, String phoneNumber, boolean directCall) {
        Logger logger = MetaHelper.loggerProvider().get();
        // ACTION_CALL places the call at once and needs the CALL_PHONE permission, while
        // ACTION_DIAL only fills in the dialer.
        String action = directCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        Intent callIntent = new Intent(action);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));

        if (isIntentHandleable(callIntent)) {
            logger.i("Making call");
            context.startActivity(callIntent);
        } else {
            // With no activity able to handle the call, the number is shown in an AlertDialog
            // instead so the user can still read it; the context must be able to host a dialog,
            // such as an Activity.
            logger.i("Making call failed");
            TextView numberTextView = (TextView) View.inflate(context, R.layout.view__no_dialer_number, null);
            numberTextView.setText(phoneNumber);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.uiDelegator_noDialerDialog_title);
            builder.setView(numberTextView);
            builder.setPositiveButton(R.string.uiDelegator_noDialerDialog_ok, null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    public static boolean isIntentHandleable(Intent intent) {
        PackageManager manager = MetaHelper.app().getPackageManager();
        // Asks the app's PackageManager for activities matching the intent; an empty list means
        // startActivity would find no handler.
        List<ResolveInfo> handlers = manager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return handlers.size() > 0;
    }

    /**
     * Opens message dialog for fragments processing in {@link BaseActionActivity}
     * @param activity launch activity
     * @param resId String resource id that presents message for dialog
     * @param customerType customer type
     */
    public static void showMessageFragment(Activity activity, int resId, CustomerType customerType) {
        // Resolves the string resource and delegates, ending in the five-argument overload.
        showMessageFragment(activity, activity.getString(resId), customerType);
    }

    /**
     * Shows message fragment  in {@link BaseActionActivity} with specified text
     * @param activity launch activity
     * @param message message text
     * @param customerType customer type
     */
    public static void showMessageFragment(Activity activity, String message, CustomerType customerType) {
        // Passes icon id 0 and a null title, so the screen receives only the message.
        showMessageFragment(activity, 0, null, message, customerType);
    }

    /**
     * Opens message dialog with message that depends on server response. Starts {@link BaseActionActivity} for fragments processing.
     * @param activity launch activity
     * @param result server response with network or server problem
     * @param customerType customer type
     */
    public static void onCheckWsConnectionProblem(Activity activity, final RestActionResult result, CustomerType customerType) {
        // Returns early when there is no live activity to launch from, so no screen is started
        // over an activity that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (result == null || !result.isSuccessful()) {
            // A null result, or one with a networkError, shows networkProblems, while a non-null
            // failed result without networkError shows serverError. A successful result shows
            // nothing.
            int resId = (result != null && result.networkError == null) ? R.string.serverError : R.string.networkProblems;
            showMessageFragment(activity, R.drawable.ic_network_problem_modal, null, activity.getString(resId), customerType);
        }
    }

    /**
     * Shows message fragment with specified parameters. Starts {@link BaseActionActivity} for fragments processing.
     * @param activity launch activity
     * @param iconResId id of icon resource
     * @param title title of message
     * @param message message text
     * @param customerType customer type
     */
    public static void showMessageFragment(Activity activity, int iconResId, String title, String message, CustomerType customerType) {
        // Nothing is launched unless StringUtils.isNotBlank accepts the message, which also covers
        // callers passing an empty string.
        if (StringUtils.isNotBlank(message)) {
            MetaHelper.loggerProvider().get().i("Show message (text: \"%s\")", message);
            Intent intent = new Intent(activity, baseActionActivityClass);
            intent.putExtra("FRAGMENT_CONTENT_TAG", "MESSAGE_DIALOG_FRAGMENT");
            intent.putExtra("DIALOG_TITLE", title);
            intent.putExtra("DIALOG_MESSAGE", message);
            intent.putExtra("DIALOG_ICON_RES_ID", iconResId);
            intent.putExtra("CUSTOMER_TYPE", customerType);
            activity.startActivity(intent);
        }
    }

    public static boolean checkInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MetaHelper.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true exactly when the ConnectivityManager reports a non-null active network.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return true;
    }

    public static boolean isGpsProviderEnabled() {
        LocationManager locationManager = (LocationManager) MetaHelper.app().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; other location providers do not affect the result.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Opens As Directed dialog for fragments processing in {@link BaseActionActivity}
     * @param activity launch activity
     * @param customerType customer type
     * @param number current number value
     * @param min min value
     * @param max max value
     * @param data data to be sent back to calling activity
     */
    public static void showAsDirectedFragment(Activity activity, CustomerType customerType, int number, int min, int max, Bundle data) {
        MetaHelper.loggerProvider().get().i("Showing As Directed dialog");
        Intent intent = new Intent(activity, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "AS_DIRECTED_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("DIALOG_NUMBER_CURRENT_VALUE", number);
        intent.putExtra("DIALOG_NUMBER_MIN_VALUE", min);
        intent.putExtra("DIALOG_NUMBER_MAX_VALUE", max);
        // The optional Bundle is forwarded under the "data" key only when given.
        if (data != null) {
            intent.putExtra("data", data);
        }
        // Started for a result, so the calling activity receives the outcome in onActivityResult
        // with request code C.requests.SET_AS_DIRECTED.
        activity.startActivityForResult(intent, C.requests.SET_AS_DIRECTED);
    }

    /**
     * Creates links to Terms and Conditions and Privacy Policy. If the url in initialSettings
     * is valid, the title is wrapped into a link with that url, otherwise the plain title is used
     * @param initialSettings DTO to check whether privacy policy and terms and conditions urls are valid or not
     * @param template Template into which Terms and Conditions and Privacy Policy links will substitute
     * @param invalidPrivacyPolicyUrlTitle Privacy policy title
     * @param invalidTermsAndConditionsUrlTitle Terms and conditions title
     * @return template with substituted links
     */
    public static String createPrivacyPolicyLink(InitialSettingsDto initialSettings, String template, String invalidPrivacyPolicyUrlTitle,
                                                 String invalidTermsAndConditionsUrlTitle) {

        String privacyPolicyLink;
        // The titles passed in serve as link text in both branches: a URL that URLUtil.isValidUrl
        // accepts wraps the title in an anchor, and otherwise the bare title is used.
        if (initialSettings != null && URLUtil.isValidUrl(initialSettings.privacyPolicyUrl)) {
            privacyPolicyLink = "<a href=\"" + initialSettings.privacyPolicyUrl + "\">" +  invalidPrivacyPolicyUrlTitle + "</a>";
        } else {
            privacyPolicyLink =  invalidPrivacyPolicyUrlTitle;
        }

        String termsAndConditionsLink;
        if (initialSettings != null && URLUtil.isValidUrl(initialSettings.termsAndConditionUrl)) {
            termsAndConditionsLink = "<a href=\"" + initialSettings.termsAndConditionUrl + "\">" + invalidTermsAndConditionsUrlTitle + "</a>";
        } else {
            termsAndConditionsLink = invalidTermsAndConditionsUrlTitle;
        }
        // The template receives the terms link first and the privacy link second, so "%s ... %s"
        // or "%1$s ... %2$s" must place them in that order.
        return String.format(template, termsAndConditionsLink, privacyPolicyLink);
    }
    
    public static String toBcp47Language(Locale locale) {
        // From Lollipop on, the platform's Locale.toLanguageTag builds the tag; on older versions
        // the code below builds one by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return locale.toLanguageTag();
        }

        String language = locale.getLanguage();
        String region = locale.getCountry();
        String variant = locale.getVariant();

        // special case for Norwegian Nynorsk since "NY" cannot be a variant as per BCP 47
        // this goes before the string matching since "NY" wont pass the variant checks
        if (language.equals("no") && region.equals("NO") && variant.equals("NY")) {
            language = "nn";
            region = "NO";
            variant = "";
        }

        // The language must be 2 to 8 letters or it becomes "und"; the legacy codes iw, in and ji
        // map to he, id and yi, so Locale("iw", "IL") yields "he-IL".
        if (language.isEmpty() || !language.matches("\\p{Alpha}{2,8}")) {
            language = "und";       // Follow the Locale#toLanguageTag() implementation
        } else if (language.equals("iw")) {
            language = "he";
        } else if (language.equals("in")) {
            language = "id";
        } else if (language.equals("ji")) {
            language = "yi";
        }

        // Only a region of two letters or three digits is kept; anything else is dropped.
        if (!region.matches("\\p{Alpha}{2}|\\p{Digit}{3}")) {
            region = "";
        }

        // Only a variant of 5 to 8 alphanumerics, or a digit followed by three alphanumerics, is
        // kept: "POSIX" survives, while "X" is dropped.
        if (!variant.matches("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}")) {
            variant = "";
        }

        // Empty parts are left out together with their hyphen, so a bare language gives just "en".
        StringBuilder bcp47Tag = new StringBuilder(language);
        if (!region.isEmpty()) {
            bcp47Tag.append('-').append(region);
        }
        if (!variant.isEmpty()) {
            bcp47Tag.append('-').append(variant);
        }

        return bcp47Tag.toString();
    }

    public static void openAndroidAppSettingsScreen(Context context) {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's details page in system settings, identified by a package: URI built
        // from the context's package name.
        myAppSettings.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(myAppSettings);
    }
}
