/*
 * Binds the three ship name views of ShipTerminalDetailsActivity by id and, through the nested
 * producer, builds new instances of that activity for the client app scope. The Activity form of
 * applyFindViews searches from the window's decor view and hands it to the View form, so both
 * entry points fill the same three fields. A view missing from the tree leaves its field null. A
 * view of another type under one of these ids makes its cast throw ClassCastException.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

/**
 * Binds the ship name views onto ShipTerminalDetailsActivity; the shared arrival views are bound
 * by BaseArrivalDetailsActivity_Metacode.
 */
public class ShipTerminalDetailsActivity_Metacode implements Metacode<ShipTerminalDetailsActivity>,
        FindViewMetacode<ShipTerminalDetailsActivity> {
    @Override
    public Class<ShipTerminalDetailsActivity> getMasterClass() {
        return ShipTerminalDetailsActivity.class;
    }

    @Override
    public void applyFindViews(ShipTerminalDetailsActivity master, Activity activity) {
        // The decor view is the window's root, so the content view and everything around it are
        // searched.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ShipTerminalDetailsActivity master, View view) {
        master.shipNameLayout = (ConstraintLayout) view.findViewById(R.id.shipTerminalDetailsActivity_shipNameLayout);
        master.shipNameImageView = (ImageView) view.findViewById(R.id.shipTerminalDetailsActivity_shipNameImageView);
        // Each id is looked up on its own, so one missing view does not stop the others from being
        // bound.
        master.shipNameEditText = (CustomFontEditText) view.findViewById(R.id.shipTerminalDetailsActivity_shipNameEditText);
    }

    /**
     * Answers the client scope's request for a ShipTerminalDetailsActivity producer. It reports
     * itself implemented, names the exact class, and builds a new activity with the no-argument
     * constructor on each getInstance call.
     */
    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

        @Override
        public Class<? extends ShipTerminalDetailsActivity> getEntityClass() {
            return ShipTerminalDetailsActivity.class;
        }

        @Override
        public ShipTerminalDetailsActivity getInstance() {
            return new ShipTerminalDetailsActivity();
        }
    }
}
