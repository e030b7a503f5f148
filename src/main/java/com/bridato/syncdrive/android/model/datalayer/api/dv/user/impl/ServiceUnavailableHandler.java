/*
 * Decides whether an HTTP response is a 5xx server error and, if so, pauses the upload queue until
 * a retry time. The two public handlers take different response types, but both find the
 * Retry-After header and pass it to handleRetryAfter. handleRetryAfter arms a single wake-up alarm
 * only when the upload queue is running and not already waiting. It then sets the queue's waiting
 * bit, so further 5xx responses leave that alarm alone. When the alarm fires, AlarmReceiver resets
 * the queue state so uploads can go on.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.HttpDateTime;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.android.transport.http.HttpData;
import com.minonia.android.transport.http.HttpElement;
import com.minonia.util.Log;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

@Singleton
public class ServiceUnavailableHandler {
    private final Log log;
    private final ApiConfigManager apiConfigManager;
    private final Provider<UploadQueue> uploadQueueProvider;
    private final HttpDateTime httpDateTime;

    @Inject
    public ServiceUnavailableHandler(Log log, ApiConfigManager apiConfigManager,
            Provider<UploadQueue> uploadQueueProvider, HttpDateTime httpDateTime) {
        this.log = log;
        this.apiConfigManager = apiConfigManager;
        this.uploadQueueProvider = uploadQueueProvider;
        this.httpDateTime = httpDateTime;
    }

    public static class AlarmReceiver extends InjectedBroadcastReceiver {
        @Inject
        Log     mLog;
        @Inject
        UploadQueue mUploadQueue;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            super.onReceive(context, intent);
            UploadQueue uploadQueue = mUploadQueue;
            if (uploadQueue.isRunning()) {
                // 0x400 marks the queue as waiting for the retry alarm
                if ((uploadQueue.getState() & 0x400) != 0) {
                    // Resets the whole state to 0, not just the waiting bit, and only when the
                    // queue is running and the waiting bit is still set.
                    uploadQueue.setState(0);
                }
            }
        }
    }

    /**
     * Every status code is stored in ApiConfigManager, not only 5xx ones. Headers are matched
     * without regard to case, and the first Retry-After wins; when there is none, null is passed
     * on. Returns true for any 5xx, even when the queue is not running and nothing is scheduled.
     */
    public final boolean handleHttpResponse(final Context context, final HttpResponse httpResponse) {
        boolean isServerError = false;
        if (httpResponse != null) {
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            isServerError = isServerError(statusCode);
            apiConfigManager.setLastHttpStatus(statusCode);
            if (isServerError) {
                String retryAfter = null;
                Header[] headers = httpResponse.getAllHeaders();
                if (headers != null) {
                    int length = headers.length;
                    for (int i = 0; i < length; i++) {
                        Header header = headers[i];
                        if ("Retry-After".equalsIgnoreCase(header.getName())) {
                            retryAfter = header.getValue();
                            break;
                        }
                    }
                }
                handleRetryAfter(context, retryAfter);
            }
        }
        return isServerError;
    }

    /**
     * Works like handleHttpResponse for HttpData, except that the status code is not stored in
     * ApiConfigManager.
     */
    public final boolean handleHttpData(final Context context, final HttpData httpData) {
        boolean isServerError = false;
        if (httpData != null) {
            isServerError = isServerError(httpData.getStatusCode());
            if (isServerError) {
                String retryAfter = null;
                List<HttpElement> headers = httpData.getHeaders();
                if (headers != null) {
                    Iterator<HttpElement> iterator = headers.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        HttpElement header = iterator.next();
                        if ("Retry-After".equalsIgnoreCase(header.getName())) {
                            retryAfter = header.getValue();
                            break;
                        }
                    }
                }
                handleRetryAfter(context, retryAfter);
            }
        }
        return isServerError;
    }

    public final void cancelRetryAlarm(final Context context) {
        // A trigger time of 0 cancels the alarm; the queue's waiting bit is left as it is.
        scheduleAlarm(context, 0);
    }

    private static boolean isServerError(final int responseCode) {
        // Covers 500 to 599 inclusive: 503 gives true, 499 and 600 give false.
        return responseCode >= 500 && responseCode < 600;
    }

    private void handleRetryAfter(final Context context, final String retryAfterValue) {
        UploadQueue uploadQueue = uploadQueueProvider.get();
        if (uploadQueue.isRunning()) {
            // 0x400 marks the queue as waiting for the retry alarm
            if ((uploadQueue.getState() & 0x400) == 0) {
                // Drops any earlier alarm before a new one is computed, so at most one retry alarm
                // is pending.
                scheduleAlarm(context, 0);
                long now = System.currentTimeMillis();
                long retryAfter = parseRetryAfter(now, retryAfterValue);
                long timeout = retryAfter;
                // A missing or unparsable header gives 0, and "0" or a past date gives a time no
                // later than now. In those cases the configured default is used, parsed as seconds
                // in the same way: a default of 30 gives now + 30000.
                if (now >= timeout) {
                    timeout = parseRetryAfter(now, String.valueOf(apiConfigManager.getDefaultRetryAfter()));
                }
                // If the default is not in the future either, no alarm is armed.
                if (timeout > now) {
                    scheduleAlarm(context, timeout);
                }
                // 1024 is the same bit as 0x400, so later 5xx responses skip rescheduling until
                // AlarmReceiver resets the state.
                uploadQueue.addState(1024);
            }
        }
    }

    private void scheduleAlarm(Context context, long triggerTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Each call builds an equal Intent with request code 0, so the same PendingIntent comes
        // back each time, and set and cancel both act on one alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
        if (triggerTime != 0) {
            new Date(triggerTime).toString();
            // RTC_WAKEUP takes an absolute wall-clock time in epoch milliseconds and wakes the
            // device when it fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Turns a Retry-After value into an absolute time in milliseconds. It returns 0 for a null or
     * empty value, or when neither the seconds form nor the date form can be parsed.
     */
    private long parseRetryAfter(final long now, final String retryAfter) {
        long delay = 0;
        if (!TextUtils.isEmpty(retryAfter)) {
            try {
                // The integer form counts delta seconds: "120" gives now + 120000.
                delay = now + (Integer.parseInt(retryAfter) * 1000);
            } catch (NumberFormatException e) {
                try {
                    // A non-numeric value goes to httpDateTime.parseDate, and its result is used
                    // as the absolute retry time.
                    long timeout = httpDateTime.parseDate(retryAfter);
                    delay = timeout;
                } catch (IllegalArgumentException e1) {
                }
            }
        }
        return delay;
    }
}
