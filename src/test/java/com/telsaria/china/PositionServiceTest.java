/*
 * Starts PositionService under Robolectric with fine location granted, then drives it through the
 * shadow LocationManager by simulating GPS fixes and GNSS status events. It checks that a fix
 * reaches CurrentPositionProvider in the app meta scope. It also checks that LocationUtils reports
 * GPS as available only after a first fix and only while fixes are recent. Every simulated event
 * is followed by idling the main looper, because the listeners run there.
 */
package com.telsaria.china;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.telsaria.china.gps.CurrentPositionProvider;
import com.telsaria.china.gps.PositionService;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.services.VoiceControlService;
import com.telsaria.china.utils.LocationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PositionServiceTest {

    private Application app;
    /**
     * This shadow lets the tests inject locations and GNSS status events into the app's
     * LocationManager.
     */
    private ShadowLocationManager locations;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        // The permission is granted before the service starts, so the service is not started
        // without fine location access.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

        Intent start = new Intent(app, PositionService.class);
        // These resolve checks fail early if the manifest does not declare PositionService or
        // VoiceControlService.
        assertNotNull(app.getPackageManager().resolveService(start, 0));
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, VoiceControlService.class), 0));
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, as the system would
        // for a first start.
        Robolectric.buildService(PositionService.class, start).create().startCommand(0, 1);
    }

    private static ChinaAppScope_Metacode.MetaScopeImpl<?> scope() {
        return (ChinaAppScope_Metacode.MetaScopeImpl<?>) MetaHelper.appMetaScope();
    }

    private void feedGpsFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current wall time.
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);
        // Idling delivers the location callbacks that the shadow posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gpsFixReachesCurrentPosition() {
        feedGpsFix(52.3702, 4.8952);

        // The scope's provider must hold the fix the service received, with its provider name and
        // coordinates unchanged (tolerance 1e-9 degrees).
        Location current = scope().com_telsaria_china_gps_CurrentPositionProvider_ChinaAppScope_MetaProducer().getInstance().getLocation();
        assertNotNull(current);
        assertEquals(LocationManager.GPS_PROVIDER, current.getProvider());
        assertEquals(52.3702, current.getLatitude(), 1e-9);
        assertEquals(4.8952, current.getLongitude(), 1e-9);
    }

    @Test
    public void gpsStaysAvailableOnlyWhileFixesKeepComing() {
        LocationUtils locationUtils = scope().com_telsaria_china_utils_LocationUtils_ChinaAppScope_MetaProducer().getInstance();
        // GPS is not available before any GNSS event.
        assertFalse(locationUtils.isGpsAvailable());

        // A first-fix event, with a time to first fix of 800 ms, is enough to mark GPS as
        // available.
        locations.simulateGnssStatusFirstFix(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(locationUtils.isGpsAvailable());

        feedGpsFix(52.3702, 4.8952);
        // GPS must still be available 5.5 s after the last fix when a status event arrives. At 6.5
        // s it must be gone, so the cutoff lies between those two ages. An empty GnssStatus only
        // triggers the re-check; it reports no satellites.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        locations.simulateGnssStatus(new GnssStatus.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(locationUtils.isGpsAvailable());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        locations.simulateGnssStatus(new GnssStatus.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(locationUtils.isGpsAvailable());
    }
}
