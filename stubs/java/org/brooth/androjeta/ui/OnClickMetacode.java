// Stands in for the androjeta runtime (org.brooth.androjeta), which the registry does not serve.
package org.brooth.androjeta.ui;

import android.app.Activity;
import android.view.View;

public interface OnClickMetacode<M> {

    void applyOnClicks(M master, Activity activity);

    void applyOnClicks(M master, View view);
}
