/*
 * Checks AuthenticationStorage by writing with one instance and reading with new ones built on the
 * same Robolectric application, so only persisted state is seen. Every instance comes from one
 * helper with the same arguments.
 */
package com.minonia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.minonia.util.LogImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.regex.Matcher;

/**
 * The signed-in state: it survives a new storage object, a sign-out clears the login flags but
 * not the first-login mark, and the token is found in an Authorization value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenticationStorageTest {

    private AuthenticationStorage storage() {
        return new AuthenticationStorage(RuntimeEnvironment.getApplication(), new LogImpl(), true);
    }

    @Test
    public void signInSurvivesAndSignOutClearsTheLoginFlags() {
        AuthenticationStorage storage = storage();
        storage.setUserName("ann");
        storage.setEmail("ann@example.com");
        storage.setAuthenticated(true);
        storage.setLoggedIn(true);

        AuthenticationStorage reopened = storage();
        assertTrue(reopened.isUserLoggedIn());
        assertTrue(reopened.isAuthenticated());
        // The account name read back is the stored email, not the user name.
        assertEquals("ann@example.com", reopened.getAccountName());

        // After setLoggedOut, a fresh instance reads logged-in and authenticated as false, while
        // hasLoggedIn and the last user name remain.
        reopened.setLoggedOut(true);
        assertFalse(storage().isUserLoggedIn());
        assertFalse(storage().isAuthenticated());
        assertTrue(storage().hasLoggedIn());
        assertEquals("ann", storage().getLastUserName());
    }

    @Test
    public void clearingCredentialsDropsTheToken() {
        AuthenticationStorage storage = storage();
        storage.setStoredCredentials("secret");
        storage.setAccessToken("t1");
        assertTrue(storage.hasCredentials());
        assertTrue(storage.hasToken(2));
        // clearCredentials also drops the access token, so hasToken reports false afterwards.
        storage.clearCredentials();
        assertFalse(storage.hasCredentials());
        assertFalse(storage.hasToken(2));
    }

    @Test
    public void tokenPatternFindsTheToken() {
        // Group 1 of TOKEN_PATTERN is the value between the quotes after token=.
        Matcher matcher = AuthenticationStorage.TOKEN_PATTERN.matcher("NWB token=\"abc123\" authVersion=\"1.0\"");
        assertTrue(matcher.find());
        assertEquals("abc123", matcher.group(1));
    }
}
