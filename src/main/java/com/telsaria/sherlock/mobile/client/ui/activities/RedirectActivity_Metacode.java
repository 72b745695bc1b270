/*
 * Fills RedirectActivity's logger and web view, and through the nested producer creates
 * RedirectActivity objects for the client app scope. applyLogger names the logger after the
 * activity. The Activity form of applyFindViews takes the window's decor view and passes it to the
 * View form, so both entry points bind the same field. The web view can only be found once the
 * activity's layout is in the window, because findViewById searches the view tree as it stands at
 * the call.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger and the web view onto RedirectActivity; the toolbar is bound by
 * BaseToolbarActivity_Metacode.
 */
public class RedirectActivity_Metacode implements Metacode<RedirectActivity>,
        LogMetacode<RedirectActivity>, FindViewMetacode<RedirectActivity> {
    @Override
    public Class<RedirectActivity> getMasterClass() {
        return RedirectActivity.class;
    }

    @Override
    public void applyLogger(RedirectActivity master, NamedLoggerProvider<?> loggerProvider) {
        // The cast assumes the provider returns the app's own Logger type for this name; any other
        // type throws ClassCastException here.
        master.logger = (Logger) loggerProvider.get("RedirectActivity");
    }

    @Override
    public void applyFindViews(RedirectActivity master, Activity activity) {
        // The decor view is the root of the whole window, so the search covers the content view
        // and everything around it.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(RedirectActivity master, View view) {
        // If the tree has no view with this id, webView is set to null. The cast fails only when
        // the id belongs to a view that is not a WebView.
        master.webView = (WebView) view.findViewById(R.id.redirectActivity_webView);
    }

    /**
     * The client app scope asks this producer for a RedirectActivity. It always reports itself
     * implemented and builds a new instance with the no-argument constructor on each getInstance
     * call.
     */
    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

        @Override
        public Class<? extends RedirectActivity> getEntityClass() {
            return RedirectActivity.class;
        }

        @Override
        public RedirectActivity getInstance() {
            return new RedirectActivity();
        }
    }
}
