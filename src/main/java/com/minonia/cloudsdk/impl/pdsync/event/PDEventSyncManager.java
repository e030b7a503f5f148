/*
 * Backs up device calendar events to the server and restores them. getAccounts and synchronize
 * each do their work on a new thread and report only through the callback, so results arrive off
 * the caller's thread. A backup reads every non-deleted event of each calendar under one account
 * name into a JSON array and uploads it in a single PUT. A restore downloads that array with GET
 * and inserts each event the target calendar lacks. Both use call, which builds the user's URL,
 * sends the token and retries once after a refused token; the one canceled flag can stop either
 * loop early.
 */
package com.minonia.cloudsdk.impl.pdsync.event;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdsync.EPDAccountFilter;
import com.minonia.cloudsdk.api.pdsync.EPDSyncProfile;
import com.minonia.cloudsdk.api.pdsync.EPDSyncResultCode;
import com.minonia.cloudsdk.api.pdsync.PDSyncManagerException;
import com.minonia.cloudsdk.api.pdsync.event.IPDEventSyncManager;
import com.minonia.cloudsdk.api.pdsync.event.PDEventSyncParameter;
import com.minonia.cloudsdk.impl.IPDManagerEx;
import com.minonia.cloudsdk.impl.authentication.atp.IAuthenticationManagerEx;
import com.minonia.cloudsdk.impl.configuration.CloudSDKConfigurationManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calendar backup and restore: the events of the device's calendar provider go to the user's
 * calendar on the storage server (user/{uid}/calendar/events), and come back into one calendar.
 */
public class PDEventSyncManager implements IPDEventSyncManager, IPDManagerEx {

    /** The event columns a backup keeps and a restore writes back. */
    private static final String[] EVENT_COLUMNS = { CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND,
            CalendarContract.Events.DURATION, CalendarContract.Events.ALL_DAY, CalendarContract.Events.RRULE,
            CalendarContract.Events.EVENT_TIMEZONE };

    private final Context context;
    /**
     * Written by cancel on the caller's thread and read in the worker's loops, hence volatile;
     * there is one flag for all runs of this instance, and each synchronize clears it before
     * starting.
     */
    private volatile boolean canceled;

    public PDEventSyncManager(Context context, String repository) {
        this.context = context;
    }

