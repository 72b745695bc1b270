package com.telsaria.sherlock.mobile.client.app.analytics;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.inject.Inject;

/**
 * Stands in for the app's usage analytics: analytics is an outside service, so this build reports
 * to none and only logs.
 */
public class AnalyticsManager {

    @Inject
    protected Logger logger;

    public AnalyticsManager() {
        // Must come before the log call, since logger is set only by injection.
        MetaHelper.inject(this);
        logger.d("analytics is an outside service, nothing is reported");
    }
}
