/*
 * Hosts a ViewPager of ServiceInfoCardFragment pages built from the item list in the arguments. It
 * opens on the given position and keeps the title in step with the page shown. Three triggers end
 * in one close path: a card's click event, a tap on the base layout (passed to the activity's back
 * handling) and onBackPressed. That path fades the base layout out and finishes the activity when
 * the fade ends. The closing flag makes it run only once.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.ServiceCarouselItem;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;

/**
 * Pages through the info cards of the services in the carousel, starting at the card tapped on
 * the map screen. Choosing a card closes the screen with that card's position as the result code;
 * going back closes it with RESULT_OK, which keeps the current service.
 */
public class ServiceInfoCarouselFragment extends ChinaFragment {

    /**
     * Items and starting position go into the arguments, so unlike the cards they outlive
     * recreation without retain code.
     */
    public static ServiceInfoCarouselFragment newInstance(ArrayList<ServiceCarouselItem> items, int position) {
        ServiceInfoCarouselFragment fragment = new ServiceInfoCarouselFragment();
        Bundle args = new Bundle();
        args.putSerializable("SERVICE_CAROUSEL_ITEMS", items);
        args.putInt("SERVICE_CAROUSEL_POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Log
    protected Logger logger;

    @FindView
    protected ViewPager viewPager;
    @FindView
    protected TextView titleTextView;
    @FindView
    protected RelativeLayout baseLayout;

    /**
     * Not null after onCreate. A missing argument gives an empty list and so an empty pager.
     */
    protected ArrayList<ServiceCarouselItem> items;

    /**
     * Set once by close() and never reset, so taps or back presses during the fade do nothing.
     */
    private boolean closing = false;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = (ArrayList<ServiceCarouselItem>) getArguments().getSerializable("SERVICE_CAROUSEL_ITEMS");
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__service_info_carousel, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Only the visible card is resumed (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT). For off-screen
        // pages the adapter keeps saved state rather than the fragments. Each page is a new card
        // built from the item at its index.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return ServiceInfoCardFragment.newInstance(items.get(position), position);
            }

            @Override
            public int getCount() {
                return items.size();
            }
        });
        // 16 dp between pages, converted to pixels.
        viewPager.setPageMargin(AppUtils.dpToPx(16));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });

        // Defaults to 0 when absent. updateTitle is called directly because the pager reports
        // onPageSelected only when the page changes, so a starting position of 0 would otherwise
        // leave the title empty.
        int position = getArguments().getInt("SERVICE_CAROUSEL_POSITION", 0);
        viewPager.setCurrentItem(position, false);
        updateTitle(position);

        // A tap on the base layout is treated as a back press by the activity, which leads to the
        // same fade and close.
        baseLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Base layout click: back");
                getActivity().onBackPressed();
            }
        });

        // Starts transparent and fades in over 300 ms. close() runs the reverse fade on the same
        // view.
        baseLayout.setAlpha(0f);
        baseLayout.animate().alpha(1f).setDuration(300).start();
    }

    /**
     * Checks every link in the chain. An index outside the list, or a missing service item or
     * service, clears the title instead of throwing. For example, with 3 items, position 3 gives
     * an empty title.
     */
    private void updateTitle(int position) {
        if (position >= 0 && position < items.size() && items.get(position).serviceItem != null
                && items.get(position).serviceItem.service != null) {
            titleTextView.setText(items.get(position).serviceItem.service.caption);
        } else {
            titleTextView.setText(null);
        }
    }

    /**
     * The card's position becomes the activity result code. For example, tapping the third card
     * sets 2.
     */
    @Subscribe
    protected void onServiceInfoCardClickEvent(ServiceInfoCardFragment.ServiceInfoCardClickEvent event) {
        logger.i("On service info card click (position = %d)", event.getPosition());
        getActivity().setResult(event.getPosition());
        close();
    }

    /**
     * The result has been set by the activity; the cards fade out before the screen closes.
     */
    public void onBackPressed() {
        logger.d("onBackPressed");
        close();
    }

    /**
     * Fades the base layout out over 300 ms and finishes the activity when the fade ends. The
     * getActivity() check covers the fragment having been detached before the animation ended.
     */
    private void close() {
        if (closing) {
            return;
        }
        closing = true;
        baseLayout.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
                .start();
    }
}
