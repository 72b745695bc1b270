/*
 * Gives PositionService its named logger and fills four of its fields from the app-wide scope:
 * preferences, location utilities, a current-position provider and the platform location manager.
 * Each value is fetched from that scope's producer when inject runs, and the static step does
 * nothing.
 */
package com.telsaria.china.gps;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class PositionService_Metacode implements
        Metacode<PositionService>,
        LogMetacode<PositionService>,
        InjectMetacode<PositionService>
{

    @Override
    public Class<PositionService> getMasterClass() {
        return PositionService.class;
    }

    @Override
    public void applyLogger(final PositionService master, final NamedLoggerProvider<?> provider) {
        // The name is a fixed string, so renaming the class leaves the logger name unchanged.
        master.logger = (Logger) provider.get("PositionService");
    }

    @Override
    public void inject(final MetaScope<?> scope, final PositionService master) {

        // The cast below depends on this check; any other scope leaves all four fields unchanged.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl s_ = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.prefs = s_.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.locationUtils = s_.com_telsaria_china_utils_LocationUtils_ChinaAppScope_MetaProducer().getInstance();
            master.positionProvider = s_.com_telsaria_china_gps_CurrentPositionProvider_ChinaAppScope_MetaProducer().getInstance();
            master.locationManager = s_.android_location_LocationManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {

    }
}
