/*
 * Checks when MMCountHandler reuses its message counts and when it asks the server store again.
 * The store is a dynamic proxy whose every call returns counts with an SMS count one higher than
 * the last. So each assertion's expected number is the count of fetches made so far.
 */
package com.bridato.syncdrive.android.model.util.sync.mm;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.minonia.android.messages.stores.ServerMessageStore;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.storage.preferences.PreferencesEndPointImpl;
import com.minonia.util.LogImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/**
 * The message counts that the restore scan and the home screen show: held for a minute, fetched
 * again once a backup has moved them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MMCountHandlerTest {

    @Test
    public void countsAreFetchedAgainWhenABackupRunsOrEnded() {
        final int[] fetches = {0};
        ServerMessageStore server = (ServerMessageStore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ServerMessageStore.class}, (proxy, method, args) -> {
                    MessagesCounts counts = new MessagesCounts();
                    // Any method of the proxy lands here: the first call gives 1, the second 2,
                    // and so on.
                    counts.setSmsCount(++fetches[0]);
                    return counts;
                });
        PreferencesEndPoint preferences = new PreferencesEndPointImpl(RuntimeEnvironment.getApplication(), "mm");
        MMCountHandler handler = new MMCountHandler(null, new LogImpl(), server, preferences);

        assertEquals(Integer.valueOf(1), handler.getMessagesCounts().getSmsCount());
        // Still 1, because the second read is served from what the first one fetched.
        assertEquals(Integer.valueOf(1), handler.getMessagesCounts().getSmsCount());
        // A new last-sync time makes the next read fetch again, giving 2.
        preferences.putLong("message_last_sync_key", 5000L);
        assertEquals(Integer.valueOf(2), handler.getMessagesCounts().getSmsCount());
        // With this status set, the next two reads each fetch, giving 3 and then 4.
        preferences.putInt("mm_backup_status", 1);
        assertEquals(Integer.valueOf(3), handler.getMessagesCounts().getSmsCount());
        assertEquals(Integer.valueOf(4), handler.getMessagesCounts().getSmsCount());
    }
}
