// Stands in for the androjeta runtime (org.brooth.androjeta), which the registry does not serve.
package org.brooth.androjeta.ui;

import android.app.Activity;
import android.view.View;

public interface FindViewMetacode<M> {

    void applyFindViews(M master, Activity activity);

    void applyFindViews(M master, View view);
}
