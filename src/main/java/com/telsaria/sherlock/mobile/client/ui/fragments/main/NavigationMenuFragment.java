/*
 * Builds the app's side navigation menu: it inflates the menu layout, wires each menu row to open
 * a profile, payment, discount, address or customer-service screen, and toggles between retail and
 * corporate accounts. The selected CustomerType is stored only as the tag of profileLayout, so
 * getSelectedAccountType stays null until selectAccount has run. selectAccount is the central
 * step: it notifies the host activity, persists the choice, refreshes the payment and discount
 * rows, then redraws the profile header, with or without animation. Views, preferences, the action
 * executor and the target activity classes are all filled in by the companion metacode before
 * initViews runs.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.DiscountSettings;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.AccountInfoActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.LoginIndividualActivity;

import org.brooth.jeta.Provider;

public class NavigationMenuFragment extends ChinaFragment {

    /**
     * The host activity must implement this: selectAccount casts getActivity() to it
     * unconditionally, so any other host fails with a ClassCastException.
     */
    public interface OnChangeCustomerTypeListener {
        void onChangeCustomerType(CustomerType customerType);
    }

    /**
     * Assigned by the static injection in the static block below; newInstance depends on it being
     * set.
     */
    protected static Provider<NavigationMenuFragment> provider;

    protected Logger logger;

    protected SharedPreferences prefs;
    protected EncryptedSharedPreferencesProvider encryptedSharedPrefs;
    protected ActionExecutor actionExecutor;

    /**
     * These hold classes rather than instances, so each Intent targets whatever subclass the
     * injection scope supplies.
     */
    protected Class<? extends MyAddressesActivity> myAddressesActivity;
    protected Class<? extends CustomerServiceActivity> customerServiceActivityClass;
    protected Class<? extends LoginIndividualActivity> loginIndividualActivityClass;
    protected Class<? extends ProfileDiscountsActivity> discountsActivityClass;
    protected Class<? extends ProfilePaymentTypeActivity> profilePaymentTypeActivityClass;
    protected Class<? extends AccountInfoActivity> accountInfoActivityClass;
    protected Class<? extends LoginCorporateActivity> loginCorporateActivityClass;

    protected TextView profileNameTextView;
    protected TextView switchAccountTextView;
    protected LinearLayout switchAccountLayout;
    protected LinearLayout serviceItemLayout;
    protected TextView paymentTypeTextView;
    protected RelativeLayout companyLogoLayout;
    protected ImageView companyLogoImageView;
    protected RelativeLayout triangleLayout;
    protected LinearLayout paymentLayout;
    protected ImageView profileImageView;
    protected TextView profileTypeTextView;
    protected LinearLayout profileLayout;
    protected ImageView switchAccountImageView;
    protected LinearLayout myAddressesLayout;
    protected LinearLayout discountsLayout;
    protected View discountsDividerView;

    static {
        // Runs once when the class loads, so provider is in place before any call to newInstance.
        MetaHelper.injectStatic(NavigationMenuFragment.class);
    }

    //----------------------------------------------------------------------------------------------
    //                                    Constructors and utils
    //----------------------------------------------------------------------------------------------
    public static NavigationMenuFragment newInstance() {
        // Throws NullPointerException if static injection did not assign provider, for example
        // when the scope is not a ClientAppScope.
        return provider.get();
    }

    //----------------------------------------------------------------------------------------------
    //                                    Lifecycle methods
    //----------------------------------------------------------------------------------------------

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment__main_navigation_menu, container, false);
        return view;
    }

    /**
     * The view fields must already be bound here, since every listener below dereferences them.
     */
    @Override protected void initViews() {
        super.initViews();

        // Defers the first account refresh until profileLayout has been laid out once.
        profileLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                updateLoginIndicators();
                // Removing the listener makes the refresh run only on the first layout pass rather
                // than on every later one.
                profileLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        profileLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override public void onOneClick(View v) {
                logger.d("Profile layout button click");
                // Each menu row passes the current account type as CUSTOMER_TYPE; it is null when
                // no one is logged in, because the tag is never set then.
                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", getSelectedAccountType());
                intent.setClass(getActivity(), accountInfoActivityClass);
                startActivityForResult(intent, C.requests.PROFILE_INFO_ACTIVITY);
            }
        });

        paymentLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override public void onOneClick(View v) {
                logger.d("Payment layout click");
                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", getSelectedAccountType());
                intent.setClass(getActivity(), profilePaymentTypeActivityClass);
                startActivityForResult(intent, C.requests.PROFILE_PAYMENT_ACTIVITY);
            }
        });

        discountsLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override public void onOneClick(View v) {
                logger.d("Discounts layout click");
                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", getSelectedAccountType());
                intent.setClass(getActivity(), discountsActivityClass);
                startActivityForResult(intent, C.requests.PROFILE_PAYMENT_ACTIVITY);
            }
        });

        myAddressesLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override public void onOneClick(View v) {
                logger.d("My addresses layout click");
                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", getSelectedAccountType());
                intent.setClass(getActivity(), myAddressesActivity);
                startActivityForResult(intent, C.requests.MY_ADDRESSES_ACTIVITY);
                ActivityAnimationUtils.startActivityInLeft(getActivity());
            }
        });

        serviceItemLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override public void onOneClick(View v) {
                logger.d("Service time layout click");
                Intent intent = new Intent(getActivity(), customerServiceActivityClass);
                intent.putExtra("CUSTOMER_TYPE", getSelectedAccountType());
                // Plain startActivity is not overridden here, so the slide-in animation has to be
                // requested explicitly.
                startActivity(intent);
                ActivityAnimationUtils.startActivityInLeft(getActivity());
            }
        });

        switchAccountLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override public void onOneClick(View v) {
                logger.d("Switch account button click");
                CustomerType customerType = getSelectedAccountType();
                // A RETAIL selection switches to CORPORATE; CORPORATE, or a null tag before any
                // login, switches to RETAIL.
                switchAccount(customerType == CustomerType.RETAIL ? CustomerType.CORPORATE : CustomerType.RETAIL);
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    //                                    Public methods
    //----------------------------------------------------------------------------------------------

    public void selectAccount(final CustomerType customerType, boolean animate) {
        ((OnChangeCustomerTypeListener) getActivity()).onChangeCustomerType(customerType);

        // By this point the host activity has already been told of the change. The type's id is
        // then persisted under LOGGED_IN_LAST_ACTIVE.
        prefs.edit().putString("LOGGED_IN_LAST_ACTIVE", customerType.getId()).apply();

        // The tag must be set before the two update calls, because both read the selection back
        // through getSelectedAccountType.
        profileLayout.setTag(customerType);

        updatePaymentTypeView();
        updateDiscountsViewVisibility();

        // Only CORPORATE and RETAIL change the header; any other type leaves it untouched.
        if (customerType == CustomerType.CORPORATE) {
            profileImageView.setImageResource(R.drawable.ic_menu_corporate);
            profileTypeTextView.setText(R.string.drawerMenuItem_corporateAccount);
            profileNameTextView.setText(encryptedSharedPrefs.getPrefs().getString("PRIORITY_ACCOUNT_NAME", ""));
            // Animated switches install a TransitionDrawable background, because the
            // startTransition call below casts the background to that type. Static switches use
            // the plain shape.
            companyLogoLayout.setBackgroundResource(animate ? R.drawable.transition__menu_corporate_bg : R.drawable.shape__menu_corporate_company_logo_bg);
        } else if (customerType == CustomerType.RETAIL) {
            profileImageView.setImageResource(R.drawable.ic_menu_individual);
            profileTypeTextView.setText(R.string.drawerMenuItem_individualAccount);
            profileNameTextView.setText(encryptedSharedPrefs.getPrefs().getString("INDIVIDUAL_PROFILE_NAME", ""));
            companyLogoLayout.setBackgroundResource(animate ? R.drawable.transition__menu_individual_bg : R.drawable.shape__menu_individual_company_logo_bg);
        }

        if (animate) {
            // Resetting to 0 first makes each switch spin exactly one turn backwards over 600 ms,
            // ending with an overshoot, even if an earlier spin was interrupted.
            switchAccountImageView.setRotation(0f);
            switchAccountImageView.animate().rotationBy(-360).setDuration(600).setInterpolator(new OvershootInterpolator()).start();

            switchAccountTextView.setTranslationX(0);
            // The label slides right by 50 dp over 350 ms. Its text changes only at the end of
            // that slide, so the swap happens while the label is displaced.
            switchAccountTextView.animate().translationX(AppUtils.dpToPx(50)).setDuration(350)
                    .setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The label offers the other account: RETAIL shows "switch to corporate", and
                    // anything else shows "switch to individual".
                    switchAccountTextView.setText(customerType == CustomerType.RETAIL ?
                            R.string.drawerMenuItem_switchCorporateAccount : R.string.drawerMenuItem_switchIndividualAccount);
                    // The listener is cleared because ViewPropertyAnimator keeps it for later
                    // animations on the same view; otherwise the return slide would fire
                    // onAnimationEnd again and loop.
                    switchAccountTextView.animate().translationX(0).setDuration(350).setInterpolator(new DecelerateInterpolator())
                            .setListener(null).start();

                }
            }).start();

            ((TransitionDrawable) companyLogoLayout.getBackground()).startTransition(500);
        } else {
            // Without animation the label text is set immediately, using the same opposite-account
            // rule.
            switchAccountTextView.setText(customerType == CustomerType.RETAIL ?
                    R.string.drawerMenuItem_switchCorporateAccount : R.string.drawerMenuItem_switchIndividualAccount);
        }

    }

    /**
     * Restores the last active account without animation, but only if someone is logged in.
     * Otherwise the tag stays null.
     */
    public void updateLoginIndicators() {
        if (ProfileUtils.checkAlreadyLogin()) {
            selectAccount(ProfileUtils.getLastActiveCustomerType(), false);
        }
    }

    public void updatePaymentTypeView() {
        CustomerType customerType = getSelectedAccountType();
        // Looks up the type-specific preference key that holds the default payment code, falling
        // back to "" when unset, and resolves that code to a PaymentType.
        PaymentType paymentType = ProfileUtils.getPaymentTypeByCode(customerType, prefs.getString(ProfileUtils.getPrefsDefaultPaymentType(customerType), ""));
        // An unresolved code, such as the empty default, hides the payment label instead of
        // showing stale text.
        if (paymentType == null) {
            paymentTypeTextView.setVisibility(View.GONE);
        } else {
            paymentTypeTextView.setText(paymentType.name);
            paymentTypeTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always reads the individual profile name, whatever account is selected.
     */
    public void updateProfileName() {
        profileNameTextView.setText(encryptedSharedPrefs.getPrefs().getString("INDIVIDUAL_PROFILE_NAME", ""));
    }

    /**
     * The discounts row and its divider are shown or hidden together, so the list never keeps a
     * stray divider.
     */
    public void updateDiscountsViewVisibility() {
        if (isDiscountAvailable()) {
            discountsLayout.setVisibility(View.VISIBLE);
            discountsDividerView.setVisibility(View.VISIBLE);
        } else {
            discountsLayout.setVisibility(View.GONE);
            discountsDividerView.setVisibility(View.GONE);
        }
    }

    public boolean isDiscountAvailable() {
        CustomerType customerType = getSelectedAccountType();
        // Runs the booking-settings action through the executor and uses its return value
        // directly.
        BookingSettings bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
        boolean discountAvailable = false;
        // Missing booking settings or discount settings mean no discounts.
        if (bookingSettings != null && bookingSettings.discountSettings != null) {
            DiscountSettings discountSettings = bookingSettings.discountSettings;
            // The referral flag applies only to RETAIL and counts as enabled when unset. For
            // example, a CORPORATE account with no loyalty cards and no vouchers gets false,
            // whatever the flag says.
            if ((customerType == CustomerType.RETAIL && prefs.getBoolean("REFERRAL_PROGRAM_ENABLED", true))
                    || discountSettings.loyaltyCardsUsed
                    || discountSettings.vouchersUsed) {
                discountAvailable = true;
            }
        }

        return discountAvailable;
    }

    /**
     * If the target account is already logged in, it is selected with animation. Otherwise its
     * login screen opens, and the selection is left unchanged here.
     */
    protected void switchAccount(CustomerType customerType) {
        if (customerType == CustomerType.RETAIL) {
            if (!ProfileUtils.checkRetailLogin()) {
                // login individual
                logger.i("switchAccount: login individual");
                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
                intent.setClass(getActivity(), loginIndividualActivityClass);
                // Routed through the override below, so the result goes to the host activity.
                startActivityForResult(intent, C.requests.PROFILE_INFO_ACTIVITY);
                ActivityAnimationUtils.startActivityInUp(getActivity());
            } else {
                selectAccount(CustomerType.RETAIL, true);
            }
        } else {
            if (!ProfileUtils.checkCorporateLogin()) {
                // login corporate
                logger.i("switchAccount: login corporate");
                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.setClass(getActivity(), loginCorporateActivityClass);
                startActivityForResult(intent, C.requests.PROFILE_INFO_ACTIVITY);
                ActivityAnimationUtils.startActivityInUp(getActivity());
            } else {
                selectAccount(CustomerType.CORPORATE, true);
            }
        }
    }

    /**
     * Launches from the host activity, so results reach the activity's onActivityResult rather
     * than this fragment's. Every call also gets the left slide-in animation.
     */
    @Override public void startActivityForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
        ActivityAnimationUtils.startActivityInLeft(getActivity());
    }

    //----------------------------------------------------------------------------------------------
    //                                      Getters and setters
    //----------------------------------------------------------------------------------------------

    public CustomerType getSelectedAccountType() {
        // Returns null until selectAccount has set the tag.
        return (CustomerType) profileLayout.getTag();
    }

}
