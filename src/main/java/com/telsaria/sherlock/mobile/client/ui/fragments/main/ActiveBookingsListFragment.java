/*
 * Shows the user's active bookings in a recycler view and, when the list is empty, loops an
 * animated placeholder of a top view, bottom view, position pin, route and driver. Swiping an item
 * asks JobHistoryModel for the cancellation charge, and this fragment observes the model for the
 * outcome. On success it opens CancelBookingModalFragment with itself as target, and that modal's
 * OK result hands the updated list back to the activity. Active-booking updates from the event
 * bus, wired by the companion metacode, replace the adapter's data on the UI thread. The
 * placeholder AnimatorSet is built lazily, paused and resumed with the fragment, and dropped when
 * the empty view hides.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CancellationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.SwipeToRemoveAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.CancelBookingModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import java.util.ArrayList;

/**
 * Implements ActiveModel.Observer so the JobHistoryModel it registers with can report task start,
 * success and failure back here.
 */
public class ActiveBookingsListFragment extends BaseRecyclerFragment<ActiveBookingsListAdapter> implements ActiveModel.Observer {

    /**
     * Timings are in milliseconds: each appear step takes 500, each disappear step 300 and the
     * driver's path 5000, and every loop, including each restart, waits 500 before its first step.
     */
    private static final int APPEAR_ANIMATION_DURATION = 500;
    private static final int DISAPPEAR_ANIMATION_DURATION = 300;
    private static final int DRIVER_ANIMATION_DURATION = 5000;
    private static final int RESTART_ANIMATION_DELAY = 500;

    /**
     * Converted from dp to pixels once when the class loads. The top view starts 40 dp above its
     * rest position and the bottom view 28 dp below, and both slide to 0. The driver starts 20 dp
     * right and 62 dp down, which is also the first keyframe of its path.
     */
    private static final int EMPTY_PLACEHOLDER_TOP_VIEW_TRANSLATION_Y = -AppUtils.dpToPx(40);
    private static final int EMPTY_PLACEHOLDER_BOTTOM_VIEW_TRANSLATION_Y = AppUtils.dpToPx(28);
    private static final int EMPTY_PLACEHOLDER_DRIVER_VIEW_INITIAL_TRANSLATION_X = AppUtils.dpToPx(20);
    private static final int EMPTY_PLACEHOLDER_DRIVER_VIEW_INITIAL_TRANSLATION_Y = AppUtils.dpToPx(62);

    /**
     * One instance is shared by every appear animator, so each of them overshoots its end value
     * slightly before settling.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator();

    /**
     * Request code set on the cancel modal through setTargetFragment and matched in
     * onActivityResult to recognise that modal's result.
     */
    private static final int CANCEL_BOOKING_FRAGMENT = 69;

    /**
     * Sets the fields directly instead of through arguments. Only customerType and activeBookings
     * are among the fields the retain metacode saves; the listener is not.
     */
    public static ActiveBookingsListFragment newInstance(ArrayList<BookingListDto> activeBookings,
                                                         CustomerType customerType, OnListItemSelectedListener<BookingListDto> listItemSelectedListener) {
        ActiveBookingsListFragment fragment = new ActiveBookingsListFragment();
        fragment.activeBookings = activeBookings;
        fragment.customerType = customerType;
        fragment.listItemSelectedListener = listItemSelectedListener;
        return fragment;
    }

