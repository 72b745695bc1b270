/*
 * Shows a booking's options: the pickup time, the discount, the payment method, a summary of
 * passengers, instructions and notes, and a swipeable pager of services. Each click and each
 * service change is forwarded to the host activity through Callbacks. The host pushes state back
 * in through the update methods, which fill the views from a JobContext. Price and progress calls
 * go to the adapter item of the pager's current page. A nested animator fake-drags the pager once
 * per fragment as a hint that more services exist, at most twice in all, counted in
 * SharedPreferences.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.CreditCardUtils;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.brooth.jeta.Provider;

/**
 * The host activity must implement Callbacks, because every click listener and the delayed service
 * notification cast getActivity() to it.
 */
public class BookingDetailsOptionsFragment extends BaseBookingDetailsOptionsFragment {

    /**
     * Pattern of day, short month name and 24-hour time, so 5 March at 14:30 renders as "5 Mar,
     * 14:30" in the default locale.
     */
    public static final String DATE_TIME_FORMAT = "d MMM, HH:mm";
    /**
     * Milliseconds to wait after the last page selection before telling the activity, so quick
     * swipes collapse into one notification.
     */
    private static final int SERVICE_CHANGE_NOTIFICATION_DELAY = 500;


    protected ActionExecutor actionExecutor;
    protected Logger logger;

    protected SharedPreferences prefs;
    /**
     * Filled by the static injection block below; newInstance depends on it being set.
     */
    protected static Provider<BookingDetailsOptionsFragment> provider;

    //Layouts
    protected RelativeLayout dateLayout;
    protected TextView dateTextView;
    protected ImageView dateImageView;
    protected RelativeLayout dateDiscountLayout;
    protected LinearLayout optionsLayout;
    protected LinearLayout discountContainerLayout;

    //Delay
    protected DilatingDotsProgressBar delayProgressBar;

    //TextViews
    protected CustomFontTextView noOptionsTextView;
    protected TextView passengerCountTextView;
    protected TextView instructionCountTextView;
    protected TextView driverNoteTextView;

    //services
    protected ViewPager serviceLayout;

    //Add discount layout
    protected LinearLayout paymentLayout;
    protected LinearLayout addDiscountLayout;
    protected ImageView addDiscountImageView;
    protected TextView addDiscountTextView;

    //Payment
    protected TextView paymentTextView;
    protected ImageView paymentImageView;

    //Services
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps the last scheduled notification so that the next page change can cancel it before
     * scheduling its own.
     */
    protected Runnable serviceChangedAction = null;

    //Intro
    float userTouchDownX, userTouchDownY;
    /**
     * One animator per fragment; it starts only after startIntroductionAnimation has marked it
     * ready and updateServices has handed it the pager.
     */
    protected ServiceLayoutIntroductionAnimator serviceLayoutIntroductionAnimator = new ServiceLayoutIntroductionAnimator(prefs);

    static {
        // Runs once at class load, before any call to newInstance needs the provider.
        MetaHelper.injectStatic(BookingDetailsOptionsFragment.class);
    }

