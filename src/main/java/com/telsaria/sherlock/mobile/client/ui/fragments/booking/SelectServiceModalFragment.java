/*
 * Shows a modal list of services the customer can book, each with its price and pickup delay, and
 * returns the tapped service to the calling activity. Creation registers the fragment with a
 * DataLoadingModel, and view creation asks that model for the available services. A successful
 * load reports back through onTaskSucceeded, which rebuilds the rows in updateServiceViews. Each
 * row then starts a background price and delay calculation, whose subscriptions are cancelled in
 * onDestroy. The checked row's animated views are kept in fields so onResume and onPause can
 * restart and stop their animations.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.booking.CalculateAvailableServiceDelayAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.actions.settings.CheckShowPriceAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.CalculateAvailableServiceDelayResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.PriceResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadCustomerServiceResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CityImageView;
import com.telsaria.sherlock.mobile.client.ui.views.ServiceImageView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.brooth.jeta.Provider;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Observes dataLoadingModel so list-loading results arrive through the task callbacks below.
 */
public class SelectServiceModalFragment extends BaseModalFragment implements ActiveModel.Observer {

  protected Logger logger;

  protected ActionExecutor actionExecutor;

  protected MetaFactory factory;

  protected LinearLayout serviceListLayout;
  protected LinearLayout selectedServiceRow = null;
  protected NestedScrollView nestedScrollView;

  /**
   * Gets one subscription per row whose price and delay load was started; onDestroy unsubscribes
   * each of them.
   */
  private List<Subscription> loadingPriceSubscriptions = new ArrayList<>();

  /**
   * Points to the checked row's city view, or null before any row is checked; setCheckedState sets
   * it.
   */
  private CityImageView cityImageView = null;
  private ServiceImageView serviceImageView = null;

  /**
   * Its observer is registered in onCreate and unregistered in onDestroy, so callbacks only arrive
   * between those two points.
   */
  private DataLoadingModel dataLoadingModel = new DataLoadingModel();

  public JobContext job;

  /**
   * Builds the instance through the statically injected provider rather than a constructor. The
   * job and customerType are set on the returned object, so it must be used only after this call
   * has filled them in.
   */
  public static SelectServiceModalFragment newInstance(CustomerType customerType, JobContext job) {
    SelectServiceModalFragment fragment = provider.get();
    fragment.job = job;
    fragment.customerType = customerType;
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registering here, before onViewCreated starts the load, ensures the load result is delivered
    // to this fragment.
    dataLoadingModel.registerObserver(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment__modal_select_service, container, false);

    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    dataLoadingModel.loadAvailableCustomerServices(customerType, job);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (cityImageView != null) {
      // Resumes the checked row's animations, which onPause stopped; both fields stay null until a
      // row has been checked.
      cityImageView.startCityAnimation(600);
    }
    if (serviceImageView != null) {
      serviceImageView.startServiceAnimation();
    }

  }

  @Override
  public void onPause() {
    if (cityImageView != null) {
      cityImageView.pauseCityAnimation();
    }
    if (serviceImageView != null) {
      serviceImageView.stopServiceAnimation();
    }

    super.onPause();
  }

  @Override
  public void onDestroy() {
    // Stops receiving load results before the views and subscriptions below are torn down.
    dataLoadingModel.unregisterObserver(this);

    // Releases the model only when the host activity itself is finishing, so a destroy that is not
    // followed by finishing keeps the model.
    if (getActivity().isFinishing()) {
      dataLoadingModel.release();
    }

    // Unsubscribing keeps pending price and delay results from being delivered to rows of a
    // destroyed fragment.
    for (Subscription subscription : loadingPriceSubscriptions) {
      subscription.unsubscribe();
    }

    if (cityImageView != null) {
      cityImageView.releaseCityAnimation();
    }

    super.onDestroy();
    // Closes the host activity as well, so leaving this fragment always ends the activity.
    getActivity().finish();
  }

  @Override
  public void onTaskStarted(int taskId) {

  }

  /**
   * Only the available-service list task is handled; the result value is cast to
   * LoadCustomerServiceResponse and its items become the rows.
   */
  @Override
  public void onTaskSucceeded(RestActionResult result, int taskId) {
    // 53: available customer service list loading task
    if (taskId == C.tasks.LOAD_AVAILABLE_CUSTOMER_SERVICE_LIST) {
      logger.i("On load available customer service list result: update service view");
      updateServiceViews(((LoadCustomerServiceResponse) result.value).serviceItems);
    }
  }

