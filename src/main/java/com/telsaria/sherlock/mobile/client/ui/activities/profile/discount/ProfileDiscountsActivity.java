/*
 * The row list is rebuilt from scratch in every onResume from the booking settings, vouchers and
 * loyalty cards, read synchronously through the action executor. As a result, the counts are
 * current whenever the screen comes back. Code entry takes two server steps through ProfileModel.
 * checkCode stores the code and asks for a referral check; a successful check applies the stored
 * code as an invitation code, and a successful apply clears the field and opens the vouchers. Any
 * non-OK response in either step hides the progress and explains the refusal, while a failed
 * request goes to the connection check.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.discount;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailableLoyaltyCardsAction;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailableVouchersAction;
import com.telsaria.sherlock.mobile.client.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.DiscountSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.views.CityProfileHeaderView2;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.List;

/**
 * The discounts of the customer type: a row for each kind the booking settings allow (vouchers,
 * loyalty cards and, for retail customers, the referral program), each with its count, opening
 * the list of that kind. A referral code typed into the code field is checked and entered on the
 * server; an accepted code gives a voucher and opens the vouchers.
 */
@Producer(scope = ClientAppScope.class)
public class ProfileDiscountsActivity extends BaseFragmentActivity implements ActiveModel.Observer {

    @Log
    protected Logger logger;

    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected Class<? extends ProfileDiscountListActivity> profileDiscountListActivityClass;
    @Inject
    protected Class<? extends ProfileReferralProgramActivity> profileReferralProgramActivityClass;

    @FindView(R.id.toolbar)
    protected ToolbarView toolbarView;
    @FindView
    protected RelativeLayout baseLayout;
    @FindView
    protected NestedScrollView scrollView;
    @FindView
    protected CityProfileHeaderView2 cityProfileHeaderView;
    @FindView
    protected LinearLayout enterCodeLayout;
    @FindView
    protected CustomFontEditText enterCodeEditText;
    @FindView
    protected View enterCodeEditTextDivider;
    @FindView
    protected LinearLayout discountListLayout;

