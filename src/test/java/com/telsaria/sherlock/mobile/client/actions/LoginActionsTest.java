package com.telsaria.sherlock.mobile.client.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.sherlock.mobile.client.actions.login.LoginRetailAction;
import com.telsaria.sherlock.mobile.client.actions.registration.RegistrationAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.RetailLoginResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.RegistrationResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import bookingserver.BookingServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActionsTest {

    private static final String PHONE = "+447700900123";

    private BookingServer server;
    private ClientAppScope_Metacode.MetaScopeImpl<?> scope;

    @Before
    public void startServer() throws Exception {
        server = new BookingServer();
        int port = server.start(0);
        scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) MetaHelper.appMetaScope();
        SharedPreferences prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        prefs.edit().putString(C.prefs.WORKING_SERVER_URI, "http://127.0.0.1:" + port).commit();
        ClientRestManager rest = scope.com_telsaria_sherlock_mobile_client_rest_ClientRestManager_ClientAppScope_MetaProducer().getInstance();
        rest.setEndpoint(rest.getServerEndpoint());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private <R> R run(Action<R> action) throws Exception {
        ActionExecutor executor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        final Object[] outcome = new Object[2];
        executor.execute(action, new ActionExecutor.Callback<R>() {
            @Override
            public void onActionSucceeded(R result) {
                outcome[0] = result;
                outcome[1] = Boolean.TRUE;
            }

            @Override
            public void onActionFailed(Throwable t) {
                outcome[1] = t;
            }
        });
        for (int i = 0; i < 2000 && outcome[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (outcome[1] instanceof Throwable) {
            throw new AssertionError((Throwable) outcome[1]);
        }
        @SuppressWarnings("unchecked")
        R result = (R) outcome[0];
        return result;
    }

    private SharedPreferences encryptedPrefs() {
        EncryptedSharedPreferencesProvider provider = scope.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
        return provider.getPrefs();
    }

    @Test
    public void registeredCustomerLogsInAndIsRemembered() throws Exception {
        RestActionResult<RegistrationResponse> registered = run(new RegistrationAction("Ann Lee", "ann@example.com", PHONE));
        assertEquals(ResponseStatus.OK, registered.value.status);
        List<String> sent = server.messagesTo(PHONE);
        String password = sent.get(sent.size() - 1).replace("Your password is ", "");

        RestActionResult<RetailLoginResponse> login = run(new LoginRetailAction(password, PHONE, false));
        assertEquals(ResponseStatus.OK, login.value.status);
        assertNotNull(encryptedPrefs().getString("LOGGED_IN_RETAIL", null));
        assertEquals("Ann Lee", encryptedPrefs().getString("INDIVIDUAL_PROFILE_NAME", null));
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingIsStored() throws Exception {
        run(new RegistrationAction("Ann Lee", "ann@example.com", PHONE));

        RestActionResult<RetailLoginResponse> login = run(new LoginRetailAction("not-it", PHONE, false));
        assertEquals(ResponseStatus.INVALID_PASSWORD, login.value.status);
        assertFalse(encryptedPrefs().contains("LOGGED_IN_RETAIL"));
    }

    @Test
    public void unreachableServerGivesNetworkError() throws Exception {
        server.stop();

        RestActionResult<RetailLoginResponse> login = run(new LoginRetailAction("secret", PHONE, false));
        assertFalse(login.isSuccessful());
        assertTrue(login.networkError != null);
    }
}
