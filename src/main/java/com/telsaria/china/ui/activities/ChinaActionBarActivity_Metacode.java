/*
 * Supplies ChinaActionBarActivity with two fields. One is its ActivityLifecycleEvent observer
 * list, kept in a static weak map shared by all instances. The other is its
 * ChinaActivityDelegator, taken from an ActivityScope. applyObservable gets or creates the list
 * for the given activity, so repeated calls return the same list.
 */
package com.telsaria.china.ui.activities;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.china.ui.base.ActivityLifecycleEvent;

import java.util.Map;
import java.util.WeakHashMap;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.ObservableMetacode;
import org.brooth.jeta.observer.Observers;

/**
 * Jeta metacode for ChinaActionBarActivity: exposes its lifecycle event observers and injects its
 * delegator from the activity scope.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChinaActionBarActivity_Metacode implements
        Metacode<ChinaActionBarActivity>,
        ObservableMetacode<ChinaActionBarActivity>,
        InjectMetacode<ChinaActionBarActivity> {

    @Override
    public Class<ChinaActionBarActivity> getMasterClass() {
        return ChinaActionBarActivity.class;
    }

    // WeakHashMap is not synchronized, so every get-or-create on the map runs under this lock.
    private static final Object observers_MONITOR = new Object();
    /**
     * Weak keys let a destroyed activity be collected together with its observer list.
     */
    private static Map<ChinaActionBarActivity, Observers<ActivityLifecycleEvent>> observers = new WeakHashMap<ChinaActionBarActivity, Observers<ActivityLifecycleEvent>>();
    // The first call for an activity creates and stores an empty list, and later calls return that
    // same list. Any code that fetches it here therefore shares it with master.observers. The
    // lookup uses the map's equals and hashCode.
    public static Observers<ActivityLifecycleEvent> getComTelsariaChinaUiBaseActivityLifecycleEventObservers(ChinaActionBarActivity master) {
        synchronized (observers_MONITOR) {
            Observers<ActivityLifecycleEvent> result = observers.get(master);
            if (result == null) {
                result = new Observers<ActivityLifecycleEvent>();
                observers.put(master, result);
            }
            return result;
        }
    }

    @Override
    public void applyObservable(final ChinaActionBarActivity master) {
        master.observers = getComTelsariaChinaUiBaseActivityLifecycleEventObservers(master);
    }

    @Override
    public void inject(final MetaScope<?> scope, final ChinaActionBarActivity master) {
        // Other scopes leave delegator untouched. ChinaActionBarActivity.onCreate calls
        // delegator.onCreate right after ChinaActivityDelegator.inject, so the activity must be
        // injected from an ActivityScope first.
        if (scope.isAssignable(ActivityScope.class)) {
            master.delegator = ((ActivityScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_ui_activities_ChinaActivityDelegator_ActivityScope_MetaProducer().getInstance();
        }
    }

    // ChinaActionBarActivity declares no static fields to inject.
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
