/*
 * Owns a one-row RecyclerView and an AnimatorSet built from that row's views. The running flag,
 * shared by start, stop and the loop listener, decides whether the set repeats. start builds the
 * set once the row exists, and after a pause a later start resumes it. stop ends the set and
 * discards it, so the next start builds a fresh one. Only stop clears running.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Plays the hint shown while there are no favourite bookings: a sample booking row whose
 * favourite button pulses until the star is marked, then the mark is taken off again, in a loop.
 */
public class FavoriteBookingsEmptyListAnimator {

    /**
     * Milliseconds between the end of one cycle and the start of the next.
     */
    private static final int RESTART_ANIMATION_DELAY = 1500;

    private final RecyclerView recyclerView;
    private final FavoriteBookingsEmptyListAdapter adapter;
    private final CustomerType customerType;

    private AnimatorSet animatorSet;
    private boolean running;

    private final AnimatorListenerAdapter loopListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // stop clears running before it ends the set, so its own end call does not restart the
            // loop.
            if (running) {
                // The delay is set on the whole set, so the first cycle starts at once and only
                // the repeats wait.
                animation.setStartDelay(RESTART_ANIMATION_DELAY);
                animation.start();
            }
        }
    };

    public FavoriteBookingsEmptyListAnimator(RecyclerView recyclerView, CustomerType customerType) {
        this.recyclerView = recyclerView;
        this.customerType = customerType;
        this.adapter = new FavoriteBookingsEmptyListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void start() {
        running = true;
        // An existing set is reused: a paused one resumes and a running one is left alone.
        if (animatorSet != null) {
            if (animatorSet.isPaused()) {
                animatorSet.resume();
            }
            return;
        }
        // The sample row is laid out on the next pass, so the animation is built once it exists.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because stop, or an earlier posted run, may have acted before this
                // run.
                if (!running || animatorSet != null) {
                    return;
                }
                FavoriteBookingsEmptyListAdapter.ViewHolder holder =
                        (FavoriteBookingsEmptyListAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
                // If the row is not laid out yet, nothing starts and no retry follows.
                if (holder == null) {
                    return;
                }
                animatorSet = createAnimatorSet(holder);
                animatorSet.addListener(loopListener);
                holder.favoriteButton.setColor(UiHelper.getCustomerTypePrimaryColor(customerType));
                holder.favoriteButton.start();
                animatorSet.start();
            }
        });
    }

    /**
     * running stays true, so a later start resumes the set rather than rebuilding it.
     */
    public void pause() {
        if (animatorSet != null) {
            animatorSet.pause();
        }
    }

    public void stop() {
        running = false;
        if (animatorSet != null) {
            animatorSet.removeListener(loopListener);
            // end jumps to the final values, which are those of the unmark step: star and triangle
            // hidden, heart fully opaque.
            animatorSet.end();
            // Dropping the set makes the next start build a new one from the current row holder.
            animatorSet = null;
        }
        FavoriteBookingsEmptyListAdapter.ViewHolder holder =
                (FavoriteBookingsEmptyListAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
        if (holder != null) {
            holder.favoriteButton.stop();
        }
    }

    private AnimatorSet createAnimatorSet(final FavoriteBookingsEmptyListAdapter.ViewHolder holder) {
        // Every step uses the platform's medium animation time, d. With d = 300 ms, the mark waits
        // 1200 ms and runs 300 ms, then the unmark waits 1200 ms and runs 300 ms. A cycle
        // therefore lasts 3000 ms, plus 1500 ms before it repeats.
        long duration = adapter.resources.getInteger(android.R.integer.config_mediumAnimTime);

        // The start values are set before the first delay, so the star and triangle stay hidden
        // while the set waits.
        holder.favouriteStarImageView.setScaleX(0f);
        holder.favouriteStarImageView.setScaleY(0f);
        holder.favouriteTriangleImageView.setAlpha(0f);

        AnimatorSet markSet = new AnimatorSet();
        markSet.playTogether(
                ObjectAnimator.ofFloat(holder.favouriteStarImageView, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(holder.favouriteStarImageView, View.SCALE_Y, 0f, 1f),
                ObjectAnimator.ofFloat(holder.favouriteTriangleImageView, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(holder.favoriteImageView, View.ALPHA, 1f, 0.4f));
        // Overshoot is used only for marking, so the star briefly grows past full size; unmarking
        // uses the default curve.
        markSet.setInterpolator(new OvershootInterpolator());
        markSet.setDuration(duration);
        markSet.setStartDelay(duration * 4);

        AnimatorSet unmarkSet = new AnimatorSet();
        unmarkSet.playTogether(
                ObjectAnimator.ofFloat(holder.favouriteStarImageView, View.SCALE_X, 1f, 0f),
                ObjectAnimator.ofFloat(holder.favouriteStarImageView, View.SCALE_Y, 1f, 0f),
                ObjectAnimator.ofFloat(holder.favouriteTriangleImageView, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(holder.favoriteImageView, View.ALPHA, 0.4f, 1f));
        unmarkSet.setDuration(duration);
        unmarkSet.setStartDelay(duration * 4);

        AnimatorSet set = new AnimatorSet();
        // The unmark step starts after the mark step ends, each with its own 4d delay.
        set.playSequentially(markSet, unmarkSet);
        return set;
    }

    public static class FavoriteBookingsEmptyListAdapter extends RecyclerView.Adapter<FavoriteBookingsEmptyListAdapter.ViewHolder> {

        @Inject
        protected Resources resources;

        public FavoriteBookingsEmptyListAdapter() {
            // Injects resources, which createAnimatorSet reads for the duration.
            MetaHelper.inject(this);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout__item_favorite_booking_list_empty_sample, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Every bind shows the row unmarked, matching the start values of the animation.
            holder.favouriteStarImageView.setScaleX(0f);
            holder.favouriteStarImageView.setScaleY(0f);
            holder.favouriteTriangleImageView.setAlpha(0f);
        }

        @Override
        public int getItemCount() {
            // Exactly one sample row, later looked up at adapter position 0.
            return 1;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            @FindView
            ImageView favouriteStarImageView;
            @FindView
            PulsatorLayout favoriteButton;
            @FindView
            ImageView favoriteImageView;
            @FindView
            ImageView favouriteTriangleImageView;

            public ViewHolder(View itemView) {
                super(itemView);
                MetaHelper.findViews(this, itemView);
            }
        }
    }
}
