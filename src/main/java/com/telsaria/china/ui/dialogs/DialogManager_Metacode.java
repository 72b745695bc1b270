/*
 * Connects a DialogManager to its logger, to ActivityScope close events and to activity lifecycle
 * events on the event bus. It also supplies a producer that builds a new DialogManager for an
 * ActivityScope. applyObservers and applySubscribers each return a handler that holds their
 * registrations; the manager keeps both so it can unregister them when the scope closes. Lifecycle
 * events pass through a filter before they reach the manager.
 */
package com.telsaria.china.ui.dialogs;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.china.ui.activities.ActivityLifecycleEvent;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;
import org.brooth.jeta.observer.EventObserver;
import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.observer.ObserverMetacode;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DialogManager_Metacode
        implements Metacode<DialogManager>,
        LogMetacode<DialogManager>,
                ObserverMetacode<DialogManager>,
                SubscriberMetacode<DialogManager> {

    @Override
    public Class<DialogManager> getMasterClass() {
        return DialogManager.class;
    }

    @Override
    public void applyLogger(final DialogManager master, final NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger)loggerProvider.get("DialogManager");
    }

    @Override
    public ObserverHandler applyObservers(final DialogManager master, final Object eventBus, Class anchor) {
        final ObserverHandler handler = new ObserverHandler();

        // Observers are registered only when the anchor is ActivityScope, and then the eventBus
        // argument is cast to ActivityScope; for any other anchor the returned handler is empty.
        if (ActivityScope .class == anchor) {
            handler.add(ActivityScope.class, ActivityScope.CloseEvent.class,
                    ActivityScope_Metacode.getComTelsariaChinaMetaActivityScopeCloseEventObservers((ActivityScope)eventBus)
                            .register(new EventObserver<ActivityScope.CloseEvent>() {
                @Override
                public void onEvent(ActivityScope.CloseEvent event) {
                    // On scope close the manager unregisters both handlers, which ends delivery of
                    // these events to it.
                    master.onCloseScopeEvent(event);
                }
            }));
        }        return handler;
    }

    @Override
    public SubscriptionHandler applySubscribers(
            final EventBus eventBus, final DialogManager master) {

        final SubscriptionHandler handler = new SubscriptionHandler();

        handler.add(ActivityLifecycleEvent.class,
                eventBus.register(ActivityLifecycleEvent.class, new EventObserver<ActivityLifecycleEvent>() {
                    @Override
                    public void onEvent(ActivityLifecycleEvent event) {
                        // The filter decides for each event whether it reaches this manager;
                        // rejected events are dropped without notice.
                        if (!new ActivityLifecycleEvent.Filter().accepts(master, "onActivityLifecycleEvent", event))
                            return;

                        master.onActivityLifecycleEvent(event);
                    }
                }, 0));
        return handler;
    }

    public static class MetaProducerImpl implements ActivityScope_Metacode.com_telsaria_china_ui_dialogs_DialogManager_MetaProducer {

        public ActivityScope __scope__;

        /**
         * The scope is kept so that every getInstance call can pass it to the constructor.
         */
        public MetaProducerImpl(ActivityScope __scope__) {
            this.__scope__ = __scope__;
        }

        public Class<? extends DialogManager> getEntityClass() {
            return DialogManager.class;
        }

        public DialogManager getInstance() {
            // Each call builds a new manager with no caching; the constructor throws
            // IllegalStateException when the scope's activity is not a FragmentActivity.
            return new DialogManager(__scope__);
        }

        public boolean isImplemented() {
            // The producer always reports itself as implemented.
            return true;
        }

    }
}
