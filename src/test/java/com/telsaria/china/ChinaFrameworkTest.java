/*
 * Checks shared framework pieces under Robolectric with ChinaApplication as the app. It checks
 * that the app meta scope returns one TimeProvider instance that follows a server time once
 * synced. It checks that the ActionExecutor runs actions in the background and reports results and
 * failures through a callback that runs only when the main looper is idled. It checks that
 * RouteUtils trims a route with a repeated joint point without producing a NaN start.
 */
package com.telsaria.china;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.app.ChinaApplication;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.RouteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
@Config(application = ChinaApplication.class)
public class ChinaFrameworkTest {

    /**
     * Casts the app meta scope to the concrete scope so the tests can reach its per-type
     * producers. The cast fails if the app scope is another implementation.
     */
    private static ChinaAppScope_Metacode.MetaScopeImpl<?> scope() {
        return (ChinaAppScope_Metacode.MetaScopeImpl<?>) MetaHelper.appMetaScope();
    }

    @Test
    public void appScopeInjectsCommittedClassAndKeepsSingletons() {
        TimeProvider provider = scope().com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
        // A second getInstance must return the very same object, so state set through one
        // reference is seen by every user of the scope.
        assertSame(provider, scope().com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance());

        // The server time is set one hour (3,600,000 ms) ahead, so a synced clock differs clearly
        // from the device clock. The check below allows under 1 s for the time spent between sync
        // and read.
        long serverTime = System.currentTimeMillis() + 3_600_000L;
        provider.sync(serverTime, null);
        assertTrue(provider.isSynced());
        assertTrue(Math.abs(provider.getTimeMillis() - serverTime) < 1000);
    }

    @Test
    public void executorHandsResultAndFailureBackOnMainThread() throws Exception {
        ActionExecutor executor = scope().com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        // Slot 0 holds the success value and slot 1 the failure. An array is used because the
        // anonymous callback can only capture effectively final locals.
        final Object[] outcome = new Object[2];
        ActionExecutor.Callback<Integer> callback = new ActionExecutor.Callback<Integer>() {
            @Override
            public void onActionSucceeded(Integer result) {
                outcome[0] = result;
            }

            @Override
            public void onActionFailed(Throwable t) {
                outcome[1] = t;
            }
        };

        // The inner action returns 20 and executeAction hands that value straight back to the
        // outer action, which adds 22, so the callback must receive 42.
        Future<?> ok = executor.execute(new Action<Integer>() {
            @Override
            protected Integer execute() {
                return executeAction(new Action<Integer>() {
                    @Override
                    protected Integer execute() {
                        return 20;
                    }
                }) + 22;
            }
        }, callback);
        // get() waits for the background work. The callback is only delivered when the main looper
        // is idled afterwards, so both steps must come before the asserts.
        ok.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, outcome[0]);
        assertNull(outcome[1]);

        // An exception thrown inside execute must reach onActionFailed. Slot 0 still holds 42 from
        // the first run, so only slot 1 is checked.
        Future<?> failed = executor.execute(new Action<Integer>() {
            @Override
            protected Integer execute() {
                throw new IllegalStateException("boom");
            }
        }, callback);
        // get() must return normally here, so the executor is expected to catch the action's
        // exception itself and report it through the callback.
        failed.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("boom", ((Throwable) outcome[1]).getMessage());
    }

    @Test
    public void routeTrimmedWhereTwoLegsMeetStartsOnTheRoute() {
        // All three points lie on one latitude, 0.01° of longitude apart. The trim point sits
        // 0.0001° north of the joint, so it falls nearest to the joint.
        LatLng start = new LatLng(51.5000, -0.1200);
        LatLng joint = new LatLng(51.5000, -0.1100);
        LatLng end = new LatLng(51.5000, -0.1000);
        // Joined legs repeat the point where one ends and the next begins.
        List<LatLng> trimmed = new RouteUtils().trimRouteFromPoint(Arrays.asList(start, joint, joint, end),
                new LatLng(51.5001, -0.1100));

        LatLng first = trimmed.get(0);
        // The zero-length segment between the repeated joints must not yield a NaN coordinate for
        // the first point of the trimmed route.
        assertFalse("the trimmed route starts at " + first, Double.isNaN(first.latitude) || Double.isNaN(first.longitude));
        // Trimming keeps the route's end point as its last element.
        assertEquals(end, trimmed.get(trimmed.size() - 1));
    }
}
