package com.bridato.syncdrive.android.ui.nab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.CloudUser;
import com.bridato.syncdrive.android.ui.gui.activities.GroupspaceScreensTest;
import com.bridato.syncdrive.android.ui.gui.activities.GroupsContactsListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ShareActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ShareScreensTest;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.bridato.syncdrive.android.ui.gui.views.StatesRecyclerAdapterWrapper;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsFragment;
import com.minonia.cloudsdk.api.CloudSDK;
import com.torsavio.android.sync.provider.ContactsCloud;
import com.torsavio.android.sync.provider.Settings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Contacts backup and its settings (job 35) with the account's email address, a contact card call whose session expired (job 38;
 * the cloud contacts from the start are CloudContactsTest's), the share screen's contact picker; the shares list saves the sharer of
 * a shared contact to the device and opens a shared contact (job 32).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    private ContactsCloudUser user;

    @Before
    public void setUp() throws Exception {
        user = new ContactsCloudUser();
        user.deviceContacts.add(null, "Ada Lovelace", "+15550100", "ada@example.com");
        user.signIn();
    }

    @After
    public void tearDown() throws Exception {
        if (user != null) {
            user.stop();
        }
    }

    private Map<?, ?> cloudContacts() {
        return (Map<?, ?>) user.server.getStore().area("wsg").get("contacts:" + ContactsCloudUser.USER);
    }

    /** The backed-up contact's card, opened from the contact search. */
    private ContactCardActivity openCard() throws Exception {
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Lovelace");
        ContactSearchResultsActivity results = Robolectric.buildActivity(ContactSearchResultsActivity.class, search).setup().get();
        ListView list = (ListView) results.findViewById(R.id.gW);
        user.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        return Robolectric.buildActivity(ContactCardActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCallWhoseSessionExpiredSignsInAgainAndIsMadeAgainAtMostThreeTimes() throws Exception {
        user.backUp();
        ContactCardActivity card = openCard();
        JSONObject saved = ((Map<String, JSONObject>) cloudContacts()).values().iterator().next();
        user.app.getSharedPreferences("authentication", 0).edit().putBoolean("authenticated", true).commit();
        // the server ends the contacts session: three sign-ins with the same token are refused, then the card fails
        user.server.getStore().accessTokens.remove(user.token);
        shadowOf(card).clickMenuItem(R.id.menu_add_favorite);
        // the progress, then the error
        user.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!saved.has("favorite"));

        // with a renewed token the call is made again and goes through
        String renewed = user.server.getStore().issueAccessToken(ContactsCloudUser.USER);
        user.app.getSharedPreferences("authentication", 0).edit().putString("accessToken", renewed).commit();
        shadowOf(card).clickMenuItem(R.id.menu_add_favorite);
        user.waitFor(() -> saved.optBoolean("favorite"));
        assertTrue(saved.optBoolean("favorite"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSharesContactPickerTakesTheCloudsContactsFirst() throws Exception {
        user.backUp();
        ((Map<String, JSONObject>) cloudContacts()).put("other", new JSONObject().put("id", "other").put("displayName", "Grace Hopper"));
        // the share screen's "add contacts" with its refresh
        Intent pick = new Intent(user.app, GroupsContactsListActivity.class).putExtra("contacts_refresh", true)
                .putExtra("add_contacts_share", true).putExtra("group_name", "").putExtra("title", "").putExtra("monitor_group_screen", "");
        Robolectric.buildActivity(GroupsContactsListActivity.class, pick).setup();
        Callable<Integer> cloudCopy = () -> {
            android.database.Cursor rows = user.app.getContentResolver().query(ContactsCloud.Contacts.CONTENT_URI, null,
                    "display_name=?", new String[] { "Grace Hopper" }, null);
            try {
                return rows.getCount();
            } finally {
                rows.close();
            }
        };
        user.waitFor(() -> cloudCopy.call() == 1);
        assertEquals(Integer.valueOf(1), cloudCopy.call());
    }

    @Test
    public void contactsChosenInTheSettingsAreBackedUp() throws Exception {
        NabSettingsActivity settings = Robolectric.buildActivity(NabSettingsActivity.class).setup().get();
        SettingsFragment fragment = settings.getSettingsFragment();
        ListView rows = (ListView) fragment.getView().findViewById(android.R.id.list);
        rows.performItemClick(null, 0, 0);
        Intent whatToBackUp = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsDataclassesActivity.class.getName(), whatToBackUp.getComponent().getClassName());

        SettingsDataclassesActivity dataClasses = Robolectric.buildActivity(SettingsDataclassesActivity.class, whatToBackUp)
                .setup().get();
        dataClasses.findViewById(android.R.id.button1).performClick();
        user.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dataClasses.isFinishing();
            }
        });
        assertEquals(Integer.valueOf(1), Settings.SettingsTable.getIntSetting(user.app.getContentResolver(), "contacts.sync"));
        assertTrue(dataClasses.mNabManager.getSyncManager().isAutoSyncEnabled());

        user.backUp();
        assertEquals(1, cloudContacts().size());
    }

    @Test
    public void theEmailAddressSettingUpdatesTheAccount() throws Exception {
        NabSettingsActivity settings = Robolectric.buildActivity(NabSettingsActivity.class).setup().get();
        ListView rows = (ListView) settings.getSettingsFragment().getView().findViewById(android.R.id.list);
        rows.performItemClick(null, 3, 3);
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.email_address)).setText("ada@example.org");

        email.findViewById(R.id.dialog_positive_button).performClick();
        user.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "ada@example.org".equals(Settings.SettingsTable.getStringSetting(user.app.getContentResolver(), "email.address"));
            }
        });
        assertEquals("ada@example.org", user.server.getStore().area("wsg").get("email:" + ContactsCloudUser.USER));
        assertEquals("ada@example.org", Settings.SettingsTable.getStringSetting(user.app.getContentResolver(), "email.address"));
    }

    @Test
    public void theSharesListSavesTheSharerOfASharedContactToTheDevicesContacts() throws Exception {
        ShareScreensTest.signInTheCloudSdk(user.server);
        try {
            String bob = "bob@example.com";
            CloudUser.post(user.server, bob, "cs/user/" + bob + "/shares", "{\"resources\":[{\"resourceId\":\"c1\",\"name\":\"Grace Hopper\","
                    + "\"type\":\"contact\"}],\"members\":[{\"email\":\"" + ContactsCloudUser.USER + "\"}]}");
            ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, new Intent(user.app, ShareActivity.class)
                    .putExtra("adapter_type", "SHRE_WITH_ME")).setup().get();
            RecyclerView rows = (RecyclerView) screen.findViewById(R.id.share_recycler);
            user.waitFor(() -> ((StatesRecyclerAdapterWrapper) rows.getAdapter()).getState() == StatesRecyclerAdapterWrapper.STATE_NORMAL);
            // the row's menu: "Save contacts" keeps the sharer as a contact of the device
            GroupspaceScreensTest.row(rows, 0).findViewById(R.id.share_action).performClick();
            ((SelectionDialog) ShadowDialog.getLatestDialog()).onItemClick(null, new View(screen), 2, 2);
            user.waitFor(() -> user.deviceContacts.names().size() == 2);
            assertEquals(Arrays.asList("Ada Lovelace", bob), user.deviceContacts.names());
        } finally {
            CloudSDK.closeInstance();
        }
    }

    @Test
    public void aContactBobSharesOpensFromTheSharesListOnItsNameAndItsCardSavesIt() throws Exception {
        ShareScreensTest.signInTheCloudSdk(user.server);
        try {
            String bob = "bob@example.com";
            Map<String, JSONObject> bobsContacts = new HashMap<>();
            bobsContacts.put("c1", new JSONObject().put("id", "c1").put("displayName", "Grace Hopper"));
            user.server.getStore().area("wsg").put("contacts:" + bob, bobsContacts);
            CloudUser.post(user.server, bob, "cs/user/" + bob + "/shares", "{\"resources\":[{\"resourceId\":\"c1\",\"name\":\"Grace Hopper\","
                    + "\"type\":\"contact\"}],\"members\":[{\"email\":\"" + ContactsCloudUser.USER + "\"}]}");
            ShareActivity shares = Robolectric.buildActivity(ShareActivity.class, new Intent(user.app, ShareActivity.class)
                    .putExtra("adapter_type", "SHRE_WITH_ME").putExtra("adapter_view_mode", (byte) 2)).setup().get();
            RecyclerView rows = (RecyclerView) shares.findViewById(R.id.share_recycler);
            user.waitFor(() -> ((StatesRecyclerAdapterWrapper) rows.getAdapter()).getState() == StatesRecyclerAdapterWrapper.STATE_NORMAL);
            // the share's menu: "open" fetches the contact with the share's token, then shows it
            GroupspaceScreensTest.row(rows, 0).findViewById(R.id.hF).performClick();
            ((SelectionDialog) ShadowDialog.getLatestDialog()).onItemClick(null, new View(shares), 1, 1);
            Intent[] opened = new Intent[1];
            assertTrue(user.waitFor(() -> (opened[0] = shadowOf(shares).getNextStartedActivity()) != null && opened[0].hasExtra("share_contact_edit")));
            ShareActivity contact = Robolectric.buildActivity(ShareActivity.class, opened[0]).setup().get();
            ListView list = (ListView) contact.findViewById(android.R.id.list);
            assertEquals("Grace Hopper", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.hR)).getText().toString());
            try (android.database.Cursor copy = user.app.getContentResolver().query(ContactsCloud.Contacts.CONTENT_URI,
                    new String[]{"display_name"}, "guid = ?", new String[]{"c1"}, null)) {
                assertTrue(copy.moveToFirst() && "Grace Hopper".equals(copy.getString(0)));
            }
            // its card's "Save to my contacts" adds it to the device's contacts
            ContactCardActivity card = Robolectric.buildActivity(ContactCardActivity.class, new Intent(user.app, ContactCardActivity.class)
                    .putExtra("shared_contact_guid", "c1")).setup().get();
            shadowOf(card).clickMenuItem(R.id.menu_download_contact);
            user.waitFor(() -> user.deviceContacts.names().size() == 2);
            assertEquals(Arrays.asList("Ada Lovelace", "Grace Hopper"), user.deviceContacts.names());
        } finally {
            CloudSDK.closeInstance();
        }
    }
}
