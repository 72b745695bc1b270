/*
 * Checks retail login against a server run by ClientSession: a right password stores the login and
 * the profile name in encrypted preferences, a wrong one stores nothing, and a stopped server
 * gives a network error. One test also registers a change listener on those preferences, checks
 * that it hears the login key, and checks that the preferences do not keep it alive. Each test
 * gets a fresh session in @Before, which @After stops.
 */
package com.telsaria.sherlock.mobile.client.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.actions.login.LoginRetailAction;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.RetailLoginResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActionsTest {

    private static final String PHONE = "+447700900123";

    private ClientSession session;

    @Before
    public void startServer() throws Exception {
        session = new ClientSession();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    @Test
    public void registeredCustomerLogsInAndIsRemembered() throws Exception {
        // register returns the password the server issued, which the tests log in with.
        String password = session.register("Ann Lee", "ann@example.com", PHONE);

        RestActionResult<RetailLoginResponse> login = session.run(new LoginRetailAction(password, PHONE, false));
        assertEquals(ResponseStatus.OK, login.value.status);
        // A successful login writes LOGGED_IN_RETAIL; the wrong-password test checks that this key
        // is then absent.
        assertNotNull(session.encryptedPrefs().getString("LOGGED_IN_RETAIL", null));
        assertEquals("Ann Lee", session.encryptedPrefs().getString("INDIVIDUAL_PROFILE_NAME", null));
    }

    @Test
    public void secretsListenerHearsTheLoginAndIsHeldOnlyWeakly() throws Exception {
        String password = session.register("Ann Lee", "ann@example.com", PHONE);
        final List<String> heard = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                heard.add(key);
            }
        };
        session.encryptedPrefs().registerOnSharedPreferenceChangeListener(listener);

        assertEquals(ResponseStatus.OK, session.run(new LoginRetailAction(password, PHONE, false)).value.status);
        // Runs the tasks posted to the main looper, so listener callbacks posted there have run
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.toString(), heard.contains("LOGGED_IN_RETAIL"));

        // Once the only strong reference is dropped, up to 50 rounds of System.gc() 20 ms apart
        // (about a second at most) are tried until the weak reference clears.
        WeakReference<Object> held = new WeakReference<Object>(listener);
        listener = null;
        for (int i = 0; i < 50 && held.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull("a listener nobody holds is let go", held.get());
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingIsStored() throws Exception {
        session.register("Ann Lee", "ann@example.com", PHONE);

        RestActionResult<RetailLoginResponse> login = session.run(new LoginRetailAction("not-it", PHONE, false));
        assertEquals(ResponseStatus.INVALID_PASSWORD, login.value.status);
        assertFalse(session.encryptedPrefs().contains("LOGGED_IN_RETAIL"));
    }

    @Test
    public void unreachableServerGivesNetworkError() throws Exception {
        // Only the server is stopped; the session stays usable for running actions.
        session.server.stop();

        RestActionResult<RetailLoginResponse> login = session.run(new LoginRetailAction("secret", PHONE, false));
        assertFalse(login.isSuccessful());
        // An unreachable server shows up as a networkError on the result, not as a response
        // status.
        assertTrue(login.networkError != null);
    }
}
