/*
 * Keeps one lifecycle observer list per ChinaFragmentActivity in a static weak map, and sets the
 * activity's delegator from the activity scope. applyObservable fills the activity's observers
 * field from that map. For as long as an activity is reachable, every request for its list returns
 * the same object. So observers added through the map and the field that onCreate passes to the
 * delegator share one list.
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
 * Jeta metacode for ChinaFragmentActivity: exposes its lifecycle event observers and injects its
 * delegator from the activity scope.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChinaFragmentActivity_Metacode implements
        Metacode<ChinaFragmentActivity>,
        ObservableMetacode<ChinaFragmentActivity>,
        InjectMetacode<ChinaFragmentActivity> {

    @Override
    public Class<ChinaFragmentActivity> getMasterClass() {
        return ChinaFragmentActivity.class;
    }

    // Guards the map below: WeakHashMap is not synchronized, and the lookup and the insert must
    // happen as one step.
    private static final Object observers_MONITOR = new Object();
    /**
     * Weak keys let a destroyed activity be collected together with its observer list.
     */
    private static Map<ChinaFragmentActivity, Observers<ActivityLifecycleEvent>> observers = new WeakHashMap<ChinaFragmentActivity, Observers<ActivityLifecycleEvent>>();
    // Returns the stored list for master, or stores and returns a new empty one. A second call for
    // the same activity therefore gets the list the first call created rather than a fresh, empty
    // one.
    public static Observers<ActivityLifecycleEvent> getComTelsariaChinaUiBaseActivityLifecycleEventObservers(ChinaFragmentActivity master) {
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
    public void applyObservable(final ChinaFragmentActivity master) {
        master.observers = getComTelsariaChinaUiBaseActivityLifecycleEventObservers(master);
    }

    // Only a scope assignable to ActivityScope sets delegator. With any other scope the field
    // stays as it was and remains null until the activity scope is injected.
    @Override
    public void inject(final MetaScope<?> scope, final ChinaFragmentActivity master) {
        if (scope.isAssignable(ActivityScope.class)) {
            master.delegator = ((ActivityScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_ui_activities_ChinaActivityDelegator_ActivityScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
