/*
 * Runs a modal step that checks the individual user's current password and, on success, swaps in
 * the new-password fragment. A "forgot password" link drives a second flow through the same
 * LoginModel: load initial settings, then password recovery, then either resend or a choice
 * between resend and a call. LoginModel reports every request back through the observer callbacks,
 * which use the task id to pick between the main progress and the link's progress wheel. After a
 * password is sent, a one-second Timer counts down before the link is enabled again. The fragment
 * is retained, so its flags and timer survive view recreation and `onViewCreated` redraws the link
 * from them.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.LoginModel;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.PhoneResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.settings.InitialSettingsResponse;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.RequestPasswordMethodLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Timer;
import java.util.TimerTask;

public class ChangeIndividualPasswordModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {

    protected Logger logger;

    protected SharedPreferences prefs;

    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    protected CustomFontEditText currentPasswordEditText;

    protected TextView forgotPasswordTextView;

    protected ProgressWheel forgotPasswordProgressBar;

    protected TextView resendAfterTextView;

    private Timer resendButtonsEnableTimer;

    /**
     * Read in `onDestroy`; only `showNewPasswordFragment` sets it to false, so the host activity
     * stays open for the next fragment.
     */
    private boolean closeActivity = true; // Закрыть активити при закрытии фрагмента

    /**
     * Becomes false after the first forgot request ends, whether it worked or failed, and stays
     * false. It picks the link text and which branch a link click takes.
     */
    private boolean forgotPasswordDisplayed = true; // Отображается текст "Forgot password" (запрос пароля ещё не завершался)

    /**
     * Created with the fragment and kept through retention, so a request in flight still reports
     * to this instance.
     */
    protected LoginModel loginModel = new LoginModel();

    /**
     * Initial settings (получаем при обработке нажатия на "Forgot")
     */
    private InitialSettingsDto initialSettings;

    /**
     * `customerType` is a field of the base class, set here before the fragment is attached.
     */
    public static ChangeIndividualPasswordModalFragment newInstance(CustomerType customerType) {
        ChangeIndividualPasswordModalFragment fragment = new ChangeIndividualPasswordModalFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps the model, timer and flags across configuration changes, so the observer
        // is registered only once per instance.
        setRetainInstance(true);

        loginModel.registerObserver(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.changeIndividualPasswordFragment_title);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment__modal_individual_change_password;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A recreated view would show layout defaults, so the link state is rebuilt from the
        // retained flags here.
        if (forgotPasswordDisplayed) {
            forgotPasswordTextView.setText(R.string.changeIndividualPasswordFragment_forgotPassword);
        } else {
            forgotPasswordTextView.setText(R.string.changeIndividualPasswordFragment_sendPasswordAgain);

            // A non-null timer means the countdown is still running, so the countdown text stays
            // visible and the link stays hidden and disabled.
            if (resendButtonsEnableTimer != null) {
                resendAfterTextView.setAlpha(1f);

                forgotPasswordTextView.setAlpha(0f);
                forgotPasswordTextView.setEnabled(false);
            }
        }

        currentPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done key runs the same check as the positive button, and
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    logger.i("Current password editor done action click");
                    checkCurrentPassword();
                    return true;
                } else {
                    return false;
                }
            }
        });

        forgotPasswordTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                UiHelper.hideKeyboard(currentPasswordEditText);

                // The phone number comes from encrypted prefs and may be null if it was never
                // stored.
                final String phone = encryptedPrefsProvider.getPrefs().getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null);

                // First click: once the settings load, `onTaskSucceeded` starts recovery itself
                // with the phone from the response.
                if (initialSettings == null) { // Если мы еще не загрузили Initial Settings, это первое нажатие на "Forgot"
                    logger.d("Forgot password click: load initial settings");
                    loginModel.loadInitialSettings(phone);
                } else if (forgotPasswordDisplayed) { // Если поле с кнопкой "Forgot" еще в текущем отображении(свернут)
                    logger.d("Forgot password click: recovery password");
                    loginModel.recoveryPassword(phone);
                } else { // В остальных случаях - обрабатываем с учетом настроек
                    // After the first request, `passwordRecoveryCallbackEnabled` chooses between
                    // an immediate resend and showing a layout that offers resend or a call.
                    if (!initialSettings.passwordRecoveryCallbackEnabled) { // Настройка отключает возможность вызова
                        logger.d("Forgot password click: resend password");
                        loginModel.resendPassword(phone);
                    } else {
                        logger.d("Forgot password click: Show request password method layout");
                        addRequestPasswordMethodLayout(phone);
                    }
                }
            }
        });
    }

    private void addRequestPasswordMethodLayout(final String phone) {
        // The method layout is added 300 ms later, after the keyboard was asked to hide; by then
        // the fragment may be detached, hence the check.
        currentPasswordEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getActivity() != null) {
                    RequestPasswordMethodLayout methodLayout = new RequestPasswordMethodLayout(getActivity());
                    methodLayout.addMethodLayout(fragmentLayout, currentPasswordEditText, new RequestPasswordMethodLayout.RequestPasswordMethodCallbacks() {
                        @Override
                        public void onResendPasswordClick() {
                            loginModel.resendPassword(phone);
                        }

                        @Override
                        public void onRequestCallClick() {
                            loginModel.requestCall(phone);
                        }
                    });
                }
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted so focus and keyboard are requested once the view is attached, not during
        // `onResume` itself.
        currentPasswordEditText.post(new Runnable() {
            @Override
            public void run() {
                currentPasswordEditText.requestFocus();
                UiHelper.showKeyboard(currentPasswordEditText);
            }
        });
    }

    @Override
    protected void onPositiveButtonClick() {
        logger.d("Checking individual current password");
        checkCurrentPassword();
    }

    @Override
    protected void onNegativeButtonClick() {
        UiHelper.hideKeyboard(currentPasswordEditText);
        super.onNegativeButtonClick();
    }

    private void checkCurrentPassword() {
        // Empty input shakes the field and marks it in error without sending any request.
        if (StringUtils.isBlank(currentPasswordEditText.getText().toString())) {
            UiHelper.startErrorEditTextAnimation(currentPasswordEditText, currentPasswordEditText);
            currentPasswordEditText.setError(true);
        } else {
            UiHelper.hideKeyboard(currentPasswordEditText);

            String phone = encryptedPrefsProvider.getPrefs().getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null);
            String password = currentPasswordEditText.getText().toString();

            loginModel.checkRetailCredentials(phone, password);
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first so no pending tick posts UI work for a fragment being
        // destroyed.
        cancelResendButtonsEnableTimer();
        loginModel.unregisterObserver(this);
        // The model is released only when the activity itself is finishing.
        if (getActivity().isFinishing()) {
            loginModel.release();
        }
        super.onDestroy();

        // This runs after `super.onDestroy()`, and is skipped when the flow moved on to the
        // new-password fragment.
        if (closeActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        if (taskId == C.tasks.CHECK_RETAIL_CREDENTIALS) { // проверка текущего пароля
            startProgress();
        } else {
            // Any other task belongs to the forgot flow: the link fades into its progress wheel
            // and is disabled, so it cannot be clicked again while the request runs.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(ObjectAnimator.ofFloat(forgotPasswordTextView, "alpha", 1f, 0f)).
                    with(ObjectAnimator.ofFloat(forgotPasswordProgressBar, "alpha", 0f, 1f));
            animatorSet.start();

            forgotPasswordTextView.setEnabled(false);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.CHECK_RETAIL_CREDENTIALS: { // проверка текущего пароля
                stopProgress();

                BaseResponse baseResponse = (BaseResponse) result.value;

                // Validation failure and wrong password show an inline field error; any other
                // non-OK status goes to a message dialog.
                if (baseResponse.status == ResponseStatus.OK) {
                    showNewPasswordFragment();
                } else if (baseResponse.status == ResponseStatus.FIELDS_VALIDATION_FAILED ||
                        baseResponse.status == ResponseStatus.INVALID_PASSWORD) {
                    logger.i("On check retail credentials result: error");
                    UiHelper.startErrorEditTextAnimation(currentPasswordEditText, currentPasswordEditText);
                    currentPasswordEditText.setError(true);
                } else {
                    UiHelper.hideKeyboard(currentPasswordEditText);
                    showMessageFragment(baseResponse.errorMessage);
                }
                break;
            }
            case C.tasks.RECOVERY_PASSWORD: // восстановление пароля
            case C.tasks.RESEND_PASSWORD:
            case C.tasks.REQUEST_CALL: { // повторная отправка пароля / запрос звонка
                if (taskId == C.tasks.RECOVERY_PASSWORD) {
                    PhoneResponse phoneResponse = (PhoneResponse) result.value;

                    if (phoneResponse.status == ResponseStatus.OK) {
                        // Setting `initialSettings` here keeps later clicks from reloading
                        // settings and sends them to the settings-based branch.
                        if (initialSettings == null) { // Создаем и трактуем как настройки, включающие возможность вызова при восстановлении пароля
                            initialSettings = new InitialSettingsDto();
                        }

                        logger.i("On recovery password result: show send password success message");
                        // True starts the countdown after the fade, while false makes the link
                        // usable again right away.
                        stopForgotPasswordProgress(true);
                        showSendPasswordSuccessMsg();
                    } else {
                        stopForgotPasswordProgress(false);
                        showMessageFragment(phoneResponse.errorMessage);
                    }
                } else {
                    BaseResponse baseResponse = (BaseResponse) result.value;

                    if (baseResponse.status == ResponseStatus.OK) {
                        logger.i("On resend password / request call result: show send password success message");
                        stopForgotPasswordProgress(true);
                        showSendPasswordSuccessMsg();
                    } else {
                        stopForgotPasswordProgress(false);
                        showMessageFragment(baseResponse.errorMessage);
                    }
                }
                break;
            }
            case C.tasks.LOAD_INITIAL_SETTINGS: { // загрузка Initial Settings
                InitialSettingsResponse response = (InitialSettingsResponse) result.value;

                if (response.status == ResponseStatus.OK) {
                    logger.i("On load initial settings result: recovery password");
                    initialSettings = response.initialSettings;
                    // Recovery uses the phone from the response rather than the one read from
                    // prefs.
                    loginModel.recoveryPassword(response.phone);
                } else {
                    stopForgotPasswordProgress(false);
                    showMessageFragment(response.errorMessage);
                }
                break;
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Task 88 stops the main progress; every other task restores the forgot link.
        if (taskId == C.tasks.CHECK_RETAIL_CREDENTIALS) {
            stopProgress();
        } else {
            // Any failed forgot-flow request restores the link as clickable; no countdown starts.
            stopForgotPasswordProgress(false);
        }

        // After the progress is stopped, the base class reports the connection failure.
        onCheckWsConnectionProblem(result);
    }

    private void showSendPasswordSuccessMsg() {
        // The stored phone is formatted and shown in the success message; this assumes the
        // fragment is still attached.
        String phone = encryptedPrefsProvider.getPrefs().getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null);

        RequestPasswordMethodLayout methodLayout = new RequestPasswordMethodLayout(getActivity());
        methodLayout.addMessageLayout(fragmentLayout, currentPasswordEditText,
                getString(R.string.changeIndividualPasswordFragment_passwordSendSuccessMessage),
                PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(phone)));
    }

    /**
     * Both outcomes mark the first request as done and switch the link text to "send again", so a
     * later click never reaches the first two branches.
     */
    private void stopForgotPasswordProgress(boolean passwordSended) {
        forgotPasswordDisplayed = false;

        forgotPasswordTextView.setText(R.string.changeIndividualPasswordFragment_sendPasswordAgain);

        AnimatorSet animatorSet = new AnimatorSet();
        // On success the link stays at alpha 0 and disabled, and the countdown text fades in
        // instead. The timer starts only when the fade ends.
        if (passwordSended) {
            animatorSet.play(ObjectAnimator.ofFloat(resendAfterTextView, "alpha", 0f, 1f)).
                    with(ObjectAnimator.ofFloat(forgotPasswordProgressBar, "alpha", 1f, 0f));

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startResendButtonsEnableTimer();
                }
            });
        } else {
            animatorSet.play(ObjectAnimator.ofFloat(forgotPasswordTextView, "alpha", 0f, 1f)).
                    with(ObjectAnimator.ofFloat(forgotPasswordProgressBar, "alpha", 1f, 0f));
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    forgotPasswordTextView.setEnabled(true);
                }
            });
        }

        animatorSet.start();
    }

    private void showNewPasswordFragment() {
        logger.i("showNewPasswordFragment");

        // Cleared before the pop because popping removes this fragment, and its `onDestroy` would
        // otherwise finish the activity.
        closeActivity = false;

        // Удаляем из стека фрагмент со старым паролем, т.к. старый пароль уже ввели
        getFragmentManager().popBackStack("CHANGE_PASSWORD_FRAGMENT", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom,
                R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom);
        transaction.replace(R.id.baseActionActivity_fragmentContainer, new NewIndividualPasswordModalFragment());
        transaction.addToBackStack(null);
        // Allowing state loss lets the switch go through even when the result arrives after the
        // activity saved its state.
        transaction.commitAllowingStateLoss();
    }

    private void startResendButtonsEnableTimer() {
        // The deadline is uptime plus the timeout resource in seconds. For example, with a value
        // of 60 and the current uptime at 10 000 ms, `cancelTime` is 70 000.
        final long cancelTime = SystemClock.uptimeMillis() + getResources().getInteger(R.integer.resendPasswordRecoveryTimeout) * 1000;

        resendButtonsEnableTimer = new Timer("resend-buttons-enable-timer");
        // Ticks start at once and repeat every 1000 ms on the Timer's own thread, which is why
        // every view change is posted with `runOnUiThread`.
        resendButtonsEnableTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Integer division truncates: at the first tick, 60 000 ms left gives 60, and 999
                // ms left gives 0, which ends the countdown.
                final int countdown = (int) ((cancelTime - SystemClock.uptimeMillis()) / 1000);

                if (getActivity() != null) {
                    // At zero the timer is cancelled and nulled, then the link fades back in and
                    // is re-enabled at the end of the fade.
                    if (countdown <= 0) {
                        cancelResendButtonsEnableTimer();

                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if (isAdded() && getActivity() != null) {
                                    AnimatorSet animatorSet = new AnimatorSet();
                                    animatorSet.play(ObjectAnimator.ofFloat(forgotPasswordTextView, "alpha", 0f, 1f)).
                                            with(ObjectAnimator.ofFloat(resendAfterTextView, "alpha", 1f, 0f));
                                    animatorSet.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            forgotPasswordTextView.setEnabled(true);
                                        }
                                    });
                                    animatorSet.start();
                                }
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded() && getActivity() != null) {
                                    // The text is built from a format string holding the number
                                    // and a plural seconds word chosen by the same count.
                                    resendAfterTextView.setText(getString(R.string.changeIndividualPasswordFragment_resendAfterMsg, countdown) + " " +
                                            getResources().getQuantityString(R.plurals.count_seconds, countdown));
                                }
                            }
                        });
                    }
                }
            }
        }, 0, 1000);
    }

    private void cancelResendButtonsEnableTimer() {
        // Safe to call repeatedly. Nulling the field also tells `onViewCreated` that no countdown
        // is running.
        if (resendButtonsEnableTimer != null) {
            resendButtonsEnableTimer.cancel();
            resendButtonsEnableTimer = null;
        }
    }

    private void showMessageFragment(String message) {
        UiHelper.hideKeyboard(currentPasswordEditText);

        // The host activity must implement `ActivityDialogProvider`; otherwise this cast throws.
        ActivityDialogProvider provider = (ActivityDialogProvider) getActivity();
        provider.showMessageFragment(message);
    }

    /**
     * @return <code>true</code> если отображался Layout выбора метода запроса пароля, <code>false</code> если не отображался
     */
    public boolean isRequestPasswordMethodLayoutDisplay() {
        // The layout is found by its tag, and when it is present it is dismissed. So this call
        // both checks for the layout and closes it.
        RequestPasswordMethodLayout layout = (RequestPasswordMethodLayout) fragmentLayout.findViewWithTag("REQUEST_PASSWORD_METHOD_LAYOUT");

        if (layout != null) {
            layout.dismissLayout();
            return true;
        } else {
            return false;
        }
    }
}
