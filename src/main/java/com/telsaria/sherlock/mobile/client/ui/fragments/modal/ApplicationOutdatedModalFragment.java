/*
 * Shows the installed version and one update button, both themed by the customer type passed to
 * newInstance. The customer type and store url are set directly and kept across recreation by
 * @Retain. The version comes from the APP_VERSION_NAME preference in the injected
 * SharedPreferences. The button opens the given url in a browser, or, when the url is blank, an
 * address built from C.GOOGLE_PLAY_URL and this app's package name.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.ui.views.CircleImageWithCityBackgroundView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * Tells the user that this version of the app is no longer supported and leads to its store page.
 * There is no way past it: the action activity ignores back for this modal.
 */
public class ApplicationOutdatedModalFragment extends ChinaFragment {

    @Log
    protected Logger logger;
    /**
     * Injected by the framework. Read only for the stored version name.
     */
    @Inject
    protected SharedPreferences prefs;

    @FindView
    protected CircleImageWithCityBackgroundView placeholderImageView;
    @FindView
    protected TextView versionTextView;
    @FindView
    protected BottomButton positiveButton;

    /**
     * Must be set before onViewCreated, which passes it to the image and the button for theming.
     */
    @Retain
    protected CustomerType customerType;
    /**
     * The app's store page; without one the store is opened on this package.
     */
    @Retain
    protected String url;

    public static ApplicationOutdatedModalFragment newInstance(CustomerType customerType, String url) {
        ApplicationOutdatedModalFragment fragment = new ApplicationOutdatedModalFragment();
        fragment.customerType = customerType;
        fragment.url = url;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_application_outdated, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        placeholderImageView.setCustomerType(customerType);
        // If the preference is missing, the version format is filled with an empty string.
        versionTextView.setText(getString(R.string.applicationOutdatedModalFragment_version,
                prefs.getString("APP_VERSION_NAME", "")));

        positiveButton.setCustomerType(customerType);
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Update button click: open store");
                // A blank url falls back to the store address, e.g. package com.example.app gives
                // C.GOOGLE_PLAY_URL followed by com.example.app. The activity is not finished, so
                // the modal is still there when the user comes back.
                AppUtils.openWebBrowser(getActivity(), StringUtils.isNotBlank(url)
                        ? url : C.GOOGLE_PLAY_URL + getActivity().getPackageName());
            }
        });
    }
}
