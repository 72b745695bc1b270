/*
 * Fills HistoryListFragment's fields: the logger from a named provider, two SwipeRefreshLayouts
 * found by id, and historyItemActivityClass from ClientAppScope. The Activity overload of
 * applyFindViews searches the whole window's decor view, so it only finds the layouts once the
 * fragment's views sit in that window. The View overload searches only the given view's subtree.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.list;

import android.app.Activity;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger, the two refresh layouts and the history item activity class of
 * HistoryListFragment.
 */
public class HistoryListFragment_Metacode implements Metacode<HistoryListFragment>,
        LogMetacode<HistoryListFragment>,
        FindViewMetacode<HistoryListFragment>,
        InjectMetacode<HistoryListFragment> {

    @Override
    public Class<HistoryListFragment> getMasterClass() {
        return HistoryListFragment.class;
    }

    @Override
    public void applyLogger(HistoryListFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is named by the short class name string, not the qualified name.
        master.logger = (Logger) loggerProvider.get("HistoryListFragment");
    }

    @Override
    public void applyFindViews(HistoryListFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(HistoryListFragment master, View view) {
        // findViewById yields null when the id is not under the view, and the field is then set to
        // null.
        master.swipeRefreshListLayout = (SwipeRefreshLayout) view.findViewById(R.id.historyListFragment_swipeRefreshListLayout);
        master.swipeRefreshEmptyLayout = (SwipeRefreshLayout) view.findViewById(R.id.historyListFragment_swipeRefreshEmptyLayout);
    }

    @Override
    public void inject(final MetaScope<?> scope, final HistoryListFragment master) {
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // Only the class that the scope's producer reports is stored; no activity is created
            // here.
            master.historyItemActivityClass = metaScope.com_telsaria_sherlock_mobile_client_ui_activities_HistoryItemActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * No static state is set for this class, whatever the scope.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
