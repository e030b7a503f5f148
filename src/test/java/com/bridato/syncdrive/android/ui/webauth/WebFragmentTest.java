/*
 * Puts a WebFragment into a bare Activity that implements its callback and records whatever it
 * receives, then feeds handleRedirect three URLs. A page outside the redirect URI returns false
 * and reports nothing. The redirect URI with lcid and code returns true and hands them over as
 * user name and password. With an error parameter it returns true and reports the error text. The
 * plain Application from @Config keeps the app's own Application class from starting.
 */
package com.bridato.syncdrive.android.ui.webauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The web sign-in page's redirect: an error is reported, the lcid and code are handed on as the
 * credentials, and other pages load as usual.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebFragmentTest {

    /** A host like the sign-in activity, keeping what the page reports. */
    public static class Host extends Activity implements WebFragment.Callback {
        /**
         * Each field stays null until its callback runs, which the assertions use to tell whether
         * anything was reported.
         */
        String error;
        String user;
        String password;

        @Override
        public boolean onStatusChanged(String error) {
            this.error = error;
            return false;
        }

        @Override
        public boolean onCredentialsReceived(String userName, String password) {
            this.user = userName;
            this.password = password;
            return true;
        }

        @Override
        public void onBackOrClose(boolean shouldClose) {
        }
    }

    @Test
    public void redirectCarriesCredentialsOrError() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WebFragment fragment = new WebFragment();
        // commitNow attaches the fragment at once, so it is in the host before any redirect is
        // handled.
        host.getFragmentManager().beginTransaction().add(fragment, "web").commitNow();
        // Assigned straight to the field after attaching; the URLs below are compared against this
        // value.
        fragment.redirectUri = "http://localhost/authentication/token-exchange";

        // A URL on another host is not the redirect: false, and onCredentialsReceived never runs,
        // so user stays null.
        assertFalse(fragment.handleRedirect("https://login.example/page"));
        assertNull(host.user);

        assertTrue(fragment.handleRedirect("http://localhost/authentication/token-exchange?lcid=alice&code=t0k"));
        assertEquals("alice", host.user);
        assertEquals("t0k", host.password);

        assertTrue(fragment.handleRedirect("http://localhost/authentication/token-exchange?error=access_denied"));
        assertEquals("access_denied", host.error);
    }
}
