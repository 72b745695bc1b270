/*
 * Resizes the carousel's live cards from the pager's scroll callbacks, reading them through the
 * adapter's getView; onPageSelected is left to the subclass. While scaling is enabled, each scroll
 * step sets the card at position and the next one to sizes between full and side size, depending
 * on positionOffset. Every other card gets side size, and disabling scaling resets every card to
 * full size.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.telsaria.sherlock.mobile.client.ui.views.ServiceCarouselView;

/**
 * Scales the carousel cards while it scrolls: the centred card at full size, its neighbours
 * shrunk, each growing as it moves towards the centre. The owner reacts to a selected page.
 */
public abstract class ServiceCarouselCardScaleTransformer implements ViewPager.OnPageChangeListener {

    private static final float SIDE_CARD_SCALE = 0.8f;

    private final ServiceCarouselView carouselView;
    private final ServiceCarouselAdapter adapter;
    private boolean scalingEnabled;

    public ServiceCarouselCardScaleTransformer(ServiceCarouselView carouselView, ServiceCarouselAdapter adapter) {
        this.carouselView = carouselView;
        this.adapter = adapter;
    }

    public void enableScaling(boolean enabled) {
        this.scalingEnabled = enabled;
        if (!enabled) {
            for (int i = 0; i < adapter.getCount(); i++) {
                scaleView(adapter.getView(i), 1f);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!scalingEnabled) {
            return;
        }
        // For example, position 2 with positionOffset 0.25 gives card 2 a scale of 0.95, card 3 a
        // scale of 0.85 and the rest 0.8.
        for (int i = 0; i < adapter.getCount(); i++) {
            float scale;
            if (i == position) {
                scale = 1f - (1f - SIDE_CARD_SCALE) * positionOffset;
            } else if (i == position + 1) {
                scale = SIDE_CARD_SCALE + (1f - SIDE_CARD_SCALE) * positionOffset;
            } else {
                scale = SIDE_CARD_SCALE;
            }
            scaleView(adapter.getView(i), scale);
        }
    }

    @Override
    public abstract void onPageSelected(int position);

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once the scroll settles, replaying it with offset 0 leaves the current card at 1 and
        // every other card at 0.8.
        if (state == ViewPager.SCROLL_STATE_IDLE && scalingEnabled) {
            onPageScrolled(carouselView.getCurrentItem(), 0f, 0);
        }
    }

    private static void scaleView(View view, float scale) {
        // Pages without a live card give null from getView and are skipped.
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
