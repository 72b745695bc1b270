/*
 * Shows one history booking. It loads the booking by the id in the launching intent, then fills a
 * sliding details panel, a map, a driver card, a date banner and the action buttons from it. The
 * load reports back through onTaskStarted, onTaskSucceeded and onTaskFailed. Later changes arrive
 * as subscription events that replace bookingDetails and redraw the views through
 * updateBookingDetailsViews. Job-version and driver-position subscriptions start in onResume or
 * after the first load and stop in onStop, and at most one driver-delay request runs at a time.
 * Booking actions go to the action menu fragment, whose callbacks update the local copy and set
 * the activity result for the history list.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.data.GetServiceItemsAction;
import com.telsaria.sherlock.mobile.client.actions.map.GetDirectionDataAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.SherlockClientApplication;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingDetailsResponse;
import com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryActionMenuFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryActiveModelFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryDetailsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryItemMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryMoreDetailsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.survey.SurveyContext;
import com.telsaria.sherlock.mobile.client.ui.views.BookingDetailsGuideView;
import com.telsaria.sherlock.mobile.client.ui.views.DriverInfoLayout;
import com.telsaria.sherlock.mobile.client.ui.views.FullscreenProgressLayout;
import com.telsaria.sherlock.mobile.client.ui.views.delivery.HistoryToolbarView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryItemActivity extends BaseFragmentActivity implements ActiveModel.Observer, HistoryActionMenuFragment.HistoryActionMenuListener, DriverInfoLayout.OnCallDriverButtonClickListener {

    /**
     * Pattern for the prebooked pickup time in the date banner: unpadded day, short month name,
     * four-digit year and 24-hour time, formatted in the default locale.
     */
    public static final String DATE_TIME_FORMAT = "d MMM yyyy HH:mm";

    protected RelativeLayout mainLayout;
    protected FullscreenProgressLayout fullscreenProgressLayout;
    protected ScrollView scrollView;
    protected HistoryToolbarView toolbarView;
    protected TextView jobDateMessageTextView;
    protected TextView arrivalTextView;
    protected HistoryItemMapFragment mapFragment;
    protected CardView driverLayoutCardView;
    protected DriverInfoLayout driverInfoLayout;
    protected SlidingUpPanelLayout slidingLayout;
    protected LinearLayout actionButtonLayout;
    protected ImageView actionMenuButton;
    protected FrameLayout mapFragmentContainer;

    protected ActionExecutor actionExecutor;
    protected EventBus bus;
    protected Logger logger;
    protected SharedPreferences prefs;
    protected HistoryItemActivitySubscriptionService subscriptionService;
    protected GetDirectionDataAction getDirectionDataAction;
    protected TimeProvider timeProvider;

    private HistoryDetailsFragment historyDetailsFragment;
    private HistoryMoreDetailsFragment historyMoreDetailsFragment;
    private HistoryActionMenuFragment actionMenuFragment;
    /**
     * The booking shown. It stays null until a load succeeds and is replaced whole on each job
     * update event, so most view updates must run only after it is set.
     */
    protected BookingDetails bookingDetails;
    private JobHistoryModel jobHistoryModel;

    protected AppCompatImageView showPassengerLocationIcon;
    protected SwitchCompat showPassengerLocationSwitch;
    protected CardView showPassengerLocationLayout;
    protected RelativeLayout showPassengerLocationDetailsLayout;
    protected AppCompatTextView showPassengerLocationTitle;
    protected StorageBean storageBean;

    /**
     * Open and closed widths of the passenger-location layout, measured once on the first layout
     * pass; both stay zero until then.
     */
    protected int showPassengerLayoutResultExpandedWidth;
    protected int showPassengerLayoutResultClosedWidth;

    /**
     * Message id for a passenger-location refresh. It is used only to remove pending messages and
     * post new ones, since handleMessage never checks it.
     */
    private final int UPDATE_PASSENGER_LOCATION_MESSAGE = 15;

    /**
     * Milliseconds between turning the switch on and publishing the refresh event.
     */
    protected int UPDATE_PASSENGER_LOCATION_DELAY = 1500;

    /**
     * Publishes the refresh event on the main thread for any message it gets. The switch listener
     * removes earlier messages first, so at most one is pending.
     */
    protected Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            bus.publish(new SherlockClientApplication.UpdatePassengerLocationEvent());
            return true;
        }
    });

    /**
     * True while a driver-delay request is in flight, so a position fix starts a new request only
     * when none is running. Success, error and onStop all set it back to false.
     */
    private final AtomicBoolean subscriptionRunning = new AtomicBoolean(false);

    /**
     * The current driver-delay request, unsubscribed in onStop and before each new request.
     */
    private Subscription requestDriverDelaySubscription;

    /**
     * True when the activity was rebuilt from saved state. It stops one-time dialogs and intent
     * actions from running again and makes the panel collapse after recreation.
     */
    private boolean recreated = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.recreated = savedInstanceState != null;
        logger.d("onCreate");
        super.onCreate(savedInstanceState);
        // jobHistoryModel comes from the headless model fragment in initFragments, so it must
        // already be set at this point.
        jobHistoryModel.registerObserver(this);
        subscriptionService = new HistoryItemActivitySubscriptionService();
        // With no booking held yet, a load is started; otherwise the layout is shown at once from
        // the booking already present.
        if (bookingDetails == null) {
            loadBookingDetails();
        } else {
            showHistoryDetailsLayout();
        }

    }

    @Override
    protected void initFragments() {
        // Each fragment is first looked up by tag or container id, so after recreation the
        // existing instances are reused instead of added twice. All additions share one
        // transaction committed at the end.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        HistoryActiveModelFragment historyActiveModelFragment = (HistoryActiveModelFragment) fragmentManager.findFragmentByTag("HISTORY_ACTIVE_MODEL_FRAGMENT");
        if (historyActiveModelFragment == null) {
            historyActiveModelFragment = new HistoryActiveModelFragment();
            fragmentTransaction.add(historyActiveModelFragment, "HISTORY_ACTIVE_MODEL_FRAGMENT");
        }
        // The history model is read from the found or new headless fragment, so the model follows
        // that fragment instance.
        jobHistoryModel = historyActiveModelFragment.getJobHistoryModel();

        actionMenuFragment = (HistoryActionMenuFragment) fragmentManager.findFragmentByTag("HISTORY_ACTION_MENU_FRAGMENT");
        if (actionMenuFragment == null) {
            actionMenuFragment = HistoryActionMenuFragment.newInstance();
            fragmentTransaction.add(actionMenuFragment, "HISTORY_ACTION_MENU_FRAGMENT");
        }

        historyDetailsFragment = (HistoryDetailsFragment) fragmentManager.findFragmentById(R.id.history_details_fragment);
        if (historyDetailsFragment == null) {
            historyDetailsFragment = HistoryDetailsFragment.newInstance();
            fragmentTransaction.add(R.id.history_details_fragment, historyDetailsFragment);
        }

        historyMoreDetailsFragment = (HistoryMoreDetailsFragment) fragmentManager.findFragmentById(R.id.history_more_details_fragment);
        if (historyMoreDetailsFragment == null) {
            historyMoreDetailsFragment = HistoryMoreDetailsFragment.newInstance();
            fragmentTransaction.add(R.id.history_more_details_fragment, historyMoreDetailsFragment);
        }

        fragmentTransaction.commit();
    }

    private void addMapFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Adds the map at most once. When a default position is known, the camera starts there at
        // the default zoom; otherwise the map keeps its own starting camera. The fragment receives
        // the current booking.
        mapFragment = (HistoryItemMapFragment) fragmentManager.findFragmentById(R.id.map_fragment);
        if (mapFragment == null) {
            GoogleMapOptions options = new GoogleMapOptions();
            LatLng defaultMapPosition = AppUtils.getDefaultMapPosition();
            if (defaultMapPosition != null) {
                options.camera(CameraPosition.fromLatLngZoom(defaultMapPosition, C.START_MAP_DEFAULT_ZOOM));
            }
            mapFragment = HistoryItemMapFragment.newInstance(options, bookingDetails);
            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved, as can happen when a load finishes late.
            fragmentTransaction.add(R.id.map_fragment, mapFragment).commitAllowingStateLoss();
        }
    }

    private void loadBookingDetails() {
        Intent intent = getIntent();
        // The booking id comes from the intent. The mere presence of a BOOKING_CANCELLED_STATUS
        // extra, whatever its value, makes the load read the local database copy instead of
        // requesting it for the customer type.
        UUID bookingId = (UUID) intent.getSerializableExtra("BOOKING_HISTORY_ITEM_ID");
        if (intent.hasExtra("BOOKING_CANCELLED_STATUS")) {
            jobHistoryModel.loadBookingDetailsFromDb(bookingId);
        } else {
            jobHistoryModel.loadBookingDetails(getCustomerType(), bookingId);
        }
    }

    @Override
    protected void onDestroy() {
        logger.d("onDestroy");
        super.onDestroy();
        subscriptionService = null;
        // The observer is always removed, but the model is released only when the activity is
        // finishing, not when it is destroyed just to be recreated.
        jobHistoryModel.unregisterObserver(this);
        if (isFinishing()) {
            jobHistoryModel.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the job-version stream and the driver positions without cleanup, keeping the
        // marker. It also cancels any delay request and clears the in-flight flag, so the first
        // position after onResume can ask for a delay again.
        subscriptionService.stopJobVersionSubscription();
        stopListenDriverPosition(false, false);
        if (requestDriverDelaySubscription != null) {
            requestDriverDelaySubscription.unsubscribe();
        }
        subscriptionRunning.set(false);
    }

    @Override
    public void onResume() {
        logger.v("onResume()");
        super.onResume();
        // Pairs with onStop. Driver positions resume only if the booking already has a driver;
        // before the first load, only the job-version subscription starts.
        subscriptionService.startJobVersionSubscription();
        if (bookingDetails != null && bookingDetails.driver != null) {
            startListenDriverPosition();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity__history_item);
        super.initViews();

        // Picks the retail or corporate color from the loaded booking's type, or from the intent
        // extra while nothing is loaded.
        fullscreenProgressLayout.setCustomerTypeColor(getCustomerType() == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color);
        fullscreenProgressLayout.setOnBackButtonClickListener(new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                logger.d("Progress layout back click");
                onBackPressed();
            }
        });
        fullscreenProgressLayout.setOnRetryButtonClickListener(new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                logger.d("Progress layout retry click");
                // Retry runs the whole load again; progress and outcome return through the task
                // callbacks.
                loadBookingDetails();
            }
        });

        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar back button click");
                onBackPressed();
            }
        });
        toolbarView.addRightButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar close button click");
                // The right toolbar button collapses the panel rather than closing the activity.
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        // The title stays empty until updateBookingDetailsViews writes the job number.
        toolbarView.setTitleText("");

        actionMenuButton.setOnClickListener(new OnOneClickAdapter(1000) {

            @Override
            public void onOneClick(View v) {
                logger.d("Show action menu");
                actionMenuFragment.startActionMenuActivity(bookingDetails);
            }
        });
        actionMenuButton.setColorFilter(ContextCompat.getColor(this, R.color.history_item_activity_menu_action_button_icon_color));

        driverInfoLayout.setOnCallDriverButtonClickListener(this);

        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Once the scroll view's height differs from the sliding layout's, it is resized
                // to the full sliding height so the details can fill the expanded panel.
                if (scrollView.getHeight() != slidingLayout.getHeight()) {
                    scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, slidingLayout.getHeight()));
                }

                View historyDetailsView = historyDetailsFragment.getView();
                View historyMoreDetailsView = historyMoreDetailsFragment.getView();
                // Fragment views may not exist yet, so fading waits until both exist. With a 300
                // px panel at offset 0.4, the summary goes to alpha 0.6 and moves up 120 px. The
                // more-details view goes to alpha 0.4, and the scroll view also moves up 120 px.
                if (historyDetailsView != null && historyMoreDetailsView != null) {
                    historyDetailsView.setAlpha(1 - slideOffset);
                    historyDetailsView.setTranslationY(-(int) (slidingLayout.getPanelHeight() * slideOffset));
                    historyMoreDetailsView.setAlpha(slideOffset);
                    scrollView.setTranslationY(-(int) (slidingLayout.getPanelHeight() * slideOffset));
                }
                toolbarView.animateButtons(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            }
        });

        initShowPassengerSwitchView();

        initShowPassengerDetailsLayout();

        // The layout's open or closed state lives in its view tag, starting closed; the click
        // listener flips it.
        showPassengerLocationLayout.setTag(ShowPassengerLayoutState.CLOSED);
        updateShowPassengerLocationIcon();

        showPassengerLocationLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Layout callbacks can arrive before the view has a size. Measuring therefore
                // waits for a non-zero width, then unhooks the listener so the sizes are taken
                // once.
                if (showPassengerLocationLayout.getWidth() != 0) {
                    showPassengerLocationLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // The closed width is the icon plus 24 dp; the open width is the full measured
                    // width. For a 48 px icon at density 2, closed is 48 + 48 = 96 px. The height
                    // is pinned to its measured value so shrinking the width leaves it unchanged.
                    showPassengerLayoutResultClosedWidth = (showPassengerLocationIcon.getWidth() + AppUtils.dpToPx(24));
                    showPassengerLayoutResultExpandedWidth = showPassengerLocationLayout.getWidth();

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showPassengerLocationLayout.getLayoutParams();
                    layoutParams.width = showPassengerLayoutResultClosedWidth;
                    layoutParams.height = showPassengerLocationLayout.getHeight();
                    showPassengerLocationLayout.setLayoutParams(layoutParams);

                    // The one-time guide appears only when the layout is visible and the guide
                    // flag has not been stored.
                    if (showPassengerLocationLayout.getVisibility() == View.VISIBLE && !prefs.getBoolean("IS_PASSENGER_LOCATION_GUIDE_SHOWN", false)) {
                        initTapTargetForShowPassengerLocationLayout();
                    }
                }
                // This sits outside the width check, so it runs on every layout pass while the
                // listener is attached, collapsing the panel after recreation.
                if (recreated) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        });

        showPassengerLocationLayout.setOnClickListener(new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                // Tag states are compared by identity, which holds for enum constants. The width
                // change and the switch fade then animate toward the new state together.
                showPassengerLocationLayout.setTag(showPassengerLocationLayout.getTag() == ShowPassengerLayoutState.CLOSED
                    ? ShowPassengerLayoutState.OPENED : ShowPassengerLayoutState.CLOSED);
                ShowPassengerLayoutState newState = (ShowPassengerLayoutState) showPassengerLocationLayout.getTag();
                logger.d("show passenger location button click: " + newState);
                updateShowPassengerButtonWidth(newState);
                updateShowPassengerSwitchAlpha(newState);
            }
        });
    }

    protected void initShowPassengerSwitchView() {
        // The switch is inflated from a retail or corporate layout and starts fully transparent;
        // it becomes visible only when the layout opens.
        showPassengerLocationSwitch = (SwitchCompat) View.inflate(this,
                (customerType == CustomerType.RETAIL ? R.layout.view__switch_individual : R.layout.view__switch_corporate),
                null);
        showPassengerLocationSwitch.setAlpha(0);
        showPassengerLocationSwitch.setPadding(0, 0, 0, 0);

        // With all location permissions granted, the stored choice is restored. With any
        // permission denied, a stored "on" is cleared, so the preference does not stay on without
        // permission.
        if (ArrayUtils.isEmpty(PermissionsUtils.getDeniedLocationPermissions(this))) {
            showPassengerLocationSwitch.setChecked(isShowPassengerLocalEnabled());
        } else {
            if (isShowPassengerLocalEnabled()) {
                setShowPassengerLocalEnabled(false);
            }
            showPassengerLocationSwitch.setChecked(false);
        }

        showPassengerLocationSwitch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While any location permission is denied, every touch is consumed so the switch
                // cannot toggle. Only events other than move, cancel and up, such as the first
                // press, open a dialog, so one tap opens it once.
                if (ArrayUtils.isNotEmpty(PermissionsUtils.getDeniedLocationPermissions(HistoryItemActivity.this))) {
                    if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_CANCEL && event.getAction() != MotionEvent.ACTION_UP) {
                        // No rationale while the request flag is set (it defaults to false) means
                        // further requests won't show a dialog, so the user is sent to app
                        // settings instead.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(HistoryItemActivity.this, PermissionsUtils.getDeniedLocationPermissions(HistoryItemActivity.this).get(0))
                                && prefs.getBoolean("PERMISSION_REQUESTED_LOCATION", false)) {
                            showAppSettingsTransferFragment();
                        } else {
                            showLocationPermissionRequiredFragment();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        showPassengerLocationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            logger.d("show passenger location switch state changed: " + isChecked);
            // Each change is saved and any pending refresh is dropped. Turning the switch on
            // schedules one refresh after UPDATE_PASSENGER_LOCATION_DELAY, so rapid toggles leave
            // at most one pending.
            setShowPassengerLocalEnabled(isChecked);
            handler.removeMessages(UPDATE_PASSENGER_LOCATION_MESSAGE);
            if (isChecked) {
                handler.sendMessageDelayed(handler.obtainMessage(UPDATE_PASSENGER_LOCATION_MESSAGE), UPDATE_PASSENGER_LOCATION_DELAY);
            }
            updateShowPassengerLocationIcon();
        });

        // The switch is centred, placed after the title and inserted at index 1 of the details
        // layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.END_OF, showPassengerLocationTitle.getId());
        showPassengerLocationSwitch.setLayoutParams(layoutParams);
        showPassengerLocationDetailsLayout.addView(showPassengerLocationSwitch, 1);
    }

    /**
     * The user's local choice, defaulting to off. It is separate from
     * SHOW_PASSENGER_LOCATION_SERVER, which decides whether the layout is shown at all.
     */
    private boolean isShowPassengerLocalEnabled() {
        return prefs.getBoolean("SHOW_PASSENGER_LOCATION_LOCAL", false);
    }

    private void setShowPassengerLocalEnabled(boolean isEnabled) {
        // apply updates the in-memory value at once and writes to disk in the background, so the
        // icon update that follows already sees the new value.
        prefs.edit().putBoolean("SHOW_PASSENGER_LOCATION_LOCAL", isEnabled).apply();
    }

    protected void initShowPassengerDetailsLayout() {
        // A tap on the details area counts as a tap on the outer layout, so either one toggles the
        // open state.
        showPassengerLocationDetailsLayout.setOnClickListener(new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                showPassengerLocationLayout.performClick();
            }
        });
    }

    protected void updateShowPassengerLocationIcon() {
        // The icon is tinted in the customer-type color while the local preference is on, and
        // black when it is off.
        showPassengerLocationIcon.setColorFilter(prefs.getBoolean("SHOW_PASSENGER_LOCATION_LOCAL", false)
                ? UiHelper.getCustomerTypePrimaryColor(customerType)
                : ContextCompat.getColor(this, R.color.black));
    }

    protected void updateShowPassengerButtonWidth(ShowPassengerLayoutState newState) {
        // Closing animates from the open width to the closed width and opening does the reverse,
        // both over 400 ms. Opening uses overshoot tension 1 and closing 0.3, so opening bounces
        // more.
        int startWidth = newState == ShowPassengerLayoutState.CLOSED ? showPassengerLayoutResultExpandedWidth : showPassengerLayoutResultClosedWidth;
        int endWidth = newState == ShowPassengerLayoutState.CLOSED ? showPassengerLayoutResultClosedWidth : showPassengerLayoutResultExpandedWidth;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startWidth, endWidth);
        valueAnimator.addUpdateListener(animation -> {
            int val = (Integer) animation.getAnimatedValue();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showPassengerLocationLayout.getLayoutParams();
            layoutParams.width = val;
            showPassengerLocationLayout.setLayoutParams(layoutParams);
        });
        valueAnimator.setDuration(400);
        if (newState == ShowPassengerLayoutState.CLOSED) {
            valueAnimator.setInterpolator(new OvershootInterpolator(0.3f));
        } else {
            valueAnimator.setInterpolator(new OvershootInterpolator(1));
        }
        valueAnimator.start();
    }

    protected void updateShowPassengerSwitchAlpha(ShowPassengerLayoutState newState) {
        // The switch fades over 250 ms: in when opened, out when closed. It stays in the layout,
        // so only its alpha changes.
        float alpha = newState == ShowPassengerLayoutState.CLOSED ? 0f : 1f;
        showPassengerLocationSwitch.animate().setDuration(250).setInterpolator(new LinearInterpolator()).alpha(alpha).start();
    }

    protected void initTapTargetForShowPassengerLocationLayout() {
        // The guide flag is saved only from the guide's callback, so the guide keeps being offered
        // until that callback runs.
        BookingDetailsGuideView.showFor(this, showPassengerLocationLayout, () -> {
            prefs.edit().putBoolean("IS_PASSENGER_LOCATION_GUIDE_SHOWN", true).apply();
        }, R.string.historyItemActivity_showPassengerLocationGuidTitle, R.string.historyItemActivity_showPassengerLocationGuideDesc,
                customerType == CustomerType.RETAIL ? R.color.booking_details_guide_tap_target_outer_individual_color : R.color.booking_details_guide_tap_target_outer_corporate_color);
    }

    protected void showLocationPermissionRequiredFragment() {
        logger.d("show location permission required message dialog");
        // The dialog runs in the shared action activity, chosen by fragment tag. A RESULT_OK comes
        // back to onActivityResult under ASK_LOCATION_PERMISSION.
        Intent showLocationPermissionRequiredIntent = new Intent(this, baseActionActivityClass);
        showLocationPermissionRequiredIntent.putExtra("FRAGMENT_CONTENT_TAG", "LOCATION_PERMISSION_REQUIRED_FRAGMENT");
        showLocationPermissionRequiredIntent.putExtra("CUSTOMER_TYPE", customerType);
        startActivityForResult(showLocationPermissionRequiredIntent, C.requests.ASK_LOCATION_PERMISSION);
    }

    protected void showAppSettingsTransferFragment() {
        logger.d("show app settings transfer fragment");
        // Uses the same action activity as the permission dialog; a RESULT_OK returns under
        // ASK_APP_SETTINGS_TRANSFER and opens the system app settings.
        Intent showAppSettingsTransferFragmentIntent = new Intent(this, baseActionActivityClass);
        showAppSettingsTransferFragmentIntent.putExtra("FRAGMENT_CONTENT_TAG", "PERMISSIONS_SETTINGS_TRANSFER_FRAGMENT");
        showAppSettingsTransferFragmentIntent.putExtra("CUSTOMER_TYPE", customerType);
        startActivityForResult(showAppSettingsTransferFragmentIntent, C.requests.ASK_APP_SETTINGS_TRANSFER);
    }

    @Override
    public void onCallDriverButtonClick() {
        // Calls the driver directly when the device supports telephony; otherwise it shows the
        // driver's number in a message.
        if (delegator.isTelephonyEnabled()) {
            AppUtils.call(this, bookingDetails.driver.phone, false);
        } else {
            showMessageFragment(String.format(getString(R.string.historyItemActivity_disableCallFeatureDialog_msg), bookingDetails.driver.phone));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // After the booking confirmation dialog, a repeat or return result starts a new quick
        // booking from this booking. Any other result opens the app rating dialog.
        if (requestCode == C.requests.SUCCESS_CONFIRM_BOOKING) {
            if (resultCode == C.results.REPEAT_BOOKING) {
                actionMenuFragment.quickBooking(bookingDetails, BookingOperationType.REPEAT);
            } else if (resultCode == C.results.RETURN_BOOKING) {
                actionMenuFragment.quickBooking(bookingDetails, BookingOperationType.RETURN);
            } else {
                AppUtils.createApplicationRatingDialog(this, customerType);
            }
        } else if (requestCode == C.requests.ASK_LOCATION_PERMISSION && resultCode == RESULT_OK) {
            logger.i("asking location permission");
            // The flag is stored before the request, so a later touch with no rationale shown goes
            // to app settings instead of requesting again.
            prefs.edit().putBoolean("PERMISSION_REQUESTED_LOCATION", true).apply();
            ArrayList<String> deniedPermissions = PermissionsUtils.getDeniedLocationPermissions(this);
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), C.requests.PERMISSION_LOCATION);
        } else if (requestCode == C.requests.ASK_APP_SETTINGS_TRANSFER && resultCode == RESULT_OK) {
            logger.i("transferring user to app settings");
            AppUtils.openAndroidAppSettingsScreen(this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant of the first permission toggles the switch. That runs its checked-change
        // listener, which saves the preference and schedules a refresh. A denial or an empty
        // result changes nothing.
        if (requestCode == C.requests.PERMISSION_LOCATION && grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPassengerLocationSwitch.setChecked(!showPassengerLocationSwitch.isChecked());
            }
        }
    }

    protected void updateBookingDetailsViews() {
        // The toolbar color is set even without a booking; every other step needs bookingDetails.
        toolbarView.setCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(getCustomerType()));
        if (bookingDetails != null) {
            toolbarView.setTitleText(getString(R.string.common_jobNumberFormat, bookingDetails.number));
            // Delivery bookings get a box icon and a panel height from the delivery dimension. The
            // map container overlaps the panel by 10 dp, and the passenger layout sits 8 dp above
            // the panel. With a 200 px panel at density 2, the map's bottom margin is 180 px and
            // the layout's is 216 px.
            if (BooleanUtils.isTrue(bookingDetails.service.delivery)) {
                toolbarView.setTitleDrawable(getDrawable(R.drawable.ic_history_item_delivery_box), null, null, null, AppUtils.dpToPx(8));
                int panelHeight = (int) (getResources().getDimension(R.dimen.history_details_fragment_delivery_height));
                slidingLayout.setPanelHeight(panelHeight);

                RelativeLayout.MarginLayoutParams mapFragmentContainerLayoutParams = (RelativeLayout.MarginLayoutParams) mapFragmentContainer.getLayoutParams();
                mapFragmentContainerLayoutParams.bottomMargin = panelHeight - AppUtils.dpToPx(10);
                mapFragmentContainer.setLayoutParams(mapFragmentContainerLayoutParams);

                RelativeLayout.MarginLayoutParams showPassengerLocationLayoutLayoutParams = (RelativeLayout.MarginLayoutParams) showPassengerLocationLayout.getLayoutParams();
                showPassengerLocationLayoutLayoutParams.bottomMargin = panelHeight + AppUtils.dpToPx(8);
            }
            historyDetailsFragment.updateViews(bookingDetails);
            historyMoreDetailsFragment.updateViews(bookingDetails);
            updateJobDateView(bookingDetails);
            updateDriverViews(bookingDetails);
            updateActionButtons();
            arrivalTextView.setBackgroundResource(getCustomerType() == CustomerType.RETAIL ? R.drawable.shape__pickup_circuit_lock_box_individual_bg : R.drawable.shape__pickup_circuit_lock_box_corporate_bg);
            // Rating opens on its own for a finished booking that is unrated and not skipped. It
            // is not offered when the stored survey context already holds this same booking id.
            SurveyContext surveyContext = (SurveyContext) storageBean.get("SURVEY_CONTEXT");
            if (bookingDetails.status == BookingStatus.DONE && bookingDetails.rate == null && BooleanUtils.isNotTrue(bookingDetails.rateSkipped)
                    && (surveyContext == null || !bookingDetails.id.equals(surveyContext.bookingDetails.id))) {
                actionMenuFragment.rateBooking(bookingDetails);
            }
        }
    }

    protected CustomerType getCustomerType() {
        // Prefers the loaded booking's type and falls back to the CUSTOMER_TYPE intent extra, so
        // it works before the first load. It returns null when neither is present.
        if (bookingDetails != null) {
            return bookingDetails.customerType;
        }
        return (CustomerType) getIntent().getSerializableExtra("CUSTOMER_TYPE");
    }

    protected void updateJobDateView(BookingDetails bookingDetails) {
        // The banner shows only for BOOKED jobs, fading in over 500 ms when it appears and fading
        // out before going GONE otherwise. Checking visibility first keeps the fade from
        // restarting on every update.
        if (bookingDetails.status == BookingStatus.BOOKED) {
            if (jobDateMessageTextView.getVisibility() != View.VISIBLE) {
                jobDateMessageTextView.setVisibility(View.VISIBLE);
                jobDateMessageTextView.animate().alpha(1).setDuration(500).setListener(null).start();
            }
            jobDateMessageTextView.setBackgroundResource(getCustomerType() == CustomerType.RETAIL ? R.drawable.shape__pickup_circuit_lock_box_individual_bg : R.drawable.shape__pickup_circuit_lock_box_corporate_bg);
            if (bookingDetails.asap) {
                jobDateMessageTextView.setText(R.string.historyItemDetailsActivity_asapMsg);
            } else {
                // Only the date after the prefix and newline is bold and 1.1x larger. For a
                // 7-character prefix, msgPrefix is 8 characters with the newline, so both spans
                // cover index 8 to the end.
                String msgPrefix = getString(R.string.historyItemDetailsActivity_prebookMsg) + "\n";
                String msg = msgPrefix + new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(bookingDetails.date);
                SpannableStringBuilder spannable = new SpannableStringBuilder(msg);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), msgPrefix.length(), msg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(1.1f), msgPrefix.length(), msg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                jobDateMessageTextView.setText(spannable);
            }
        } else {
            if (jobDateMessageTextView.getVisibility() != View.GONE) {
                jobDateMessageTextView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (jobDateMessageTextView != null) {
                            jobDateMessageTextView.setVisibility(View.GONE);
                        }
                    }
                }).start();
            }
        }
    }

    protected void updateDriverViews(BookingDetails bookingDetails) {
        // The driver card is hidden when there is no driver or the job is done or cancelled;
        // otherwise it is shown and filled.
        if (bookingDetails.driver == null || bookingDetails.status == BookingStatus.DONE || bookingDetails.status == BookingStatus.CANCELLED) {
            if (driverLayoutCardView.getVisibility() != View.GONE) {
                driverLayoutCardView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (driverLayoutCardView != null) {
                            driverLayoutCardView.setVisibility(View.GONE);
                        }
                    }
                }).start();
            }
        } else {
            if (driverLayoutCardView.getVisibility() != View.VISIBLE) {
                driverLayoutCardView.setVisibility(View.VISIBLE);
                driverLayoutCardView.animate().alpha(1).setDuration(500).setListener(null).start();
            }
            // The booking's service is looked up as a one-element list, and the first result is
            // used, or null if none comes back. Driver details show unless SHOW_DRIVER_DETAILS is
            // stored as false.
            List<ServiceItem> serviceItems = actionExecutor.execute(new GetServiceItemsAction(Collections.singletonList(bookingDetails.service)));
            ServiceItem serviceItem = !ArrayUtils.isEmpty(serviceItems) ? serviceItems.get(0) : null;
            driverInfoLayout.updateInfo(bookingDetails, serviceItem, prefs.getBoolean("SHOW_DRIVER_DETAILS", true));
            // If the map has not been added yet, only the card is updated.
            if (mapFragment != null) {
                mapFragment.updateDriverPositionMarker(bookingDetails.driver);
            }
        }
    }

    private void updateActionButtons() {
        // Rebuilds the buttons placed before the layout's last child. When three children exist,
        // the first two are removed; actions are then offered in a fixed order, and
        // addActionButton keeps only the first two that apply. A cancellable, amendable booking
        // shows Cancel and Edit. A done, unrated booking that is neither cancellable, amendable
        // nor shareable shows Rate and Repeat.
        @ColorRes int actionButtonIconColor;
        if (bookingDetails.customerType == CustomerType.RETAIL) {
            actionButtonIconColor = R.color.history_item_activity_action_button_icon_individual_color;
        } else {
            actionButtonIconColor = R.color.history_item_activity_action_button_icon_corporate_color;
        }

        if (actionButtonLayout.getChildCount() == 3) {
            actionButtonLayout.removeViews(0, 2);
        }
        if (bookingDetails.cancellable) {
            // Cancel uses its own icon color whatever the customer type.
            addActionButton(R.string.historyItemActivity_cancelAction, R.drawable.ic_history_item_action_cancel, R.color.history_item_activity_cancel_action_icon, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {

                @Override
                public void onOneClick(View v) {
                    logger.d("Action button click: Cancel booking");
                    actionMenuFragment.getCancellationCharge(bookingDetails);
                }
            });
        }
        if (bookingDetails.amendable) {
            addActionButton(R.string.historyItemActivity_editAction, R.drawable.ic_history_item_action_edit, actionButtonIconColor, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {

                @Override
                public void onOneClick(View v) {
                    logger.d("Action button click: Amened booking");
                    actionMenuFragment.quickBooking(bookingDetails, BookingOperationType.AMEND);
                }
            });
        }
        if (BooleanUtils.isTrue(bookingDetails.shareable)) {
            addActionButton(R.string.historyItemActivity_shareAction, R.drawable.ic_history_item_action_share, actionButtonIconColor, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {

                @Override
                public void onOneClick(View v) {
                    logger.d("Action button click: Share booking");
                    actionMenuFragment.shareBooking(bookingDetails, getCustomerType());
                }
            });
        }
        if (bookingDetails.status == BookingStatus.DONE && bookingDetails.rate == null) {
            addActionButton(R.string.historyItemActivity_rateAction, R.drawable.ic_history_item_action_rate, actionButtonIconColor, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {

                @Override
                public void onOneClick(View v) {
                    logger.d("Action button click: Rate booking");
                    actionMenuFragment.rateBooking(bookingDetails);
                }
            });
        }
        // Repeat and Feedback have no condition, so two buttons are added whenever two places are
        // free.
        addActionButton(R.string.historyItemActivity_repeatAction, R.drawable.ic_history_item_action_repeat, actionButtonIconColor, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {

            @Override
            public void onOneClick(View v) {
                logger.d("Action button click: Repeat booking");
                actionMenuFragment.quickBooking(bookingDetails, BookingOperationType.REPEAT);
            }
        });

        // Return is skipped when the destination is unknown or the route is as directed.
        if (!bookingDetails.routeInfo.destinationUnknown && !bookingDetails.routeInfo.asDirected) {
            addActionButton(R.string.historyItemActivity_returnAction, R.drawable.ic_history_item_action_return, actionButtonIconColor, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {

                @Override
                public void onOneClick(View v) {
                    logger.d("Action button click: Return booking");
                    actionMenuFragment.quickBooking(bookingDetails, BookingOperationType.RETURN);
                }
            });
        }
        // Hide is offered only for done or cancelled bookings that are not already hidden.
        if (!bookingDetails.hidden && (bookingDetails.status == BookingStatus.DONE || bookingDetails.status == BookingStatus.CANCELLED)) {
            addActionButton(R.string.historyItemActivity_hideAction, R.drawable.ic_history_item_action_hide, actionButtonIconColor, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {

                @Override
                public void onOneClick(View v) {
                    logger.d("Action button click: Hide booking");
                    actionMenuFragment.hideBooking(bookingDetails);
                }
            });
        }
        addActionButton(R.string.historyItemActivity_feedbackAction, R.drawable.ic_history_item_action_feedback, actionButtonIconColor, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {

            @Override
            public void onOneClick(View v) {
                logger.d("Action button click: Feedback");
                actionMenuFragment.createFeedback(bookingDetails);
            }
        });
    }

    private void startListenDriverPosition() {
        logger.i("startListenDriverPosition");
        // The position stream is built once per subscription service, keyed by job id and customer
        // type; later calls only restart it.
        if (subscriptionService.getDriverPositionObservable() == null) {
            Bundle args = new Bundle();
            args.putSerializable("MONITOR_SERVICE_JOB_ID", bookingDetails.id);
            args.putSerializable("CUSTOMER_TYPE", bookingDetails.customerType);
            subscriptionService.initDriverPositionObservable(args);
        }
        subscriptionService.startDriverPositionSubscription();
    }

    private void stopListenDriverPosition(boolean shouldCleanup, boolean removeDriverMarker) {
        logger.i("stopListenDriverPosition");
        if (subscriptionService.getDriverPositionObservable() != null) {
            // With cleanup the job id is passed to the stop call, otherwise null. The marker is
            // removed only when asked.
            subscriptionService.stopDriverPositionSubscription(shouldCleanup ? bookingDetails.id : null);
        }
        if (removeDriverMarker && mapFragment != null) {
            mapFragment.removeDriverPositionMarker();
        }
    }

    private void initMonitorJobSubscription(BookingDetails bookingDetails) {
        // Only jobs with a known status that is neither done nor cancelled get a version stream,
        // seeded with the current version. Driver positions start at once if a driver is assigned.
        if (bookingDetails != null && bookingDetails.status != null
                && !(bookingDetails.status == BookingStatus.DONE || bookingDetails.status == BookingStatus.CANCELLED)) {
            Bundle args = new Bundle();
            args.putSerializable("MONITOR_SERVICE_JOB_ID", bookingDetails.id);
            args.putSerializable("CUSTOMER_TYPE", bookingDetails.customerType);
            args.putInt("MONITOR_SERVICE_JOB_VERSION", bookingDetails.version);
            subscriptionService.initJobVersionObservable(args);
            if (bookingDetails.driver != null) {
                startListenDriverPosition();
            }
        }
    }

    protected void onJobUpdatedEvent(HistoryItemActivitySubscriptionService.JobUpdatedEvent event) {
        // The booking is replaced before the UI post, and views update only if the activity is not
        // finishing.
        bookingDetails = event.getBookingDetails();
        runOnUiThread(() -> {
            if (isFinishing()) return;
            updateBookingDetailsViews();
            // Uses the same visibility rule as updateShowPassengerLocationLayoutVisibility, plus
            // the one-time guide while the panel is collapsed. INVISIBLE rather than GONE keeps
            // the layout's space.
            if (prefs.getBoolean("SHOW_PASSENGER_LOCATION_SERVER", false) && (bookingDetails.status == BookingStatus.DRIVER_ON_WAY || bookingDetails.status == BookingStatus.DRIVER_AT_PICKUP)) {
                showPassengerLocationLayout.setVisibility(View.VISIBLE);
                if (!prefs.getBoolean("IS_PASSENGER_LOCATION_GUIDE_SHOWN", false) && slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    initTapTargetForShowPassengerLocationLayout();
                }
            } else {
                showPassengerLocationLayout.setVisibility(View.INVISIBLE);
            }
            // Positions keep flowing while a driver is assigned and the job is active. Otherwise
            // streaming stops with cleanup, the marker is removed only when the driver is gone,
            // and the delay text hides without sliding.
            if (bookingDetails.driver != null && !(bookingDetails.status == BookingStatus.DONE || bookingDetails.status == BookingStatus.CANCELLED)) {
                startListenDriverPosition();
            } else {
                stopListenDriverPosition(true, bookingDetails.driver == null);
                setDriverDelayViewVisibility(View.GONE, false);
            }
            // Each update sets REFRESH_DATA with the new booking so the caller can refresh its
            // list.
            updateHistoryList();
        });
    }

    protected void onJobUpdateFailedEvent(HistoryItemActivitySubscriptionService.JobUpdateFailedEvent event) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A failed update closes the screen with REFRESH_DATA and no booking extra.
                logger.i("onJobUpdateFailedEvent: back with result - REFRESH_DATA");
                setResult(C.results.REFRESH_DATA);
                HistoryItemActivity.this.finish();
            }
        });
    }

    private void updateHistoryList() {
        // Each call overwrites the previous result, so the caller receives the state from the last
        // change before finish.
        Intent intent = new Intent();
        intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
        setResult(C.results.REFRESH_DATA, intent);
    }

    protected void onReceivedDriverPosition(HistoryItemActivitySubscriptionService.ReceivedDriverPositionEvent event) {
        if (event != null && bookingDetails != null && bookingDetails.driver != null) {
            // The driver's coordinates are written into the shared booking before the UI post, and
            // the map then reads them from bookingDetails.
            this.bookingDetails.driver.latitude = event.getLatitude();
            this.bookingDetails.driver.longitude = event.getLongitude();
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                if (mapFragment != null) {
                    mapFragment.onReceivedDriverPosition(bookingDetails, event.getLastPassedStopId(), event.driverRoute);
                    // Only a fix that arrives while no request is in flight starts a delay
                    // request; fixes arriving meanwhile only move the marker. The request runs on
                    // a new thread and its result is handled on the main thread.
                    if (subscriptionRunning.compareAndSet(false, true)) {
                        if (requestDriverDelaySubscription != null) {
                            requestDriverDelaySubscription.unsubscribe();
                        }
                        requestDriverDelaySubscription = Observable.fromCallable(() -> getDirectionDataAction.getDriverDelay(new HistoryItemMapFragment.MapContext(bookingDetails, event.getLastPassedStopId())))
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(throwable -> subscriptionRunning.set(false))
                                .subscribe(routeResponse -> {
                                    if (delegator.isActivityAttached()) {
                                        // A null response hides the delay text with the slide-up,
                                        // and a response without a route leaves it unchanged.
                                        // Otherwise the traffic duration is used when present,
                                        // else the plain duration.
                                        if (routeResponse == null) {
                                            setDriverDelayViewVisibility(View.GONE, true);
                                        } else {
                                            if (routeResponse.route != null) {
                                                updateDelayView(routeResponse.durationInTraffic != null ? routeResponse.durationInTraffic.intValue() : routeResponse.duration.intValue());
                                            }
                                        }
                                    }
                                    // The flag is reset on success and on error alike, so the next
                                    // fix can ask again.
                                    subscriptionRunning.set(false);
                                }, throwable -> subscriptionRunning.set(false));
                    }
                }
            });
        }
    }

    private void updateDelayView(int delay) {
        setDriverDelayViewVisibility(View.VISIBLE, true);
        // Integer division by 60 drops the remainder, so 754 shows as 12.
        arrivalTextView.setText(getString(R.string.historyItemActivity_delayFormat, String.valueOf(delay / 60)));
    }

    private void setDriverDelayViewVisibility(final int visibility, boolean fromBottom) {
        // Animates only when the target differs from the current visibility. Showing fades in and
        // returns to its resting position, setting VISIBLE at the start. Hiding fades out, rising
        // 36 dp if fromBottom is set, and becomes GONE at the end.
        if (visibility != arrivalTextView.getVisibility()) {
            if (visibility == View.VISIBLE) {
                arrivalTextView.animate().alpha(1).translationY(0).setDuration(500).setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                        arrivalTextView.setVisibility(View.VISIBLE);
                    }
                }).start();
            } else {
                arrivalTextView.animate().alpha(0).translationY(fromBottom ? AppUtils.dpToPx(-36) : 0).setDuration(500).setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        arrivalTextView.setVisibility(View.GONE);
                    }
                }).start();
            }
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only the booking load drives the full-screen progress; other tasks are ignored here.
        if (taskId == C.tasks.LOAD_BOOKING_DETAILS) {
            fullscreenProgressLayout.startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOAD_BOOKING_DETAILS) {
            BookingDetailsResponse bookingDetailsResponse = (BookingDetailsResponse) result.value;
            if (bookingDetailsResponse.status == ResponseStatus.OK) {
                // The booking is stored first, because showing the layout adds the map with it and
                // the visibility and subscription steps that follow read it.
                this.bookingDetails = bookingDetailsResponse.booking;
                showHistoryDetailsLayout();
                updateShowPassengerLocationLayoutVisibility();
                initMonitorJobSubscription(bookingDetails);
                // Started here as well as in onResume, because onResume ran before the booking was
                // loaded.
                subscriptionService.startJobVersionSubscription();
                Intent intent = getIntent();
                // With JOB_OPERATION_TYPE, the confirmation dialog opens only on a fresh start,
                // not after recreation. Special-route bookings are flagged for it, and each
                // opening adds one to IN_APP_RATING_BOOKING_COUNT.
                if (getIntent().hasExtra("JOB_OPERATION_TYPE")) {
                    if (!recreated) {
                        logger.i("On load booking details result: show success confirm dialog");
                        Intent startActivityIntent = new Intent(this, baseActionActivityClass);
                        startActivityIntent.putExtra("FRAGMENT_CONTENT_TAG", "SUCCESS_CONFIRM_BOOKING_FRAGMENT");
                        startActivityIntent.putExtra("CUSTOMER_TYPE", getCustomerType());
                        startActivityIntent.putExtra("BOOKING_NUMBER", bookingDetails.number);
                        startActivityIntent.putExtra("JOB_OPERATION_TYPE", getIntent().getSerializableExtra("JOB_OPERATION_TYPE"));
                        if (bookingDetails.routeInfo != null && (bookingDetails.routeInfo.destinationUnknown || bookingDetails.routeInfo.asDirected)) {
                            startActivityIntent.putExtra("SPECIAL_ROUTE", true);
                        }
                        startActivityForResult(startActivityIntent, C.requests.SUCCESS_CONFIRM_BOOKING);
                        prefs.edit().putInt("IN_APP_RATING_BOOKING_COUNT", prefs.getInt("IN_APP_RATING_BOOKING_COUNT", 0) + 1).apply();
                    }
                } else if (!recreated) {
                    // Otherwise at most one follow-up action from the intent runs, checked in the
                    // order repeat, amend, cancel, return.
                    if (intent.hasExtra("REPEAT_BOOKING_ACTION")) {
                        logger.i("On load booking details result: quick booking repeat");
                        actionMenuFragment.quickBooking(bookingDetailsResponse.booking, BookingOperationType.REPEAT);
                    } else if (intent.hasExtra("AMEND_BOOKING_ACTION")) {
                        logger.i("On load booking details result: quick booking amend");
                        actionMenuFragment.quickBooking(bookingDetailsResponse.booking, BookingOperationType.AMEND);
                    } else if (intent.hasExtra("CANCEL_BOOKING_ACTION")) {
                        logger.i("On load booking details result: get cancellation charge");
                        actionMenuFragment.getCancellationCharge(bookingDetailsResponse.booking);
                    } else if (intent.hasExtra("RETURN_BOOKING_ACTION")) {
                        logger.i("On load booking details result: quick booking return");
                        actionMenuFragment.quickBooking(bookingDetailsResponse.booking, BookingOperationType.RETURN);
                    }
                }
            } else {
                // A non-OK response is handled as a failed load, which shows the error layout with
                // retry.
                onTaskFailed(result, taskId);
            }
        }
    }

    protected void updateShowPassengerLocationLayoutVisibility() {
        // Shown only when the server flag is on and the driver is on the way or at pickup;
        // INVISIBLE otherwise.
        showPassengerLocationLayout.setVisibility(prefs.getBoolean("SHOW_PASSENGER_LOCATION_SERVER", false) && bookingDetails != null
                && (bookingDetails.status == BookingStatus.DRIVER_ON_WAY || bookingDetails.status == BookingStatus.DRIVER_AT_PICKUP)
                ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOAD_BOOKING_DETAILS) {
            // No error layout is shown once the activity is finishing.
            if (isFinishing()) return;
            fullscreenProgressLayout.showErrorMsgLayout(result);
        }
    }

    private void showHistoryDetailsLayout() {
        // Cross-fades the progress layout out and the main layout in, then adds the map and fills
        // the views, so bookingDetails must already be set.
        fullscreenProgressLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        mainLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        fullscreenProgressLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        addMapFragment(); //map initialization
        updateBookingDetailsViews();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded panel; only from another panel state does it close the
        // screen.
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            finish();
        }
    }

    @Override
    public void onBookingHidden(BookingDetails bookingDetails) {
        logger.i("onBookingHidden: back");
        // The local copy is marked hidden and the result set before finishing, so the caller
        // receives the hidden booking.
        this.bookingDetails.hidden = true;
        updateHistoryList();
        finish();
    }

    @Override
    public void onFavouriteBookingCreated(BookingDetails bookingDetails) {
        // Only the favourite fields are copied from the callback's booking into the one shown.
        this.bookingDetails.favourite = true;
        this.bookingDetails.favouriteName = bookingDetails.favouriteName;
        updateHistoryList();
        historyDetailsFragment.animateCreateFavouriteBooking();
    }

    @Override
    public void onFavouriteBookingRemoved(BookingDetails bookingDetails) {
        this.bookingDetails.favourite = false;
        updateHistoryList();
        historyDetailsFragment.animateRemoveFavouriteBooking();
    }

    @Override
    public void onBookingCancelled(BookingDetails bookingDetails) {
        updateHistoryList();
    }

    @Override
    public void onBookingRating(BookingDetails bookingDetails) {
        // Copies the rating fields, then rebuilds the buttons so Rate drops out once a rate is
        // set. The more-details fragment gets the callback's booking, not the merged copy.
        this.bookingDetails.rateSkipped = bookingDetails.rateSkipped;
        this.bookingDetails.rate = bookingDetails.rate;
        updateActionButtons();
        historyMoreDetailsFragment.updateViews(bookingDetails);
        updateHistoryList();
    }

    @Override
    public void finish() {
        // The exit slide is applied after super.finish, so every finish call in this class uses
        // it.
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    protected void addActionButton(int nameResId, int iconResId, @ColorRes int iconColorResId, View.OnClickListener listener) {
        // Adds a button only while fewer than three children exist. Each one goes before the last
        // child with weight 1, so added buttons share the width equally. Starting from one child,
        // the first add lands at index 0, the second at index 1, and later calls do nothing.
        if (actionButtonLayout.getChildCount() < 3) {
            LinearLayout actionButton = (LinearLayout) View.inflate(this, R.layout.layout__history_action_button, null);
            setActionButtonBackground(actionButton);
            actionButton.setOnClickListener(listener);
            TextView actionButtonTextView = (TextView) actionButton.findViewById(R.id.historyActionButtonTextView);
            actionButtonTextView.setText(nameResId);
            setActionButtonTextColor(actionButtonTextView);
            ImageView actionButtonImageView = (ImageView) actionButton.findViewById(R.id.historyActionButtonImageView);
            actionButtonImageView.setImageResource(iconResId);
            actionButtonImageView.setColorFilter(ContextCompat.getColor(this, iconColorResId));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            actionButtonLayout.addView(actionButton, actionButtonLayout.getChildCount() - 1, layoutParams);
        }
    }

    /**
     * Empty hook that subclasses can override to style each new button's background.
     */
    protected void setActionButtonBackground(LinearLayout actionButton) {
        // Do nothing
    }

    /**
     * Empty hook that subclasses can override to color each new button's label.
     */
    protected void setActionButtonTextColor(TextView textView) {
        // Do nothing
    }

    /**
     * States of the passenger-location layout, stored as its view tag and compared by identity.
     */
    enum ShowPassengerLayoutState {
        OPENED, CLOSED
    }
}
