/*
 * Shows the delivery details of one stop on a modal page: status, time, date, contact name,
 * address, optional notes and the recipient's signature image. Instances come from newInstance,
 * which takes a fragment from the statically injected provider and sets its customer type and
 * stop, and the companion metacode binds the views. When the view is created, the toolbar and
 * progress layout are tinted by customer type and the text fields are filled from the stop. The
 * signature is then fetched on a background thread and drawn once its file arrives. A failed fetch
 * shows an error state whose retry button starts the fetch again.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.delivery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.delivery.LoadDeliverySignatureAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.DeliveryDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DeliveryStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.ui.views.FullscreenProgressLayout;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.brooth.jeta.Provider;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment implements functionality of a page with information about delivery details of the selected stop:
 * status, date and time, name of the recipient and his signature
 * */
public class DeliverySignatureModalFragment extends BaseModalFragment {

    /**
     * Patterns for SimpleDateFormat; HH is the 24-hour clock, so a time of a quarter past two in
     * the afternoon formats as 14:15.
     */
    protected static final String DATE_FORMAT = "dd/MM/yyyy";
    protected static final String TIME_FORMAT = "HH:mm";

    /**
     * Set by the metacode's inject only when the scope is a ChinaAppScope; loadSignature uses it
     * to run the download.
     */
    protected ActionExecutor actionExecutor;

    protected ToolbarView toolbarView;

    protected CustomFontTextView nameTextView;

    protected CustomFontTextView addressTextView;

    protected CustomFontTextView statusTextView;

    protected CustomFontTextView dateTextView;

    protected CustomFontTextView timeTextView;

    protected FullscreenProgressLayout fullscreenProgressLayout;

    protected CustomFontTextView commentTextView;

    protected AppCompatImageView signatureImageView;

    /**
     * Must carry deliveryDetails, contact and address, because updateViews and loadSignature read
     * them without null checks.
     */
    protected Stop stop;

    protected static Provider<DeliverySignatureModalFragment> provider;

    protected Logger logger;

    static {
        // Requests static injection when the class loads, before any newInstance call, because
        // provider is set only through that path.
        MetaHelper.injectStatic(DeliverySignatureModalFragment.class);
    }

    public static DeliverySignatureModalFragment newInstance(CustomerType customerType, Stop stop) {
        // Throws if provider was never assigned; the producer behind it returns a new fragment per
        // call, so each caller gets its own instance.
        DeliverySignatureModalFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.stop = stop;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__delivery_modal_signature, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                logger.d("Toolbar close button click");
                finishActivity();
            }
        });

        int color;
        // Only RETAIL selects the individual color; every other value, null included, gets the
        // corporate color.
        if (customerType == CustomerType.RETAIL) {
            color = R.color.individual_primary_color;
        } else {
            color = R.color.corporate_primary_color;
        }
        toolbarView.setLeftButtonColor(color);
        fullscreenProgressLayout.setCustomerTypeColor(color);

        fullscreenProgressLayout.setOnRetryButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                logger.d("Progress layout retry click");
                loadSignature();
            }
        });
        fullscreenProgressLayout.disableBackButton();

        // The text fields are filled before the fetch starts, so the details show while the
        // signature loads.
        updateViews();
        loadSignature();
    }

    private void updateViews() {
        DeliveryDetails deliveryDetails = stop.deliveryDetails;
        statusTextView.setText(DeliveryStatus.getTextByStatus(deliveryDetails.status, stop.operationType));
        // Without a date, the time and date views keep whatever visibility the layout gives them.
        if (deliveryDetails.date != null) {
            timeTextView.setVisibility(View.VISIBLE);
            dateTextView.setVisibility(View.VISIBLE);
            SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
            timeTextView.setText(formatter.format(deliveryDetails.date));
            // One formatter is reused by switching its pattern from time to date, so both strings
            // use the same default locale.
            formatter.applyPattern(DATE_FORMAT);
            dateTextView.setText(formatter.format(deliveryDetails.date));
        }
        nameTextView.setText(stop.contact.getNameValue());
        addressTextView.setText(stop.address.getCaption());
        // Blank or null notes leave the comment view as the layout defines it.
        if (StringUtils.isNotBlank(stop.notes)) {
            commentTextView.setVisibility(View.VISIBLE);
            commentTextView.setText(stop.notes);
        }
    }

    private void loadSignature() {
        // Each call, including every retry, runs the action on a new thread named
        // LOAD_DELIVERY_SIGNATURE and delivers the result on the main thread.
        Observable.fromCallable(() -> {
                    Thread.currentThread().setName("LOAD_DELIVERY_SIGNATURE");

                    fullscreenProgressLayout.startProgress();

                    LoadDeliverySignatureAction action = new LoadDeliverySignatureAction(stop.deliveryDetails.getSignatureUUID());
                    // The executor's result is cast to a REST result whose value is the signature
                    // image file.
                    return (RestActionResult<File>) actionExecutor.execute(action);
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Success needs both a successful response and a file; a successful response
                    // with no value is handled as an error.
                    if (response.isSuccessful() && response.value != null) {
                        fullscreenProgressLayout.setVisibility(View.GONE);
                        onSignatureLoaded(response.value);
                    } else {
                        fullscreenProgressLayout.showErrorMsgLayout(response);
                    }
                });

    }

    private void onSignatureLoaded(File signatureFile) {
        // Picasso loads the local file into the image view without blocking the caller.
        Picasso.get().load(signatureFile).into(signatureImageView);
    }

    private void finishActivity() {
        // Does nothing when the fragment is detached or the activity is already finishing, so no
        // back press is sent in those states.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment, other than for a configuration change, also closes its host
        // activity.
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            finishActivity();
        }
    }
}
