/*
 * A modal dialog that lets the user name a favourite address, add notes, and save it through
 * AddressSearchModel. On submit the name is rejected if it is blank or longer than 127 characters.
 * An address that came from place autocomplete first has its details loaded and is saved
 * afterwards, while addresses from other sources are saved directly. The fragment observes the
 * model from onCreate until onDestroy, and the model's task start, success and failure callbacks
 * drive the progress indicator and the error messages. On success the dialog closes, optionally
 * passing the new address back to the calling activity.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.CreateFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.jeta.Provider;

public class CreateFavoriteAddressModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {

    protected Logger logger;

    /**
     * The static block below assigns this provider through MetaHelper.injectStatic, and
     * newInstance depends on it being set.
     */
    protected static Provider<CreateFavoriteAddressModalFragment> provider;

    protected FavouriteAddress favouriteAddress;

    protected CustomFontEditText favoriteEditText;

    protected CustomFontEditText notesEditText;

    protected ImageView iconImageView;

    protected TextInputLayout editLayout;

    /**
     * Each fragment instance has its own model, and its observer registration and release follow
     * this fragment's lifecycle.
     */
    private AddressSearchModel addressSearchModel = new AddressSearchModel();

    static {
        MetaHelper.injectStatic(CreateFavoriteAddressModalFragment.class);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static CreateFavoriteAddressModalFragment newInstance(CustomerType customerType, FavouriteAddress favouriteAddress) {
        // customerType and favouriteAddress are set as fields rather than fragment arguments.
        // favouriteAddress is saved and restored under the retain bundle key handled in
        // CreateFavoriteAddressModalFragment_Metacode.
        CreateFavoriteAddressModalFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.favouriteAddress = favouriteAddress;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addressSearchModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        addressSearchModel.unregisterObserver(this);

        // The model is released only when the activity is finishing. Release is skipped when the
        // fragment is destroyed while the activity lives on.
        if(getActivity().isFinishing()) {
            addressSearchModel.release();
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iconImageView.setColorFilter(getIconColor());
        favoriteEditText.setCustomerType(customerType);
        favoriteEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the name clears the validation error that onPositiveButtonClick
                // shows.
                editLayout.setError(null);
            }
        });

        notesEditText.setCustomerType(customerType);
        // favouriteAddress must be non-null at this point, because its note pre-fills the notes
        // field.
        notesEditText.setText(favouriteAddress.note);
        notesEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the notes keyboard submits exactly as the positive button does.
                // Other actions return false, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onPositiveButtonClick();
                    return true;
                }
                return false;
            }
        });
    }

    protected int getIconColor() {
        return UiHelper.getCustomerTypePrimaryColor(customerType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers focus and the keyboard until the view has been attached and laid out.
        favoriteEditText.post(new Runnable() {
            @Override
            public void run() {
                favoriteEditText.requestFocus();
                UiHelper.showKeyboard(favoriteEditText);
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected String getTitleText() {
        return getString(R.string.addressesFragment_createFavouriteAddressFragment_title);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment__modal_create_favorite_address;
    }

    @Override
    protected void onPositiveButtonClick() {
        String name = favoriteEditText.getText().toString();

        if (StringUtils.isBlank(name)) {
            logger.d("Create favorite address click: error - name is blank");
            UiHelper.startErrorEditTextAnimation(editLayout, favoriteEditText);
            favoriteEditText.setError(true);
            editLayout.setError(getString(R.string.historyList_action_createFavorite_errorEmpty));
            return;
        }

        // Names of up to 127 characters pass, while a 128-character name is rejected here.
        if(name.length() > 127) {
            logger.d("Create favorite address click: error - name is too long");
            UiHelper.startErrorEditTextAnimation(editLayout, favoriteEditText);
            favoriteEditText.setError(true);
            editLayout.setError(getString(R.string.historyList_action_createFavorite_errorTooLong));
            return;
        }

        UiHelper.hideKeyboard(favoriteEditText);

        // Autocomplete addresses are fetched in full first. onTaskSucceeded then saves the address
        // returned by that request instead of the original one.
        if (favouriteAddress.source == AddressSource.PLACE_AUTOCOMPLETE) {
            addressSearchModel.loadAddressDetails(favouriteAddress, customerType);
        } else {
            createFavouriteAddress(favouriteAddress);
        }
    }

    private void createFavouriteAddress(Address address) {
        logger.d("create favourite address");
        // The name and notes are read at save time, so for autocomplete addresses they reflect the
        // fields as they are when the details request finishes.
        String name = favoriteEditText.getText().toString();
        String notes = notesEditText.getText().toString();

        addressSearchModel.createFavouriteAddress(name, notes, address, customerType);
    }

    @Override
    protected void onNegativeButtonClick() {
        UiHelper.hideKeyboard(favoriteEditText);
        super.onNegativeButtonClick();
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Both the details load and the create request start the progress indicator. Progress
        // stops on failure, on a details reply that is not OK, or when the create reply arrives.
        startProgress();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // 114: address details loaded
        if (taskId == C.tasks.LOAD_ADDRESS_DETAILS) {
            // result.value is cast according to taskId, and any task id other than the details
            // load is treated as a create-favourite reply.
            AddressResponse bodyResponse = (AddressResponse) result.value;

            // On an OK status progress keeps running, because the create request follows at once.
            if (bodyResponse.status == ResponseStatus.OK) {
                createFavouriteAddress(bodyResponse.address);
            } else {
                stopProgress();
                ((ActivityDialogProvider) getActivity()).showMessageFragment(bodyResponse.errorMessage);
            }
        } else {
            stopProgress();

            CreateFavouriteAddressResponse bodyResponse = (CreateFavouriteAddressResponse) result.value;

            if (bodyResponse.status == ResponseStatus.OK) {
                logger.i("On task result: back");
                // when this is the only fragment in the back stack, return the new favourite
                // address to the calling screen
                if (getFragmentManager().getBackStackEntryCount() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("ADDRESS", bodyResponse.address);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
                // The dialog closes through the activity's back handling, after any result has
                // been set.
                getActivity().onBackPressed();
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(bodyResponse.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        stopProgress();
        // Failure handling goes to the base class's connection-problem check once progress has
        // stopped.
        onCheckWsConnectionProblem(result);
    }
}
