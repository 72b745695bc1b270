/*
 * Hosts a searchable country-code list fragment under a search toolbar. Typing filters the list;
 * picking an entry returns it to the caller and closes the screen, while the close button goes
 * back through onBackPressed without setting a result, and every exit slides out to the bottom.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.PhoneCountryCodeListFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * Lets the customer pick the country of a phone number from a searchable list; the chosen country
 * goes back under PHONE_COUNTRY_CODE with RESULT_OK.
 */
public class PhoneCountryCodeListActivity extends BaseFragmentActivity {

    @Log
    protected Logger logger;

    /**
     * Filled through the FindView annotation rather than looked up by hand; initViews uses it
     * right after super.initViews(), so it must be bound by then.
     */
    @FindView(R.id.search_toolbar)
    protected SearchToolbarView searchToolbarView;

    private PhoneCountryCodeListFragment listFragment;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity__phone_country_code_list);
        super.initViews();

        UiHelper.setStatusBarColor(this, customerType);
        searchToolbarView.setTitle(R.string.phoneCountryCodeListActivity_title);
        searchToolbarView.setCustomerType(customerType);
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_close);
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Close button click");
                onBackPressed();
            }
        });
        // Each keystroke and each submit filter the list; listFragment is read when a callback
        // fires, so initFragments must have set it before the customer types.
        searchToolbarView.setOnQueryTextListener(new SearchToolbarView.OnQueryTextListener() {
            @Override
            public void onQueryTextSubmit(String query) {
                listFragment.filter(query);
            }

            @Override
            public void onQueryTextChange(String newText) {
                listFragment.filter(newText);
            }
        });
    }

    @Override
    protected void initFragments() {
        super.initFragments();
        listFragment = (PhoneCountryCodeListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.phone_country_code_list_fragment);
        // A fragment the manager restored is reused, so recreating the activity does not add a
        // second list.
        if (listFragment == null) {
            listFragment = PhoneCountryCodeListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.phone_country_code_list_fragment, listFragment)
                    .commit();
        }
        // The listener is set on both a reused and a new fragment, so selections reach this
        // activity instance and not one that was destroyed.
        listFragment.setListItemSelectedListener(new OnListItemSelectedListener<WrappedEntity<PhoneCountryCode>>() {
            @Override
            public void onItemSelected(WrappedEntity<PhoneCountryCode> item) {
                logger.i("Phone country code selected: back with result - OK");
                Intent data = new Intent();
                data.putExtra("PHONE_COUNTRY_CODE", item.entity);
                // setResult comes before finish(), since a result set after finishing is not
                // delivered to the caller.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() for every exit, whether by selection or by the close button.
        ActivityAnimationUtils.finishActivityOutBottom(this);
    }
}
