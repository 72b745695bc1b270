/*
 * initViews reads three contact values from SharedPreferences, builds an Intent for each and hands
 * the pair to bindContact, which either hides the row or shows the value and starts that Intent on
 * a tap. The icons and toolbar take the primary colour of the customer type from the launching
 * intent, and finish adds the slide-out animation.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.customer_service;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * The phone, email and web site of the customer service, as the server's settings give them.
 * Tapping one calls, writes or opens it; one the settings do not give is hidden.
 */
@Producer(scope = ClientAppScope.class)
public class CustomerServiceContactsActivity extends BaseFragmentActivity {

    @Log
    protected Logger logger;

    @Inject
    protected SharedPreferences prefs;

    @FindView(R.id.toolbar)
    protected ToolbarView toolbarView;
    @FindView
    protected LinearLayout phoneLayout;
    @FindView
    protected ImageView phoneImageView;
    @FindView
    protected TextView phoneTextView;
    @FindView
    protected LinearLayout emailLayout;
    @FindView
    protected ImageView emailImageView;
    @FindView
    protected TextView emailTextView;
    @FindView
    protected LinearLayout websiteLayout;
    @FindView
    protected ImageView websiteImageView;
    @FindView
    protected TextView websiteTextView;

    @Override
    protected void initViews() {
        // Layout first, then super.initViews; the found views are read only after both.
        setContentView(R.layout.activity__customer_service_contacts);
        super.initViews();

        UiHelper.setStatusBarColor(this, customerType);
        toolbarView.setTitleText(R.string.customerServiceContactsActivity_title);
        toolbarView.setCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Back button click");
                onBackPressed();
            }
        });

        int color = UiHelper.getCustomerTypePrimaryColor(customerType);
        phoneImageView.setColorFilter(color);
        emailImageView.setColorFilter(color);
        websiteImageView.setColorFilter(color);

        // With no phone set the Intent is still built, but bindContact hides the row first, so it
        // is never started.
        final String phone = prefs.getString(C.prefs.CUSTOMER_SERVICE_PHONE, null);
        bindContact(phoneLayout, phoneTextView, phone, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        final String email = prefs.getString(C.prefs.CUSTOMER_SERVICE_EMAIL, null);
        // ACTION_SENDTO with a mailto address lets only apps that send to that address answer.
        bindContact(emailLayout, emailTextView, email, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
        final String website = prefs.getString(C.prefs.CUSTOMER_SERVICE_WEB_SITE, null);
        bindContact(websiteLayout, websiteTextView, website, new Intent(Intent.ACTION_VIEW,
                Uri.parse(website != null && !website.contains("://") ? "http://" + website : String.valueOf(website))));
    }

    /**
     * Shared by all three rows: a blank value hides the row, otherwise the value is shown as
     * stored and the prepared Intent starts on a tap.
     */
    private void bindContact(LinearLayout layout, TextView textView, final String value, final Intent intent) {
        // A missing preference arrives here as the null default from initViews and is hidden too.
        if (StringUtils.isBlank(value)) {
            layout.setVisibility(View.GONE);
            return;
        }
        textView.setText(value);
        layout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Contact click: %s", value);
                // If no app handles the Intent's action and data, startActivity throws
                // ActivityNotFoundException; it is logged and the screen stays as it is.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    logger.w("No app for %s", intent.getData());
                }
            }
        });
    }

    @Override
    public void finish() {
        // Whenever finish is called, the slide-out animation follows super.finish.
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }
}
