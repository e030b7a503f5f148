/*
 * Backs up and restores the device's calendar through CloudSdkSyncHelper, with the SDK signed in
 * against a StandInServer and the calendar provider replaced by an SQLite-backed ContentProvider.
 * setUp points the SDK's server URLs at the server, signs in, and only then registers
 * DeviceCalendar under the calendar authority. Each test fills calendars and events through the
 * ContentResolver, calls the helper, and waits until the listener has collected the expected
 * number of results. The checks cover a round trip, an event without a title, a fallback when no
 * local calendar exists, a refused session and an unreadable calendar.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerSync;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.EAuthenticationKey;
import com.minonia.cloudsdk.api.authentication.IAuthenticationInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdsync.EPDAccountFilter;
import com.minonia.cloudsdk.api.pdsync.EPDSyncResultCode;
import com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl;
import com.minonia.storage.DataStorage;
import com.minonia.util.LogImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.server.StandInServer;

/** Calendar backup and restore: the device's events go to the cloud and come back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarBackupTest {

    private StandInServer server;
    private Application app;
    private CloudSdkSyncHelper helper;
    /**
     * Holds each sync result, success code or exception, in the order the listener received it;
     * tests read them by index.
     */
    private final List<Object> results = new ArrayList<Object>();

    /** The device's calendar provider: calendars and events, one SQLite table each. */
    public static class DeviceCalendar extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each provider instance starts empty.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, calendar_displayName TEXT)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT,"
                    + " eventLocation TEXT, dtstart INTEGER, dtend INTEGER, duration TEXT, allDay INTEGER, rrule TEXT,"
                    + " eventTimezone TEXT, deleted INTEGER DEFAULT 0)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The first path segment names the table: Events.CONTENT_URI ends in "events" and
            // Calendars.CONTENT_URI in "calendars". Group and having are not used.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given URI with the new row id appended; insert gives -1 on failure, and
            // that value ends up in the URI too.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // No row is ever changed; the caller is told that zero rows matched.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** A device whose calendar refuses the app, as without the calendar permission. */
    public static class RefusedCalendar extends DeviceCalendar {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only query is refused; insert and delete are inherited, so writes still reach the
            // table.
            throw new SecurityException("Permission Denial: reading " + uri);
        }
    }

    private final SDKListenerSync listener = new SDKListenerSync() {
        @Override
        public void onSuccess(EPDSyncResultCode code) {
            results.add(code);
        }

        @Override
        public void onError(PDStorageManagerException e) {
            results.add(e);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0).start();
        app = RuntimeEnvironment.getApplication();
        // The SDK reads its server URLs from the api_config preferences; each one points to a path
        // of this server, and atpUrl and globalAtpUrl share one path.
        app.getSharedPreferences("api_config", 0).edit().putString("serverUrl", server.getBaseUrl() + "dv/")
                .putString("csUrl", server.getBaseUrl() + "cs/").putString("atpUrl", server.getBaseUrl() + "atp/")
                .putString("globalAtpUrl", server.getBaseUrl() + "atp/").commit();
        CloudSDK sdk = CloudSDK.createInstance(app, new LogImpl());
        // Only a DataStorage built on the application is supplied; the other services are null.
        CloudSDKShareObjectImpl.getInstance().setServices(null, null,
                new DataStorage(null, app, null, null, null, null, null, null, null, null), null, null, null);
        final CountDownLatch signedIn = new CountDownLatch(1);
        sdk.getAuthenticationManager().authenticate(EAuthenticationKey.LOGIN, "alice", "secret",
                new IAuthenticationManager.IAuthenticationCallback() {
                    @Override
                    public void onSuccess(IAuthenticationInfo info) {
                        signedIn.countDown();
                    }

                    // Nothing counts down here, so a refused sign-in shows up as the assertion
                    // below once the wait runs out.
                    @Override
                    public void onError(AuthenticationException e) {
                    }
                });
        // Drains the main looper up to 400 times with 25 ms pauses, about 10 s at most, and stops
        // as soon as the callback has counted down.
        for (int i = 0; i < 400 && signedIn.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(0, signedIn.getCount());
        // Registered after sign-in, so every calendar URI resolved through the application from
        // here on reaches a fresh DeviceCalendar.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        helper = new CloudSdkSyncHelper(new LogImpl(), app, sdk);
    }

    @After
    public void tearDown() throws Exception {
        // Closes the SDK so that the next test's createInstance starts from a new one.
        CloudSDK.closeInstance();
        server.stop();
    }

    private void calendar(long id, String account, String type) {
        ContentValues row = new ContentValues();
        row.put(CalendarContract.Calendars._ID, id);
        row.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        row.put(CalendarContract.Calendars.ACCOUNT_TYPE, type);
        row.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, account);
        app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, row);
    }

    private void event(long calendar, String title, long start) {
        ContentValues row = new ContentValues();
        row.put(CalendarContract.Events.CALENDAR_ID, calendar);
        row.put(CalendarContract.Events.TITLE, title);
        row.put(CalendarContract.Events.DTSTART, start);
        // Each event lasts one hour, ending 3600000 ms after its start, in UTC.
        row.put(CalendarContract.Events.DTEND, start + 3600000);
        row.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, row);
    }

    /** The device's events, "title@start" each. */
    private List<String> events() {
        List<String> found = new ArrayList<String>();
        // Ordered by dtstart, so expected lists run from the earliest start.
        Cursor c = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[] { CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART }, null, null, "dtstart");
        while (c.moveToNext()) {
            // A null title prints as "null", so the untitled event shows as "null@1000000".
            found.add(c.getString(0) + "@" + c.getLong(1));
        }
        c.close();
        return found;
    }

    /** Lets the sync run until the listener has heard count results. */
    private void await(int count) throws Exception {
        // Runs at most 200 rounds of 25 ms, about 5 s; the count is then asserted exactly, so more
        // results than expected also fail.
        for (int i = 0; i < 200 && results.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(count, results.size());
    }

    @Test
    public void eventsAreBackedUpAndRestoredIntoTheCalendar() throws Exception {
        calendar(1, "Phone", CalendarContract.ACCOUNT_TYPE_LOCAL);
        event(1, "Dentist", 1000000L);
        event(1, "Team lunch", 2000000L);

        // Backs up only local-account calendars; one SUCCESS is expected.
        helper.backupCalendars(false, listener, EPDAccountFilter.TYPE_LOCAL);
        await(1);
        assertEquals(EPDSyncResultCode.SUCCESS, results.get(0));

        // One event is lost on the device; the restore brings it back and keeps the other once.
        app.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, "title=?", new String[] { "Dentist" });
        helper.restoreCalendars(false, listener, EPDAccountFilter.TYPE_LOCAL);
        await(2);
        assertEquals(EPDSyncResultCode.SUCCESS, results.get(1));
        List<String> expected = new ArrayList<String>();
        expected.add("Dentist@1000000");
        expected.add("Team lunch@2000000");
        // Dentist comes back at 1000000 and Team lunch stays a single row, so the restore adds
        // missing events without copying ones already there.
        assertEquals(expected, events());
    }

    /** The calendar holds an event without a title; restoring the backup keeps it once. */
    @Test
    public void anUntitledEventIsNotRestoredASecondTime() throws Exception {
        calendar(1, "Phone", CalendarContract.ACCOUNT_TYPE_LOCAL);
        event(1, null, 1000000L);

        helper.backupCalendars(false, listener, EPDAccountFilter.TYPE_LOCAL);
        await(1);
        helper.restoreCalendars(false, listener, EPDAccountFilter.TYPE_LOCAL);
        await(2);
        assertEquals(EPDSyncResultCode.SUCCESS, results.get(1));
        // Still one row after the restore, shown as null@1000000 because the title is null.
        assertEquals(Collections.singletonList("null@1000000"), events());
    }

    @Test
    public void withoutALocalCalendarTheBackupTakesTheOtherAccounts() throws Exception {
        calendar(5, "alice@example.com", "com.google");
        event(5, "Flight", 3000000L);

        helper.backupCalendars(false, listener, EPDAccountFilter.TYPE_LOCAL);
        // One call gives two results: CALENDAR_NOT_AVAILABLE for the missing local calendar, then
        // SUCCESS for the backup of the other account's events, whose title the server's calendar
        // area then holds.
        await(2);
        assertEquals(EPDSyncResultCode.CALENDAR_NOT_AVAILABLE, results.get(0));
        assertEquals(EPDSyncResultCode.SUCCESS, results.get(1));
        assertTrue(server.getStore().area("calendar").toString().contains("Flight"));
    }

    @Test
    public void aRefusedSessionReachesTheListenerAsAnError() throws Exception {
        calendar(1, "Phone", CalendarContract.ACCOUNT_TYPE_LOCAL);
        event(1, "Dentist", 1000000L);
        // With every access and refresh token removed from the server, the SDK's session is
        // refused; the listener gets an exception and the calendar area stays empty.
        server.getStore().accessTokens.clear();
        server.getStore().refreshTokens.clear();

        helper.backupCalendars(false, listener, EPDAccountFilter.TYPE_LOCAL);
        await(1);
        assertTrue(results.get(0) instanceof PDStorageManagerException);
        assertTrue(server.getStore().area("calendar").isEmpty());
    }

    @Test
    public void anUnreadableCalendarEndsTheBackupAndTheRestoreWithAnError() throws Exception {
        // Registering again under the same authority puts RefusedCalendar in place of the provider
        // from setUp, so every query throws SecurityException.
        Robolectric.setupContentProvider(RefusedCalendar.class, CalendarContract.AUTHORITY);

        helper.backupCalendars(false, listener, EPDAccountFilter.TYPE_LOCAL);
        await(1);
        helper.restoreCalendars(false, listener, EPDAccountFilter.TYPE_LOCAL);
        await(2);
        assertTrue(results.get(0) instanceof PDStorageManagerException);
        // Both calls end in an exception rather than a result code.
        assertTrue(results.get(1) instanceof PDStorageManagerException);
    }
}
