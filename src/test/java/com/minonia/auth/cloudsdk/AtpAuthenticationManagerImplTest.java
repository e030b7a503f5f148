/*
 * Signs in with AtpAuthenticationManagerImpl against a StandInServer whose access and refresh
 * token maps the tests read and clear. setUp points the api_config preferences at the server,
 * creates the CloudSDK instance, and builds the manager over AuthenticationStorage. Its UI
 * controller only counts sign-in screen launches. Sign-in itself goes through the SDK's
 * authenticate call. The manager then obtains a token, refreshes it, or gives up on it, depending
 * on what the server still holds.
 */
package com.minonia.auth.cloudsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.minonia.auth.AuthenticationStorage;
import com.minonia.auth.AuthenticationUIController;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.EAuthenticationKey;
import com.minonia.cloudsdk.api.authentication.IAuthenticationInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import com.minonia.util.LogImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.StandInServer;

/** The app's sign-in against the stand-in ATP server, through the cloud SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AtpAuthenticationManagerImplTest {

    private StandInServer server;
    private AuthenticationStorage storage;
    private AtpAuthenticationManagerImpl manager;
    private final AtomicInteger signInScreens = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0).start();
        Application context = RuntimeEnvironment.getApplication();
        String base = server.getBaseUrl();
        // commit writes the URLs synchronously, so they are stored before the SDK instance is
        // created.
        context.getSharedPreferences("api_config", 0).edit().putString("serverUrl", base + "dv/")
                .putString("atpUrl", base + "atp/").putString("globalAtpUrl", base + "atp/").commit();
        CloudSDK.createInstance(context, new LogImpl());
        // Gives the shared SDK object a DataStorage on the application context, with its other
        // services null.
        com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl.getInstance().setServices(null, null,
                new com.minonia.storage.DataStorage(null, context, null, null, null, null, null, null, null, null), null, null, null);
        storage = new AuthenticationStorage(context, new LogImpl(), true);
        // Counts launches of the sign-in screen; the retry screen is ignored.
        AuthenticationUIController ui = new AuthenticationUIController() {
            @Override
            public void launchAuthenticationActivity(boolean networksWereChanged) {
                signInScreens.incrementAndGet();
            }

            @Override
            public void launchRetryActivity(int errorCode) {
            }
        };
        manager = new AtpAuthenticationManagerImpl(new LogImpl(), null, null, storage, ui, true);
    }

    @After
    public void tearDown() throws Exception {
        // CloudSDK is reached statically, so its instance is closed after each test along with the
        // server.
        CloudSDK.closeInstance();
        server.stop();
    }

    /** Signs in on the SDK as the sign-in screen does. */
    private void signInScreen(String user, String password) throws Exception {
        // The latch opens on success or on error, so this waits up to 20 seconds for either and
        // fails only on timeout. A failed sign-in shows up in the assertions that follow.
        final CountDownLatch done = new CountDownLatch(1);
        CloudSDK.getInstance().getAuthenticationManager().authenticate(EAuthenticationKey.LOGIN, user, password,
                new IAuthenticationManager.IAuthenticationCallback() {
                    @Override
                    public void onSuccess(IAuthenticationInfo info) {
                        done.countDown();
                    }

                    @Override
                    public void onError(AuthenticationException e) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void signsInOnlyAfterTheSignInScreen() throws Exception {
        // Before any SDK sign-in, authenticate yields null and opens the sign-in screen once.
        assertNull(manager.authenticate());
        assertEquals(1, signInScreens.get());
        assertFalse(manager.isAuthenticated());

        signInScreen("alice", "secret");
        String token = manager.authenticate();
        assertNotNull(token);
        assertTrue(server.getStore().accessTokens.containsKey(token));
        assertEquals("alice", manager.getUserId());
        assertEquals(token, manager.getToken());
        assertTrue(manager.isAuthenticated());
        assertTrue(manager.waitForAuth());
    }

    @Test
    public void refreshesARefusedTokenAndAsksForSignInWhenTheSessionIsGone() throws Exception {
        signInScreen("alice", "secret");
        String refused = manager.authenticate();
        // Clearing the server's access tokens gets the current token refused while its refresh
        // token still works.
        server.getStore().accessTokens.clear();

        // reauthenticate is expected to get a different token the server knows, without opening
        // the sign-in screen.
        String renewed = manager.reauthenticate();
        assertNotNull(renewed);
        assertNotEquals(refused, renewed);
        assertTrue(server.getStore().accessTokens.containsKey(renewed));
        assertEquals(renewed, manager.getToken());
        assertEquals(0, signInScreens.get());

        // With the refresh tokens gone too, reauthenticate returns null and opens the sign-in
        // screen, and the manager is no longer authenticated.
        server.getStore().refreshTokens.clear();
        assertNull(manager.reauthenticate());
        assertEquals(1, signInScreens.get());
        assertFalse(manager.isAuthenticated());
    }
}