    /** The device's calendar accounts (local ones only with TYPE_LOCAL), each with its calendars. */
    @Override
    public void getAccounts(final EPDAccountFilter filter, final boolean withCalendars, final IPDCalendarAccountsCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Keyed by account name, so calendar rows of the same account gather under one
                // Account, and LinkedHashMap keeps the order in which accounts first appear in the
                // cursor.
                Map<String, Account> accounts = new LinkedHashMap<String, Account>();
                try {
                    Cursor c = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                            new String[] { CalendarContract.Calendars._ID, CalendarContract.Calendars.ACCOUNT_NAME,
                                    CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME },
                            null, null, null);
                    while (c != null && c.moveToNext()) {
                        // With TYPE_LOCAL only rows whose account type is the provider's local
                        // type pass; any other filter keeps every row.
                        if (filter == EPDAccountFilter.TYPE_LOCAL && !CalendarContract.ACCOUNT_TYPE_LOCAL.equals(c.getString(2))) {
                            continue;
                        }
                        Account account = accounts.get(c.getString(1));
                        if (account == null) {
                            account = new Account(c.getString(1));
                            accounts.put(account.id, account);
                        }
                        // Without withCalendars each account still appears once, but with an empty
                        // calendar list.
                        if (withCalendars) {
                            account.calendars.add(new Calendar(c.getString(0), c.getString(3)));
                        }
                    }
                    if (c != null) {
                        c.close();
                    }
                } catch (Exception e) {
                    // A failing query ends the run with onError and no onEnd, while a null cursor
                    // is not an error and yields an empty list.
                    callback.onError(new PDSyncManagerException(e));
                    return;
                }
                callback.onEnd(new ArrayList<IPDCalendarAccount>(accounts.values()));
            }
        }, "PD-calendar-accounts").start();
    }

    /** BACKUP sends the events of the parameter's account, RESTORE adds the server's events to its calendar. */
    @Override
    public void synchronize(final EPDSyncProfile profile, final PDEventSyncParameter parameter, final IPDEventSyncCallback callback) {
        // Cleared before the thread starts, so a cancel from an earlier run does not stop this
        // one; a cancel that arrives after this line does stop it.
        canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                try {
                    // Any profile other than RESTORE runs a backup. RESTORE uses the parameter's
                    // calendar id and backup uses its account name, in the form getAccounts
                    // reports them.
                    boolean done = profile == EPDSyncProfile.RESTORE ? restore(parameter.getCalendar()) : backup(parameter.getAccount());
                    // false from either path means the run saw the cancel flag, so it is reported
                    // as CANCELED rather than as an error.
                    callback.onEnd(done ? EPDSyncResultCode.SUCCESS : EPDSyncResultCode.CANCELED);
                } catch (Exception e) {
                    // A PDSyncManagerException reaches the callback unchanged; anything else, such
                    // as a NumberFormatException from a calendar id that is not a number, is
                    // wrapped first.
                    callback.onError(e instanceof PDSyncManagerException ? (PDSyncManagerException) e : new PDSyncManagerException(e));
                }
            }
        }, "PD-calendar-" + profile).start();
    }

    /**
     * Collects the events of every calendar whose ACCOUNT_NAME matches, skipping rows marked
     * deleted, and uploads them as {"events":[...]} in one request; it returns false without
     * uploading when canceled during the read.
     */
    private boolean backup(String account) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        JSONArray events = new JSONArray();
        Cursor calendars = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[] { CalendarContract.Calendars._ID },
                CalendarContract.Calendars.ACCOUNT_NAME + "=?", new String[] { account }, null);
        while (calendars != null && calendars.moveToNext()) {
            Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, EVENT_COLUMNS,
                    CalendarContract.Events.CALENDAR_ID + "=? AND " + CalendarContract.Events.DELETED + "=0",
                    new String[] { calendars.getString(0) }, null);
            // The cancel check stops reading this calendar's rows, and the check after the loops
            // then keeps a partial list from being uploaded.
            while (c != null && c.moveToNext() && !canceled) {
                JSONObject event = new JSONObject();
                for (int i = 0; i < EVENT_COLUMNS.length; i++) {
                    // Null columns are left out of the JSON object, so a restore sets only the
                    // columns the event had. Integer columns such as DTSTART (milliseconds) and
                    // ALL_DAY are stored as numbers, and all others as strings.
                    if (!c.isNull(i)) {
                        event.put(EVENT_COLUMNS[i], c.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i) : c.getString(i));
                    }
                }
                events.put(event);
            }
            if (c != null) {
                c.close();
            }
        }
        if (calendars != null) {
            calendars.close();
        }
        if (canceled) {
            return false;
        }
        call("PUT", new JSONObject().put("events", events).toString(), false);
        return true;
    }

    /** Adds each backed-up event the calendar does not hold yet (same title and start). */
    private boolean restore(String calendar) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        // A reply without an events array throws a JSONException, which ends the run through
        // onError before anything is inserted.
        JSONArray events = new JSONObject(call("GET", null, false)).getJSONArray("events");
        for (int i = 0; i < events.length() && !canceled; i++) {
            JSONObject event = events.getJSONObject(i);
            String title = event.optString(CalendarContract.Events.TITLE);
            // An event counts as present when the calendar holds a non-deleted one with the same
            // title and start. An event without a title matches only rows whose title IS NULL,
            // because optString would give an empty string that never equals a NULL column.
            boolean untitled = !event.has(CalendarContract.Events.TITLE);
            // optString turns the stored long start into its decimal text for the selection
            // argument; a missing start gives an empty string.
            String start = event.optString(CalendarContract.Events.DTSTART);
            Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[] { CalendarContract.Events._ID },
                    CalendarContract.Events.CALENDAR_ID + "=? AND " + CalendarContract.Events.TITLE + (untitled ? " IS NULL AND " : "=? AND ")
                            + CalendarContract.Events.DTSTART + "=? AND " + CalendarContract.Events.DELETED + "=0",
                    untitled ? new String[] { calendar, start } : new String[] { calendar, title, start }, null);
            boolean held = c != null && c.moveToFirst();
            if (c != null) {
                c.close();
            }
            if (!held) {
                ContentValues values = new ContentValues();
                // Long.parseLong throws on an id that is not a number, which ends the run with
                // onError; events inserted before that point stay.
                values.put(CalendarContract.Events.CALENDAR_ID, Long.parseLong(calendar));
                for (String column : EVENT_COLUMNS) {
                    Object value = event.opt(column);
                    // Numbers go back as longs, matching how backup stored integer columns; other
                    // non-null values go back as text, and absent columns are left unset.
                    if (value instanceof Number) {
                        values.put(column, ((Number) value).longValue());
                    } else if (value != null) {
                        values.put(column, value.toString());
                    }
                }
                resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            }
        }
        // Events inserted before a cancel stay in the calendar; the false result only marks the
        // run as CANCELED.
        return !canceled;
    }

    /** Sends one request to the user's calendar; a refused token is refreshed and the request sent once more. */
    private String call(String method, String body, boolean retried) throws CloudSDKException {
        IAuthenticationManagerEx auth = (IAuthenticationManagerEx) CloudSDK.getInstance().getAuthenticationManager();
        // The access info is looked up under the key "1"; without any, the call ends before a
        // connection is opened.
        IAccessInfo info = auth.getAccessInfo("1");
        if (info == null) {
            throw new PDSyncManagerException(CloudSDKException.ErrorCode.INVALID_ACCESS_INFO);
        }
        ApiConfigManager apiConfig = ((CloudSDKConfigurationManager) CloudSDK.getInstance().getConfigurationManager()).getApiConfigManager();
        String server = apiConfig.getServerUrl();
        HttpURLConnection c = null;
        try {
            // Exactly one slash joins the server URL and the path whether or not the server URL
            // ends in one: a base of x or x/ both become x/user/{owner}/calendar/events.
            c = (HttpURLConnection) new URL((server.endsWith("/") ? server : server + "/") + "user/" + info.getOwner()
                    + "/calendar/events").openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "NWB token=\"" + info.getAccessToken() + "\" authVersion=\"1.0\"");
            // Only a call with a body, the backup's PUT, writes output; the GET sends headers
            // only.
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                OutputStream out = c.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = c.getResponseCode();
            // A 401 is retried once, and only when refreshToken reports success. The recursive
            // call passes retried=true, so a second 401 fails as an HTTP error and there are at
            // most two requests in all.
            if (status == 401 && !retried && auth.refreshToken("1", true, null)) {
                c.disconnect();
                return call(method, body, true);
            }
            // Any status outside 200 to 299, such as 404 or 500, ends the call with ERR_HTTP_CODE
            // carrying that status.
            if (status / 100 != 2) {
                throw new PDSyncManagerException(new CloudSDKException(CloudSDKException.ErrorCode.ERR_HTTP_CODE, status));
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            // The whole body is buffered and decoded as UTF-8; restore parses it as JSON, and
            // backup ignores it.
            return answer.toString("UTF-8");
        } catch (CloudSDKException e) {
            // A CloudSDKException passes through unchanged, while any other failure, such as an
            // IOException from the connection, is wrapped in a PDSyncManagerException.
            throw e;
        } catch (Exception e) {
            throw new PDSyncManagerException(e);
        } finally {
            // Runs on every path, so the connection is closed after a success, after an error and
            // after the retry has returned.
            if (c != null) {
                c.disconnect();
            }
        }
    }

    @Override
    public void cancel() {
        // Only raises the flag: a request already in progress in call runs to its end, and the
        // loops stop at their next check.
        canceled = true;
    }

    @Override
    public void release() {
    }

    @Override
    public void close() {
    }

    /** A device account holding calendars; its id is the account name. */
    private static final class Account implements IPDCalendarAccount {
        /**
         * The account name, which getName also returns.
         */
        final String id;
        final List<IPDCalendar> calendars = new ArrayList<IPDCalendar>();

        Account(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return id;
        }

        @Override
        public List<IPDCalendar> getCalendars() {
            return calendars;
        }
    }

    private static final class Calendar implements IPDCalendar {
        /**
         * The calendar's provider _ID as text; restore parses it back with Long.parseLong.
         */
        final String id;
        final String name;

        Calendar(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
