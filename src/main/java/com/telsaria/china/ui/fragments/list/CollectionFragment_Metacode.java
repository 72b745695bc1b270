/*
 * Fills a CollectionFragment's fields for the Jeta framework. It binds four views by resource id,
 * sets a logger named CollectionFragment, copies three state fields to and from a Bundle, and
 * takes two dependencies from the app scope. applyRestoreRetains only gives meaningful values for
 * a bundle that applySaveRetains filled with the same keys.
 */
package com.telsaria.china.ui.fragments.list;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsaria.china.R;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class CollectionFragment_Metacode
    implements Metacode<CollectionFragment>, FindViewMetacode<CollectionFragment>,
        LogMetacode<CollectionFragment>, RetainMetacode<CollectionFragment>, InjectMetacode<CollectionFragment>
{

    /**
     * CollectionFragment is the class whose fields these methods write.
     */
    public Class<CollectionFragment> getMasterClass() {
        return CollectionFragment.class;
    }

    /* views */
    public void applyFindViews(CollectionFragment master, Activity activity) {
        // Searches the window's decor view, so the ids are found only after the activity's content
        // has been set.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(CollectionFragment master, View view) {
        // findViewById returns null for an id that is not in the tree, leaving the field null; a
        // view of another type throws ClassCastException.
        master.messageLayout = ((SwipeRefreshLayout) view.findViewById(R.id.collectionFragment_messageLayout));
        master.messageTextView = ((TextView) view.findViewById(R.id.collectionFragment_messageTextView));
        master.listView = ((ListView) view.findViewById(R.id.collectionFragment_listView));
        master.swipeRefreshLayout = ((SwipeRefreshLayout) view.findViewById(R.id.collectionFragment_swipeRefreshLayout));
    }

    /* log */
    public void applyLogger(CollectionFragment master, NamedLoggerProvider<?> provider) {
        // The provider must return the app's Logger type for this name, or the cast fails.
        master.logger = (Logger) provider.get("CollectionFragment");
    }

    /* retains */
    public void applySaveRetains(CollectionFragment master, Bundle bundle) {
        // Keys carry the class name as a prefix so they stay apart from other entries in the same
        // bundle.
        bundle.putBoolean("CollectionFragment_swipeEnable", master.swipeEnable);
        bundle.putBoolean("CollectionFragment_isDynamicCollection", master.isDynamicCollection);
        bundle.putSerializable("CollectionFragment_data", master.data);
    }

    public void applyRestoreRetains(CollectionFragment master, Bundle bundle) {
        // getBoolean returns false for an absent key, so a bundle without these entries resets
        // both flags.
        master.swipeEnable = bundle.getBoolean("CollectionFragment_swipeEnable");
        master.isDynamicCollection = bundle.getBoolean("CollectionFragment_isDynamicCollection");
        // Raw cast back to ArrayList; the result is null if data was null or never saved.
        master.data = (ArrayList) bundle.getSerializable("CollectionFragment_data");
    }

    /* injects */
    public void injectStatic(final MetaScope<?> metaScope) {
    }

    public void inject(final MetaScope<?> metaScope, final CollectionFragment master) {
        // Any other scope leaves uiUtils and actionExecutor unchanged.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> metaScopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            // Each field takes the instance returned by its producer's getInstance in
            // ChinaAppScope.
            master.uiUtils = metaScopeImpl.com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
            master.actionExecutor = metaScopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
