/*
 * Runs the retail login screen. It sets a layout with one fragment container, adds the phone-input
 * fragment, animates the header in, and sends the continue button to whichever fragment, phone or
 * password, is showing. While resumed it listens for layout changes and debounces them through a
 * handler that scrolls the container into view 300 ms after the last change. It also returns
 * registration results to its caller, moves from the phone fragment to the password fragment once
 * agreement is handled, and treats an OK login with no token as rejected.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.individual;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.RetailLoginResponse;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.LoginIndividualInputPasswordFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.LoginIndividualInputPhoneFragment;

import java.lang.ref.WeakReference;

public class LoginIndividualActivity extends BaseLoginIndividualActivity {

    /**
     * These view fields are filled by LoginIndividualActivity_Metacode.
     */
    protected RelativeLayout centerImageLayout;
    protected ImageView centerImageView;
    protected ImageView circleImageView;
    protected TextView headerTextView;
    protected NestedScrollView scrollView;
    protected TextView subHeaderTextView;
    protected LinearLayout topLayout;

    /**
     * Created once and kept, so onPause removes the same instance that onResume added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener = null;
    /**
     * The handler holds the activity only weakly, so queued messages do not keep a finished
     * activity reachable.
     */
    private final Handler searchAddressHandler = new ScrollScreenHandler(this);

    /**
     * This field hides the inherited logger. Each metacode fills its own class's field, so
     * base-class code logs under the base name.
     */
    protected Logger logger;

    @Override
    protected void onResume() {
        super.onResume();

        // Attached on every resume and detached on every pause, so scrolling happens only while
        // the screen is in the foreground.
        addGlobalLayoutListener();
    }

    @Override
    protected void onPause() {
        super.onPause();

        removeGlobalLayoutListener();
    }

    @Override
    protected void initViews() {
        // The layout must be set first, because continueButton and the bound view fields are used
        // as soon as super.initViews() returns.
        setContentView(R.layout.activity__login_individual);
        super.initViews();

        continueButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Continue button click: check user registered");

                checkUserRegistered();
            }
        });

        // Entry animation: the image grows from half size to full and the top layout slides down
        // from 100 dp above, both over 200 ms. The two headers fade in over 300 ms.
        centerImageLayout.setScaleX(0.5f);
        centerImageLayout.setScaleY(0.5f);

        topLayout.setTranslationY(AppUtils.dpToPx(-100));

        headerTextView.setAlpha(0f);
        subHeaderTextView.setAlpha(0f);

        centerImageLayout.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(200);

        topLayout.animate()
                .translationY(0f)
                .setDuration(200);

        headerTextView.animate()
                .alpha(1f)
                .setDuration(300);

        subHeaderTextView.animate()
                .alpha(1f)
                .setDuration(300)
                .start();

    }

    @Override
    protected void initFragments(FragmentManager fragmentManager) {
        super.initFragments(fragmentManager);
        // The phone-input fragment is always the first content of the container.
        fragmentManager.beginTransaction()
                .add(R.id.login_individual_fragment, new LoginIndividualInputPhoneFragment())
                .commit();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is applied after finish, so it covers every way this screen closes.
        ActivityAnimationUtils.finishActivityOutBottom(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);

        // A registration that ends with OK or SUCCESS_REGISTRATION closes this screen as well. The
        // same result code is passed on with the customer type, which is RETAIL here.
        if ((requestCode == C.requests.REGISTER_INDIVIDUAL) && ((resultCode == Activity.RESULT_OK) || (resultCode == C.results.SUCCESS_REGISTRATION))) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("CUSTOMER_TYPE", getCustomerType());
            setResult(resultCode, resultIntent);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void login(String phone, String password) {
        // The model takes the password first, which is the reverse of this method's order.
        loginModel.loginRetail(password, phone);
    }

    /**
     * Whichever fragment is in the container decides the action; if it is neither type, or there
     * is none, the click does nothing.
     */
    private void checkUserRegistered () {
        Fragment fragment =
                getSupportFragmentManager().findFragmentById(R.id.login_individual_fragment);
        if (fragment instanceof LoginIndividualInputPhoneFragment) {
            ((LoginIndividualInputPhoneFragment) fragment).checkUserRegistered();
        } else if (fragment instanceof LoginIndividualInputPasswordFragment) {
            ((LoginIndividualInputPasswordFragment) fragment).checkRetailCredentials();
        }
    }

    public void setSubHeaderText(final String text) {
        subHeaderTextView.setText(text);
    }

    /**
     * With animation the image fades out in 150 ms, the bitmap is swapped when the fade ends, and
     * it fades back in over 150 ms. The listener is cleared on the fade-in so the swap does not
     * run again when that fade ends.
     */
    public void setAuthTypeImageBitmap(final Bitmap bitmap, boolean isWithAnimation) {
        if (isWithAnimation) {
            centerImageView.animate()
                    .alpha(0f)
                    .setDuration(150)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            centerImageView.setImageBitmap(bitmap);

                            centerImageView.animate()
                                    .alpha(1f)
                                    .setDuration(150)
                                    .setInterpolator(new AccelerateInterpolator())
                                    .setListener(null);
                        }
                    });
        } else {
            centerImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void acceptPolicyAgreement(InitialSettingsDto initialSettings) {
        // The settings are kept on this activity's own intent under "INITIAL_SETTINGS". Only the
        // phone fragment moves on; if the password fragment is already showing, nothing else
        // happens.
        getIntent().putExtra("INITIAL_SETTINGS", initialSettings);
        Fragment fragment =
                getSupportFragmentManager().findFragmentById(R.id.login_individual_fragment);
        if (fragment != null) {
            if (fragment instanceof LoginIndividualInputPhoneFragment) {
                ((LoginIndividualInputPhoneFragment) fragment).showLoginIndividualInputPasswordFragment();
            }
        }
    }

    private void addGlobalLayoutListener () {

        if (keyboardListener == null) {
            keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Debounce: each layout pass cancels the pending scroll and posts a new one
                    // 300 ms later. For example, passes at 0, 100 and 250 ms lead to one scroll at
                    // 550 ms.
                    searchAddressHandler.removeMessages(MESSAGE_GLOBAL_LAYOUT_CHANGED);
                    searchAddressHandler.sendEmptyMessageDelayed(MESSAGE_GLOBAL_LAYOUT_CHANGED, GLOBAL_LAYOUT_CHANGED_DELAY);
                }
            };
        }

        // The listener is attached to the content root, so a layout change anywhere in the content
        // resets the timer.
        findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    private void removeGlobalLayoutListener () {
        // The pending scroll is cancelled first, so no scroll runs after the screen is paused.
        searchAddressHandler.removeMessages(MESSAGE_GLOBAL_LAYOUT_CHANGED);

        findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * A static nested class, so its only link to the activity is the weak reference.
     */
    static class ScrollScreenHandler extends Handler {
        private final WeakReference<LoginIndividualActivity> activityReference;

        public ScrollScreenHandler(LoginIndividualActivity activity) {
            this.activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginIndividualActivity activity = activityReference.get();
            // Once the activity has been collected, late messages are dropped.
            if (activity == null) {
                return;
            }

            FrameLayout loginFragment = (FrameLayout)activity.findViewById(R.id.login_individual_fragment);
            // Scroll the screen to the login fragment container
            activity.scrollView.smoothScrollTo(loginFragment.getLeft(), loginFragment.getTop());
        }
    };

    /**
     * This message id is used only for the debounced scroll.
     */
    private static final int MESSAGE_GLOBAL_LAYOUT_CHANGED = 100;
    /**
     * The delay is in milliseconds.
     */
    private static final int GLOBAL_LAYOUT_CHANGED_DELAY = 300;

    @Override
    public void onTaskSucceeded(RestActionResult actionResult, int taskId) {
        switch (taskId) {
            case C.tasks.LOGIN_RETAIL:
                RetailLoginResponse retailLoginResponse = (RetailLoginResponse) actionResult.value;
                // A blacklisted user never reaches the parent's success path. No preferences are
                // changed, no agreement is recorded and no main activity starts; the password
                // field's failure animation runs instead.
                if (checkUserInBlackList(retailLoginResponse)) {
                    dismissLoginProgress(false, () -> {
                        Fragment fragment =
                            getSupportFragmentManager().findFragmentById(R.id.login_individual_fragment);
                            if (fragment instanceof LoginIndividualInputPasswordFragment) {
                                ((LoginIndividualInputPasswordFragment) fragment).startInvalidPasswordAnimation();
                            }
                    });
                } else {
                    super.onTaskSucceeded(actionResult, taskId);

                }
                break;
            default:
                super.onTaskSucceeded(actionResult, taskId);
        }
    }

    private boolean checkUserInBlackList(RetailLoginResponse retailLoginResponse) {
        // Only a status of OK with a null token counts. Any non-OK status goes on to the parent,
        // which shows the server's message.
        return (retailLoginResponse.status == ResponseStatus.OK && retailLoginResponse.token == null);
    }
}
