/*
 * Connects ActivityScope to the observer framework and gives it its own producers. applyObservers
 * subscribes the scope to the lifecycle events of whichever of three activity classes is observed
 * and forwards each event to onActivityLifecycleEvent. Close-event observer lists are kept per
 * scope in one weak map that all callers share. MetaScopeImpl wraps one scope and creates each of
 * its five producers once, on first request; getMetaProducer chooses among them by class.
 */
package com.telsaria.china.meta;

import android.view.LayoutInflater;

import com.telsaria.china.ui.activities.ChinaActionBarActivity;
import com.telsaria.china.ui.activities.ChinaActionBarActivity_Metacode;
import com.telsaria.china.ui.activities.ChinaActivityDelegator;
import com.telsaria.china.ui.activities.ChinaActivityDelegator_Metacode;
import com.telsaria.china.ui.activities.ChinaFragmentActivity;
import com.telsaria.china.ui.activities.ChinaFragmentActivity_Metacode;
import com.telsaria.china.ui.base.ActivityLifecycleEvent;
import com.telsaria.china.ui.base.ChinaActivity;
import com.telsaria.china.ui.base.ChinaActivity_Metacode;
import com.telsaria.china.ui.dialogs.ChinaDialogFragmentDelegator;
import com.telsaria.china.ui.dialogs.ChinaDialogFragmentDelegator_Metacode;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.dialogs.DialogManager_Metacode;
import com.telsaria.china.ui.fragments.ChinaFragmentDelegator;
import com.telsaria.china.ui.fragments.ChinaFragmentDelegator_Metacode;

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
 * One class fills four roles: observer of activity lifecycle events, observable of close events,
 * and factory of the scope's producers.
 */