    public static BookingDetailsOptionsFragment newInstance() {
        return provider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__booking_details_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The listeners below dereference the view fields, so those fields must already be bound
        // at this point.
        super.onViewCreated(view, savedInstanceState);

        // The click goes straight to the activity; if the host does not implement Callbacks, the
        // cast throws ClassCastException.
        dateLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Date layout click");
                ((Callbacks) getActivity()).onShowDateScreen();
            }
        });

        addDiscountLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Add discount click");
                ((Callbacks) getActivity()).onShowDiscountScreen();
            }
        });

        // The container showing an applied discount opens the same discount screen as the
        // add-discount row.
        discountContainerLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Discount container click");
                ((Callbacks) getActivity()).onShowDiscountScreen();
            }
        });

        paymentLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Payment layout click");
                ((Callbacks) getActivity()).onShowPaymentScreen();
            }
        });

        optionsLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Options layout click");
                ((Callbacks) getActivity()).onShowOptionsScreen();
            }
        });

        // Only records where the finger went down; returning false lets the pager handle the event
        // as usual.
        serviceLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                userTouchDownX = event.getX();
                userTouchDownY = event.getY();
            }
            return false;
        });

        serviceLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // A selection does not notify the activity at once; onServiceChanged debounces it.
                onServiceChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Cancels any pending notification and posts a fresh one. Swiping 0, 1, 2 within 500 ms
     * therefore reports only page 2. The runnable re-reads the activity and adapter when it runs,
     * because either may be gone by then. It indexes the adapter that is current at run time with
     * the position captured now.
     */
    private void onServiceChanged(final int position) {
        logger.i("On service selected");
        handler.removeCallbacks(serviceChangedAction);
        serviceChangedAction = () -> {
            FragmentActivity activity = getActivity();
            BookingServicesAdapter adapter = (BookingServicesAdapter) serviceLayout.getAdapter();
            if (activity != null && adapter != null) {
                ServiceItem item = adapter.getItems().get(position);
                ((Callbacks) activity).onServiceChanged(item.service);
            }
        };
        handler.postDelayed(serviceChangedAction, SERVICE_CHANGE_NOTIFICATION_DELAY);
    }

    @Override
    public void onDestroy() {
        // Drops every pending runnable, including the service notification, so nothing reaches the
        // activity after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void updateServices(List<ServiceItem> services, JobService currentService, boolean showPrice) {
        // The pager is shown only when there is a current service and a non-empty list. Otherwise
        // it becomes INVISIBLE, which keeps its space in the layout, and disabled.
        if (currentService != null && ArrayUtils.isNotEmpty(services)) {
            serviceLayout.setVisibility(View.VISIBLE);
            serviceLayout.setEnabled(true);
            BookingServicesAdapter adapter = (BookingServicesAdapter) serviceLayout.getAdapter();
            // The adapter is rebuilt only when the list differs by equals(), so an identical list
            // keeps the existing pages.
            if (adapter == null || !adapter.getItems().equals(services)) {
                adapter = createBookingServicesAdapter(services, showPrice);
                serviceLayout.setAdapter(adapter);
            }
            adapter.setShowPrice(showPrice);
            // Linear search for the current service. If it is not in the list, page 0 is used; if
            // several items match, the last one wins.
            int selectedService = 0;
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).service.equals(currentService)) {
                    selectedService = i;
                }
            }
            // Changing the page may fire onPageSelected, which schedules a debounced notification
            // back to the activity.
            serviceLayout.setCurrentItem(selectedService);
            adapter.updateService(selectedService, showPrice);
            // Called on every update. The animator ignores the call unless the adapter has at
            // least two pages and it is ready and not yet started.
            serviceLayoutIntroductionAnimator.init(serviceLayout, selectedService);
        } else {
            serviceLayout.setVisibility(View.INVISIBLE);
            serviceLayout.setEnabled(false);
        }
    }

    @Override
    public void interruptUserInteractionWithServices() { // sends a touch release to end the user's drag, then restores the page
        // The page is captured before the 100 ms delay, so the pager snaps back to it even if a
        // drag moved it in the meantime.
        int pos = serviceLayout.getCurrentItem();
        serviceLayout.postDelayed(() -> {
            long now = SystemClock.uptimeMillis();
            //noinspection WrongConstant
            serviceLayout.onTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, userTouchDownX, userTouchDownY, 0));
            serviceLayout.setCurrentItem(pos);
        }, 100);
    }

    @Override
    public JobService getSelectedService() {
        // Null when there is no adapter; otherwise the item at the current page, which requires a
        // non-empty item list.
        JobService result = null;
        BookingServicesAdapter adapter = (BookingServicesAdapter) serviceLayout.getAdapter();
        if (adapter != null) {
            result = adapter.getItems().get(serviceLayout.getCurrentItem()).service;
        }
        return result;
    }

    /**
     * Overridable factory; the adapter reports to the activity through the same Callbacks cast.
     */
    protected BookingServicesAdapter createBookingServicesAdapter(List<ServiceItem> services, boolean showPrice) {
        return new BookingServicesAdapter(services, showPrice, (Callbacks) getActivity());
    }

    @Override
    public void updatePaymentView(JobContext jobContext, CustomerType customerType) {
        // Defaults to the payment type name, truncated at the end; the branches below replace it
        // with a PayPal account or card number.
        paymentTextView.setText(jobContext.paymentTypePojo.name);
        paymentTextView.setEllipsize(TextUtils.TruncateAt.END);
        // PayPal is checked first, so a PayPal type with an account shows the account even if a
        // card is also set.
        if (AppUtils.isPayPalPayment(jobContext.paymentTypePojo.code) && jobContext.payPalAccount != null) {
            paymentImageView.setVisibility(View.VISIBLE);
            paymentImageView.setImageResource(R.drawable.ic_paypal);
            paymentTextView.setText(jobContext.payPalAccount.name);
        } else if (BooleanUtils.isTrue(jobContext.paymentTypePojo.creditCardsAvailable) &&
                jobContext.creditCard != null) {
            paymentImageView.setVisibility(View.VISIBLE);
            paymentImageView.setImageResource(CreditCardUtils.getCreditCardNumberTypeResourceId(jobContext.creditCard.type));
            String text = jobContext.creditCard.number;
            // Masks only a number that is not already masked. Truncating at the start keeps the
            // final digits visible.
            if (!CreditCardUtils.isMaskedCreditCardNumber(text)) {
                text = CreditCardUtils.maskedCreditCardNumber(text);
            }
            paymentTextView.setText(text);
            paymentTextView.setEllipsize(TextUtils.TruncateAt.START);
        } else {
            paymentImageView.setVisibility(View.GONE);
        }

        BookingServicesAdapter adapter = (BookingServicesAdapter) serviceLayout.getAdapter();
        if (adapter != null) {
            // Recolours the progress bar of the current service page for the customer type.
            adapter.getItem(serviceLayout.getCurrentItem()).updateProgressBar(customerType);
        }

        // RETAIL gets the individual background; every other customer type gets the corporate one.
        dateDiscountLayout.setBackgroundColor(ContextCompat.getColor(getContext(), customerType == CustomerType.RETAIL ?
                R.color.booking_details_options_discount_layout_individual_bg :
                R.color.booking_details_options_discount_layout_corporate_bg));
    }

    @Override
    public void updateDiscountView(JobContext jobContext, CustomerType customerType) {
        // Booking settings are fetched synchronously for this customer type before deciding what
        // to show.
        GetBookingSettingsAction getBookingSettingsAction = new GetBookingSettingsAction(customerType);
        BookingSettings bookingSettings = executor.execute(getBookingSettingsAction);
        // Missing settings count as discounts allowed. When discounts are allowed, either the add
        // row or the applied discount is shown; otherwise both are hidden.
        if (bookingSettings == null || bookingSettings.discountSettings.isDiscountUsed()) {
            if (jobContext.promoCode == null && jobContext.voucher == null && jobContext.loyaltyCard == null) {
                addDiscountLayout.setVisibility(View.VISIBLE);
                discountContainerLayout.setVisibility(View.GONE);

                addDiscountImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
                // Says "promo code" only when settings exist and promo codes are the only enabled
                // kind; in every other case, including null settings, it uses the generic discount
                // label.
                if (bookingSettings != null &&
                        bookingSettings.discountSettings.promoCodesUsed &&
                        !bookingSettings.discountSettings.vouchersUsed &&
                        !bookingSettings.discountSettings.loyaltyCardsUsed) {
                    addDiscountTextView.setText(R.string.bookingDetailsOptionsFragment_promoCode);
                } else {
                    addDiscountTextView.setText(R.string.bookingDetailsOptionsFragment_discount);
                }

            } else {
                addDiscountLayout.setVisibility(View.GONE);
                discountContainerLayout.setVisibility(View.VISIBLE);

                // Cleared first so repeated updates do not stack rows; exactly one row is added
                // below.
                discountContainerLayout.removeAllViews();

                View discountItemView = View.inflate(getContext(), R.layout.layout__booking_details_options_discount, null);

                TextView nameTextView = discountItemView.findViewById(R.id.bookingDetailsOptionsFragment_discountNameTextView);
                TextView valueTextView = discountItemView.findViewById(R.id.bookingDetailsOptionsFragment_discountValueTextView);

                // Precedence is promo code, then voucher, then loyalty card; only the first
                // non-null one is shown.
                if (jobContext.promoCode != null) {
                    nameTextView.setText(jobContext.promoCode.number);
                    valueTextView.setText(getString(R.string.discountsFragment_discountValueFormat, jobContext.promoCode.discount));
                } else if (jobContext.voucher != null) {
                    nameTextView.setText(jobContext.voucher.number);
                    valueTextView.setText(getString(R.string.discountsFragment_discountValueFormat, jobContext.voucher.discount));
                } else if (jobContext.loyaltyCard != null) {
                    nameTextView.setText(R.string.bookingDetailsOptionsFragment_loyaltyCard);
                    valueTextView.setText(getString(R.string.discountsFragment_discountValueFormat, jobContext.loyaltyCard.discount));
                }
                discountContainerLayout.addView(discountItemView);
            }
        } else {
            addDiscountLayout.setVisibility(View.GONE);
            discountContainerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateOptionsView(JobContext jobContext) {
        List<SpecialInstruction> selectedInstructions = JobHelper.getSelectedSpecialInstructions(jobContext.instructions);
        // Passengers appear only when a count is set and the service is marked as not a delivery.
        boolean showPassengers = jobContext.numberOfPassengers != null &&
                BooleanUtils.isFalse(jobContext.service.delivery);
        boolean showSpecialInstructions = (jobContext.routeInfo != null && jobContext.routeInfo.waitAndReturn) ||
                ArrayUtils.isNotEmpty(selectedInstructions);
        boolean showDriverNotes = StringUtils.isNotEmpty(jobContext.notes);

        // The "no options" text shows only when none of the three indicators applies.
        boolean hasAnyOption = showPassengers || showSpecialInstructions || (showDriverNotes);
        noOptionsTextView.setVisibility(hasAnyOption ? View.GONE : View.VISIBLE);


        if (showPassengers) {
            passengerCountTextView.setVisibility(View.VISIBLE);
            passengerCountTextView.setText(String.valueOf(jobContext.numberOfPassengers));
        } else {
            passengerCountTextView.setVisibility(View.GONE);
        }

        if (showSpecialInstructions) {
            instructionCountTextView.setVisibility(View.VISIBLE);
            // Wait-and-return counts as one instruction, added to the selected instructions;
            // wait-and-return with 2 selected instructions shows 3.
            int instructionsCount = (jobContext.routeInfo != null && jobContext.routeInfo.waitAndReturn ? 1 : 0);
            if (ArrayUtils.isNotEmpty(selectedInstructions)) {
                instructionsCount += selectedInstructions.size();
            }
            instructionCountTextView.setText(String.valueOf(instructionsCount));
        } else {
            instructionCountTextView.setVisibility(View.GONE);
        }

        driverNoteTextView.setVisibility(showDriverNotes ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updatePriceView(JobContext jobContext, CustomerType customerType, boolean showPrice) {
        BookingServicesAdapter adapter = (BookingServicesAdapter) serviceLayout.getAdapter();
        if (adapter != null) {
            // Only the current service page receives the new price.
            adapter.getItem(serviceLayout.getCurrentItem()).updatePriceViews(jobContext, customerType, showPrice);
        }
    }

    @Override
    public void setDateFailed() {
        // Marks the failure in the date text and on the current page's price.
        dateTextView.setText(R.string.bookingDetailsOptionsFragment_delayFailed);
        BookingServicesAdapter adapter = (BookingServicesAdapter) serviceLayout.getAdapter();
        if (adapter != null) {
            adapter.getItem(serviceLayout.getCurrentItem()).setPriceFailed();
        }
    }

    @Override
    public void updateDateView(Address pickupAddress, Integer delay, boolean asap, Date bookingDate, boolean departed) {
        // ASAP bookings show the delay in minutes, and a null delay counts as a failure. Scheduled
        // bookings show bookingDate plus the delay unless departed, so 14:00 with a delay of 15
        // shows 14:15. bookingDate must be non-null in that branch.
        if (asap) {
            if (delay != null) {
                dateTextView.setText(getString(R.string.bookingDetailsOptionsFragment_delayFormat, delay));
            } else {
                setDateFailed();
            }
        } else {
            // Works on a copy of bookingDate.
            Date jobDate = new Date(bookingDate.getTime());
            if (delay != null && !departed) {
                Calendar c = Calendar.getInstance();
                c.setTime(jobDate);
                c.add(Calendar.MINUTE, delay);
                jobDate = c.getTime();
            }
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
            dateTextView.setText(sdf.format(jobDate));
        }

        // The delay progress is hidden in every branch, including the failure path.
        delayProgressBar.hideNow();
        if (dateTextView.getVisibility() != View.VISIBLE) {
            dateTextView.setVisibility(View.VISIBLE);
        }

        // The icon follows the pickup source: flight, train or ship variants. A null source or any
        // other source keeps the plain clock. pickupAddress itself must be non-null.
        int imgRes = R.drawable.ic_option_time;
        if (pickupAddress.source != null) {
            switch (pickupAddress.source) {
                case AIRPORT:
                case AIRPORT_TERMINAL:
                case AIRPORT_MEETING_POINT:
                    imgRes = R.drawable.ic_option_time_flight;
                    break;
                case TRAIN:
                case TRAIN_MEETING_POINT:
                    imgRes = R.drawable.ic_option_time_train;
                    break;
                case SHIP_TERMINAL:
                case BERTH:
                    imgRes = R.drawable.ic_option_time_ship;
                    break;
            }
        }
        dateImageView.setImageResource(imgRes);
    }

    @Override
    public void startPriceProgress(boolean showPrice) {
        BookingServicesAdapter adapter = (BookingServicesAdapter) serviceLayout.getAdapter();
        if (adapter != null) {
            adapter.startPriceProgress(serviceLayout.getCurrentItem(), showPrice);
        }
    }

    @Override
    public void stopPriceProgress(boolean showPrice) {
        BookingServicesAdapter adapter = (BookingServicesAdapter) serviceLayout.getAdapter();
        if (adapter != null) {
            adapter.stopPriceProgress(serviceLayout.getCurrentItem(), showPrice);
        }
    }

    @Override
    public void startDelayProgress() {
        // INVISIBLE keeps the text's space while the dots run. hideNow followed by showNow
        // restarts the dots, and the old text is cleared.
        dateTextView.setVisibility(View.INVISIBLE);
        delayProgressBar.setVisibility(View.VISIBLE);

        delayProgressBar.hideNow();
        delayProgressBar.showNow();
        dateTextView.setText(null);
    }

    @Override
    public void stopDelayProgress() {
        // Starts the fade-out and fade-in, then hides the dots at once and shows the text.
        stopCalculationProgress(delayProgressBar, dateTextView);
        delayProgressBar.hideNow();
        delayProgressBar.setVisibility(View.GONE);
        dateTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Only starts view animations; visibility is left to the caller.
     */
    public void stopCalculationProgress(DilatingDotsProgressBar progressBar, View textView) {
        progressBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
        textView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
    }

    @Override
    public void startIntroductionAnimation() {
        logger.d("startIntroductionAnimation");
        serviceLayoutIntroductionAnimator.init();
    }

    /**
     * Fake-drags the pager by half its width and back to hint that more services exist. Each
     * instance animates at most once. A shared-preferences counter limits the hint to two
     * showings.
     */
    public static class ServiceLayoutIntroductionAnimator {
        private static final long DEFAULT_DURATION = 500;

        private final SharedPreferences prefs;
        private int absoluteOffset;
        private ServiceViewPager serviceLayout;
        private int count, position;
        private final Interpolator interpolator = new LinearOutSlowInInterpolator();
        private boolean started = false;
        private boolean ready = false;

        /**
         * start() reads and increments the shown counter through these preferences.
         */
        ServiceLayoutIntroductionAnimator(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /**
         * Marks the animator ready. It pairs with init(ViewPager, int): whichever of the two calls
         * comes second triggers the animation.
         */
        public void init() {
            ready = true;
            start();
        }

        public void init(ViewPager serviceLayout, int position) {
            this.serviceLayout = (ServiceViewPager) serviceLayout;
            this.position = position;
            this.count = serviceLayout.getAdapter().getCount();
            // The width is read now, so the offset is 0 if the pager has not been laid out yet.
            this.absoluteOffset = serviceLayout.getWidth() / 2;
            start();
        }

        /**
         * Synchronized check of all preconditions. started is set once, so later init calls on
         * this instance never animate again.
         */
        private synchronized void start() {
            if (serviceLayout != null && serviceLayout.getAdapter() != null && serviceLayout.getAdapter().getCount() >= 2 && !started && ready) {
                started = true;

                // The counter is bumped before the animation runs, so a cancelled hint still
                // counts as shown.
                int shown = prefs.getInt("SERVICES_LAYOUT_INTRODUCTION_SHOWN", 0);
                if (shown < 2) {
                    prefs.edit().putInt("SERVICES_LAYOUT_INTRODUCTION_SHOWN", shown + 1).apply();
                    // Waits for the next layout pass, then removes itself so it runs once.
                    // setAnimated(true) makes the pager swallow touches while the hint plays.
                    serviceLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            serviceLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            serviceLayout.setAnimated(true);
                            animate();
                        }
                    });
                }
            }
        }

        private void animate() {
            List<Animator> animators = Lists.newArrayList();
            // Each sequence returns to its starting point. The first page drags forward half a
            // width and back. The last page drags backward and then forward. A middle page goes
            // back half, forward a full width in double time, then back half, for a net drag of 0.
            if (position == 0) {
                animators.add(createAnimator(absoluteOffset, DEFAULT_DURATION, true));
                animators.add(createAnimator(absoluteOffset, DEFAULT_DURATION, false));
            } else if (position == count - 1) {
                animators.add(createAnimator(absoluteOffset, DEFAULT_DURATION, false));
                animators.add(createAnimator(absoluteOffset, DEFAULT_DURATION, true));
            } else {
                animators.add(createAnimator(absoluteOffset, DEFAULT_DURATION, false));
                animators.add(createAnimator(absoluteOffset * 2, 2 * DEFAULT_DURATION, true));
                animators.add(createAnimator(absoluteOffset, DEFAULT_DURATION, false));
            }
            AnimatorSet animatorSet = new AnimatorSet();
            // End and cancel both finish the fake drag and let touches through again.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    serviceLayout.endFakeDrag();
                    serviceLayout.setAnimated(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    serviceLayout.endFakeDrag();
                    serviceLayout.setAnimated(false);
                }
            });
            animatorSet.setInterpolator(interpolator);
            animatorSet.playSequentially(animators);
            // beginFakeDrag returns false while the user is already dragging, in which case
            // nothing plays.
            if (serviceLayout.beginFakeDrag()) {
                animatorSet.start();
            }

        }

        /**
         * Maps 0..to onto incremental fakeDragBy calls. Each update sends the difference from the
         * previous value, negated when forward. For values 0, 40, 90 going forward, it drags by
         * -40 and then by -50.
         */
        private Animator createAnimator(int to, long duration, final boolean forward) {
            ValueAnimator animator = ValueAnimator.ofInt(0, to);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Starts at 0, matching the animator's first value, so the first delta is correct.
                private int oldDragPosition = 0;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int dragPosition = (int) animation.getAnimatedValue();
                    int dragOffset = dragPosition - oldDragPosition;
                    oldDragPosition = dragPosition;
                    serviceLayout.fakeDragBy((forward ? -1 : 1) * dragOffset);
                }
            });
            animator.setDuration(duration);
            return animator;
        }
    }

    /**
     * A ViewPager that, while animated, intercepts every touch so its pages receive none during
     * the hint.
     */
    public static class ServiceViewPager extends ViewPager {
        private boolean animated = false;

        public ServiceViewPager(Context context) {
            super(context);
        }

        public ServiceViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setAnimated(boolean animated) {
            this.animated = animated;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // While animated, it returns true without consulting the default interception logic.
            return animated || super.onInterceptTouchEvent(ev);
        }
    }
}
