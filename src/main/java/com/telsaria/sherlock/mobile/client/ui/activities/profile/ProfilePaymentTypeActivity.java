/*
 * Shows a customer's saved payment methods (credit cards and PayPal accounts) and lets the user
 * add, select or remove them. onCreate builds three models and observes them. initViews checks
 * which payment types are offered and then asks the profile model to load the saved entries. Each
 * model reports progress through onTaskStarted, onTaskSucceeded and onTaskFailed, keyed by task
 * id. Child activities for choosing, redirecting and confirming return through onActivityResult,
 * which hands their data back to a model. The adapter that draws the list exists only after the
 * load succeeds, and the edit mode swaps the toolbar button and fades the add-payment row.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailablePaymentTypeAction;
import com.telsaria.sherlock.mobile.client.actions.settings.GetCreditCardSettingsAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.ProfilePayment;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CreditCardType;
import com.telsaria.sherlock.mobile.client.dto.paypal.PayPalFeedbackDto;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.CreditCardModel;
import com.telsaria.sherlock.mobile.client.model.PayPalActiveModel;
import com.telsaria.sherlock.mobile.client.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.orm.entity.BaseCustomerEntity;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.DeleteCreditCardResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.SaveCreditCardResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.DeletePayPalAccountResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.PayPalResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.SavePayPalAccountResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadProfilePaymentTypeResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.PayPalRedirectActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.RedirectActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.ProfilePaymentsBaseAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.ProfilePaymentsGeneralAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.ProfilePaymentsGroupAdapter;
import com.telsaria.sherlock.mobile.client.ui.views.CityProfileHeaderView2;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.ui.views.ProfileRecyclerEmptyLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as observer for the three models' task callbacks and as listener for the adapter's
 * per-row events.
 */
public class ProfilePaymentTypeActivity extends BaseFragmentActivity implements ActiveModel.Observer, ProfilePaymentsBaseAdapter.OnProfilePaymentChangedListener {

	protected RelativeLayout toolbarView;
	protected AppCompatImageView toolbarLeftButtonImageView;
	protected CustomFontTextView toolbarRightButtonTextView;
	protected NestedScrollView contentContainer;
	protected CityProfileHeaderView2 cityProfileHeaderView;
	protected LinearLayout profilePaymentsLayout;
	protected ProfileRecyclerEmptyLayout emptyLayout;
	protected ProgressWheel listProgressBar;
	protected RelativeLayout addPaymentLayout;
	protected ImageView addPaymentImage;
	protected CustomFontTextView addPaymentTextView;
	protected LinearLayout progressContainer;

	/**
	 * onCreate and initViews use these fields without assigning them, so logger, actionExecutor
	 * and prefs must already be set when onCreate runs.
	 */
	protected Class<? extends BaseActionActivity> baseActionActivityClass;
	protected Class<? extends RedirectActivity> redirectActivityClass;
	protected Logger logger;
	protected ActionExecutor actionExecutor;
	protected SharedPreferences prefs;

	/**
	 * Stays null until LOAD_PROFILE_PAYMENT_TYPES succeeds; most callbacks below call it directly
	 * and so rely on that load having finished first.
	 */
	private ProfilePaymentsBaseAdapter adapter;

	private CreditCardModel creditCardModel;
	private PayPalActiveModel payPalActiveModel;
	private ProfileModel profileModel;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	/**
	 * Both are read once in initViews; the default code falls back to an empty string when no
	 * preference is stored.
	 */
	private CreditCardSettings creditCardSettings;
	private String defaultPaymentCode;

	/**
	 * Models are built and observed before super.onCreate, so they already exist for any later
	 * step that uses them, such as the load that initViews starts on profileModel.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		logger.d("onCreate()");
		creditCardModel = new CreditCardModel();
		payPalActiveModel = new PayPalActiveModel();
		profileModel = new ProfileModel();

		creditCardModel.registerObserver(this);
		payPalActiveModel.registerObserver(this);
		profileModel.registerObserver(this);

		super.onCreate(savedInstanceState);
	}

	/**
	 * The observers are removed on every destroy, but the models are released only when the
	 * activity is really finishing.
	 */
	@Override
	protected void onDestroy() {
		logger.d("onDestroy()");
		creditCardModel.unregisterObserver(this);
		payPalActiveModel.unregisterObserver(this);
		profileModel.unregisterObserver(this);

		if (isFinishing()) {
			creditCardModel.release();
			payPalActiveModel.release();
			profileModel.release();
		}
		super.onDestroy();
	}