  @Override
  public void onTaskFailed(RestActionResult result, int taskId) {

  }

  /**
   * Rebuilds the whole list. It returns early on a null or empty list, which leaves the rows
   * already shown untouched.
   */
  private void updateServiceViews(List<ServiceItem> services) {
    if (ArrayUtils.isEmpty(services)) {
      return;
    }

    serviceListLayout.removeAllViews();

    // Adds an invisible copy of a service row first, so the top of the list keeps one row's height
    // of empty space.
    LinearLayout fakeLine = (LinearLayout) View.inflate(getActivity(), R.layout.layout__item_booking_select_service, null);
    fakeLine.setVisibility(View.INVISIBLE);
    serviceListLayout.addView(fakeLine);

    // Evaluated once for the whole list; every row's price calculation depends on this flag.
    boolean showPrice = actionExecutor.execute(new CheckShowPriceAction(customerType, job.routeInfo));

    for (ServiceItem serviceItem : services) {
      final LinearLayout serviceRow = (LinearLayout) View.inflate(getActivity(), R.layout.layout__item_booking_select_service, null);

      final View skyView = serviceRow.findViewById(R.id.bookingSelectServiceItem_citySkyView);
      final CityImageView cityView = serviceRow.findViewById(R.id.bookingSelectServiceItem_cityImageView);
      final View roadView = serviceRow.findViewById(R.id.bookingSelectServiceItem_roadView);
      final ServiceImageView serviceImage = serviceRow.findViewById(R.id.bookingSelectServiceItem_serviceImageView);
      final TextView serviceNameView = serviceRow.findViewById(R.id.bookingSelectServiceItem_serviceNameTextView);
      final DilatingDotsProgressBar progressBar = serviceRow.findViewById(R.id.bookingSelectServiceItem_dotsProgressBar);
      final LinearLayout serviceParametersContainer = serviceRow.findViewById(R.id.bookingSelectServiceItem_serviceParametersContainer);

      serviceRow.setOnClickListener(new OnOneClickAdapter() {
        @Override
        public void onOneClick(View v) {
          logger.d("Service item click: back with result - OK");

          // Changes the checked row only when the tapped service differs from the job's current
          // service, compared by serverEntityId. Tapping the current service leaves its row
          // checked.
          if (job.service == null || !job.service.serverEntityId.equals(serviceItem.service.serverEntityId)) {
            if (selectedServiceRow != null) {
              setUncheckedState(selectedServiceRow);
            }

            setCheckedState(serviceRow);
          }

          // The 200 ms delay gives the checked state time to be seen before the service is
          // returned under the "SERVICE" extra and the screen is closed via back.
          v.postDelayed(new Runnable() {
            @Override
            public void run() {
              Intent intent = new Intent();
              intent.putExtra("SERVICE", serviceItem.service);

              getActivity().setResult(Activity.RESULT_OK, intent);
              getActivity().onBackPressed();
            }
          }, 200);
        }
      });

      // A service with a local image file uses that decoded bitmap; otherwise the image comes from
      // the service itself.
      if (StringUtils.isNotEmpty(serviceItem.filename)) {
        serviceImage.setImageBitmap(BitmapFactory.decodeFile(serviceItem.filename));
      } else {
        serviceImage.setServiceImageResource(serviceItem.service);
      }

      // RETAIL services get the individual road and sky backgrounds; any other customer type,
      // including null, gets the corporate ones.
      if (CustomerType.RETAIL.equals(serviceItem.service.customerType)) {
        roadView.setBackgroundResource(R.drawable.shape__booking_select_service_road_individual);
        skyView.setBackgroundResource(R.drawable.shape__booking_select_service_sky_individual);
      } else {
        roadView.setBackgroundResource(R.drawable.shape__booking_select_service_road_corporate);
        skyView.setBackgroundResource(R.drawable.shape__booking_select_service_sky_corporate);
      }

      updateCityImageView(cityView, serviceItem);

      // Counts that are null or zero show no icon. For example, passengerCount 4 with both bag
      // counts 0 adds only the passenger icon labelled "4".
      final boolean isPassengersNotEmpty = serviceItem.service.passengerCount != null && serviceItem.service.passengerCount > 0;
      final boolean isSmallBagsNotEmpty = serviceItem.service.defaultSmallBags != null && serviceItem.service.defaultSmallBags > 0;
      final boolean isBigBagsNotEmpty = serviceItem.service.defaultBigBags != null && serviceItem.service.defaultBigBags > 0;

      if (isPassengersNotEmpty) {
        addParameterItem(serviceParametersContainer, R.drawable.ic_service_carousel_info_passengers, String.valueOf(serviceItem.service.passengerCount));
      }

      if (isSmallBagsNotEmpty) {
        addParameterItem(serviceParametersContainer, R.drawable.ic_service_carousel_info_small_bags, String.valueOf(serviceItem.service.defaultSmallBags));
      }

      if (isBigBagsNotEmpty) {
        addParameterItem(serviceParametersContainer, R.drawable.ic_service_carousel_info_big_bags, String.valueOf(serviceItem.service.defaultBigBags));
      }

      // Pre-checks the row that matches the job's current service. setCheckedState also records
      // that row in selectedServiceRow for the scroll below.
      if (job.service != null && serviceItem.service.serverEntityId.equals(job.service.serverEntityId)) {
        setCheckedState(serviceRow);
      } else {
        setUncheckedState(serviceRow);
      }

      serviceNameView.setText(serviceItem.service.caption);

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      // Gives each row an 8 dp margin on all four sides, converted to pixels for the current
      // screen density.
      final int offset = AppUtils.dpToPx(8);
      layoutParams.setMargins(offset, offset, offset, offset);
      serviceListLayout.addView(serviceRow, layoutParams);

      progressBar.showNow();

      // Starts the asynchronous price and delay load only after the row has been added, so the
      // callback updates views that are already attached.
      loadCalculateData(serviceItem.service, serviceRow, showPrice);
    }

    // Waits for the first layout pass, because the row's Y position and height are zero before
    // layout.
    if (selectedServiceRow != null) {
      selectedServiceRow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Removes the listener first so the scroll runs only once, not after every later layout
          // change.
          selectedServiceRow.getViewTreeObserver().removeOnGlobalLayoutListener(this);

          // center the selected row on screen
          nestedScrollView.scrollTo(
              0,
              (int) selectedServiceRow.getY() - AppUtils.getScreenHeight() / 2 + selectedServiceRow.getHeight() / 2);
        }
      });
    }
  }

  /**
   * Adds one icon-and-count chip with 8 dp horizontal padding to a row's parameter container.
   */
  private void addParameterItem(ViewGroup parent, @DrawableRes int iconResId, @NonNull String count) {
    View view = LayoutInflater.from(requireContext()).inflate(R.layout.layout__service_info_parameter_item, parent, false);
    ImageView iconImageView = view.findViewById(R.id.serviceInfoParameterItem_iconImageView);
    TextView countTextView = view.findViewById(R.id.serviceInfoParameterItem_countTextView);

    iconImageView.setImageResource(iconResId);
    countTextView.setText(count);

    int padding = AppUtils.dpToPx(8);

    view.setPadding(padding, 0, padding, 0);

    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    parent.addView(view, layoutParams);
  }

  /**
   * Protected so subclasses can customise the city view per service; here it only passes the
   * service's customer type.
   */
  protected void updateCityImageView(@NonNull CityImageView cityImageView, @NonNull ServiceItem serviceItem) {
    cityImageView.setCustomerType(serviceItem.service.customerType);
  }

  /**
   * Marks a row as selected: full opacity, selected backgrounds and a visible check icon. The city
   * animation starts only if the service animation actually started. The row's city and service
   * views are stored in fields for onResume and onPause.
   */
  private void setCheckedState(LinearLayout serviceRow) {
    cityImageView = (CityImageView) serviceRow.findViewById(R.id.bookingSelectServiceItem_cityImageView);
    final RelativeLayout delayLayout = serviceRow.findViewById(R.id.bookingSelectServiceItem_delayLayout);
    final ImageView selectedIconView = serviceRow.findViewById(R.id.bookingSelectServiceItem_selectedIconImageView);
    serviceImageView = (ServiceImageView) serviceRow.findViewById(R.id.bookingSelectServiceItem_serviceImageView);

    serviceRow.setAlpha(1f);
    serviceRow.setBackgroundResource(R.drawable.shape__booking_select_service_selected_item_bg);
    delayLayout.setBackgroundResource(R.drawable.shape__booking_select_service_selected_delay_bg);
    selectedIconView.setVisibility(View.VISIBLE);
    cityImageView.setAnimatable(true);
    if (serviceImageView.startServiceAnimation()) {
      cityImageView.startCityAnimation(0);
    }

    selectedServiceRow = serviceRow;
  }

  /**
   * Reverses setCheckedState for one row. It does not clear selectedServiceRow or the animation
   * fields, so the caller must check another row afterwards, as the click handler does.
   */
  private void setUncheckedState(LinearLayout serviceRow) {
    final CityImageView cityView = serviceRow.findViewById(R.id.bookingSelectServiceItem_cityImageView);
    final RelativeLayout delayLayout = serviceRow.findViewById(R.id.bookingSelectServiceItem_delayLayout);
    final ImageView selectedIconView = serviceRow.findViewById(R.id.bookingSelectServiceItem_selectedIconImageView);
    final ServiceImageView serviceImage = serviceRow.findViewById(R.id.bookingSelectServiceItem_serviceImageView);

    cityView.setAnimatable(false);
    cityView.releaseCityAnimation();

    serviceImage.stopServiceAnimation();

    // Unchecked rows are drawn at 0.95 alpha, against 1 for the checked row.
    serviceRow.setAlpha(0.95f);
    serviceRow.setBackground(null);
    delayLayout.setBackgroundResource(R.drawable.shape__service_carousel_item_delay_text);
    selectedIconView.setVisibility(View.GONE);
  }

  /**
   * Runs the price and delay requests for one service off the main thread and fills the row's
   * price and delay views when both have finished.
   */
  protected void loadCalculateData(final JobService service, LinearLayout serviceRow, final boolean showPrice) {
    final TextView priceTextView = serviceRow.findViewById(R.id.bookingSelectServiceItem_priceTextView);
    final TextView extPriceTextView = serviceRow.findViewById(R.id.bookingSelectServiceItem_extPriceTextView);
    final ImageView delayImageView = serviceRow.findViewById(R.id.bookingSelectServiceItem_delayImageView);
    final TextView delayTextView = serviceRow.findViewById(R.id.bookingSelectServiceItem_delayTextView);
    final DilatingDotsProgressBar progressBar = serviceRow.findViewById(R.id.bookingSelectServiceItem_dotsProgressBar);

    // The delay views stay hidden behind the progress dots until the combined result arrives.
    delayImageView.setVisibility(View.INVISIBLE);
    delayTextView.setVisibility(View.INVISIBLE);
    progressBar.setVisibility(View.VISIBLE);

    // Each source emits exactly once, so combineLatest calls the combiner once, after both
    // requests have returned.
    Subscription subscription = Observable.combineLatest(
            Observable.fromCallable(new Callable<RestActionResult<PriceResponse>>() {
              @Override
              public RestActionResult<PriceResponse> call() throws Exception {
                // The thread is renamed after the service so the running request can be
                // identified.
                Thread.currentThread().setName("calculate-price-for-" + service.caption);

                // When prices are hidden, the source emits null instead of calling the server, and
                // handlePriceResponse then leaves the price text unset.
                if (showPrice) {
                  return actionExecutor.execute(factory.getCalculatePriceAction(
                      job, customerType, service, job.asap, job.date));
                }

                return null;
              }
            }),
            Observable.fromCallable(new Callable<RestActionResult<CalculateAvailableServiceDelayResponse>>() {
              @Override
              public RestActionResult<CalculateAvailableServiceDelayResponse> call() throws Exception {
                Thread.currentThread().setName("calculate-available-service-delay-for-" + service.caption);

                return actionExecutor.execute(new CalculateAvailableServiceDelayAction(customerType, job.getPickupAddress(),
                  service, job.operationType, job.id, job.requestId));
              }
            }),
            new Func2<RestActionResult<PriceResponse>, RestActionResult<CalculateAvailableServiceDelayResponse>,
            CalculationContext>() {
              @Override
              public CalculationContext call(RestActionResult<PriceResponse> priceResponse,
                                             RestActionResult<CalculateAvailableServiceDelayResponse> delayResponse) {
                return new CalculationContext(priceResponse, delayResponse);
              }
            }
    ).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<CalculationContext>() {
              @Override
              public void call(final CalculationContext calculationContext) {
                progressBar.hideNow();

                progressBar.setVisibility(View.GONE);
                priceTextView.setVisibility(View.VISIBLE);
                delayImageView.setVisibility(View.VISIBLE);
                delayTextView.setVisibility(View.VISIBLE);

                RestActionResult<CalculateAvailableServiceDelayResponse> delayResponse = calculationContext.delayResponse;

                // An unsuccessful or null delay result leaves the delay text as it was.
                if (delayResponse != null && delayResponse.isSuccessful()) {
                  if (delayResponse.value.status == ResponseStatus.OK) {
                    delayTextView.setText(getString(R.string.mainActivity_serviceDelayMin, delayResponse.value.delay));
                  } else {
                    // When the service is not offered and the pickup circuit is locked, an
                    // ASAP-only service shows the default delay text and any other service shows
                    // the prebook text. Every other non-OK status shows the default text.
                    if (BooleanUtils.isFalse(delayResponse.value.service.offerService)
                            && delayResponse.value.status == ResponseStatus.PICKUP_CIRCUIT_LOCKED) {
                      if (BooleanUtils.isTrue(delayResponse.value.service.asapOnly)) {
                        delayTextView.setText(R.string.mainActivity_serviceDelayDefault);
                      } else {
                        delayTextView.setText(R.string.mainActivity_serviceItemDelayPrebook);
                      }
                    } else {
                      delayTextView.setText(R.string.mainActivity_serviceDelayDefault);
                    }
                  }
                }

                RestActionResult<PriceResponse> priceResponse = calculationContext.priceResponse;
                // Handled after the delay, so a price calculation error can overwrite the delay
                // text just set.
                handlePriceResponse(priceResponse, priceTextView, extPriceTextView, delayTextView);
              }
            });


    // The subscription is kept so onDestroy can cancel it; the list only grows while the fragment
    // lives.
    loadingPriceSubscriptions.add(subscription);
  }

  /**
   * Sets the price text only for a successful OK response with a price, using the prefix format
   * when the prefix is not blank. On a PRICE_CALCULATION_ERROR status, the delay text is set to
   * the default instead.
   */
  protected void handlePriceResponse(RestActionResult<PriceResponse> priceResponse, TextView priceTextView,
                                     TextView extPriceTextView, TextView delayTextView) {
    if (priceResponse != null && priceResponse.isSuccessful()) {
      if (priceResponse.value.status == ResponseStatus.OK && priceResponse.value.price != null) {
        if (StringUtils.isNotBlank(priceResponse.value.price.prefix)) {
          priceTextView.setText(getString(R.string.selectServicesFragment_priceWithPricePrefixFormat,
                  priceResponse.value.price.prefix, priceResponse.value.price.gross.formattedValue));
        } else {
          priceTextView.setText(priceResponse.value.price.gross.formattedValue);
        }

        if (priceResponse.value.extPrice != null) {
          // The ext price shows its prefix only when the prefix is non-blank and differs from the
          // main price prefix. For example, if both prefixes are "from", only the formatted value
          // is shown.
          if (StringUtils.isNotBlank(priceResponse.value.extPrice.prefix)
                  && !priceResponse.value.extPrice.prefix.equals(priceResponse.value.price.prefix)) {
            extPriceTextView.setText(getString(R.string.selectServicesFragment_extPriceWithPricePrefixFormat,
                    priceResponse.value.extPrice.prefix, priceResponse.value.extPrice.gross.formattedValue));
          } else {
            extPriceTextView.setText(priceResponse.value.extPrice.gross.formattedValue);
          }
        }

      } else if (priceResponse.value.status == ResponseStatus.PRICE_CALCULATION_ERROR) {
        delayTextView.setText(R.string.mainActivity_serviceDelayDefault);
      }
    }
  }

  /**
   * Pairs the two results passed from combineLatest to the main-thread handler; priceResponse is
   * null when prices are hidden.
   */
  private static class CalculationContext {
    final RestActionResult<PriceResponse> priceResponse;
    final RestActionResult<CalculateAvailableServiceDelayResponse> delayResponse;

    public CalculationContext(RestActionResult<PriceResponse> priceResponse,
                              RestActionResult<CalculateAvailableServiceDelayResponse> delayResponse) {
      this.priceResponse = priceResponse;
      this.delayResponse = delayResponse;
    }
  }

  /**
   * Filled by MetaHelper.injectStatic in the static block below when the class loads, before
   * newInstance can use it.
   */
  protected static Provider<SelectServiceModalFragment> provider;
  static {
    MetaHelper.injectStatic(SelectServiceModalFragment.class);
  }

  /**
   * Supplies the price calculation action that loadCalculateData runs through the factory field,
   * using the job's asap flag and date.
   */
  interface MetaFactory {
    CalculatePriceAction getCalculatePriceAction(JobContext job, CustomerType customerType,
                                                 JobService service, boolean asap, Date date);
  }
}
