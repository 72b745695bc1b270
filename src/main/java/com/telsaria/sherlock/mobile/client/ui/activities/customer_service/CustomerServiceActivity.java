/*
 * initViews builds the whole menu: the layout is set first, then the toolbar, header and row icons
 * take the customer type's primary colour and each row gets its click handler. Three rows open
 * other activities through openScreen, which passes the customer type on so those screens keep the
 * same colours. The terms and privacy rows read their address from SharedPreferences and are
 * hidden when it is blank, and the contacts and licences targets are injected classes, so the
 * scope picks the concrete activities.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.customer_service;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.ui.activities.LostPropertyListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.views.CityProfileHeaderView2;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * The customer service menu: the contacts of the service, lost property, the terms and
 * conditions and the privacy policy (pages of the server's settings), the licences of the app,
 * and the app version.
 */
@Producer(scope = ClientAppScope.class)
public class CustomerServiceActivity extends BaseFragmentActivity {

    @Log
    protected Logger logger;

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected Class<? extends CustomerServiceContactsActivity> customerServiceContactsActivityClass;
    @Inject
    protected Class<? extends CustomerServiceLicensesActivity> customerServiceLicensesActivityClass;

    @FindView(R.id.toolbar)
    protected ToolbarView toolbarView;
    @FindView
    protected CityProfileHeaderView2 cityProfileHeaderView;
    @FindView
    protected LinearLayout contactsLayout;
    @FindView
    protected ImageView contactsImageView;
    @FindView
    protected LinearLayout lostPropertyLayout;
    @FindView
    protected ImageView lostPropertyImageView;
    @FindView
    protected LinearLayout termsAndConditionsLayout;
    @FindView
    protected ImageView termsAndConditionsImageView;
    @FindView
    protected LinearLayout privacyPolicyLayout;
    @FindView
    protected ImageView privacyPolicyImageView;
    @FindView
    protected LinearLayout licenseLayout;
    @FindView
    protected ImageView licenseImageView;
    @FindView
    protected TextView appVersionTextView;

    @Override
    protected void initViews() {
        // Order matters: layout, then super.initViews, and the @FindView fields are read only
        // after both.
        setContentView(R.layout.activity__customer_service);
        super.initViews();

        // customerType comes from the launching intent in BaseFragmentActivity.onCreate and is
        // null when the launcher gave none.
        UiHelper.setStatusBarColor(this, customerType);
        toolbarView.setTitleText(R.string.customerServiceActivity_title);
        toolbarView.setCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Back button click");
                onBackPressed();
            }
        });
        cityProfileHeaderView.setCustomerType(customerType);
        cityProfileHeaderView.setMainImage(R.drawable.ic_customer_service_main_image);

        // One colour, computed once, tints all five row icons to match the toolbar.
        int color = UiHelper.getCustomerTypePrimaryColor(customerType);
        contactsImageView.setColorFilter(color);
        lostPropertyImageView.setColorFilter(color);
        termsAndConditionsImageView.setColorFilter(color);
        privacyPolicyImageView.setColorFilter(color);
        licenseImageView.setColorFilter(color);

        contactsLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Contacts click");
                // An injected class, so the scope decides which contacts activity opens.
                openScreen(customerServiceContactsActivityClass);
            }
        });
        lostPropertyLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Lost property click");
                // Named directly rather than injected, unlike the other two targets.
                openScreen(LostPropertyListActivity.class);
            }
        });
        licenseLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Licenses click");
                openScreen(customerServiceLicensesActivityClass);
            }
        });
        // Both rows take their address from preferences under these keys; a missing or blank value
        // hides the row instead of leaving a dead link.
        setUrlLayout(termsAndConditionsLayout, C.prefs.TERMS_AND_CONDITION_URL);
        setUrlLayout(privacyPolicyLayout, C.prefs.PRIVACY_POLICY_URL);

        // The version name is formatted into the string resource; it is empty when the package
        // lookup fails.
        appVersionTextView.setText(getString(R.string.customerServiceActivity_appVersion, getAppVersionName()));
    }

    /**
     * A page the server's settings name opens in the browser; without one its row is hidden.
     */
    private void setUrlLayout(LinearLayout layout, final String urlPrefsKey) {
        // Read once, when the screen is built, so a later change to the preference is seen only
        // when the activity is built again.
        final String url = prefs.getString(urlPrefsKey, null);
        // The null default means a missing key also reaches this check and hides the row.
        if (StringUtils.isBlank(url)) {
            layout.setVisibility(View.GONE);
            return;
        }
        // The url is captured when the listener is made, so each tap opens that same value.
        layout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Open url: %s", url);
                // With no app to handle the link, startActivity throws ActivityNotFoundException;
                // it is caught and logged, so the tap does nothing instead of crashing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    logger.w("No browser for %s", url);
                }
            }
        });
    }

    private void openScreen(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        // Uses the CUSTOMER_TYPE key that BaseFragmentActivity.onCreate reads, so the next screen
        // keeps these colours.
        intent.putExtra("CUSTOMER_TYPE", customerType);
        startActivity(intent);
        // Called straight after startActivity so the slide-in animation applies to this
        // transition.
        ActivityAnimationUtils.startActivityInLeft(this);
    }

    private String getAppVersionName() {
        try {
            // Flags 0 ask only for the basic package info, which already holds versionName.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void finish() {
        // Whenever finish is called, the slide-out animation follows super.finish.
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }
}
