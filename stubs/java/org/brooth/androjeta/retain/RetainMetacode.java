// Stands in for the androjeta runtime (org.brooth.androjeta), which the registry does not serve.
package org.brooth.androjeta.retain;

import android.os.Bundle;

public interface RetainMetacode<M> {

    void applySaveRetains(M master, Bundle bundle);

    void applyRestoreRetains(M master, Bundle bundle);
}
