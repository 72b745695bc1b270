// Stands in for the androjeta runtime (org.brooth.androjeta), which the registry does not serve.
package org.brooth.androjeta.ui;

import android.app.Activity;
import android.view.View;

import org.brooth.jeta.metasitory.MapMetasitory;

/**
 * Attaches a master's {@code @OnClick} methods, its superclasses' included, to the views of an
 * activity's window or a view tree.
 */
public class OnClickController<M> {

    private final MapMetasitory metasitory;
    private final M master;

    public OnClickController(MapMetasitory metasitory, M master) {
        this.metasitory = metasitory;
        this.master = master;
    }

    @SuppressWarnings("unchecked")
    public void addListeners(Activity activity) {
        for (OnClickMetacode<M> metacode : metasitory.getHierarchy(master.getClass(), OnClickMetacode.class))
            metacode.applyOnClicks(master, activity);
    }

    @SuppressWarnings("unchecked")
    public void addListeners(View root) {
        if (root == null)
            throw new IllegalArgumentException("root view is null; bind clicks after the view is created");
        for (OnClickMetacode<M> metacode : metasitory.getHierarchy(master.getClass(), OnClickMetacode.class))
            metacode.applyOnClicks(master, root);
    }
}
