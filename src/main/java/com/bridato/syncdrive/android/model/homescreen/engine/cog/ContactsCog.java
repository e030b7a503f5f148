/*
 * Fetches contact activity counts for the day, week and month windows from the NAB service and
 * keeps them in counts. refreshActivities triggers a refresh call; on success the callback reads
 * each window's activity, stores positive counts, and signals the handler. The calling thread
 * waits for that result for up to five seconds. toActivityPeriod maps each window to the service's
 * period constant.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.content.Context;
import android.os.Handler;

import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.syncdrive.android.nab.NabRemoteAccess;
import com.minonia.syncdrive.android.nab.api.ENabActivityPeriod;
import com.minonia.syncdrive.android.nab.api.INabActivityPeriod;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ContactsCog extends Cog {
    /**
     * Intervals for which contact activity counts are fetched
     */
    ArrayList<TimeInterval> intervals = new ArrayList<TimeInterval>() {
        {
            add(TimeInterval.day);
            add(TimeInterval.week);
            add(TimeInterval.month);
        }
    };
    /**
     * Holds only positive counts; a window whose activity is missing or zero keeps any value from
     * an earlier refresh.
     */
    HashMap<TimeInterval, Integer> counts = new HashMap<>();
    final NabManager nabManager;
    final Handler handler;

    public ContactsCog(Context context, NabManager nabManager, Log log, Handler handler) {
        // No API configuration or thumbnail provider is passed to Cog.
        super(context, null, null, log);
        this.nabManager = nabManager;
        this.handler = handler;
    }

    public final void refreshActivities() {
        // Counted down on both success and failure, so the wait below ends as soon as the call
        // settles.
        final CountDownLatch latch = new CountDownLatch(1);
        NabRemoteAccess remoteAccess = nabManager.getRemoteAccess();
        remoteAccess.makeServiceCall(NabActions.REFRESH_ACTIVITY,
                null, new NabResultHandler() {
                    @Override
                    public void onNabCallSuccess(NabActions requestId,
                                                 Map<String, Object> results) {
                        for (TimeInterval period : intervals) {
                            INabActivityPeriod activity = nabManager.getRemoteAccess()
                                                                    .getActivity(ContactsCog.toActivityPeriod(period));
                            if (activity != null && activity.getCount() > 0) {
                                counts.put(period, activity.getCount());
                            }
                        }

                        if (handler != null) {
                            // Sent after counts is updated, and only on success.
                            handler.sendEmptyMessage(4);
                        }
                        latch.countDown();
                    }

                    @Override
                    public void onNabCallFail(NabException e) {
                        latch.countDown();
                    }
                });

        try {
            // Returns after five seconds even if no callback has arrived; a later callback still
            // updates counts and signals the handler.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {

        }
    }

    /**
     * Returns TODAY, SEVENDAYS or THIRTYDAYS for day, week and month, and null for any other
     * value.
     */
    static ENabActivityPeriod toActivityPeriod(TimeInterval interval) {
        ENabActivityPeriod result = null;

        switch (interval) {
            case day:
                result = ENabActivityPeriod.TODAY;
                break;
            case week:
                result = ENabActivityPeriod.SEVENDAYS;
                break;
            case month:
                result = ENabActivityPeriod.THIRTYDAYS;
                break;
        }

        return result;
    }
}
