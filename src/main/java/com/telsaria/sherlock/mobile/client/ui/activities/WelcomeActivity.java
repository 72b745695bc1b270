/*
 * Runs the first screen, where the user picks individual or corporate login, plays an animation,
 * opens the matching login screen, and sends the result on to the success-registration screen or
 * the main screen. onCreate can first redirect to a message screen when the launching intent
 * reports a login problem. initViews inflates the button layout into baseLayout, and initFragments
 * adds a map or city background fragment chosen by a preference. Each call to
 * startActivity(Intent) made here goes through the override, so results come back to
 * onActivityResult, which calls startMainActivity. The logger, baseLayout, prefs and the target
 * activity classes are filled in by the companion metacode.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.activities.ChinaFragmentActivity;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.SuccessRegistrationActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.WelcomeCityFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.WelcomeMapFragment;

public class WelcomeActivity extends ChinaFragmentActivity {

    protected Logger logger;

    protected FrameLayout baseLayout;

    /**
     * Set when login returns SUCCESS_REGISTRATION and cleared by startMainActivity, which then
     * shows the success-registration screen before the main one. The companion metacode saves and
     * restores it with instance state.
     */
    protected boolean successRegistration = false;

    /**
     * Set to RETAIL or CORPORATE just before the matching login screen starts. The companion
     * metacode saves and restores it with instance state.
     */
    protected CustomerType customerType;

    protected ActionExecutor actionExecutor;

    protected SharedPreferences prefs;

    /**
     * These five start targets come from the client injection scope rather than from direct class
     * references, so each screen opened here is whatever subclass that scope supplies.
     */
    protected Class<? extends LoginIndividualActivity> loginIndividualActivityClass;

    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    protected Class<? extends SuccessRegistrationActivity> successRegistrationActivityClass;

    protected Class<? extends LoginCorporateActivity> loginCorporateActivityClass;

    protected Class<? extends MainActivity> mainActivityClass;

    /**
     * These view fields are reassigned every time initBaseLayout inflates a fresh layout, so they
     * always point at the views currently on screen.
     */
    protected View individualButton;
    protected View corporateButton;
    protected ImageView logoImageView;
    protected LinearLayout loginButtonLayout;
    protected TextView chooseAccountTextView;
    protected RelativeLayout gradientLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiHelper.setTransparentStatusBar(this);

        // Only the presence of LOGIN_PROBLEM is checked, not its value. The redirect goes through
        // the overridden startActivity, and the customer type extra is passed through unchanged.
        if (getIntent().hasExtra("LOGIN_PROBLEM")) {
            Intent intent = new Intent(this, baseActionActivityClass);
            intent.putExtra("FRAGMENT_CONTENT_TAG", "MESSAGE_DIALOG_FRAGMENT");
            intent.putExtra("CUSTOMER_TYPE", getIntent().getSerializableExtra("CUSTOMER_TYPE"));

            // A supplied detail message is used if there is one; otherwise the generic
            // login-problem string is shown.
            if (getIntent().hasExtra("LOGIN_DETAILS_MESSAGE")) {
                intent.putExtra("DIALOG_MESSAGE", getIntent().getStringExtra("LOGIN_DETAILS_MESSAGE"));
            } else {
                intent.putExtra("DIALOG_MESSAGE", getString(R.string.welcomeActivity_loginProblem));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity__welcome);

        // Only the presence of START_VIEWS_ANIMATION is checked, and it turns on the entry
        // animation.
        initBaseLayout(getIntent().hasExtra("START_VIEWS_ANIMATION"));
    }

    @Override
    protected void initFragments(FragmentManager fragmentManager) {
        super.initFragments(fragmentManager);

        FragmentTransaction ft = fragmentManager.beginTransaction();

        // The preference is stored as a string, so the integer resource default is turned into a
        // string before the comparison. For example, a resource value of 1 becomes "1" and selects
        // the city fragment. Only "0" selects the map.
        String mode = prefs.getString(getString(R.string.pref_welcome_screen_mode_key),
                String.valueOf(getResources().getInteger(R.integer.welcomeScreenBackgroundMode)));
        if (mode.equals("0")) {
            ft.add(R.id.welcome_fragment, createWelcomeMapFragment());
        } else {
            ft.add(R.id.welcome_fragment, new WelcomeCityFragment());
        }

        ft.commit();
    }

    /**
     * Clears baseLayout and inflates a new welcome layout, rebinding every view field and
     * listener. The login animations call it again afterwards, because they leave the buttons off
     * screen, faded out or disabled, and a fresh inflate brings back their initial state.
     */
    protected void initBaseLayout(boolean withAnimation) {
        baseLayout.removeAllViews();

        // The layout is inflated without a parent and added to baseLayout only at the end, after
        // its listeners are set.
        RelativeLayout welcomeLayout = (RelativeLayout) View.inflate(this, R.layout.layout__welcome, null);
        gradientLayout = welcomeLayout.findViewById(R.id.welcomeActivity_gradientLayout);
        individualButton = welcomeLayout.findViewById(R.id.welcomeActivity_individualButton);
        corporateButton = welcomeLayout.findViewById(R.id.welcomeActivity_corporateButton);
        logoImageView = welcomeLayout.findViewById(R.id.welcomeActivity_logoImageView);
        chooseAccountTextView = welcomeLayout.findViewById(R.id.welcomeActivity_chooseAccountTextView);
        loginButtonLayout = welcomeLayout.findViewById(R.id.welcomeActivity_loginButtonLayout);

        if (AppUtils.isAndroidLollipop()) {
            individualButton.setElevation(4);
        }
        individualButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Individual button click");
                animateIndividualLoginScreenOpening();
            }
        });

        if (AppUtils.isAndroidLollipop()) {
            corporateButton.setElevation(4);
        }
        corporateButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Corporate button click");
                animateCorporateLoginScreenOpening();
            }
        });

        // The settings screen opens only when the debugMode boolean resource is true. Returning
        // false otherwise leaves the long press unconsumed.
        logoImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getResources().getBoolean(R.bool.debugMode)) {
                    logger.i("Open settings screen");
                    startActivity(new Intent(WelcomeActivity.this, SettingsActivity.class));
                    return true;
                }
                return false;
            }
        });

        if (withAnimation) {
            // The entry animation waits for pre-draw because loginButtonLayout has no height until
            // it is laid out. The listener removes itself on its first call, so the animation runs
            // once per layout.
            loginButtonLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    loginButtonLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Sets the starting state: the logo sits a third of the screen lower, for
                    // example 600 px on an 1800 px screen, the buttons sit one layout-height
                    // below, and the label is at half size. All three then ease back to rest over
                    // 900 ms.
                    logoImageView.setTranslationY(AppUtils.getScreenHeight() / 3);
                    loginButtonLayout.setTranslationY(loginButtonLayout.getHeight());
                    chooseAccountTextView.setScaleX(.5f);
                    chooseAccountTextView.setScaleY(.5f);

                    // The logo and button animators are not started explicitly.
                    // ViewPropertyAnimator starts them by itself on the next frame.
                    logoImageView.animate()
                            .translationY(0)
                            .setDuration(900)
                            .setInterpolator(new DecelerateInterpolator());

                    loginButtonLayout.animate()
                            .translationY(0)
                            .setDuration(900)
                            .setInterpolator(new DecelerateInterpolator());

                    chooseAccountTextView.animate()
                            .scaleX(1)
                            .scaleY(1)
                            .setDuration(900)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();
                    // Returning true lets this first frame draw.
                    return true;
                }
            });
        }

        baseLayout.addView(welcomeLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // A login result of OK or SUCCESS_REGISTRATION moves on only if the location permission
        // check passes. If it fails, nothing starts here, and the PERMISSION_LOCATION /
        // PERMISSIONS_CHECKED branch continues the flow later.
        if (requestCode == C.requests.PROFILE_LOGIN_ACTIVITY && (resultCode == RESULT_OK || resultCode == C.results.SUCCESS_REGISTRATION)) {
            if (resultCode == C.results.SUCCESS_REGISTRATION) {
                successRegistration = true;
            }

            if (PermissionsUtils.checkLocationPermissions(this)) {
                startMainActivity();
            }
        } else if (requestCode == C.requests.PERMISSION_LOCATION && resultCode == C.results.PERMISSIONS_CHECKED) {
            startMainActivity();
        } else if (requestCode == C.requests.SUCCESS_REGISTRATION && resultCode == RESULT_OK) {
            startMainActivity();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Works in two stages after a registration. The first call clears the flag and opens the
     * success-registration screen for result. When that screen returns OK, the second call opens
     * the main screen and finishes this activity.
     */
    private void startMainActivity() {
        if (successRegistration) {
            successRegistration = false;
            logger.i("Open success registration screen");
            startActivityForResult(new Intent(this, successRegistrationActivityClass), C.requests.SUCCESS_REGISTRATION);
            ActivityAnimationUtils.startActivityInLeft(this);
        } else {
            logger.i("Open main screen");
            Intent intent = new Intent(this, mainActivityClass);
            intent.putExtra("ALREADY_LOGIN", true);
            intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
            // The customer type extra is added only when a login exists, and it takes the first of
            // the logged-in customer types.
            if (ProfileUtils.checkAlreadyLogin()) {
                intent.putExtra("CUSTOMER_TYPE", ProfileUtils.getLoginCustomerTypes().get(0));
            }
            // Goes through the override, so the main screen is also started for result.
            // setResult(RESULT_OK) then reports success to whoever started this activity before it
            // finishes with a fade.
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.animation__fade_in, R.anim.animation__fade_out);
        }
    }

    // Every screen opened from here is started for result so its outcome comes back to onActivityResult
    @Override
    public void startActivity(Intent intent) {
        startActivityForResult(intent, C.requests.PROFILE_LOGIN_ACTIVITY);
    }

    /**
     * Timeline: the corporate button drops to the screen bottom over 1400 ms while fading out over
     * 500 ms. Meanwhile the individual button first moves to Y equal to its own height (400 ms)
     * and then slides down (600 ms). The login screen opens about 100 ms into the slide, at
     * roughly 500 ms. The layout is rebuilt 500 ms after the slide ends, at roughly 1500 ms, after
     * the 1400 ms corporate animation has ended.
     */
    protected void animateIndividualLoginScreenOpening() {
        // Disable corporate button to prevent click on it during individual button animation
        corporateButton.setEnabled(false);

        // animation 0
        gradientLayout.setBackgroundResource(R.drawable.transition__individual_login_progress_layout_bg);
        ((TransitionDrawable) gradientLayout.getBackground()).startTransition(500);

        // animation 1
        logoImageView.animate()
                .alpha(0)
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(500);

        // animation 2
        chooseAccountTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        // y() sets an absolute position, so the label moves to 5 dp above its parent's top while
        // it fades.
        chooseAccountTextView.animate()
                .alpha(0)
                .y(AppUtils.dpToPx(-5))
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(600)
                .start();

        // animation 3
        ObjectAnimator loginButtonSlideDownAnim = ObjectAnimator.ofFloat(corporateButton, View.Y, AppUtils.getScreenHeight())
                .setDuration(1400);
        loginButtonSlideDownAnim.setInterpolator(new DecelerateInterpolator());

        // animation 4
        ObjectAnimator loginButtonFadeOutAnim = ObjectAnimator.ofFloat(corporateButton, View.ALPHA, 0).
                setDuration(500);
        loginButtonFadeOutAnim.setInterpolator(new AccelerateInterpolator());

        // animation 5
        ObjectAnimator progressButtonAnim =
                ObjectAnimator.ofFloat(individualButton, View.Y, individualButton.getHeight()).setDuration(400);
        progressButtonAnim.setInterpolator(new DecelerateInterpolator());

        // animation 6
        ObjectAnimator loginButtonSlide =
                ObjectAnimator.ofFloat(individualButton, View.Y, AppUtils.getScreenHeight()).setDuration(600);
        loginButtonSlide.setInterpolator(new LinearInterpolator());
        loginButtonSlide.addListener(new AnimatorListenerAdapter() {
            @SuppressWarnings("NullableProblems")
            @Override
            public void onAnimationStart(Animator animation) {
                // The post runs on the UI thread, so the login screen opens shortly after the
                // slide begins and appears over the still-moving button.
                individualButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logger.i("Open login individual screen");
                        startLoginIndividualActivity();
                    }
                }, 100);
            }

            @SuppressWarnings("NullableProblems")
            @Override
            public void onAnimationEnd(Animator animation) {
                individualButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuilding the layout without the entry animation brings back the
                        // buttons' positions and alpha and re-enables the corporate button while
                        // the login screen covers this one.
                        initBaseLayout(false);
                    }
                }, 500);
            }
        });

        // compose animation 3 and animation 4 for login button
        AnimatorSet loginAnimationSet = new AnimatorSet();
        loginAnimationSet.playTogether(loginButtonSlideDownAnim, loginButtonFadeOutAnim);

        // compose animation 5 and animation 6 for progress button
        AnimatorSet progressButtonAnimationSet = new AnimatorSet();
        progressButtonAnimationSet.playSequentially(progressButtonAnim, loginButtonSlide);

        AnimatorSet generalAnimationSet = new AnimatorSet();
        generalAnimationSet.playTogether(progressButtonAnimationSet, loginAnimationSet);
        generalAnimationSet.start();
    }

    /**
     * Timeline: the corporate button rises by its own height (400 ms) and then falls to the screen
     * bottom (600 ms). Alongside this, the individual button fades out over 300 ms. The login
     * screen opens 150 ms after the fall starts, at about 550 ms. The layout is rebuilt 500 ms
     * after the fall ends, at about 1500 ms.
     */
    protected void animateCorporateLoginScreenOpening() {
        // Disable individual button to prevent click on it during corporate button animation
        individualButton.setEnabled(false);

        // animation 0
        gradientLayout.setBackgroundResource(R.drawable.transition__corporate_login_progress_layout_bg);
        ((TransitionDrawable) gradientLayout.getBackground()).startTransition(500);

        // animation 1
        logoImageView.animate()
                .alpha(0)
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(500);

        // animation 2
        chooseAccountTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        chooseAccountTextView.animate()
                .alpha(0)
                .y(AppUtils.dpToPx(-5))
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(600)
                .start();

        // animation 3
        ObjectAnimator loginButtonSlideUpAnim = ObjectAnimator
                .ofFloat(corporateButton, View.TRANSLATION_Y, -corporateButton.getHeight())
                .setDuration(400);
        loginButtonSlideUpAnim.setInterpolator(new DecelerateInterpolator());

        // animation 4
        ObjectAnimator loginButtonFadeOutAnim = ObjectAnimator.ofFloat(individualButton, View.ALPHA, 0).
                setDuration(300);
        loginButtonFadeOutAnim.setInterpolator(new AccelerateInterpolator());

        // animation 5
        ObjectAnimator progressButtonAnim =
                ObjectAnimator.ofFloat(corporateButton, View.Y, AppUtils.getScreenHeight()).setDuration(600);
        progressButtonAnim.setInterpolator(new LinearInterpolator());
        progressButtonAnim.addListener(new AnimatorListenerAdapter() {
            @SuppressWarnings("NullableProblems")
            @Override
            public void onAnimationStart(Animator animation) {
                corporateButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logger.i("Open login corporate screen");
                        startLoginCorporateActivity();
                    }
                }, 150);
            }

            @SuppressWarnings("NullableProblems")
            @Override
            public void onAnimationEnd(Animator animation) {
                corporateButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initBaseLayout(false);
                    }
                }, 500);
            }
        });

        // compose animation 3 and animation 5 for corporate button
        AnimatorSet loginAnimationSet = new AnimatorSet();
        loginAnimationSet.playSequentially(loginButtonSlideUpAnim, progressButtonAnim);

        AnimatorSet generalAnimationSet = new AnimatorSet();
        generalAnimationSet.playTogether(loginAnimationSet, loginButtonFadeOutAnim);
        generalAnimationSet.start();
    }

    /**
     * This protected factory for the map background lets a subclass supply a different fragment.
     */
    protected Fragment createWelcomeMapFragment() {
        return WelcomeMapFragment.newInstance();
    }

    /**
     * customerType is set before the start, so it is in place if state is saved while the login
     * screen is showing. overridePendingTransition(0, 0) suppresses the system transition because
     * the button animation already covers it.
     */
    protected void startLoginIndividualActivity() {
        customerType = CustomerType.RETAIL;
        Intent intent = new Intent();
        intent.setClass(this, loginIndividualActivityClass);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Same as the individual path, but for CORPORATE with its own login class.
     */
    protected void startLoginCorporateActivity() {
        customerType = CustomerType.CORPORATE;
        Intent intent = new Intent();
        intent.setClass(this, loginCorporateActivityClass);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.CORPORATE);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
