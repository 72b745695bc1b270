/*
 * Registers ActivityScope.Provider as an implementation of itself, so ImplementationController can
 * hand MetaHelper a new Provider when an activity's scope is first needed.
 */
package com.telsaria.china.meta;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.util.ImplementationMetacode;

public class ActivityScope_Provider_Metacode implements Metacode<ActivityScope.Provider>, ImplementationMetacode<ActivityScope.Provider> {

    @Override
    public Class<ActivityScope.Provider> getMasterClass() {
        return ActivityScope.Provider.class;
    }

    @Override
    public Class<ActivityScope.Provider> getImplementationOf() {
        return ActivityScope.Provider.class;
    }

    @Override
    public int getImplementationPriority() {
        // Priority 0 is the base level. A provider registered with a higher priority is chosen
        // over this one.
        return 0;
    }

    @Override
    public ActivityScope.Provider getImplementation() {
        return new ActivityScope.Provider();
    }
}