	/**
	 * The layout is set before super.initViews and before any view field here is touched.
	 */
	@Override
	protected void initViews() {
		setContentView(R.layout.activity__profile_payment_type);
		super.initViews();
		logger.d("initViews()");

		creditCardSettings = actionExecutor.execute(new GetCreditCardSettingsAction(customerType));
		// The key depends on customerType, so each customer type keeps its own default payment
		// code.
		defaultPaymentCode = prefs.getString(ProfileUtils.getPrefsDefaultPaymentType(customerType), "");

		cityProfileHeaderView.setCustomerType(customerType);

		emptyLayout.setCircleImage(customerType, R.drawable.ic_profile_payment_empty);
		emptyLayout.setImageGravity(Gravity.BOTTOM, 10);
		emptyLayout.setTitleText(getString(R.string.profilePaymentTypeActivity_emptyPaymentsTitle));
		emptyLayout.setSubtitleText(getString(R.string.profilePaymentTypeActivity_emptyPaymentsSubtitle));

		List<PaymentType> availablePaymentTypes = actionExecutor.execute(new GetAvailablePaymentTypeAction(customerType));
		// With no available types, only the empty layout is shown; the edit button gets no
		// listener, the animations are not loaded and no load starts, so adapter stays null.
		if (ArrayUtils.isEmpty(availablePaymentTypes)) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			setDefaultTextToolbarButton();
			initAddPaymentButton(availablePaymentTypes);
			initAnimations();

			profileModel.loadProfilePaymentTypes(customerType);
		}
	}

	/**
	 * This puts the button back in its Edit state; the click handler ignores taps until the
	 * adapter exists.
	 */
	private void setDefaultTextToolbarButton() {
		toolbarRightButtonTextView.setText(R.string.profilePaymentTypeActivity_editMenuTitle);
		toolbarRightButtonTextView.setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View view) {
				if (adapter == null) {
					return;
				}
				startEditProcess();
				adapter.onEditButtonClick();
			}
		});
	}

	/**
	 * Cards count only when a type has creditCardsAvailable set and the settings type is not
	 * EPP_ALL. Example: types [card-enabled, PayPal] with EPP_NEW give both flags and the generic
	 * label; the same list with EPP_ALL gives only the PayPal label; neither flag hides the row.
	 */
	private void initAddPaymentButton(final List<PaymentType> availablePaymentTypes) {
		boolean isCreditCardPaymentTypeAvailable = false;
		boolean isPayPalPaymentTypeAvailable = false;

		for (PaymentType paymentType : availablePaymentTypes) {
			if (BooleanUtils.isTrue(paymentType.creditCardsAvailable) && creditCardSettings.creditCardType != CreditCardType.EPP_ALL) {
				isCreditCardPaymentTypeAvailable = true;
			}
			if (AppUtils.isPayPalPayment(paymentType.code)) {
				isPayPalPaymentTypeAvailable = true;
			}
		}

		if (isCreditCardPaymentTypeAvailable || isPayPalPaymentTypeAvailable) {
			if (isCreditCardPaymentTypeAvailable && isPayPalPaymentTypeAvailable) {
				addPaymentTextView.setText(R.string.profilePaymentTypeActivity_addNewPaymentTitle);
			} else if (isCreditCardPaymentTypeAvailable) {
				addPaymentTextView.setText(R.string.profilePaymentTypeActivity_addNewCardTitle);
			} else {
				addPaymentTextView.setText(R.string.profilePaymentTypeActivity_addNewPayPalTitle);
			}

			addPaymentTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(customerType));
			addPaymentImage.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
			addPaymentLayout.setOnClickListener(new OnOneClickAdapter() {
				@Override
				public void onOneClick(View view) {
					logger.d("onAddPaymentButtonClick()");
					addNewPayment(availablePaymentTypes);
				}
			});
		} else {
			addPaymentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Flags only ever turn on and the loop stops once both are set; unlike initAddPaymentButton,
	 * the card check here ignores creditCardType. Example: [PayPal, card-enabled] sets PayPal
	 * first, then card, then breaks, and the chooser screen opens; its answer comes back under
	 * ADD_NEW_PAYMENT_ACTIVITY.
	 */
	private void addNewPayment(List<PaymentType> availablePaymentTypes) {
		boolean isCreditCardPaymentTypeAvailable = false;
		boolean isPayPalPaymentTypeAvailable = false;

		PaymentTypeCycle:
		for (PaymentType paymentType : availablePaymentTypes) {
			if (isCreditCardPaymentTypeAvailable || BooleanUtils.isTrue(paymentType.creditCardsAvailable)) {
				isCreditCardPaymentTypeAvailable = true;
			}

			if (isPayPalPaymentTypeAvailable || AppUtils.isPayPalPayment(paymentType.code)) {
				isPayPalPaymentTypeAvailable = true;
			}

			if (isCreditCardPaymentTypeAvailable && isPayPalPaymentTypeAvailable) {
				break PaymentTypeCycle;
			}
		}

		if (isCreditCardPaymentTypeAvailable && isPayPalPaymentTypeAvailable) {
			Intent intent = new Intent(this, baseActionActivityClass);
			intent.putExtra("FRAGMENT_CONTENT_TAG", "ADD_PROFILE_PAYMENT_METHOD_FRAGMENT");
			intent.putExtra("CUSTOMER_TYPE", customerType);
			startActivityForResult(intent, C.requests.ADD_NEW_PAYMENT_ACTIVITY);
		} else if (isCreditCardPaymentTypeAvailable) {
			onAddCreditCardClick();
		} else if (isPayPalPaymentTypeAvailable) {
			onAddPayPalAccountClick();
		}
	}

	/**
	 * Settings are fetched again here. For EPP_NEW no form is shown and a save starts with a null
	 * card, whose result may ask for a redirect; otherwise the card form opens, with the CVC flag
	 * passed only when settings exist.
	 */
	private void onAddCreditCardClick() {
		final CreditCardSettings creditCardSettings = actionExecutor.execute(new GetCreditCardSettingsAction(customerType));
		if (creditCardSettings != null && creditCardSettings.creditCardType == CreditCardType.EPP_NEW) {
			creditCardModel.saveCreditCard(customerType, null, true);
		} else {
			Intent intent = new Intent(this, baseActionActivityClass);
			intent.putExtra("CUSTOMER_TYPE", customerType);
			intent.putExtra("FRAGMENT_CONTENT_TAG", "ADD_CREDIT_CARD_FRAGMENT");

			if (creditCardSettings != null) {
				intent.putExtra("CVC_REQUIRED", creditCardSettings.cvcRequiredForNewProfileCreditCard);
			}
			startActivityForResult(intent, C.requests.ADD_CREDIT_CARD_ACTIVITY);
		}
	}

	/**
	 * Fade-in shows the row at its start so it is visible while fading; fade-out hides it at its
	 * end, because without fillAfter a view returns to its normal look once an animation ends.
	 * INVISIBLE keeps the row's space in the layout.
	 */
	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
			if (animation.equals(fadeInAnimation)) {
				addPaymentLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (animation.equals(fadeOutAnimation)) {
				addPaymentLayout.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	};

	/**
	 * Both animations share one listener, which tells them apart by identity.
	 */
	private void initAnimations() {
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.animation__fade_in);
		fadeInAnimation.setAnimationListener(animationListener);

		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.animation__fade_out);
		fadeOutAnimation.setAnimationListener(animationListener);
	}

	/**
	 * Tints the toolbar controls and the list spinner with the customer type's primary colour; the
	 * back button simply finishes.
	 */
	@Override
	protected void updateViews() {
		super.updateViews();
		logger.d("updateViews()");

		UiHelper.setSystemBarTheme(this, false);
		int customerTypePrimaryColor = UiHelper.getCustomerTypePrimaryColor(customerType);
		toolbarLeftButtonImageView.setColorFilter(customerTypePrimaryColor);
		toolbarRightButtonTextView.setTextColor(customerTypePrimaryColor);
		listProgressBar.setBarColor(customerTypePrimaryColor);

		toolbarLeftButtonImageView.setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Uses INVISIBLE rather than GONE so neither container changes size while the two are swapped.
	 */
	private void showProgressBar() {
		contentContainer.setVisibility(View.INVISIBLE);
		progressContainer.setVisibility(View.VISIBLE);
	}

	private void hideProgressBar() {
		progressContainer.setVisibility(View.INVISIBLE);
		contentContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Two passes are made: the switch handles only RESULT_OK, while the chooser and card form
	 * answer with custom result codes that are checked afterwards.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// REDIRECT ends a card save with the redirect's response params, REDIRECT_PAYPAL ends a
		// PayPal account creation, and REMOVE_PAYMENT_ACTIVITY deletes the confirmed entity
		// through the model that matches its class; an entity of any other type is ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case C.requests.REDIRECT:
					@SuppressWarnings("unchecked")
					HashMap<String, String> redirectResponseParams = (HashMap<String, String>)data.getSerializableExtra("REDIRECT_RESPONSE_PARAMS");
					creditCardModel.completeSaveCreditCard(customerType, redirectResponseParams, null);
					break;

				case C.requests.REDIRECT_PAYPAL:
					PayPalFeedbackDto payPalFeedbackDto = (PayPalFeedbackDto)data.getSerializableExtra("PAYPAL_FEEDBACK");
					payPalActiveModel.completeAccountCreation(customerType, payPalFeedbackDto);
					break;

				case C.requests.REMOVE_PAYMENT_ACTIVITY:
					Serializable serializablePaymentMethod = data.getSerializableExtra("PAYMENT_METHOD");
					if (serializablePaymentMethod instanceof ShortCreditCard) {
						creditCardModel.deleteCreditCard(customerType, (ShortCreditCard)serializablePaymentMethod);
					} else if (serializablePaymentMethod instanceof PayPalAccount) {
						payPalActiveModel.deleteAccount((PayPalAccount)serializablePaymentMethod);
					}
					break;
			}
		}

		// The chooser answers ADD_CREDIT_CARD or ADD_PAYPAL_ACCOUNT and the matching add flow
		// starts; any other result, such as backing out, does nothing.
		if (requestCode == C.requests.ADD_NEW_PAYMENT_ACTIVITY) {
			if (resultCode == C.results.ADD_CREDIT_CARD) {
				logger.d("Credit Card chosen");
				onAddCreditCardClick();
			} else if (resultCode == C.results.ADD_PAYPAL_ACCOUNT) {
				logger.d("PayPal Account chosen");
				onAddPayPalAccountClick();
			}
		} else if (requestCode == C.requests.ADD_CREDIT_CARD_ACTIVITY && resultCode == C.results.ADD_CREDIT_CARD) {
			// The card form returns the saved card itself, so it goes straight into the list
			// without another server call.
			CreditCardDto creditCard = (CreditCardDto)data.getSerializableExtra("CREDIT_CARD");
			adapter.insertCreditCard(new ShortCreditCard(creditCard));
		}
	}

	/**
	 * The exit animation is applied after super.finish.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityAnimationUtils.finishActivityOutRight(this);
	}

	/**
	 * The save result arrives as SAVE_PAYPAL_ACCOUNT, which may open the PayPal redirect; that
	 * returns as REDIRECT_PAYPAL and ends in COMPLETE_PAYPAL_ACCOUNT_CREATION.
	 */
	public void onAddPayPalAccountClick() {
		payPalActiveModel.saveAccount();
	}

	/**
	 * In edit mode the button reads Done and its tap restores Edit through finishEditProcess,
	 * while the add row fades out so nothing can be added while editing.
	 */
	private void startEditProcess() {
		toolbarRightButtonTextView.setText(R.string.profilePaymentTypeActivity_doneMenuTitle);
		toolbarRightButtonTextView.setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View view) {
				finishEditProcess();
				adapter.onDoneButtonClick();
			}
		});
		addPaymentLayout.startAnimation(fadeOutAnimation);
	}

	private void finishEditProcess() {
		setDefaultTextToolbarButton();
		addPaymentLayout.startAnimation(fadeInAnimation);
	}

	/**
	 * Only the initial load swaps in the full-screen progress container; every add or delete task
	 * shows a dialog, which each matching success case dismisses.
	 */
	@Override
	public void onTaskStarted(int taskId) {
		switch (taskId) {
			case C.tasks.LOAD_PROFILE_PAYMENT_TYPES:
				showProgressBar();
				break;

			case C.tasks.SAVE_CREDIT_CARD:
			case C.tasks.DELETE_CREDIT_CARD:
			case C.tasks.COMPLETE_SAVE_CREDIT_CARD:
			case C.tasks.DELETE_PAYPAL_ACCOUNT:
			case C.tasks.SAVE_PAYPAL_ACCOUNT:
			case C.tasks.COMPLETE_PAYPAL_ACCOUNT_CREATION:
				showProgressDialog();
				break;
		}
	}

	@Override
	public void onTaskSucceeded(RestActionResult result, int taskId) {
		switch (taskId) {
			case C.tasks.LOAD_PROFILE_PAYMENT_TYPES:
				logger.d("On profile payments created");
				hideProgressBar();
				LoadProfilePaymentTypeResponse response = (LoadProfilePaymentTypeResponse)result.value;
				// The response flag picks the grouped or the general adapter; both draw into
				// profilePaymentsLayout and report back to this activity.
				if (response.isMultiplePaymentTypeCCAvailable) {
					adapter = new ProfilePaymentsGroupAdapter(customerType, profilePaymentsLayout, this);
				} else {
					adapter = new ProfilePaymentsGeneralAdapter(customerType, profilePaymentsLayout, this);
				}
				adapter.setProfilePayments(response.profilePayments);
				break;

			case C.tasks.SAVE_CREDIT_CARD:
			case C.tasks.COMPLETE_SAVE_CREDIT_CARD:
				dismissProgressDialog();
				SaveCreditCardResponse saveCreditCardResponse = (SaveCreditCardResponse)result.value;
				// Redirect wins over status: with redirectInfo present the redirect opens whatever
				// the status; otherwise OK inserts the card, and an error is shown only when its
				// text is not blank. A COMPLETE_SAVE_CREDIT_CARD result can therefore start
				// another redirect.
				if (saveCreditCardResponse.redirectInfo != null) {
					Intent intent = new Intent(this, redirectActivityClass);
					intent.putExtra("CUSTOMER_TYPE", customerType);
					intent.putExtra("REDIRECT_INFO", saveCreditCardResponse.redirectInfo);
					startActivityForResult(intent, C.requests.REDIRECT);
					ActivityAnimationUtils.startActivityInUp(this);
				} else if (saveCreditCardResponse.status == ResponseStatus.OK) {
					logger.d("Credit Card Added");
					adapter.insertCreditCard(new ShortCreditCard(saveCreditCardResponse.creditCard));
				} else if (StringUtils.isNotBlank(saveCreditCardResponse.errorMessage)) {
					showMessageFragment(saveCreditCardResponse.errorMessage);
				}
				break;

			case C.tasks.COMPLETE_PAYPAL_ACCOUNT_CREATION:
				dismissProgressDialog();
				logger.d("PayPal Account created");
				PayPalResponse payPalResponse = (PayPalResponse)result.value;
				// The duplicate check comes first, so an account already in the list is reported
				// and not inserted again even when the status is OK.
				if (adapter.checkPayPalAccountExists(payPalResponse.account)) {
					showMessageFragment(getString(R.string.payPalAccount_alreadyExists));
				} else if (payPalResponse.status == ResponseStatus.OK && payPalResponse.account != null) {
					adapter.insertPayPalAccount(payPalResponse.account);
				} else {
					showMessageFragment(payPalResponse.errorMessage);
				}
				break;

			case C.tasks.SAVE_PAYPAL_ACCOUNT:
				dismissProgressDialog();
				SavePayPalAccountResponse savePayPalAccountResponse = (SavePayPalAccountResponse)result.value;
				// Only REDIRECT_REQUIRED with redirectInfo opens PayPal; REDIRECT_REQUIRED without
				// it does nothing, and every other status shows the error message.
				if (savePayPalAccountResponse.status == ResponseStatus.REDIRECT_REQUIRED) {
					if (savePayPalAccountResponse.redirectInfo != null) {
						Intent intent = new Intent(this, PayPalRedirectActivity.class);
						intent.putExtra("CUSTOMER_TYPE", customerType);
						intent.putExtra("REDIRECT_INFO", savePayPalAccountResponse.redirectInfo);
						startActivityForResult(intent, C.requests.REDIRECT_PAYPAL);
						ActivityAnimationUtils.startActivityInUp(this);
					}
				} else {
					showMessageFragment(savePayPalAccountResponse.errorMessage);
				}
				break;

			case C.tasks.DELETE_CREDIT_CARD:
				dismissProgressDialog();
				logger.d("Credit card deleted");
				DeleteCreditCardResponse deleteCreditCardResponse = (DeleteCreditCardResponse)result.value;
				// The list changes only when the status is OK and the server returns the removed
				// card; otherwise the error is shown.
				if (deleteCreditCardResponse.status == ResponseStatus.OK && deleteCreditCardResponse.creditCard != null) {
					adapter.removeCreditCard(deleteCreditCardResponse.creditCard);
				} else {
					showMessageFragment(deleteCreditCardResponse.errorMessage);
				}
				break;

			case C.tasks.DELETE_PAYPAL_ACCOUNT:
				dismissProgressDialog();
				logger.d("PayPal Account deleted");
				DeletePayPalAccountResponse deletePayPalAccountResponse = (DeletePayPalAccountResponse)result.value;
				// Same rule as for cards: removal needs both an OK status and the returned
				// account.
				if (deletePayPalAccountResponse.status == ResponseStatus.OK && deletePayPalAccountResponse.account != null) {
					adapter.removePayPalAccount(deletePayPalAccountResponse.account);
				} else {
					showMessageFragment(deletePayPalAccountResponse.errorMessage);
				}
				break;
		}
	}

	@Override
	public void onTaskFailed(RestActionResult result, int taskId) {
		// A failed load hides the spinner with GONE and shows the empty layout, while the content
		// container stays invisible; every failure then goes through the connection check.
		if (taskId == C.tasks.LOAD_PROFILE_PAYMENT_TYPES) {
			progressContainer.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			dismissProgressDialog();
		}
		onCheckWsConnectionProblem(result);
	}

	/**
	 * The adapter calls this after each change; with no editable entry left, the button is hidden
	 * and edit mode is left, which restores Edit and fades the add row back in.
	 */
	@Override
	public void onProfilePaymentUpdated(boolean isAnyEditableProfilePaymentExists) {
		if (isAnyEditableProfilePaymentExists) {
			toolbarRightButtonTextView.setVisibility(View.VISIBLE);
		} else {
			toolbarRightButtonTextView.setVisibility(View.INVISIBLE);
			finishEditProcess();
		}
	}

	@Override
	public void onProfilePaymentSelected(ProfilePayment profilePayment) {
		// if we choose not default payment set result as RESULT_OK
		if (!profilePayment.paymentType.code.equals(defaultPaymentCode)) {
			// Example: with a stored default of "A", picking "B" sets RESULT_OK and picking "A"
			// sets RESULT_CANCELED; with no stored default, any non-empty code gives RESULT_OK.
			// The last selection before finishing decides the result.
			setResult(Activity.RESULT_OK);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
	}

	@Override
	public void onProfilePaymentDeleted(BaseCustomerEntity baseCustomerEntity) {
		// Nothing is deleted here: a confirmation screen gets the entity, and a confirmed removal
		// returns under REMOVE_PAYMENT_ACTIVITY, where the deletion itself starts.
		Intent intent = new Intent(this, baseActionActivityClass);
		intent.putExtra("FRAGMENT_CONTENT_TAG", "REMOVE_PAYMENT_METHOD_FRAGMENT");
		intent.putExtra("CUSTOMER_TYPE", customerType);
		intent.putExtra("PAYMENT_METHOD", baseCustomerEntity);
		startActivityForResult(intent, C.requests.REMOVE_PAYMENT_ACTIVITY);
	}
}
