// Stands in for the androjeta runtime (org.brooth.androjeta), which the registry does not serve.
package org.brooth.androjeta.ui;

import android.app.Activity;
import android.view.View;

import org.brooth.jeta.metasitory.MapMetasitory;

/**
 * Sets a master's {@code @FindView} fields, its superclasses' included, from an activity's
 * window or a view tree.
 */
public class FindViewController<M> {

    private final MapMetasitory metasitory;
    private final M master;

    public FindViewController(MapMetasitory metasitory, M master) {
        this.metasitory = metasitory;
        this.master = master;
    }

    @SuppressWarnings("unchecked")
    public void findViews(Activity activity) {
        for (FindViewMetacode<M> metacode : metasitory.getHierarchy(master.getClass(), FindViewMetacode.class))
            metacode.applyFindViews(master, activity);
    }

    @SuppressWarnings("unchecked")
    public void findViews(View root) {
        if (root == null)
            throw new IllegalArgumentException("root view is null; find views after the view is created");
        for (FindViewMetacode<M> metacode : metasitory.getHierarchy(master.getClass(), FindViewMetacode.class))
            metacode.applyFindViews(master, root);
    }
}