    /**
     * Backing list for the adapter. Update events replace it with a copy, and after a cancellation
     * it is returned to the activity as the result.
     */
    protected ArrayList<BookingListDto> activeBookings;
    protected CustomerType customerType;
    protected OnListItemSelectedListener<BookingListDto> listItemSelectedListener;
    protected Logger logger;
    /**
     * Each fragment instance gets its own model. The fragment registers as its observer in
     * onCreate and unregisters in onDestroy.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    /**
     * Null until the empty view first shows, and reset to null when it hides. onResume and onPause
     * use this null check to decide whether there is a loop to resume or pause.
     */
    protected AnimatorSet emptyPlaceholderAnimatorSet;
    /**
     * Kept in a field so the hide path can detach this restart listener before ending the set and
     * attach it again afterwards.
     */
    protected AnimatorListenerAdapter emptyPlaceholderEndAnimationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any view exists means the callbacks for charge requests started by a
        // swipe reach this fragment. onDestroy undoes the registration.
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.baseRecyclerFragment_list);
            // The cast requires the recycler's parent in the base layout to be a RelativeLayout.
            // Wrapping content and centring in the parent puts a short list in the middle of the
            // container instead of filling it.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setBackgroundColor(Color.TRANSPARENT);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // нажатие на контейнер списка работает как кнопка "назад"
        listContainer.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("List container click: back");
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected ActiveBookingsListAdapter initAdapter() {
        // When offline, no adapter is built and this returns null. setEmptyView checks the same
        // condition and swaps in the connection-issue texts.
        if (AppUtils.checkInternetConnection()) {
            return new ActiveBookingsListAdapter(activeBookings, new SwipeToRemoveAdapter.OnItemRemoveListener<BookingListDto>() {
                @Override
                public void onRemove(BookingListDto activeBooking) {
                    // A swipe only requests the charge. The outcome arrives in onTaskSucceeded or
                    // onTaskFailed under the GET_CANCELLATION_CHARGE task id.
                    jobHistoryModel.getCancellationCharge(activeBooking.id, activeBooking.customerType);
                }
            }, listItemSelectedListener);
        }
        return null;
    }

    @Override
    protected int getEmptyViewLayoutId() {
        return R.layout.layout__item_active_job_list_empty;
    }

    @Override
    protected void setEmptyView(LayoutInflater inflater, View layout) {
        // The base setup runs first so emptyView exists before its two text views are looked up.
        super.setEmptyView(inflater, layout);
        if (!AppUtils.checkInternetConnection()) {
            TextView titleView = (TextView) emptyView.findViewById(R.id.activeBookingsListFragment_messageTextView);
            TextView instactionView = (TextView) emptyView.findViewById(R.id.activeBookingsListFragment_instructionTextView);
            titleView.setText(R.string.activeBookingsListFragment_connectionIssue_msg);
            instactionView.setText(R.string.activeBookingsListFragment_connectionIssue_instruction);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set exists only if the empty view was shown. startEmptyPlaceholderAnimation then
        // resumes the set paused in onPause, or starts it if it never started.
        if (emptyPlaceholderAnimatorSet != null) {
            startEmptyPlaceholderAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (emptyPlaceholderAnimatorSet != null) {
            emptyPlaceholderAnimatorSet.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops task callbacks from reaching a destroyed fragment. The model
        // is released only when the activity itself is finishing, so a fragment destroyed while
        // its activity lives on leaves the model unreleased.
        jobHistoryModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
        // закрываем активити, если в стеке фрагментов ничего не осталось
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Only RESULT_OK with non-null data counts as a completed cancellation. In that case the
        // adapter's onItemRemoved is called with true, and the current activeBookings is returned
        // under ACTIVE_BOOKINGS_LIST with ACTIVE_BOOKINGS_LIST_CHANGED. Any other code, or null
        // data, leaves the list and the activity result unchanged.
        if (requestCode == CANCEL_BOOKING_FRAGMENT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                adapter.onItemRemoved(true, false, null);
                Intent resultData = new Intent();
                resultData.putExtra("ACTIVE_BOOKINGS_LIST", activeBookings);
                getActivity().setResult(C.results.ACTIVE_BOOKINGS_LIST_CHANGED, resultData);
            }
        }
    }

    @Override
    public void onTaskStarted(int taskId) {

    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Only the cancellation-charge task is handled here; other task ids are ignored.
        if (taskId == C.tasks.GET_CANCELLATION_CHARGE) {
            final CancelBookingResponse response = (CancelBookingResponse) result.value;
            // The follow-up is handed to the adapter's onItemRemoved as a Runnable instead of
            // running directly, so the adapter decides when it runs.
            adapter.onItemRemoved(false, true, new Runnable() {
                @Override
                public void run() {
                    // With status OK the modal opens. For a COA cancellation type, the response's
                    // errorMessage is passed to the modal as an extra message; for other types
                    // null is passed. Any other status shows errorMessage through the activity's
                    // message fragment.
                    if (response.status == ResponseStatus.OK) {
                        String coaMsg = null;
                        if (response.type == CancellationType.COA) {
                            coaMsg = response.errorMessage;
                        }
                        logger.i("On get cancellation charge result: show cancel booking dialog");
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl,
                                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);
                        CancelBookingModalFragment cancelBookingFragment = CancelBookingModalFragment.newInstance(
                                response.bookingId, response.customerType, R.string.historyActionMenuFragment_cancelRideDialog_msg, coaMsg);
                        // The target fragment and request code let the modal deliver its outcome
                        // to onActivityResult here.
                        cancelBookingFragment.setTargetFragment(ActiveBookingsListFragment.this, CANCEL_BOOKING_FRAGMENT);
                        // Replacing the fragment and adding a back stack entry means back returns
                        // to this list. commitAllowingStateLoss lets the commit go through even if
                        // the runnable fires after the activity saved its state, but the
                        // transaction is then not kept on restore.
                        transaction.replace(R.id.baseActionActivity_fragmentContainer, cancelBookingFragment);
                        transaction.addToBackStack(null);
                        transaction.commitAllowingStateLoss();

                    } else {
                        ((BaseFragmentActivity) getActivity()).showMessageFragment(response.errorMessage);
                    }
                }
            });
        }
    }

    @Override
    public void onTaskFailed(final RestActionResult result, int taskId) {
        if (taskId == C.tasks.GET_CANCELLATION_CHARGE) {
            // A failed charge request also goes through onItemRemoved. The runnable then passes
            // the failed result to the activity, which must implement ActivityDialogProvider or
            // the cast throws.
            adapter.onItemRemoved(false, true, new Runnable() {
                @Override
                public void run() {
                    ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
                }
            });
        }
    }

    /**
     * Called through the metacode's event-bus subscription, possibly off the UI thread. The list
     * is copied so later changes to the event's list don't reach the adapter. With no adapter, as
     * in offline mode, only the field changes.
     */
    protected void onUpdateActiveJobEvent(final BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent event) {
        activeBookings = new ArrayList<>(event.getActiveBookings());
        if (adapter != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the runnable because the fragment may have been detached, or
                    // the activity may be finishing, by the time the posted work runs.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    adapter.replaceData(activeBookings);
                }
            });
        }
    }

    @Override
    protected void onEmptyViewVisibilityChanged(boolean show) {
        // Showing builds the set once, then starts or resumes it. Hiding removes the restart
        // listener before end(), because end() fires onAnimationEnd, which would otherwise call
        // start() again. The listener is then reattached and the set dropped, so the next show
        // builds a fresh one.
        if (show) {
            if (emptyPlaceholderAnimatorSet == null) {
                prepareEmptyViewAnimation();
            }
            startEmptyPlaceholderAnimation();

        } else if (emptyPlaceholderAnimatorSet != null) {
            emptyPlaceholderAnimatorSet.removeListener(emptyPlaceholderEndAnimationListener);
            emptyPlaceholderAnimatorSet.end();
            emptyPlaceholderAnimatorSet.addListener(emptyPlaceholderEndAnimationListener);
            emptyPlaceholderAnimatorSet = null;
        }
    }

    /**
     * Chains one AnimatorSet over the five placeholder views in three phases: appear, driver path
     * and disappear. Requires emptyView to be inflated, which is true once
     * onEmptyViewVisibilityChanged shows it.
     */
    protected void prepareEmptyViewAnimation() {
        final View emptyPlaceholderTopView = emptyView.findViewById(R.id.activeBookingsListFragment_emptyPlaceholder_topView);
        final View emptyPlaceholderBottomView = emptyView.findViewById(R.id.activeBookingsListFragment_emptyPlaceholder_bottomView);
        final ImageView emptyPlaceholderPositionPinImageView = (ImageView) emptyView.findViewById(R.id.activeBookingsListFragment_emptyPlaceholder_positionPinImageView);
        final View emptyPlaceholderDriverView = emptyView.findViewById(R.id.activeBookingsListFragment_emptyPlaceholder_driverView);
        final View emptyPlaceholderRouteImageView = emptyView.findViewById(R.id.activeBookingsListFragment_emptyPlaceholder_routeImageView);

        emptyPlaceholderAnimatorSet = new AnimatorSet();
        // The delay applies on every start, including each restart from the end listener, so the
        // loops are 500 ms apart.
        emptyPlaceholderAnimatorSet.setStartDelay(RESTART_ANIMATION_DELAY);

        ObjectAnimator emptyPlaceholderTopViewTranslationYAnimator = ObjectAnimator.ofFloat(emptyPlaceholderTopView, "translationY",
                new float[]{EMPTY_PLACEHOLDER_TOP_VIEW_TRANSLATION_Y, 0}).setDuration(APPEAR_ANIMATION_DURATION);
        emptyPlaceholderTopViewTranslationYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator emptyPlaceholderBottomViewTranslationYAnimator = ObjectAnimator.ofFloat(emptyPlaceholderBottomView, "translationY",
                new float[]{EMPTY_PLACEHOLDER_BOTTOM_VIEW_TRANSLATION_Y, 0}).setDuration(APPEAR_ANIMATION_DURATION);
        emptyPlaceholderBottomViewTranslationYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator emptyPlaceholderPositionPinScaleXAnimator = ObjectAnimator.ofFloat(emptyPlaceholderPositionPinImageView, "scaleX",
                new float[]{0, 1}).setDuration(APPEAR_ANIMATION_DURATION);
        emptyPlaceholderPositionPinScaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator emptyPlaceholderPositionPinScaleYAnimator = ObjectAnimator.ofFloat(emptyPlaceholderPositionPinImageView, "scaleY",
                new float[]{0, 1}).setDuration(APPEAR_ANIMATION_DURATION);
        emptyPlaceholderPositionPinScaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator emptyPlaceholderDriverScaleXAnimator = ObjectAnimator.ofFloat(emptyPlaceholderDriverView, "scaleX",
                new float[]{0, 1}).setDuration(APPEAR_ANIMATION_DURATION);
        // Half-length delay staggers the driver behind the pin. The pin group starts once the
        // bottom view settles at 1000 ms, so the pin scales over 1000–1500 ms and the driver over
        // 1250–1750 ms, not counting the set's own delay.
        emptyPlaceholderDriverScaleXAnimator.setStartDelay(APPEAR_ANIMATION_DURATION / 2);
        emptyPlaceholderDriverScaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator emptyPlaceholderDriverScaleYAnimator = ObjectAnimator.ofFloat(emptyPlaceholderDriverView, "scaleY",
                new float[]{0, 1}).setDuration(APPEAR_ANIMATION_DURATION);
        emptyPlaceholderDriverScaleYAnimator.setStartDelay(APPEAR_ANIMATION_DURATION / 2);
        emptyPlaceholderDriverScaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator emptyPlaceholderRouteAlphaAnimator = ObjectAnimator.ofFloat(emptyPlaceholderRouteImageView, "alpha",
                new float[]{0, 1}).setDuration(APPEAR_ANIMATION_DURATION);
        // Appear order: the top view slides in over 0–500 ms, then the bottom over 500–1000 ms,
        // then the pin and driver grow, then the route fades in over 1750–2250 ms once the
        // driver's scaleX ends.
        emptyPlaceholderAnimatorSet.play(emptyPlaceholderTopViewTranslationYAnimator).before(emptyPlaceholderBottomViewTranslationYAnimator);
        emptyPlaceholderAnimatorSet.play(emptyPlaceholderPositionPinScaleXAnimator)
                .with(emptyPlaceholderPositionPinScaleYAnimator)
                .with(emptyPlaceholderDriverScaleXAnimator)
                .with(emptyPlaceholderDriverScaleYAnimator)
                .after(emptyPlaceholderBottomViewTranslationYAnimator);
        emptyPlaceholderAnimatorSet.play(emptyPlaceholderRouteAlphaAnimator).after(emptyPlaceholderDriverScaleXAnimator);

        // Five keyframes are spaced evenly over 5000 ms, so each leg lasts 1250 ms. The path runs
        // from 2250 to 7250 ms of the set, and its first X and Y values match the offsets
        // initEmptyPlaceholder sets.
        ObjectAnimator emptyPlaceholderDriverTranslationXAnimator = ObjectAnimator.ofFloat(emptyPlaceholderDriverView, "translationX",
                new float[]{
                        EMPTY_PLACEHOLDER_DRIVER_VIEW_INITIAL_TRANSLATION_X,
                        AppUtils.dpToPx(42),
                        AppUtils.dpToPx(16),
                        AppUtils.dpToPx(10),
                        -AppUtils.dpToPx(2)}).setDuration(DRIVER_ANIMATION_DURATION);
        ObjectAnimator emptyPlaceholderDriverTranslationYAnimator = ObjectAnimator.ofFloat(emptyPlaceholderDriverView, "translationY",
                new float[]{
                        EMPTY_PLACEHOLDER_DRIVER_VIEW_INITIAL_TRANSLATION_Y,
                        -AppUtils.dpToPx(11),
                        -AppUtils.dpToPx(16),
                        AppUtils.dpToPx(7),
                        AppUtils.dpToPx(9)}).setDuration(DRIVER_ANIMATION_DURATION);
        emptyPlaceholderAnimatorSet.play(emptyPlaceholderDriverTranslationXAnimator)
                .with(emptyPlaceholderDriverTranslationYAnimator).after(emptyPlaceholderRouteAlphaAnimator);

        ObjectAnimator emptyPlaceholderRouteAlphaOutAnimator = ObjectAnimator.ofFloat(emptyPlaceholderRouteImageView, "alpha",
                new float[]{1, 0}).setDuration(DISAPPEAR_ANIMATION_DURATION);
        ObjectAnimator emptyPlaceholderPositionPinScaleXOutAnimator = ObjectAnimator.ofFloat(emptyPlaceholderPositionPinImageView, "scaleX",
                new float[]{1, 0}).setDuration(DISAPPEAR_ANIMATION_DURATION);
        ObjectAnimator emptyPlaceholderPositionPinScaleYOutAnimator = ObjectAnimator.ofFloat(emptyPlaceholderPositionPinImageView, "scaleY",
                new float[]{1, 0}).setDuration(DISAPPEAR_ANIMATION_DURATION);
        ObjectAnimator emptyPlaceholderBottomViewTranslationYOutAnimator = ObjectAnimator.ofFloat(emptyPlaceholderBottomView, "translationY",
                new float[]{0, EMPTY_PLACEHOLDER_BOTTOM_VIEW_TRANSLATION_Y}).setDuration(DISAPPEAR_ANIMATION_DURATION);
        ObjectAnimator emptyPlaceholderDriverScaleXOutAnimator = ObjectAnimator.ofFloat(emptyPlaceholderDriverView, "scaleX",
                new float[]{1, 0}).setDuration(DISAPPEAR_ANIMATION_DURATION);
        ObjectAnimator emptyPlaceholderDriverScaleYOutAnimator = ObjectAnimator.ofFloat(emptyPlaceholderDriverView, "scaleY",
                new float[]{1, 0}).setDuration(DISAPPEAR_ANIMATION_DURATION);
        ObjectAnimator emptyPlaceholderTopViewTranslationYOutAnimator = ObjectAnimator.ofFloat(emptyPlaceholderTopView, "translationY",
                new float[]{0, EMPTY_PLACEHOLDER_TOP_VIEW_TRANSLATION_Y}).setDuration(DISAPPEAR_ANIMATION_DURATION);
        emptyPlaceholderTopViewTranslationYOutAnimator.setStartDelay(DISAPPEAR_ANIMATION_DURATION / 2);

        // Disappear order once the driver stops at 7250 ms: the route fades over 7250–7550, the
        // pin shrinks over 7550–7850, and the bottom slides out over 7850–8150. Then the driver
        // shrinks over 8150–8450 while the top view, delayed 150 ms, slides out over 8300–8600,
        // after which the set ends.
        emptyPlaceholderAnimatorSet.play(emptyPlaceholderRouteAlphaOutAnimator).after(emptyPlaceholderDriverTranslationXAnimator);
        emptyPlaceholderAnimatorSet.play(emptyPlaceholderPositionPinScaleXOutAnimator)
                .with(emptyPlaceholderPositionPinScaleYOutAnimator)
                .after(emptyPlaceholderRouteAlphaOutAnimator);
        emptyPlaceholderAnimatorSet.play(emptyPlaceholderBottomViewTranslationYOutAnimator)
                .after(emptyPlaceholderPositionPinScaleXOutAnimator);
        emptyPlaceholderAnimatorSet.play(emptyPlaceholderDriverScaleXOutAnimator)
                .with(emptyPlaceholderDriverScaleYOutAnimator)
                .with(emptyPlaceholderTopViewTranslationYOutAnimator)
                .after(emptyPlaceholderBottomViewTranslationYOutAnimator);

        // по окончании анимация запускается заново
        emptyPlaceholderEndAnimationListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reads the field, so the hide path must detach this listener before it nulls the
                // field; otherwise end() would call start() on null.
                emptyPlaceholderAnimatorSet.start();
            }
        };

        emptyPlaceholderAnimatorSet.addListener(emptyPlaceholderEndAnimationListener);
        // Every start, including each restart, resets all five views to their starting pose.
        // Values left by the previous pass, such as the driver's final translation, therefore
        // don't carry into the next one.
        emptyPlaceholderAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                initEmptyPlaceholder(emptyPlaceholderTopView, emptyPlaceholderBottomView,
                        emptyPlaceholderPositionPinImageView, emptyPlaceholderDriverView, emptyPlaceholderRouteImageView);
            }
        });
    }

    /**
     * Gives each view the first value its appear animator uses: top 40 dp up, bottom 28 dp down,
     * pin and driver at scale 0, the driver at its first path keyframe, and the route fully
     * transparent.
     */
    private void initEmptyPlaceholder(View emptyPlaceholderTopView, View emptyPlaceholderBottomView,
                                      ImageView emptyPlaceholderPositionPinImageView, View emptyPlaceholderDriverView, View emptyPlaceholderRouteImageView) {
        emptyPlaceholderTopView.setTranslationY(EMPTY_PLACEHOLDER_TOP_VIEW_TRANSLATION_Y);
        emptyPlaceholderBottomView.setTranslationY(EMPTY_PLACEHOLDER_BOTTOM_VIEW_TRANSLATION_Y);
        emptyPlaceholderPositionPinImageView.setScaleX(0);
        emptyPlaceholderPositionPinImageView.setScaleY(0);
        emptyPlaceholderDriverView.setScaleX(0);
        emptyPlaceholderDriverView.setScaleY(0);
        emptyPlaceholderDriverView.setTranslationX(EMPTY_PLACEHOLDER_DRIVER_VIEW_INITIAL_TRANSLATION_X);
        emptyPlaceholderDriverView.setTranslationY(EMPTY_PLACEHOLDER_DRIVER_VIEW_INITIAL_TRANSLATION_Y);
        emptyPlaceholderRouteImageView.setAlpha(0);
    }

    private void startEmptyPlaceholderAnimation() {
        // isStarted stays true while the set is running, in its start delay or paused, so a set
        // paused in onPause is resumed where it stopped. Otherwise start() runs it from the
        // beginning. Callers must ensure the set is non-null.
        if (!emptyPlaceholderAnimatorSet.isStarted()) {
            emptyPlaceholderAnimatorSet.start();
        } else {
            emptyPlaceholderAnimatorSet.resume();
        }
    }
}
