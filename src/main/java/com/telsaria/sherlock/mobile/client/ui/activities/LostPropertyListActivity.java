/*
 * Hosts a list fragment under a search toolbar: text typed in the toolbar filters the fragment's
 * list, the back button leaves the screen, and the screen exits with a slide-out animation.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.lost_property.LostPropertyListFragment;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import org.brooth.jeta.log.Log;

/**
 * The finished bookings, searchable, to report a property lost on one of them.
 */
public class LostPropertyListActivity extends BaseFragmentActivity {

    @Log
    protected Logger logger;

    protected SearchToolbarView searchToolbarView;

    private LostPropertyListFragment listFragment;

    @Override
    protected void initViews() {
        // The layout is set first so that findViewById below can find the toolbar in it.
        setContentView(R.layout.activity__lost_property_list);
        super.initViews();

        UiHelper.setStatusBarColor(this, customerType);
        // LostPropertyListActivity_Metacode binds only the logger, so the toolbar is looked up by
        // hand here.
        searchToolbarView = (SearchToolbarView) findViewById(R.id.search_toolbar);
        searchToolbarView.setTitle(R.string.lostPropertyListActivity_title);
        searchToolbarView.setCustomerType(customerType);
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Back button click");
                onBackPressed();
            }
        });
        // Both a submitted query and every change of text filter the list, so it narrows while the
        // customer types. listFragment is read when a callback runs, not when the listener is set,
        // so it only has to be assigned by the time the customer types.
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
        // A fragment restored by the fragment manager, as after a configuration change, is reused;
        // a new one is added only when none exists, so the screen never holds two copies.
        listFragment = (LostPropertyListFragment) getSupportFragmentManager().findFragmentById(R.id.lost_property_list_fragment);
        if (listFragment == null) {
            listFragment = new LostPropertyListFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lost_property_list_fragment, listFragment)
                    .commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }
}
