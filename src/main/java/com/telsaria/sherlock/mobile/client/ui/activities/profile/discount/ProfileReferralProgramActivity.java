/*
 * Shows the customer's referral code and shares it, with a second tab for the code's statistics.
 * The activity creates its own ProfileModel, observes it and asks it to load the referral code
 * once the base creation has run. Each successful result re-reads the code from SharedPreferences
 * under "REFERRAL_CODE" and refreshes both this screen and the statistics fragment. The share
 * button and updateViews both read that same preference key rather than a field. Tab position 0
 * shows the share layout and position 1 shows the fragment container.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.discount;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.discount.ReferralProgramStatisticsFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CityProfileHeaderView2;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * The referral program of a retail customer: the customer's code, loaded from the server and
 * shared with friends through any app that sends text, and on a second tab the statistics of the
 * code.
 */
@Producer(scope = ClientAppScope.class)
public class ProfileReferralProgramActivity extends BaseFragmentActivity implements ActiveModel.Observer {

    @Log
    protected Logger logger;

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected ActionExecutor actionExecutor;

    @FindView(R.id.toolbar)
    protected ToolbarView toolbarView;
    @FindView
    protected CityProfileHeaderView2 cityProfileHeaderView;
    @FindView
    protected View centerGradientView;
    @FindView
    protected TabLayout tabLayout;
    @FindView
    protected ConstraintLayout shareLayout;
    @FindView
    protected CustomFontTextView shareCodeTextView;
    @FindView
    protected AppCompatImageView shareButton;
    @FindView
    protected FrameLayout fragmentContainer;

    private ProfileModel profileModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The model is created and registered before super.onCreate, so it already exists and has
        // its observer for any creation hook the base class runs, including onCreated below.
        profileModel = new ProfileModel();
        profileModel.registerObserver(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The observer is always removed. release runs only when the activity is really finishing,
        // not when it is destroyed for recreation.
        profileModel.unregisterObserver(this);
        if (isFinishing()) {
            profileModel.release();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // The layout is set before super.initViews, so the views used in the lines below are
        // present in it.
        setContentView(R.layout.activity__profile_referral_program);
        super.initViews();

        // customerType is inherited from the base activity, and every colour on this screen is
        // derived from it.
        UiHelper.setStatusBarColor(this, customerType);
        toolbarView.setTitleText(R.string.profileReferralProgramActivity_title);
        toolbarView.setCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Back button click");
                onBackPressed();
            }
        });
        cityProfileHeaderView.setCustomerType(customerType);
        cityProfileHeaderView.setMainImage(R.drawable.ic_profile_referral_program_main_image);
        centerGradientView.setBackgroundColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        shareButton.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));

        shareButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Share code click");
                // The code is read from preferences at click time, not from the text view, so the
                // latest stored value is the one shared.
                shareCode(prefs.getString("REFERRAL_CODE", null));
            }
        });

        // The order in which the tabs are added fixes their positions, 0 for share and 1 for
        // statistics, and showTab depends on those numbers.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.profileReferralProgramActivity_shareTab));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.profileReferralProgramActivity_statisticsTab));
        tabLayout.setSelectedTabIndicatorColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        tabLayout.setTabTextColors(getResources().getColor(R.color.secondary_text), UiHelper.getCustomerTypePrimaryColor(customerType));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initFragments() {
        super.initFragments();
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // its restored fragment instead of gaining a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.profileReferralProgramActivity_fragmentContainer) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.profileReferralProgramActivity_fragmentContainer, ReferralProgramStatisticsFragment.newInstance())
                    .commit();
        }
        // A freshly filled TabLayout selects the first tab it receives, so this normally starts on
        // the share layout.
        showTab(tabLayout.getSelectedTabPosition());
    }

    @Override
    protected void updateViews() {
        // When the code is missing or blank, the screen shows a placeholder string and disables
        // the share button. For example, null gives the "no code" text with sharing disabled.
        String code = prefs.getString("REFERRAL_CODE", null);
        shareCodeTextView.setText(StringUtils.isNotBlank(code) ? code : getString(R.string.profileReferralProgramActivity_noCode));
        shareButton.setEnabled(StringUtils.isNotBlank(code));
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // Runs after the base creation. The request's progress comes back through the onTask
        // callbacks below.
        profileModel.loadReferralCode(customerType);
    }

    @Override
    public void onTaskStarted(int taskId) {
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // A null response or any status other than OK shows the error message, which is null when
        // there is no response. The views are left unrefreshed in that case.
        BaseResponse response = (BaseResponse) result.value;
        if (response == null || response.status != ResponseStatus.OK) {
            showMessageFragment(response != null ? response.errorMessage : null);
            return;
        }
        updateViews();
        ReferralProgramStatisticsFragment fragment = (ReferralProgramStatisticsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.profileReferralProgramActivity_fragmentContainer);
        // The fragment may exist without a view yet, so it is refreshed only once its view has
        // been created.
        if (fragment != null && fragment.getView() != null) {
            fragment.updateViews();
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Failed requests are handed to the base class check, with no message of this screen's
        // own.
        onCheckWsConnectionProblem(result);
    }

    private void showTab(int position) {
        // Any position other than 1 shows the share layout, including -1 when no tab is selected.
        boolean statistics = position == 1;
        shareLayout.setVisibility(statistics ? View.GONE : View.VISIBLE);
        fragmentContainer.setVisibility(statistics ? View.VISIBLE : View.GONE);
    }

    private void shareCode(String code) {
        // execute hands back the settings directly, so they are fetched inside the click handler.
        // When the settings are missing or their website is blank, an empty string is put into the
        // text instead.
        SystemSettings systemSettings = actionExecutor.execute(new GetSystemSettingsAction());
        String website = systemSettings != null && StringUtils.isNotBlank(systemSettings.website) ? systemSettings.website : "";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The code and the website fill the two format arguments of the share text string.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.profileReferralProgramActivity_shareText, code, website));
        // A chooser lists every app that accepts plain text, under the chooser title.
        startActivity(Intent.createChooser(intent, getString(R.string.profileReferralProgramActivity_shareChooserTitle)));
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish, and the same step runs for both the back
        // button and any other finish.
        ActivityAnimationUtils.finishActivityOutRight(this);
    }
}
