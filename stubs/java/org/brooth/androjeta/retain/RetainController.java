// Stands in for the androjeta runtime (org.brooth.androjeta), which the registry does not serve.
package org.brooth.androjeta.retain;

import android.os.Bundle;

import org.brooth.jeta.metasitory.MapMetasitory;

/**
 * Saves a master's {@code @Retain} fields, its superclasses' included, into a state bundle and
 * restores them from it.
 */
public class RetainController<M> {

    private final MapMetasitory metasitory;
    private final M master;

    public RetainController(MapMetasitory metasitory, M master) {
        this.metasitory = metasitory;
        this.master = master;
    }

    @SuppressWarnings("unchecked")
    public void save(Bundle bundle) {
        for (RetainMetacode<M> metacode : metasitory.getHierarchy(master.getClass(), RetainMetacode.class))
            metacode.applySaveRetains(master, bundle);
    }

    /**
     * Does nothing for a null bundle (a first start), so fields keep their initial values.
     */
    @SuppressWarnings("unchecked")
    public void restore(Bundle bundle) {
        if (bundle == null)
            return;
        for (RetainMetacode<M> metacode : metasitory.getHierarchy(master.getClass(), RetainMetacode.class))
            metacode.applyRestoreRetains(master, bundle);
    }
}
