/*
 * Connects a ScreenPresenter to its screen's events. The listener it registers forwards each
 * Screen.Event to onScreenEvent, and the returned handler is what the presenter later uses to
 * unregister that listener when the screen closes.
 */
package com.telsaria.china.ui.base;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.observer.EventObserver;
import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.observer.ObserverMetacode;

/**
 * Registers a ScreenPresenter on the events of its screen.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ScreenPresenter_Metacode implements Metacode<ScreenPresenter>, ObserverMetacode<ScreenPresenter> {

    @Override
    public Class<ScreenPresenter> getMasterClass() {
        return ScreenPresenter.class;
    }

    @Override
    public ObserverHandler applyObservers(final ScreenPresenter master, final Object observable, final Class observableClass) {
        // The handler records the registration under Screen and Screen.Event, so that
        // unregisterAll can remove it later.
        final ObserverHandler handler = new ObserverHandler();
        // Any other observable class yields an empty handler, and nothing is registered.
        if (Screen.class == observableClass)
            handler.add(Screen.class, Screen.Event.class,
                    Screen_Metacode.getComTelsariaChinaUiBaseScreenEventObservers((Screen) observable)
                            .register(new EventObserver<Screen.Event>() {
                                @Override
                                public void onEvent(final Screen.Event event) {
                                    master.onScreenEvent(event);
                                }
                            })
            );
        return handler;
    }
}
