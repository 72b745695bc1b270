/*
 * Shows the post-ride survey screen, built from a SurveyContext that storageBean holds under
 * "SURVEY_CONTEXT". It fills in the date, map image, driver photo and name, price, tip button and
 * star rating bar. On submit it confirms a selected tip through jobHistoryModel first, and that
 * model's observer callbacks move the button's progress state on to confirmSurvey, which either
 * submits or pushes the first question fragment. prepareToAnimate puts the views in a hidden start
 * state when the view is first created, and onResume then runs animate once, guarded by the shown
 * flag. A back stack listener, registered only when the questions open, cancels the survey once
 * the top entry is named "SURVEY".
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.survey;

import android.animation.Animator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.settings.CheckShowPriceAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.rate.TipsDto;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.SurveyActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.RoundedTransformation;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SurveyModalFragment extends BaseModalFragment implements ActiveModel.Observer,
        FragmentManager.OnBackStackChangedListener {

    /**
     * onBackStackChanged compares the name of the top back stack entry with this value to decide
     * when to cancel the survey.
     */
    public static final String BACK_STACK_ENTRY_NAME = "SURVEY";

    /**
     * Start delays add up step by step: 400, 550, 650, 850, 1150 and 1300 ms; animate() gives them
     * out in a different order depending on whether tips are shown.
     */
    private static final int ANIMATION_DELAY_INITIAL = 400;
    private static final int ANIMATION_DELAY_STEP_2 = ANIMATION_DELAY_INITIAL + 150;
    private static final int ANIMATION_DELAY_STEP_2_5 = ANIMATION_DELAY_STEP_2 + 100;
    private static final int ANIMATION_DELAY_STEP_3 = ANIMATION_DELAY_STEP_2_5 + 200;
    private static final int ANIMATION_DELAY_STEP_4 = ANIMATION_DELAY_STEP_3 + 300;
    private static final int ANIMATION_DELAY_STEP_5 = ANIMATION_DELAY_STEP_4 + 150;
    private static final int ANIMATION_DURATION = 300;
    private static final LinearOutSlowInInterpolator TEXT_TRANSLATION_INTERPOLATOR = new LinearOutSlowInInterpolator();

    /**
     * Holds the SurveyContext, which is read again in onViewCreated, the submit handler,
     * onTaskSucceeded and animate rather than kept in a field.
     */
    protected StorageBean storageBean;
    protected SharedPreferences prefs;
    protected ActionExecutor actionExecutor;
    protected Logger logger;

    protected ActionExecutor executor;

    /**
     * Overlay bar that is only made visible while the filled pulse animation runs; the rating is
     * always read from journeyRateRatingBar.
     */
    protected ScaleRatingBar journeyRateRatingBarFilled;
    protected ScaleRatingBar journeyRateRatingBar;
    protected CustomerTypeButton positiveButton;

    protected TextView tipMessageTextView;
    protected TextView tipButton;
    protected View placeholderView;
    protected TextView driverNameTextView;
    protected ImageView mapImageView;
    protected View dividerBox;
    protected TextView journeyRateTextView;
    protected ImageView driverImageView;
    protected TextView dateTextView;
    protected TextView priceTextView;
    protected View imageBox;
    protected ToolbarView toolbarView;

    /**
     * Registered as observer in onCreate and unregistered in onDestroy; its task results come back
     * through onTaskStarted, onTaskSucceeded and onTaskFailed.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();
    protected MapSnapshotProvider mapSnapshotProvider;
    protected Animation emptyRateBarAnimation;
    protected Animation filledRateBarAnimation;
    /**
     * Fragment fields outlive a view destroyed by a back stack replace, so once this is true a
     * recreated view skips the start state and appears already in its final layout.
     */
    protected boolean shown = false;

    /**
     * Both values are set as plain fields, not placed in the fragment arguments.
     */
    public static SurveyModalFragment newInstance(CustomerType type, MapSnapshotProvider mapSnapshotProvider) {
        SurveyModalFragment fragment = new SurveyModalFragment();
        fragment.customerType = type;
        fragment.mapSnapshotProvider = mapSnapshotProvider;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // resize the window when the keyboard is shown
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_survey, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The context must already be stored before the view is created; its bookingDetails is
        // dereferenced without a check.
        final SurveyContext surveyContext = (SurveyContext) storageBean.get("SURVEY_CONTEXT");

        final BookingDetails bookingDetails = surveyContext.bookingDetails;
        // A close icon when this screen is the only back stack entry, a back arrow otherwise;
        // either one cancels the survey.
        @DrawableRes int leftButtonIcon = getFragmentManager().getBackStackEntryCount() == 1
                ? R.drawable.ic_navigation_close
                : R.drawable.ic_navigation_back;
        toolbarView.addLeftButton(leftButtonIcon, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Close button click");
                ((SurveyActivity) getActivity()).cancelSurvey();
            }
        });
        // Toolbar colour follows the fragment's customerType field, while the tip and star colours
        // below follow bookingDetails.customerType.
        toolbarView.setLeftButtonColor(customerType == CustomerType.RETAIL
                ? R.color.individual_primary_color : R.color.corporate_primary_color);

        // Day/month/year followed by 24-hour time, in the device locale.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy, HH:mm", Locale.getDefault());
        dateTextView.setText(format.format(bookingDetails.date));

        // Placeholder stays visible and the map hidden until one of the two image paths below
        // delivers a picture and swaps them.
        placeholderView.setVisibility(View.VISIBLE);
        mapImageView.setVisibility(View.INVISIBLE);
        // The name joins booking id and version, so a new booking version misses any earlier file
        // and falls through to onError.
        File mapImageFile = new File(getContext().getFilesDir(),
                "history_item_" + bookingDetails.getId().toString() + "_" + bookingDetails.getVersion());
        Picasso.get()
                .load(mapImageFile)
                .noPlaceholder()
                .into(mapImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                placeholderView.clearAnimation();
                                placeholderView.setVisibility(View.GONE);
                                mapImageView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Exception e) {
                                // Requests a snapshot sized to the placeholder's current width and
                                // height; the returned bitmap is shown directly and not written to
                                // the file read above.
                                mapSnapshotProvider.getMapSnapshot(bookingDetails, placeholderView.getWidth(), placeholderView.getHeight(),
                                        (GoogleMap.SnapshotReadyCallback) bitmap -> {
                                            placeholderView.clearAnimation();
                                            placeholderView.setVisibility(View.GONE);
                                            mapImageView.setVisibility(View.VISIBLE);
                                            mapImageView.setImageBitmap(bitmap);
                                        });
                            }
                        }
                );

        Driver driver = bookingDetails.driver;
        // Photo is shown only when a photoId exists and SHOW_DRIVER_DETAILS (default true) is on;
        // a 56 dp square with a 28 dp corner radius, half the side, gives a circle.
        if (driver.photoId != null && prefs.getBoolean("SHOW_DRIVER_DETAILS", true)) {
            File driverImgFile = new File(getContext().getCacheDir(), driver.photoId.toString());
            Picasso.get()
                    .load(driverImgFile)
                    .resize(AppUtils.dpToPx(56), AppUtils.dpToPx(56))
                    .centerCrop()
                    .placeholder(R.drawable.ic_driver_default)
                    .transform(new RoundedTransformation(AppUtils.dpToPx(28)))
                    .into(driverImageView);
        } else {
            driverImageView.setImageResource(R.drawable.ic_driver_default);
        }
        // The same preference chooses between the driver's name and the vehicle name.
        if (prefs.getBoolean("SHOW_DRIVER_DETAILS", true)) {
            driverNameTextView.setText(driver.name);
        } else {
            driverNameTextView.setText(driver.getVehicleName());
        }

        // Price text is set only when CheckShowPriceAction returns true; otherwise the view keeps
        // whatever the layout gives it.
        boolean isPriceVisible = actionExecutor.execute(
                new CheckShowPriceAction(bookingDetails.customerType, bookingDetails.routeInfo)).booleanValue();
        if (isPriceVisible) {
            priceTextView.setText(bookingDetails.price.gross.formattedValue);
        }

        if (isTipsNotAvailable(surveyContext)) {
            tipMessageTextView.setVisibility(View.GONE);
            tipButton.setVisibility(View.GONE);
        } else {
            tipMessageTextView.setVisibility(View.VISIBLE);
            tipButton.setVisibility(View.VISIBLE);
            // No tip yet shows the add label in normal size and customer colour; a chosen tip
            // shows its formatted amount in the very big size and primary text colour.
            if (surveyContext.selectedTip == null) {
                tipButton.setText(R.string.surveyModalFragment_tipAddButton);
                tipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(R.dimen.view_textSize));
                tipButton.setTextColor(UiHelper.getCustomerTypePrimaryColor(bookingDetails.customerType));
            } else {
                tipButton.setText(surveyContext.selectedTip.tips.formattedValue);
                tipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(R.dimen.view_textVeryBigSize));
                tipButton.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
            }
            // Replaces this screen with TipsModalFragment on the back stack; going back recreates
            // this view, so onViewCreated rereads SurveyContext and shows any tip stored there
            // meanwhile.
            tipButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Tip button click");
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(
                            R.anim.animation__slide_in_up,
                            R.anim.animation__slide_out_bottom,
                            R.anim.animation__slide_in_up,
                            R.anim.animation__slide_out_bottom);
                    fragmentTransaction.replace(R.id.surveyActivity_fragmentContainer, new TipsModalFragment());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
        }

        // Layer 2 of the rating layer list is treated as the filled star; the same tinted instance
        // is given to both bars.
        LayerDrawable rateRatingDrawable = (LayerDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.journey_rate_rating_bar);
        int ratingColor;
        if (bookingDetails.customerType == CustomerType.RETAIL) {
            ratingColor = ContextCompat.getColor(getContext(), R.color.individual_journey_rating_filled);
        } else {
            ratingColor = ContextCompat.getColor(getContext(), R.color.corporate_journey_rating_filled);
        }

        Drawable filledRating = rateRatingDrawable.getDrawable(2);
        // When isAndroidLollipop() is false the star is baked into a tinted bitmap; otherwise a
        // colour filter is set on the layer itself.
        if (!AppUtils.isAndroidLollipop()) {
            filledRating = recolorStarDrawable(filledRating, ratingColor);
        } else {
            filledRating.setColorFilter(ratingColor, PorterDuff.Mode.SRC_ATOP);
        }
        journeyRateRatingBar.setFilledDrawable(filledRating);
        journeyRateRatingBarFilled.setFilledDrawable(filledRating);

        positiveButton.setCustomerType(customerType);
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Submit button click");
                SurveyContext surveyContext = (SurveyContext) storageBean.get("SURVEY_CONTEXT");
                // Fractional stars are rounded, so 3.5 gives 4 and 0.4 gives 0; zero or less
                // counts as no rating and plays the pulse instead of submitting.
                int rating = Math.round(journeyRateRatingBar.getRating());
                if (rating <= 0) {
                    startEmptyRatingBarAnimation();
                    startFilledRatingBarAnimation();
                } else {
                    surveyContext.rating = rating;
                    // With a tip, the tip is confirmed first and confirmSurvey only follows from
                    // onTaskSucceeded on an OK response; without one the survey is confirmed right
                    // away.
                    if (surveyContext.selectedTip != null) {
                        jobHistoryModel.confirmTips(customerType, surveyContext.bookingDetails.id, surveyContext.selectedTip.tips);
                    } else {
                        confirmSurvey(surveyContext);
                    }
                }
            }
        });

        // Start state is applied only on the first view creation; see shown.
        if (!shown) {
            prepareToAnimate(surveyContext);
        }
    }

    @SuppressWarnings("deprecation")
    private Drawable recolorStarDrawable(Drawable drawable, int color) {
        Bitmap colorizedBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas colorizedCanvas = new Canvas(colorizedBitmap);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(colorizedCanvas);
        return new BitmapDrawable(getActivity().getResources(), colorizedBitmap);
    }

    /**
     * True for a null context, an empty tipsRange or pay-in-car payment. Otherwise keeps only
     * amounts above zero: a range of 0, 1, 2 is replaced by 1, 2 and false is returned, while a
     * range of only 0 returns true and is left unchanged. Calling it again on an already filtered
     * range changes nothing.
     */
    private boolean isTipsNotAvailable(SurveyContext surveyContext) {
        if (surveyContext == null
                || ArrayUtils.isEmpty(surveyContext.tipsRange)
                || surveyContext.bookingDetails.paymentType.payInCar) {
            return true;
        }
        ArrayList<TipsDto> positiveTips = Lists.newArrayList(Iterables.filter(surveyContext.tipsRange, new Predicate<TipsDto>() {
            @Override
            public boolean apply(TipsDto input) {
                return input.tips.value.compareTo(BigDecimal.ZERO) > 0;
            }
        }));
        if (positiveTips.size() > 0) {
            surveyContext.tipsRange = positiveTips;
            return false;
        }
        return true;
    }

    // dimension resource converted from pixels to sp
    private float getTextSize(int textSizeResourceId) {
        // For example a 16 sp dimension at scaledDensity 2 comes back from getDimension as 32 px,
        // and 32 / 2 gives 16, which is then set with COMPLEX_UNIT_SP.
        return getResources().getDimension(textSizeResourceId) / getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The animation is loaded in prepareToAnimate; it fades out the empty bar while the filled
     * overlay fades in, giving a pulse.
     */
    private void startEmptyRatingBarAnimation() {
        journeyRateRatingBar.startAnimation(emptyRateBarAnimation);
    }

    private void startFilledRatingBarAnimation() {
        // The listener is set again on every call; the overlay is visible only between start and
        // end of the animation.
        filledRateBarAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                journeyRateRatingBarFilled.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                journeyRateRatingBarFilled.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        journeyRateRatingBarFilled.startAnimation(filledRateBarAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the entrance animation once per fragment instance, after onViewCreated has set the
        // start state.
        if (!shown) {
            shown = true;
            animate();
        }
    }

    @Override
    public void onDestroy() {
        // Animations are stopped before the views go away, and the model is released only when the
        // whole activity is finishing.
        clearAnimation();
        jobHistoryModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
        // Checked after super.onDestroy: with no back stack entries left the activity is finished.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Both confirmation tasks show progress on the submit button.
        if (taskId == C.tasks.CONFIRM_SURVEY || taskId == C.tasks.CONFIRM_TIPS) {
            positiveButton.startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // A tip success with OK status goes on to confirmSurvey without stopping progress, so the
        // button keeps spinning into the survey submission.
        if (taskId == C.tasks.CONFIRM_SURVEY) {
            positiveButton.stopProgress();
        } else if (taskId == C.tasks.CONFIRM_TIPS) {
            // The result value is cast to BaseResponse without a type check.
            BaseResponse response = (BaseResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                SurveyContext surveyContext = (SurveyContext) storageBean.get("SURVEY_CONTEXT");
                confirmSurvey(surveyContext);
            } else {
                positiveButton.stopProgress();
                ((SurveyActivity) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Each failure stops progress; a tip failure is also passed to onCheckWsConnectionProblem.
        if (taskId == C.tasks.CONFIRM_SURVEY) {
            positiveButton.stopProgress();
        } else if (taskId == C.tasks.CONFIRM_TIPS) {
            positiveButton.stopProgress();
            onCheckWsConnectionProblem(result);
        }
    }

    private void confirmSurvey(SurveyContext surveyContext) {
        // With no questions the survey is submitted directly with false; otherwise the first
        // question fragment, index 0, replaces this screen.
        if (ArrayUtils.isEmpty(surveyContext.survey.questions)) {
            ((SurveyActivity) getActivity()).submitSurvey(surveyContext, false);
        } else {
            logger.i("confirmSurvey: open questionnaire screen");
            // The listener is added before the transaction so that later back stack changes are
            // seen; it is removed in onBackStackChanged or onDestroy.
            getFragmentManager().addOnBackStackChangedListener(this);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(
                    R.anim.animation__slide_enter_rtl,
                    R.anim.animation__slide_exit_rtl,
                    R.anim.animation__slide_enter_ltr,
                    R.anim.animation__slide_exit_ltr);
            fragmentTransaction.replace(R.id.surveyActivity_fragmentContainer,
                    BaseQuestionModalFragment.newInstance(0));
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager fragmentManager = getFragmentManager();
        int size = fragmentManager.getBackStackEntryCount();
        // Removes itself before cancelling so the cancel runs at most once per registration.
        if (size > 0 && BACK_STACK_ENTRY_NAME.equals(fragmentManager.getBackStackEntryAt(size - 1).getName())) {
            fragmentManager.removeOnBackStackChangedListener(this);
            ((SurveyActivity) getActivity()).cancelSurvey();
        }
    }

    private void prepareToAnimate(SurveyContext surveyContext) {
        // move each animated element to its start state
        imageBox.setAlpha(0f);

        // Driver photo starts 78 dp to the left of its layout position.
        int translation = AppUtils.dpToPx(78);
        driverImageView.setTranslationX(-translation);
        // If dpToPx multiplies by 3 on a 1080 px wide screen, this is 1080 - 180 - 234 - 48 = 618
        // px to the right for both the name and the price.
        translation = AppUtils.getScreenWidth() - AppUtils.dpToPx(60) - translation - AppUtils.dpToPx(16);
        driverNameTextView.setTranslationX(translation);
        priceTextView.setTranslationX(translation);

        dividerBox.setAlpha(0f);

        // The 14 dp upward offset and zero alpha for the tip views are applied only in this
        // branch.
        if (isTipsNotAvailable(surveyContext)) {
            tipMessageTextView.setAlpha(0f);
            tipMessageTextView.setTranslationY(-AppUtils.dpToPx(14));
            tipButton.setAlpha(0f);
        }

        journeyRateTextView.setAlpha(0f);
        journeyRateRatingBar.setAlpha(0f);

        positiveButton.setTranslationY(AppUtils.dpToPx(60));

        // Both pulse animations are loaded here, so they exist only after the first view creation.
        emptyRateBarAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation__fade_out_rating_bar);
        filledRateBarAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation__fade_in_rating_bar);
    }

    private void animate() {
        SurveyContext surveyContext = (SurveyContext) storageBean.get("SURVEY_CONTEXT");
        AnimationContext animationContext = new AnimationContext();

        // Without tips the rating bar and button lead at 400 ms and the driver photo ends at 1150
        // ms; with tips the tip views lead at 400 ms and the rating text ends at 1300 ms. Property
        // animators start on their own at the next frame; the trailing start() only starts the
        // last one at once.
        if (isTipsNotAvailable(surveyContext)) {
            animationContext.journeyRatingBarAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_INITIAL);

            animationContext.positiveButtonAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_INITIAL);

            animationContext.journeyRatingTextAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_2);

            animationContext.mapImageAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_2_5);

            animationContext.dividerAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_2_5);
            animationContext.driverNameTextAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_2_5);

            animationContext.priceTextAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_3);

            animationContext.driverImageAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_4).start();
        } else {
            tipMessageTextView.animate().alpha(1f).translationY(0)
                    .setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_INITIAL);
            tipButton.animate().alpha(1f)
                    .setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_INITIAL);
            animationContext.mapImageAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_2);

            animationContext.dividerAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_2);
            animationContext.driverNameTextAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_2);

            animationContext.priceTextAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_2_5);

            animationContext.driverImageAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_3);

            animationContext.journeyRatingBarAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_4);
            animationContext.positiveButtonAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_4);

            animationContext.journeyRatingTextAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_5).start();
        }
    }

    private void clearAnimation() {
        // The null check covers a view that was never bound.
        if (journeyRateRatingBar != null) {
            journeyRateRatingBar.animate().cancel();
            journeyRateRatingBar.clearAnimation();
            journeyRateRatingBarFilled.clearAnimation();
        }
    }

    /**
     * Each field calls animate() on a view at construction, taking that view's single property
     * animator and setting its end values, so it must be built only after the views and their
     * start state exist.
     */
    private class AnimationContext {
        private ViewPropertyAnimator mapImageAnimator = imageBox.animate().alpha(1f);
        private ViewPropertyAnimator dividerAnimator = dividerBox.animate().alpha(1f);
        private ViewPropertyAnimator driverNameTextAnimator = driverNameTextView.animate().translationX(0)
                .setInterpolator(TEXT_TRANSLATION_INTERPOLATOR);
        private ViewPropertyAnimator priceTextAnimator = priceTextView.animate().translationX(0)
                .setInterpolator(TEXT_TRANSLATION_INTERPOLATOR);
        private ViewPropertyAnimator driverImageAnimator = driverImageView.animate().translationX(0);
        private ViewPropertyAnimator journeyRatingBarAnimator = journeyRateRatingBar.animate().alpha(1f);
        private ViewPropertyAnimator positiveButtonAnimator = positiveButton.animate().translationY(0);
        private ViewPropertyAnimator journeyRatingTextAnimator = journeyRateTextView.animate().alpha(1f);

        AnimationContext() {
            // When the rating bar finishes fading in, the pulse plays once to draw attention to
            // the stars.
            journeyRatingBarAnimator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    startEmptyRatingBarAnimation();
                    startFilledRatingBarAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }

    /**
     * Used only when the cached map file cannot be loaded; the callback must deliver the bitmap to
     * be shown in place of the placeholder.
     */
    public interface MapSnapshotProvider {

        void getMapSnapshot(BookingDetails bookingDetails, int mapWidth, int mapHeight, GoogleMap.SnapshotReadyCallback snapshotReadyCallback);
    }
}
