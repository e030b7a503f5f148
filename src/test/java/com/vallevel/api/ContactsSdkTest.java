/*
 * Runs contacts backup and restore end to end against a StandInServer and DeviceContactsProvider,
 * registered as the device contacts authority. The SDK is created from its XML config, and its
 * DeviceService is built, bound and started by hand. Each sync state the launcher reports is
 * queued as the text "state errorCode [pendingCount]", which the tests take in order with a
 * timeout. One test backs up two contacts and checks the server store, the history and the cloud
 * copy. It then counts one pending contact and restores twice. The other test checks refusals with
 * no credentials, with a rejected token and under Wi-Fi-only transfer mode.
 */
package com.vallevel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;

import com.bridato.syncdrive.android.ui.R;
import com.torsavio.android.sync.provider.ContactsCloud;
import com.torsavio.android.sync.provider.Settings;
import com.vallevel.api.sync.launcher.SyncConfigKey;
import com.vallevel.api.sync.launcher.SyncConfigTransferMode;
import com.vallevel.api.sync.launcher.SyncDatabase;
import com.vallevel.api.sync.launcher.SyncLauncher;
import com.vallevel.api.sync.launcher.SyncObserver;
import com.vallevel.api.sync.launcher.SyncProfile;
import com.vallevel.api.sync.launcher.SyncRetCode;
import com.vallevel.api.sync.launcher.SyncState;
import com.vallevel.api.sync.launcher.SyncStateKey;
import com.vallevel.api.sync.launcher.SyncType;
import com.vallevel.api.userdirectory.UserDirectory;
import com.vallevel.service.DeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/**
 * Contacts backup and restore through the contacts SDK: its device service, its APIs and the
 * stand-in's WSG contacts service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsSdkTest {

    private StandInServer server;
    private String token;
    private DeviceContactsProvider contacts;
    private ServiceController<DeviceService> service;
    private SyncLauncher launcher;
    private UserDirectory userDirectory;
    /**
     * The observer fills this queue and next drains it. It is unbounded, so events wait here until
     * a test reads them.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The port actually used is read back through getPort and getBaseUrl, not fixed in the
        // test.
        server = new StandInServer(0).start();
        // The token is issued for alice, so the backup lands under the server key contacts:alice.
        token = server.getStore().issueAccessToken("alice");
        // The provider object is kept so the test can add contacts, delete them and read names
        // directly.
        contacts = Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);

        // the SDK starts its device service, which the launcher then binds to
        ApiLauncherFactory.createInstance(app, R.xml.sdk_config, R.xml.contact_accounts);
        // The SDK only asks for its service to start. The test takes that intent and builds
        // DeviceService from it.
        Intent start = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(DeviceService.class, start).create();
        // Binding with this package's .SyncCoreService intent is routed to the binder
        // DeviceService returns for the service name "root".
        Intent bind = new Intent(app.getPackageName() + ".SyncCoreService").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, DeviceService.class),
                service.get().onBind(new Intent(bind).putExtra("com.vallevel.service.name", "root")));
        // The start command and then idling the main looper let the startup work posted there
        // finish before the launcher is fetched.
        service.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        launcher = (SyncLauncher) ApiLauncherFactory.getInstance(ApiInstanceKey.SYNC);
        userDirectory = (UserDirectory) ApiLauncherFactory.getInstance(ApiInstanceKey.USER_DIRECTORY);
        launcher.registerSyncObserver(new SyncObserver() {
            @Override
            public void onSyncState(SyncState state, Map<SyncStateKey, Object> params) {
                // For example, START_SYNC with ERROR_CODE OK and no pending count queues
                // "START_SYNC OK". GET_PENDING_COUNT with a count of 1 queues "GET_PENDING_COUNT
                // OK 1".
                events.add(state + " " + params.get(SyncStateKey.ERROR_CODE)
                        + (params.containsKey(SyncStateKey.PENDING_COUNT) ? " " + params.get(SyncStateKey.PENDING_COUNT) : ""));
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the service's end stops the SDK in this process
        service.destroy();
        // Idling runs the work posted during destroy before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sync(SyncProfile profile) throws Exception {
        launcher.startSync(profile, new SyncDatabase[] { SyncDatabase.CONTACT }, SyncType.SYNC_TYPE_MODE_MANUAL);
    }

    private String next() throws InterruptedException {
        // Returns null if no event arrives within 20 seconds, and the assertEquals comparing it
        // then fails.
        return events.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void contactsAreBackedUpAndRestored() throws Exception {
        // The first contact belongs to an account and the second to none; the backup counts both.
        contacts.add("me@example.com", "Ada Lovelace", "+15550100", "ada@example.com");
        contacts.add(null, "Alan Turing", "+15550101", "alan@example.com");
        userDirectory.setCredentials(server.getBaseUrl() + "wsg", token);
        // The setting holds only the scheme, host and port, without the "wsg" path passed to
        // setCredentials.
        assertEquals("http://127.0.0.1:" + server.getPort(), Settings.SettingsTable.getStringSetting(
                RuntimeEnvironment.getApplication().getContentResolver(), "wsg.url"));

        sync(SyncProfile.SYNC);
        assertEquals("START_SYNC OK", next());
        assertEquals("END_SYNC OK", next());
        // Two entries under alice's key show that both device contacts reached the server.
        assertEquals(2, ((Map<?, ?>) server.getStore().area("wsg").get("contacts:alice")).size());
        assertEquals(SyncRetCode.OK, launcher.getHistory().getLast().Status);
        // The client side of the last history entry counts both contacts as added.
        assertEquals(2, launcher.getHistory().getLast().Databases[0].ClientHistory.NumberAdded);
        // the app's copy of the cloud address book shows them
        Cursor cloud = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsCloud.Contacts.CONTENT_URI,
                new String[] { "display_name" }, null, null, "display_name");
        assertEquals(2, cloud.getCount());
        cloud.moveToFirst();
        assertEquals("Ada Lovelace", cloud.getString(0));
        cloud.close();

        // a new device contact is pending until the next backup
        contacts.add(null, "Grace Hopper", "+15550102", "grace@example.com");
        // The count arrives as an event on the queue, not as a return value.
        launcher.getPendingCount(new SyncDatabase[] { SyncDatabase.CONTACT });
        assertEquals("GET_PENDING_COUNT OK 1", next());

        // the device loses its contacts; a restore brings back the backed-up ones
        contacts.delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
        sync(SyncProfile.RESTORE);
        assertEquals("START_SYNC OK", next());
        assertEquals("END_SYNC OK", next());
        // The restore brings back both backed-up names in order. Grace Hopper was never backed up,
        // so she does not return.
        assertEquals(Arrays.asList("Ada Lovelace", "Alan Turing"), contacts.names());

        // restoring again adds nothing twice
        sync(SyncProfile.RESTORE);
        assertEquals("START_SYNC OK", next());
        assertEquals("END_SYNC OK", next());
        // A second restore onto the restored contacts leaves the count at two.
        assertEquals(2, contacts.names().size());
    }

    @Test
    public void aSyncIsRefusedWithoutSessionOnTheWrongNetworkOrWithARejectedToken() throws Exception {
        sync(SyncProfile.SYNC);
        // With no credentials set, the sync is refused at its start and no END_SYNC follows.
        assertEquals("START_SYNC BAD_AUTHENTICATION", next());

        userDirectory.setCredentials(server.getBaseUrl() + "wsg", "not-a-token");
        sync(SyncProfile.SYNC);
        // A rejected token still lets the sync start, and the failure shows at its end as
        // TOKEN_EXPIRED.
        assertEquals("START_SYNC OK", next());
        assertEquals("END_SYNC TOKEN_EXPIRED", next());

        Map<SyncConfigKey, Object> parameters = launcher.getSyncParameters();
        // In Wi-Fi-only mode the sync is refused at start even with a valid token, because the
        // test's network does not match.
        parameters.put(SyncConfigKey.SYNC_TRANSFER_MODE, SyncConfigTransferMode.SYNC_TRANSFER_MODE_WIFI);
        launcher.setSyncParameters(parameters);
        userDirectory.setCredentials(server.getBaseUrl() + "wsg", token);
        sync(SyncProfile.SYNC);
        assertEquals("START_SYNC TRANSFER_MODE_MISMATCH", next());
        // The empty queue shows that no END_SYNC followed the refused start.
        assertTrue(events.isEmpty());
    }
}
