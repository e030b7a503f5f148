/*
 * Starts a StandInServer on a free port, issues an access token for alice, stores two source
 * contacts in its csab area, and points a DefaultConfig at the server's /csab paths with that
 * token. Every call uses a fresh Importer built from the shared config. The callbacks append text
 * to one events list and keep the last status received, and each test compares the list's toString
 * with the expected sequence. The assertions come straight after the calls, so they rely on the
 * callbacks having run before each call returns.
 */
package com.minonia.android.contactsimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.minonia.android.contactsimport.callbacks.MigrateCallback;
import com.minonia.android.contactsimport.callbacks.MigrationStatusCallback;
import com.minonia.android.contactsimport.callbacks.RequestPinCallback;
import com.minonia.util.LogImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * Contact import (CSAB): status, PIN request and migration against the stand-in server.
 */
public class ImporterTest {

    private StandInServer server;
    private DefaultConfig config;
    /**
     * Ordered log shared by every callback in a test; JUnit makes a new test instance per test, so
     * it starts empty each time.
     */
    private final List<String> events = new ArrayList<String>();
    private MigrationStatus lastStatus;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick any free port, read back with getPort for the base URL.
        server = new StandInServer(0).start();
        String token = server.getStore().issueAccessToken("alice");
        // These two contacts are what the migration copies, hence contactsMigrated of 2 at the
        // end.
        server.getStore().area("csab").put("source:alice", new org.json.JSONArray().put(new org.json.JSONObject()
                .put("displayName", "Alan Turing")).put(new org.json.JSONObject().put("displayName", "Grace Hopper")));
        config = new DefaultConfig();
        config.setBaseUrl("http://127.0.0.1:" + server.getPort() + "/csab");
        config.setStatusPath("/status");
        config.setPinPath("/pin/$msisdn");
        config.setMigratePath("/migrate");
        config.setAuthToken(token);
        config.setTimeout(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A new Importer per call, so the only state carried between calls is the server's store and
     * the shared config.
     */
    private Importer importer() {
        return new Importer(config, new LogImpl());
    }

    @Test
    public void statusPinAndMigrationImportTheSourceContactsOnce() {
        importer().fetchMigrationStatus(statusCallback());
        assertEquals("NOT_MIGRATED", lastStatus.getCode());

        importer().requestPin("15551234567", new RequestPinCallback() {
            @Override
            public void onPinRequested() {
                events.add("pin");
            }

            @Override
            public void onResponse(MigrationStatus status, int code) {
                events.add("pin " + code);
            }

            @Override
            public void onFailure(Exception e) {
                events.add("pin failed " + e);
            }
        });
        // The issued PIN is read from the server's store under "pin:alice"; no callback returns
        // it.
        String pin = (String) server.getStore().area("csab").get("pin:alice");

        // Chooses a PIN that cannot match: "0001" if the issued one is "0000", otherwise "0000".
        // With an issued "4821", "0000" is sent and gets 403 INVALID_PIN; the real PIN then
        // migrates, and repeating it gets 409 MIGRATED.
        importer().migrate("0000".equals(pin) ? "0001" : "0000", migrateCallback());
        importer().migrate(pin, migrateCallback());
        importer().migrate(pin, migrateCallback());
        // The PIN request logs only onPinRequested, then come the wrong PIN's answer, onMigrated
        // and the conflict on the repeat.
        assertEquals("[pin, migrate 403 INVALID_PIN, migrated, migrate 409 MIGRATED]", events.toString());

        importer().fetchMigrationStatus(statusCallback());
        assertEquals("MIGRATED", lastStatus.getCode());
        assertEquals(2, lastStatus.getContactsMigrated());
    }

    @Test
    public void aBadNumberOrAMissingTokenIsAnsweredWithTheServersStatus() {
        // The number "12" draws a 400 answer whose status code is INVALID_MSISDN; onResponse logs
        // both.
        importer().requestPin("12", new RequestPinCallback() {
            @Override
            public void onPinRequested() {
                events.add("pin");
            }

            @Override
            public void onResponse(MigrationStatus status, int code) {
                events.add(code + " " + status.getCode());
            }

            @Override
            public void onFailure(Exception e) {
                events.add("failed");
            }
        });
        // Changing the shared config affects the Importer built on the next line, which then sends
        // no token.
        config.setAuthToken(null);
        importer().fetchMigrationStatus(statusCallback());
        // a 401 answer carries an XML error, not JSON: the status is null
        assertEquals("[400 INVALID_MSISDN, status 401]", events.toString());
        // statusCallback resets lastStatus to null and onStatusReceived never runs, so it stays
        // null.
        assertNull(lastStatus);
    }

    @Test
    public void anUnreachableServerIsAFailure() {
        // With the server stopped before the call, the connection fails and onFailure logs "status
        // failed" followed by the exception's text.
        server.stop();
        importer().fetchMigrationStatus(statusCallback());
        assertTrue(events.get(0).startsWith("status failed"));
    }

    private MigrationStatusCallback statusCallback() {
        // Cleared each time a callback is made, so a stale status from an earlier request cannot
        // pass an assertion.
        lastStatus = null;
        return new MigrationStatusCallback() {
            @Override
            public void onStatusReceived(MigrationStatus status) {
                lastStatus = status;
            }

            @Override
            public void onResponse(MigrationStatus status, int code) {
                events.add("status " + code);
            }

            @Override
            public void onFailure(Exception e) {
                events.add("status failed " + e);
            }
        };
    }

    private MigrateCallback migrateCallback() {
        return new MigrateCallback() {
            @Override
            public void onMigrated() {
                events.add("migrated");
            }

            @Override
            public void onResponse(MigrationStatus status, int code) {
                events.add("migrate " + code + " " + status.getCode());
            }

            @Override
            public void onFailure(Exception e) {
                events.add("migrate failed " + e);
            }
        };
    }
}