    private ProfileModel profileModel;
    /**
     * The code last sent for checking; the apply step reuses it after a successful check, so an
     * edit to the field in between does not change what is applied.
     */
    private String enteredCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The model is created and observed before super.onCreate, so it exists and is observed
        // before the base class starts.
        profileModel = new ProfileModel();
        profileModel.registerObserver(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        profileModel.unregisterObserver(this);
        // The model is released only when the activity is really finishing, not when it is
        // destroyed for a recreation.
        if (isFinishing()) {
            profileModel.release();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity__profile_discounts);
        super.initViews();

        UiHelper.setStatusBarColor(this, customerType);
        toolbarView.setTitleText(R.string.profileDiscountsActivity_title);
        toolbarView.setCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Back button click");
                onBackPressed();
            }
        });
        cityProfileHeaderView.setCustomerType(customerType);
        cityProfileHeaderView.setMainImage(R.drawable.ic_profile_discounts_main_image);

        enterCodeEditText.setCustomerType(customerType);
        enterCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action submits the code, and returning true consumes
                // it; the text is trimmed first, so "  ab12 " is sent as "ab12".
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkCode(enterCodeEditText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume means that returning from a list or the referral screen shows
        // fresh counts.
        updateDiscountList();
    }

    protected void updateDiscountList() {
        // Clearing first keeps rows from doubling on each resume.
        discountListLayout.removeAllViews();

        // Settings, vouchers and cards are all read synchronously on the UI thread through the
        // executor.
        BookingSettings bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
        DiscountSettings discountSettings = bookingSettings != null ? bookingSettings.discountSettings : null;
        // The code field is shown only when the settings say vouchers are used; when the settings
        // are missing, it is hidden.
        enterCodeLayout.setVisibility(discountSettings != null && discountSettings.vouchersUsed ? View.VISIBLE : View.GONE);

        if (discountSettings != null && discountSettings.vouchersUsed) {
            List<Voucher> vouchers = actionExecutor.execute(new GetAvailableVouchersAction(customerType));
            // A null voucher list counts as 0, so the row still appears and shows 0.
            addDiscountRow(R.drawable.ic_discount_voucher, getString(R.string.profileDiscountsActivity_vouchers),
                    vouchers != null ? vouchers.size() : 0, new OnOneClickAdapter() {
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Vouchers click");
                            openDiscountList(DiscountType.VOUCHER);
                        }
                    });
        }
        if (discountSettings != null && discountSettings.loyaltyCardsUsed) {
            List<LoyaltyCard> cards = actionExecutor.execute(new GetAvailableLoyaltyCardsAction(customerType));
            addDiscountRow(R.drawable.ic_discount_loyalty_card, getString(R.string.profileDiscountsActivity_loyaltyCards),
                    cards != null ? cards.size() : 0, new OnOneClickAdapter() {
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Loyalty cards click");
                            openDiscountList(DiscountType.LOYALTY_CARD);
                        }
                    });
        }
        // The referral row needs a retail customer and the stored REFERRAL_PROGRAM_ENABLED flag,
        // which is treated as true while unset. It also needs either no settings at all or a
        // canEnterReferralCode that passes isNotFalse. For example, a retail customer with no
        // settings still gets the row.
        if (customerType == CustomerType.RETAIL && prefs.getBoolean("REFERRAL_PROGRAM_ENABLED", true)
                && (bookingSettings == null || BooleanUtils.isNotFalse(bookingSettings.canEnterReferralCode))) {
            addDiscountRow(R.drawable.ic_discount_referral_program, getString(R.string.profileDiscountsActivity_referralProgram),
                    -1, new OnOneClickAdapter() {
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Referral program click");
                            Intent intent = new Intent(ProfileDiscountsActivity.this, profileReferralProgramActivityClass);
                            intent.putExtra("CUSTOMER_TYPE", customerType);
                            startActivity(intent);
                            ActivityAnimationUtils.startActivityInLeft(ProfileDiscountsActivity.this);
                        }
                    });
        }
    }

    /**
     * A row with the kind's icon and name and, for a count of 0 or more, the count.
     */
    private void addDiscountRow(int iconResId, String name, int count, View.OnClickListener listener) {
        View row = View.inflate(this, R.layout.layout__item_profile_discount, null);
        ImageView iconImageView = (ImageView) row.findViewById(R.id.profileDiscountItem_iconImageView);
        TextView nameTextView = (TextView) row.findViewById(R.id.profileDiscountItem_nameTextView);
        TextView countTextView = (TextView) row.findViewById(R.id.profileDiscountItem_countTextView);
        iconImageView.setImageResource(iconResId);
        iconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        nameTextView.setText(name);
        // A count of 0 is still shown; only a negative count, as used by the referral row, hides
        // the number.
        if (count >= 0) {
            countTextView.setText(String.valueOf(count));
        } else {
            countTextView.setVisibility(View.GONE);
        }
        row.setOnClickListener(listener);
        discountListLayout.addView(row);
    }

    protected void openDiscountList(DiscountType discountType) {
        Intent intent = new Intent(this, profileDiscountListActivityClass);
        intent.putExtra("DISCOUNT_TYPE", discountType);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        startActivity(intent);
        ActivityAnimationUtils.startActivityInLeft(this);
    }

    protected void checkCode(String code) {
        // The keyboard closes even for a blank code, which then sends nothing.
        delegator.hideKeyboard(enterCodeEditText);
        if (StringUtils.isBlank(code)) {
            return;
        }
        // The error look from an earlier refusal is cleared before the new check starts.
        enterCodeEditText.setError(false);
        enterCodeEditTextDivider.setBackgroundColor(getResources().getColor(R.color.custom_font_edit_text_normal_color));
        enteredCode = code;
        profileModel.checkReferralCode(customerType, code);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only the two code tasks show the progress dialog; any other task id shows nothing.
        if (taskId == C.tasks.APPLY_INVITATION_CODE || taskId == C.tasks.CHECK_REFERRAL_CODE) {
            showProgressDialog();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // A success of either task is read as a BaseResponse, and a null body counts as a refused
        // code.
        BaseResponse response = (BaseResponse) result.value;
        if (response == null || response.status != ResponseStatus.OK) {
            dismissProgressDialog();
            showCodeRefused(response);
        } else if (taskId == C.tasks.CHECK_REFERRAL_CODE) {
            // No dismiss here: the dialog stays open from the check through the apply, and the
            // apply uses the stored code, not the field's current text.
            profileModel.applyInvitationCode(customerType, enteredCode);
        } else if (taskId == C.tasks.APPLY_INVITATION_CODE) {
            logger.i("Referral code accepted: open vouchers");
            dismissProgressDialog();
            // The field is emptied so the used code does not stay visible when the user comes back
            // from the vouchers.
            enterCodeEditText.setText(null);
            openDiscountList(DiscountType.VOUCHER);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // A failed request of any task closes the dialog and leaves the code field as it was.
        dismissProgressDialog();
        onCheckWsConnectionProblem(result);
    }

    private void showCodeRefused(BaseResponse response) {
        UiHelper.startErrorEditTextAnimation(enterCodeLayout, enterCodeEditText);
        enterCodeEditText.setError(true, true);
        enterCodeEditTextDivider.setBackgroundColor(getResources().getColor(R.color.error_color));
        ResponseStatus status = response != null ? response.status : null;
        // Own code and already used get fixed texts. Any other status with a non-blank server
        // message shows that message, except NOT_FOUND. NOT_FOUND, a null response or a blank
        // message all get the not-found text; for example, NOT_FOUND with a message still shows
        // the not-found text.
        if (status == ResponseStatus.REFERRAL_CODE_OWNER) {
            showMessageFragment(R.string.profileDiscountsActivity_ownCode);
        } else if (status == ResponseStatus.REFERRAL_CODE_ALREADY_USED) {
            showMessageFragment(R.string.profileDiscountsActivity_codeAlreadyUsed);
        } else if (response != null && status != ResponseStatus.REFERRAL_CODE_NOT_FOUND && StringUtils.isNotBlank(response.errorMessage)) {
            showMessageFragment(response.errorMessage);
        } else {
            showMessageFragment(R.string.profileDiscountsActivity_codeNotFound);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish slides out to the right, the same way the list screen leaves.
        ActivityAnimationUtils.finishActivityOutRight(this);
    }
}
