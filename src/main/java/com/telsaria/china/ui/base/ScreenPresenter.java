package com.telsaria.china.ui.base;

import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.observer.ObserverHandler;

/**
 * Presenter of one screen. It follows the screen's events and stops when the screen is closed.
 */
public abstract class ScreenPresenter<S extends Screen> extends Presenter {

    protected final S screen;

    private final ObserverHandler observerHandler;

    protected ScreenPresenter(S screen) {
        this.screen = screen;
        // Only events after construction reach the presenter. An ATTACHED fired earlier is not
        // sent again.
        this.observerHandler = MetaHelper.registerObserver(this, screen, Screen.class);
    }

    public S getScreen() {
        return screen;
    }

    void onScreenEvent(Screen.Event event) {
        logger.d("onScreenEvent(%s)", event.getType());
        switch (event.getType()) {
            case ATTACHED:
                // Read when the event arrives. attach sets the activity before notifying, so this
                // is the new one.
                onAttached(screen.getActivity());
                break;
            case DETACHED:
                onDetached();
                break;
            case CLOSED:
                // Drops this presenter's registration before onClosed runs. A screen sends CLOSED
                // only once, so nothing follows.
                observerHandler.unregisterAll();
                onClosed();
                break;
        }
    }

    /**
     * An activity shows the screen now; the presenter may fill its views.
     */
    protected abstract void onAttached(ScreenActivity activity);

    /**
     * The activity showing the screen has gone; the presenter must not touch views until the next
     * attach.
     */
    protected abstract void onDetached();

    /**
     * The screen is closed for good; the presenter releases what it holds.
     */
    protected abstract void onClosed();
}
