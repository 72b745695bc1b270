/*
 * Fills two fields of HistoryListActivity: the logger, taken from the provider under the name
 * "HistoryListActivity", and the search toolbar, looked up by its view id. The nested producer
 * lets ClientAppScope hand out the activity class and plain instances of it.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger and the search toolbar onto HistoryListActivity.
 */
public class HistoryListActivity_Metacode implements Metacode<HistoryListActivity>,
        LogMetacode<HistoryListActivity>, FindViewMetacode<HistoryListActivity> {
    @Override
    public Class<HistoryListActivity> getMasterClass() {
        return HistoryListActivity.class;
    }

    @Override
    public void applyLogger(HistoryListActivity master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("HistoryListActivity");
    }

    /**
     * Searching from the window's decor view covers the whole window, including the layout set
     * with setContentView, so the View overload does the actual lookup.
     */
    @Override
    public void applyFindViews(HistoryListActivity master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(HistoryListActivity master, View view) {
        // findViewById returns null when no view in that tree has the search_toolbar id, so the
        // field is then left null rather than failing here.
        master.searchToolbarView = (SearchToolbarView) view.findViewById(R.id.search_toolbar);
    }

    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_HistoryListActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

        @Override
        public Class<? extends HistoryListActivity> getEntityClass() {
            return HistoryListActivity.class;
        }

        /**
         * Builds the activity with its plain constructor; Android does not start or attach an
         * activity made this way.
         */
        @Override
        public HistoryListActivity getInstance() {
            return new HistoryListActivity();
        }
    }
}
