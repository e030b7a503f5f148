package com.bridato.syncdrive.android.ui.nab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.ContactsContract;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.CloudUser;
import com.bridato.syncdrive.android.ui.gui.activities.ContactsViewPager;
import com.vallevel.api.DeviceContactsProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

/**
 * Contacts from the launcher's start: the drawer's contacts wheel, whose sync keeps what another device put into the cloud,
 * beside this phone's (raw contact ids repeat from phone to phone), opens the cloud contacts with their search and the card,
 * which edits on a large screen, makes a favourite and groups; the day's contacts restores from the shares list are
 * undone from the Tools history; Tools imports the contacts of the user's former contact source.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudContactsTest {

    private StandInServer server;
    private DeviceContactsProvider deviceContacts;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        deviceContacts = Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
        deviceContacts.add(null, "Ada Lovelace", "+15550100", "ada@example.com");
        host = new AppHost();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private Map<String, JSONObject> cloud(String area) {
        return (Map<String, JSONObject>) server.getStore().area("wsg").computeIfAbsent(area + ":" + AppHost.USER,
                k -> new java.util.concurrent.ConcurrentHashMap<String, JSONObject>());
    }

    /** Lets the app run until the condition holds (or a long while has passed). */
    private void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 60 && !condition.call(); i++) {
            host.settle();
        }
        assertTrue("waited in vain on " + host.front() + ": " + host.texts(host.front()), condition.call());
    }

    /** The screen's options menu as its action bar shows it. */
    private static Menu menu(Activity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    @Config(qualifiers = "large", shadows = AppHost.SearchDialog.class)
    public void cloudContactsFromTheDrawerKeepAnotherDevicesContactsAndOpenOnTheirCardWhichEditsAndGroups() throws Exception {
        // Another phone of the user put Grace into the cloud, under the id this app gives the first contact of any phone.
        cloud("contacts").put("null:null:1", new JSONObject().put("id", "null:null:1").put("displayName", "Grace Hopper")
                .put("accountName", "").put("accountType", "").put("phones", new org.json.JSONArray()));
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jf);
        // The contacts wheel's backup: the cloud keeps Grace beside the device's Ada.
        host.tapMenuItem(R.id.sync_all_now);
        until(() -> host.texts(host.front()).contains("1 "));
        assertEquals(2, cloud("contacts").size());
        assertEquals("Grace Hopper", cloud("contacts").get("null:null:1").getString("displayName"));

        // The wheel's account (the device's own contacts, of no named account) opens the cloud contacts.
        assertEquals(ContactsViewPager.class, host.tapText("1 ").getClass());
        until(() -> host.texts(host.front()).contains("Grace Hopper") && host.texts(host.front()).contains("Ada Lovelace"));

        // Search, from the list's menu: Android's search dialog sends the query to the list's searchable, the contact search.
        assertTrue(menu(host.front()).findItem(R.id.hk).isVisible());
        host.tapMenuItem(R.id.hk);
        assertEquals(ContactSearchResultsActivity.class, host.search("Lovelace").getClass());
        until(() -> host.texts(host.front()).contains("Ada Lovelace"));
        assertTrue(!host.texts(host.front()).contains("Grace Hopper"));
        Activity card = host.tapText("Ada Lovelace");
        assertEquals(ContactCardActivity.class, card.getClass());
        until(() -> host.texts(host.front()).contains("+15550100"));

        // On a large screen the card edits the contact's names, which the cloud keeps.
        assertTrue(menu(card).findItem(R.id.menu_edit_contact).isVisible());
        Activity edit = host.tapMenuItem(R.id.menu_edit_contact);
        EditText first = (EditText) edit.findViewById(R.id.edit_contact_first_name);
        EditText last = (EditText) edit.findViewById(R.id.edit_contact_last_name);
        assertEquals("Ada Lovelace", first.getText() + " " + last.getText());
        String ada = null;
        for (JSONObject contact : cloud("contacts").values()) {
            ada = "Ada Lovelace".equals(contact.getString("displayName")) ? contact.getString("id") : ada;
        }
        last.setText("King");
        host.tapText(edit.getString(R.string.save));
        String id = ada;
        until(() -> "Ada King".equals(cloud("contacts").get(id).optString("displayName")));
        until(() -> host.front() instanceof ContactCardActivity && host.texts(host.front()).contains("Ada King"));

        // The card makes it a favourite in the cloud.
        host.tapMenuItem(R.id.menu_add_favorite);
        until(() -> cloud("contacts").get(id).optBoolean("favorite"));

        // Its group: "add to group" makes a new group holding the contact.
        host.tapMenuItem(R.id.menu_add_to_group);
        host.tapText(host.front().getString(R.string.hz));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.create_group_name)).setText("Friends");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        until(() -> !cloud("groups").isEmpty());
        JSONObject group = cloud("groups").values().iterator().next();
        assertEquals("Friends", group.getString("name"));
        assertEquals(id, group.getJSONArray("members").getString(0));
    }

    /** Taps the entry of the dialog in front whose text is the given one. */
    private void tapDialogEntry(String text) throws Exception {
        ListView entries = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.gY);
        for (int i = 0; i < entries.getCount(); i++) {
            if (text.equals(entries.getItemAtPosition(i).toString())) {
                entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
                host.settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    @Test
    public void theDaysContactsRestoresFromTheSharesListAreUndoneFromTheToolsHistory() throws Exception {
        // Bob and Carol share a contact with the user.
        String bob = "bob@example.com";
        String carol = "carol@example.com";
        for (String sharer : Arrays.asList(bob, carol)) {
            CloudUser.post(server, sharer, "cs/user/" + sharer + "/shares", "{\"resources\":[{\"resourceId\":\"c1\",\"name\":"
                    + "\"Grace Hopper\",\"type\":\"contact\"}],\"members\":[{\"email\":\"" + AppHost.USER + "\"}]}");
        }
        host.startToMainScreen();
        // No restore yet: the history offers no undo.
        host.tapDrawerItem(R.string.jq);
        String undo = host.front().getString(R.string.wk);
        assertFalse(host.texts(host.front()).contains(undo));

        // Each share's menu (a long press on its card) "Save contacts" restores the sharer to the device's contacts.
        host.tapDrawerItem(R.string.jp);
        until(() -> host.texts(host.front()).contains(bob) && host.texts(host.front()).contains(carol));
        host.longPressText(bob);
        tapDialogEntry("Save contacts");
        until(() -> deviceContacts.names().size() == 2);
        host.settle(); // its end is reported just after the contact is in
        host.longPressText(carol);
        tapDialogEntry("Save contacts");
        until(() -> deviceContacts.names().size() == 3);
        assertEquals(Arrays.asList("Ada Lovelace", bob, carol), deviceContacts.names());
        host.settle();

        // Tools' history now offers the undo of today's restores, which takes both sharers back, once.
        host.tapDrawerItem(R.string.jq);
        host.tapText(undo);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_positive).performClick();
        until(() -> deviceContacts.names().size() == 1);
        assertEquals(Arrays.asList("Ada Lovelace"), deviceContacts.names());
        assertFalse(host.texts(host.front()).contains(undo));
    }

    @Test
    public void contactsImportedFromTheToolsScreenJoinTheCloudAfterANumberIsCorrected() throws Exception {
        // The user's former contact source holds two contacts.
        server.getStore().area("csab").put("source:" + AppHost.USER, new org.json.JSONArray()
                .put(new JSONObject().put("displayName", "Alan Turing")).put(new JSONObject().put("displayName", "Grace Hopper")));
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jq);
        Activity importing = host.tapText("Import contacts");
        EditText number = (EditText) importing.findViewById(R.id.csab_msisdn);
        until(number::isShown);

        // A number the service refuses is said so, and its form stays to correct it.
        number.setText("12");
        host.tapText(importing.getString(R.string.csab_send_pin));
        until(() -> host.texts(importing).contains("Invalid phone number"));
        assertTrue(number.isShown());
        number.setText("15550100");
        host.tapText(importing.getString(R.string.csab_send_pin));
        EditText pin = (EditText) importing.findViewById(R.id.csab_pin);
        until(pin::isShown);

        // A wrong PIN is said so, and its form stays; the PIN the text message brought imports the source's contacts.
        String sent = (String) server.getStore().area("csab").get("pin:" + AppHost.USER);
        pin.setText("0000".equals(sent) ? "1111" : "0000");
        host.tapText(importing.getString(R.string.csab_migrate));
        until(() -> host.texts(importing).contains("Wrong PIN"));
        assertTrue(pin.isShown());
        pin.setText(sent);
        host.tapText(importing.getString(R.string.csab_migrate));
        until(() -> host.texts(importing).contains(importing.getString(R.string.csab_import_in_progress)));
        // Beside the device's own contact, which the backup after the first-run choice sent.
        assertEquals(3, cloud("contacts").size());
        assertEquals("Alan Turing", cloud("contacts").get("csab:0").getString("displayName"));
    }
}
