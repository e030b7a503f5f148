package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Backups from the start: after the launcher's first-run choice, with every class
 * ticked, and the sign-in, the device's photos and videos reach the user's cloud, its contacts
 * the contacts service and its SMS and call logs the message server. The contacts screen
 * counts the backed-up contacts, and its "Back up now" backs up what the settings' choice of what to
 * back up holds; contacts turned on again on their backup screen, under the permission
 * prompt, are backed up.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private CloudDevice device;

    @Before
    public void startServer() throws Exception {
        device = new CloudDevice();
    }

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void theFirstRunChoiceBacksUpEveryClassAfterTheSignIn() throws Exception {
        byte[] beach = "jpeg bytes of the beach".getBytes();
        device.takeMedia("beach.jpg", "image/jpeg", beach);
        device.takeMedia("harbour.jpg", "image/jpeg", "jpeg bytes of the harbour".getBytes());
        device.takeMedia("walk.mp4", "video/mp4", "mp4 bytes of the walk".getBytes());
        device.contacts.add(null, "Greta Lind", "+15550100", "greta@example.com");
        device.contacts.add(null, "Hans Berg", "+15550101", "hans@example.com");
        device.receiveSms("+15550100", "see you at eight", 1000L);
        device.receiveSms("+15550101", "running late", 3000L);
        device.call("+15550100", 2000L);
        device.call("+15550101", 4000L);

        AppHost host = new AppHost();
        host.startToMainScreen();

        assertTrue("photos and videos did not reach the cloud", CloudDevice.waitFor(host, () -> device.cloudFile("beach.jpg") != null
                && device.cloudFile("harbour.jpg") != null && device.cloudFile("walk.mp4") != null));
        assertArrayEquals(beach, device.cloudFile("beach.jpg").content);
        String contacts = device.server.getStore().area("wsg").get("contacts:" + AppHost.USER) + "";
        assertTrue(contacts, CloudDevice.waitFor(host, () -> {
            String held = device.server.getStore().area("wsg").get("contacts:" + AppHost.USER) + "";
            return held.contains("Greta") && held.contains("Hans");
        }));
        assertTrue("messages and calls did not reach the message server", CloudDevice.waitFor(host, () -> {
            String held = device.server.getStore().area("mm").toString();
            return held.contains("see you at eight") && held.contains("running late")
                    && held.contains("+15550100") && held.contains("4000");
        }));
    }

    private String cloudContacts() {
        return device.server.getStore().area("wsg").get("contacts:" + AppHost.USER) + "";
    }

    @Test
    public void theContactsScreenBacksUpNowAsTheSettingsChoose() throws Exception {
        device.contacts.add(null, "Greta Lind", "+15550100", "greta@example.com");
        device.contacts.add(null, "Hans Berg", "+15550101", "hans@example.com");
        AppHost host = new AppHost();
        host.startToMainScreen();

        // The drawer's contacts screen counts what is backed up; "Back up now" sends a new contact,
        // and the new photo and SMS beside it.
        host.tapDrawerItem(R.string.jf);
        assertTrue(host.texts(host.front()).toString(), CloudDevice.waitFor(host, () -> host.texts(host.front()).contains("2")));
        device.contacts.add(null, "Ida Holm", "+15550102", "ida@example.com");
        device.takeMedia("quay.jpg", "image/jpeg", "jpeg bytes of the quay".getBytes());
        device.receiveSms("+15550102", "on the ferry", 5000L);
        host.tapMenuItem(R.id.sync_all_now);
        assertTrue(cloudContacts(), CloudDevice.waitFor(host, () -> cloudContacts().contains("Ida Holm")));
        assertTrue("Back up now left the photo and the SMS on the device", CloudDevice.waitFor(host, () -> device.cloudFile("quay.jpg") != null
                && device.server.getStore().area("mm").toString().contains("on the ferry")));
        assertTrue(CloudDevice.waitFor(host, () -> host.texts(host.front()).contains("3")));

        // Contacts left out of what to back up: the next backup leaves a new contact on the device.
        host.tapDrawerItem(R.string.jo);
        host.tapText("What to back up");
        host.tapText("Contacts");
        host.tapText("ok");
        device.contacts.add(null, "Jon Vik", "+15550103", "jon@example.com");
        host.tapDrawerItem(R.string.jf);
        host.tapMenuItem(R.id.sync_all_now);
        for (int i = 0; i < 5; i++) {
            host.settle();
        }
        assertFalse(cloudContacts(), cloudContacts().contains("Jon Vik"));
    }

    @Test
    public void contactsTurnedOnAgainUnderThePermissionPromptAreBackedUp() throws Exception {
        device.contacts.add(null, "Greta Lind", "+15550100", "greta@example.com");
        AppHost host = new AppHost();
        host.startToMainScreen();

        // Contacts left out of what to back up, and their permission taken back in the device's settings.
        host.tapDrawerItem(R.string.jo);
        host.tapText("What to back up");
        host.tapText("Contacts");
        host.tapText("ok");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);

        // The contacts screen's account opens the contacts backup, whose box asks for the
        // permission; granted, the next "Back up now" sends a new contact.
        host.tapDrawerItem(R.string.jf);
        Activity backup = host.tapText("1 ");
        host.tapText(backup.getString(R.string.backup_contacts_checkbox));
        host.settle();
        device.contacts.add(null, "Ida Holm", "+15550102", "ida@example.com");
        host.tapMenuItem(R.id.sync_all_now);
        assertTrue(cloudContacts(), CloudDevice.waitFor(host, () -> cloudContacts().contains("Ida Holm")));
    }
}
