package com.telsaria.sherlock.mobile.client.actions;

import android.app.Application;

import com.telsaria.china.actions.Action;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.welcome_map.WelcomeMapRouteContext;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The routes the cars drive on the welcome screen's map, read from the welcome_map_routes raw
 * resource. Coordinates are in the resource's canvas units; each point's duration is the time to
 * reach it from the previous one.
 */
public class GetWelcomeRouteListAction extends Action<WelcomeMapRouteContext> {

    @Log("GetWelcomeRouteListAction")
    protected Logger logger;
    @Inject
    protected Application app;
    @Inject
    protected JsonManager jsonManager;

    @Override
    protected WelcomeMapRouteContext execute() {
        // The resource is decoded as UTF-8 whatever the device's default charset is.
        Reader reader = new InputStreamReader(app.getResources().openRawResource(R.raw.welcome_map_routes),
                StandardCharsets.UTF_8);
        try {
            WelcomeMapRouteContext routeContext = jsonManager.fromJson(reader, WelcomeMapRouteContext.class);
            // The resource must have a routes list; without one, this line throws
            // NullPointerException.
            logger.d("%d welcome map routes", routeContext.routes.size());
            return routeContext;
        } finally {
            // A failed close is only logged. It never hides the parsed routes or a parse
            // exception, which still propagates.
            try {
                reader.close();
            } catch (IOException e) {
                logger.w("welcome map routes not closed: %s", e.getMessage());
            }
        }
    }
}
