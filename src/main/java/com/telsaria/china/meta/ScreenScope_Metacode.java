/*
 * Links a ScreenScope to its activity and holds the scope's CloseEvent observers. applyObservers
 * is called once per class in the activity's hierarchy, and it subscribes the scope only when that
 * class is one of three known activity base classes; it returns a handler the scope later uses to
 * unsubscribe. A static weak map gives each scope one Observers list, and applyObservable stores
 * that list into the scope. getMetaScope wraps a scope for injection lookups.
 */
package com.telsaria.china.meta;

import com.telsaria.china.ui.activities.ChinaActionBarActivity;
import com.telsaria.china.ui.activities.ChinaActionBarActivity_Metacode;
import com.telsaria.china.ui.activities.ChinaFragmentActivity;
import com.telsaria.china.ui.activities.ChinaFragmentActivity_Metacode;
import com.telsaria.china.ui.base.ActivityLifecycleEvent;
import com.telsaria.china.ui.base.ChinaActivity;
import com.telsaria.china.ui.base.ChinaActivity_Metacode;

import java.util.Map;
import java.util.WeakHashMap;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.inject.MetaScopeMetacode;
import org.brooth.jeta.observer.EventObserver;
import org.brooth.jeta.observer.ObservableMetacode;
import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.observer.ObserverMetacode;
import org.brooth.jeta.observer.Observers;

/**
 * Jeta metacode for ScreenScope: subscribes it to its activity's lifecycle events and exposes its
 * CloseEvent observers.
 */
public class ScreenScope_Metacode implements
        Metacode<ScreenScope>,
        ObserverMetacode<ScreenScope>,
        ObservableMetacode<ScreenScope>,
        MetaScopeMetacode<ScreenScope> {

    @Override
    public Class<ScreenScope> getMasterClass() {
        return ScreenScope.class;
    }

    @Override
    public ObserverHandler applyObservers(final ScreenScope master, final Object observable, final Class observableClass) {
        // Returned empty when observableClass matches none of the three classes below.
        final ObserverHandler handler = new ObserverHandler();
        // This is an exact class match, not instanceof. For an activity whose hierarchy passes
        // through ChinaActionBarActivity, only the loop step at that very class lands here, and
        // the steps for its subclasses add nothing.
        if (ChinaActionBarActivity.class == observableClass)
            handler.add(ChinaActionBarActivity.class, ActivityLifecycleEvent.class,
                    ChinaActionBarActivity_Metacode.getComTelsariaChinaUiBaseActivityLifecycleEventObservers((ChinaActionBarActivity) observable)
                            .register(new EventObserver<ActivityLifecycleEvent>() {
                                @Override
                                public void onEvent(final ActivityLifecycleEvent event) {
                                    // Forwards every lifecycle stage; the scope itself picks out
                                    // ON_DESTROY.
                                    master.onActivityLifecycleEvent(event);
                                }
                            })
            );

        if (ChinaActivity.class == observableClass)
            handler.add(ChinaActivity.class, ActivityLifecycleEvent.class,
                    ChinaActivity_Metacode.getComTelsariaChinaUiBaseActivityLifecycleEventObservers((ChinaActivity) observable)
                            .register(new EventObserver<ActivityLifecycleEvent>() {
                                @Override
                                public void onEvent(final ActivityLifecycleEvent event) {
                                    master.onActivityLifecycleEvent(event);
                                }
                            })
            );

        if (ChinaFragmentActivity.class == observableClass)
            handler.add(ChinaFragmentActivity.class, ActivityLifecycleEvent.class,
                    ChinaFragmentActivity_Metacode.getComTelsariaChinaUiBaseActivityLifecycleEventObservers((ChinaFragmentActivity) observable)
                            .register(new EventObserver<ActivityLifecycleEvent>() {
                                @Override
                                public void onEvent(final ActivityLifecycleEvent event) {
                                    master.onActivityLifecycleEvent(event);
                                }
                            })
            );

        return handler;
    }

    private static final Object observers_MONITOR = new Object();
    /**
     * Weak keys let an entry go once its scope is otherwise unreachable. ScreenScope does not
     * override equals or hashCode, so lookups are by identity and each scope has its own entry.
     */
    private static Map<ScreenScope, Observers<ScreenScope.CloseEvent>> observers = new WeakHashMap<ScreenScope, Observers<ScreenScope.CloseEvent>>();

    public static Observers<ScreenScope.CloseEvent> getComTelsariaChinaMetaScreenScopeCloseEventObservers(ScreenScope master) {
        // Get and put happen under one lock, so two threads asking for the same scope at the same
        // time receive the same Observers instance; WeakHashMap by itself is not synchronized.
        synchronized (observers_MONITOR) {
            Observers<ScreenScope.CloseEvent> result = observers.get(master);
            if (result == null) {
                result = new Observers<ScreenScope.CloseEvent>();
                observers.put(master, result);
            }
            return result;
        }
    }

    @Override
    public void applyObservable(final ScreenScope master) {
        // Puts the shared list into the field that ScreenScope.close notifies, so observers
        // registered through the static getter are the ones reached through the field.
        master.observers = getComTelsariaChinaMetaScreenScopeCloseEventObservers(master);
    }

    @Override
    public MetaScope<ScreenScope> getMetaScope(final ScreenScope scope) {
        return new MetaScopeImpl<ScreenScope>(scope);
    }

    public static class MetaScopeImpl<S extends ScreenScope> implements MetaScope<S> {

        private final S scope;

        public MetaScopeImpl(S scope) {
            this.scope = scope;
        }

        @Override
        public S getScope() {
            return scope;
        }

        @Override
        public boolean isAssignable(Class scopeClass) {
            // True only for ScreenScope itself.
            return scopeClass == ScreenScope.class;
        }

        @Override
        public <E> MetaProducer<? extends E> getMetaProducer(Class<E> entityClass) {
            // Returns null for every entity class, so this scope supplies no producers of its own.
            return null;
        }
    }
}