public class ActivityScope_Metacode implements
        Metacode<ActivityScope>,
        ObserverMetacode<ActivityScope>,
        ObservableMetacode<ActivityScope>,
        MetaScopeMetacode<ActivityScope>{

    @Override
    public Class<ActivityScope> getMasterClass() {
        return ActivityScope.class;
    }

    /**
     * The observable class is compared by identity, so a subclass of one of the three activity
     * classes matches no branch and gets an empty handler; at most one branch runs per call.
     */
    @Override
    public ObserverHandler applyObservers(final ActivityScope master, final Object observable, final Class observableClass) {
        // Each subscription made below is added to this handler, which is returned to the caller.
        final ObserverHandler handler = new ObserverHandler();
        if (ChinaActionBarActivity.class == observableClass)
            handler.add(ChinaActionBarActivity.class, ActivityLifecycleEvent.class,
                ChinaActionBarActivity_Metacode.getComTelsariaChinaUiBaseActivityLifecycleEventObservers((ChinaActionBarActivity)observable)
                        .register(new EventObserver<ActivityLifecycleEvent>() {
                            @Override
                            public void onEvent(final ActivityLifecycleEvent event) {
                                // The scope is called directly, on whatever thread the activity
                                // emits the event from.
                                master.onActivityLifecycleEvent(event);
                            }
                        })
            );

        // Same subscription as above, for the plain ChinaActivity class.
        if (ChinaActivity.class == observableClass)
            handler.add(ChinaActivity.class, ActivityLifecycleEvent.class,
                    ChinaActivity_Metacode.getComTelsariaChinaUiBaseActivityLifecycleEventObservers((ChinaActivity)observable)
                            .register(new EventObserver<ActivityLifecycleEvent>() {
                                @Override
                                public void onEvent(final ActivityLifecycleEvent event) {
                                    master.onActivityLifecycleEvent(event);
                                }
                            })
            );

        if (ChinaFragmentActivity.class == observableClass)
            handler.add(ChinaFragmentActivity.class, ActivityLifecycleEvent.class,
                    ChinaFragmentActivity_Metacode.getComTelsariaChinaUiBaseActivityLifecycleEventObservers((ChinaFragmentActivity)observable)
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
     * Keys are held weakly, so an entry lasts only while its scope is reachable from elsewhere;
     * one map serves every caller.
     */
    private static Map<ActivityScope, Observers<ActivityScope.CloseEvent>> observers = new WeakHashMap<ActivityScope, Observers<ActivityScope.CloseEvent>>();
    public static Observers<ActivityScope.CloseEvent> getComTelsariaChinaMetaActivityScopeCloseEventObservers(ActivityScope master) {
        // The first lookup runs without the lock; only a miss takes the monitor.
        Observers<ActivityScope.CloseEvent> result = observers.get(master);
        if (result == null)
            synchronized (observers_MONITOR) {
                // The key is checked again under the lock. If another thread has just added it,
                // that existing list is returned for this call.
                result = observers.get(master);
                if (result == null) {
                    // The first call for a scope stores an empty list, and every later call for
                    // that scope returns the same list, so observers registered earlier stay
                    // attached.
                    result = new Observers<ActivityScope.CloseEvent>();
                    observers.put(master, result);
                }
            }
        return result;
    }

    @Override
    public void applyObservable(final ActivityScope master) {
        // The scope's own field points at the shared list, so events it fires reach observers
        // registered through the static getter.
        master.observers = getComTelsariaChinaMetaActivityScopeCloseEventObservers(master);
    }

    @Override
    public MetaScope<ActivityScope> getMetaScope(final ActivityScope scope) {
        // A new wrapper is built on each call, so producers cached by one wrapper are not seen by
        // another for the same scope.
        return new MetaScopeImpl(scope);
    }

    /**
     * Holds one scope and caches its producers per wrapper instance.
     */
    public static class MetaScopeImpl<S extends ActivityScope> implements MetaScope<S> {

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
            // Only the exact ActivityScope class matches; any other class, parent or subclass,
            // returns false.
            return scopeClass == ActivityScope.class;
        }

        private android_view_LayoutInflater_MetaProducer layoutInflaterProducer;
        public android_view_LayoutInflater_MetaProducer android_view_LayoutInflater_ActivityScope_MetaProducer() {
            // Created on first request and then reused by this wrapper; the lock is the producer
            // interface's class object, which all wrappers share, so creation is serialised across
            // scopes.
            if (layoutInflaterProducer == null)
                synchronized (android_view_LayoutInflater_MetaProducer.class) {
                    if (layoutInflaterProducer == null)
                        layoutInflaterProducer = (android_view_LayoutInflater_MetaProducer)
                                new ActivityScopeProviders_LayoutInflaterProvider_Metacode.MetaProducerImpl(getScope());
                }
            return layoutInflaterProducer;
        }

        private com_telsaria_china_ui_fragments_ChinaFragmentDelegator_MetaProducer fragmentDelegatorProducer;
        public com_telsaria_china_ui_fragments_ChinaFragmentDelegator_MetaProducer com_telsaria_china_ui_fragments_ChinaFragmentDelegator_ActivityScope_MetaProducer() {
            // Same lazy creation, here built on the wrapped scope through the fragment delegator's
            // producer.
            if (fragmentDelegatorProducer == null)
                synchronized (com_telsaria_china_ui_fragments_ChinaFragmentDelegator_MetaProducer.class) {
                    if (fragmentDelegatorProducer == null)
                        fragmentDelegatorProducer = (com_telsaria_china_ui_fragments_ChinaFragmentDelegator_MetaProducer)
                                new ChinaFragmentDelegator_Metacode.MetaProducerImpl(getScope());
                }
            return fragmentDelegatorProducer;
        }

        private com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_MetaProducer dialogFragmentDelegatorProducer;
        public com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_MetaProducer com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_ActivityScope_MetaProducer() {
            // Same lazy creation, for the dialog fragment delegator.
            if (dialogFragmentDelegatorProducer == null)
                synchronized (com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_MetaProducer.class) {
                    if (dialogFragmentDelegatorProducer == null)
                        dialogFragmentDelegatorProducer = (com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_MetaProducer)
                                new ChinaDialogFragmentDelegator_Metacode.MetaProducerImpl(getScope());
                }
            return dialogFragmentDelegatorProducer;
        }

        private com_telsaria_china_ui_activities_ChinaActivityDelegator_MetaProducer activityDelegatorProducer;
        public com_telsaria_china_ui_activities_ChinaActivityDelegator_MetaProducer com_telsaria_china_ui_activities_ChinaActivityDelegator_ActivityScope_MetaProducer() {
            // Same lazy creation, for the activity delegator.
            if (activityDelegatorProducer == null)
                synchronized (com_telsaria_china_ui_activities_ChinaActivityDelegator_MetaProducer.class) {
                    if (activityDelegatorProducer == null)
                        activityDelegatorProducer = (com_telsaria_china_ui_activities_ChinaActivityDelegator_MetaProducer)
                                new ChinaActivityDelegator_Metacode.MetaProducerImpl(getScope());
                }
            return activityDelegatorProducer;
        }

        private com_telsaria_china_ui_dialogs_DialogManager_MetaProducer dialogManagerProducer;
        public com_telsaria_china_ui_dialogs_DialogManager_MetaProducer com_telsaria_china_ui_dialogs_DialogManager_ActivityScope_MetaProducer() {
            // Same lazy creation, for the dialog manager.
            if (dialogManagerProducer == null)
                synchronized (com_telsaria_china_ui_dialogs_DialogManager_MetaProducer.class) {
                    if (dialogManagerProducer == null)
                        dialogManagerProducer = (com_telsaria_china_ui_dialogs_DialogManager_MetaProducer)
                                new DialogManager_Metacode.MetaProducerImpl(getScope());
                }
            return dialogManagerProducer;
        }

        @Override
        public <E> MetaProducer<? extends E> getMetaProducer(Class<E> entityClass) {
            // Exact class identity picks the producer; any unlisted class, even a subclass or
            // interface of a listed one, gets null. The unchecked cast holds because each branch
            // returns the producer for the class it tested.
            if (entityClass == ChinaFragmentDelegator.class)
                return (MetaProducer<? extends E>) com_telsaria_china_ui_fragments_ChinaFragmentDelegator_ActivityScope_MetaProducer();
            else if (entityClass == LayoutInflater.class)
                return (MetaProducer<? extends E>) android_view_LayoutInflater_ActivityScope_MetaProducer();
            else if (entityClass == ChinaDialogFragmentDelegator.class)
                return (MetaProducer<? extends E>) com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_ActivityScope_MetaProducer();
            else if (entityClass == ChinaActivityDelegator.class)
                return (MetaProducer<? extends E>) com_telsaria_china_ui_activities_ChinaActivityDelegator_ActivityScope_MetaProducer();
            else if (entityClass == DialogManager.class)
                return (MetaProducer<? extends E>) com_telsaria_china_ui_dialogs_DialogManager_ActivityScope_MetaProducer();
            else
                return null;
        }
    }

    /**
     * The five producer contracts this scope can serve; each narrows getInstance to its exact type
     * so callers need no cast.
     */
    public interface com_telsaria_china_ui_dialogs_DialogManager_MetaProducer extends MetaProducer<DialogManager> {
        DialogManager getInstance();
    }

    public interface com_telsaria_china_ui_activities_ChinaActivityDelegator_MetaProducer extends MetaProducer<ChinaActivityDelegator> {
        ChinaActivityDelegator getInstance();
    }

    public interface com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_MetaProducer extends MetaProducer<ChinaDialogFragmentDelegator> {
        ChinaDialogFragmentDelegator getInstance();
    }

    public interface android_view_LayoutInflater_MetaProducer extends MetaProducer<LayoutInflater> {
        LayoutInflater getInstance();
    }

    public interface com_telsaria_china_ui_fragments_ChinaFragmentDelegator_MetaProducer extends MetaProducer<ChinaFragmentDelegator> {
        ChinaFragmentDelegator getInstance();
    }
}
