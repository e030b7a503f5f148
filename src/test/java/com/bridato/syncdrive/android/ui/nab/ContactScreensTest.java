package com.bridato.syncdrive.android.ui.nab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.AddToGroupActivity;
import com.bridato.syncdrive.android.ui.gui.activities.CloudUser;
import com.bridato.syncdrive.android.ui.gui.activities.ContactsViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.GroupspaceScreensTest;
import com.bridato.syncdrive.android.ui.gui.activities.GroupsContactsListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ShareActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ShareScreensTest;
import com.bridato.syncdrive.android.ui.gui.activities.ToolsActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.bridato.syncdrive.android.ui.gui.views.StatesRecyclerAdapterWrapper;
import com.bridato.syncdrive.android.ui.nab.fragments.AbsContactsFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsFragment;
import com.minonia.cloudsdk.api.CloudSDK;
import com.torsavio.android.sync.provider.ContactsCloud;
import com.torsavio.android.sync.provider.Settings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Contacts backup and its settings (job 35) with the account's email address, cloud contacts with search and the contact card
 * with its photo (job 38), contact groups (job 38), the contact snapshot notice and the undo of a restore (job 39) and the contact import
 * (job 40); the shares list saves the sharer of a shared contact to the device and opens a shared contact (job 32).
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

    @Test
    public void foundContactsOpenOnTheirCard() throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        user.deviceContacts.photo(1, png.toByteArray());
        user.backUp();
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Lovelace");
        ContactSearchResultsActivity results = Robolectric.buildActivity(ContactSearchResultsActivity.class, search).setup().get();
        final ListView list = (ListView) results.findViewById(R.id.gW);
        user.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent card = shadowOf(results).getNextStartedActivity();
        ContactCardActivity activity = Robolectric.buildActivity(ContactCardActivity.class, card).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.contact_name);
        assertEquals("Ada Lovelace", name.getText().toString());
        // the photo comes from the server through Picasso
        ImageView photo = (ImageView) activity.findViewById(R.id.contact_photo);
        user.waitFor(() -> photo.getDrawable() != null && photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        assertEquals("PicassoDrawable", photo.getDrawable().getClass().getSimpleName());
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
    public void theCardMakesTheContactAFavourite() throws Exception {
        user.backUp();
        ContactCardActivity card = openCard();
        shadowOf(card).clickMenuItem(R.id.menu_add_favorite);
        String added = card.getString(R.string.favorite_added);
        user.waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(added, ShadowToast.getTextOfLatestToast());
        JSONObject saved = ((Map<String, JSONObject>) cloudContacts()).values().iterator().next();
        assertTrue(saved.getBoolean("favorite"));
        assertEquals(1, saved.getInt("version"));
        // the app's copy keeps the contact's row, now a favourite
        android.database.Cursor row = user.app.getContentResolver().query(ContactsCloud.Contacts.CONTENT_URI,
                new String[] { "favoriate" }, "_id=?", new String[] { card.contactKey }, null);
        assertTrue(row.moveToFirst());
        assertEquals(1, row.getInt(0));
        row.close();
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
    public void theCloudContactsHaveAPageForEachAccount() throws Exception {
        user.deviceContacts.add("work", "Grace Hopper", "+15550199", "grace@example.com");
        user.backUp();
        ContactsViewPager activity = Robolectric.buildActivity(ContactsViewPager.class).setup().get();
        android.support.v4.app.Fragment pager = activity.getSupportFragmentManager().findFragmentById(R.id.contacts_pager_container);
        android.support.v4.view.ViewPager swipe = (android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager);
        Map<String, java.util.List<String>> pages = new java.util.TreeMap<>();
        user.waitFor(() -> {
            if (swipe.getAdapter() != null && swipe.getAdapter().getCount() > 1) {
                swipe.setCurrentItem(1); // a page loads once it is swiped to
            }
            pages.clear();
            for (android.support.v4.app.Fragment page : pager.getChildFragmentManager().getFragments()) {
                ListView list = page.getView() == null ? null : (ListView) page.getView().findViewById(android.R.id.list);
                java.util.List<String> names = new ArrayList<>();
                for (int i = 0; list != null && i < list.getCount(); i++) {
                    names.add(((android.database.Cursor) list.getItemAtPosition(i)).getString(1));
                }
                pages.put(page.getArguments().getString("currentAccountName"), names);
            }
            return pages.size() == 2 && !pages.containsValue(new ArrayList<String>());
        });
        // the device's contacts are the page of no account
        assertEquals("{=[Ada Lovelace], work=[Grace Hopper]}", pages.toString());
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
    public void theSnapshotNoticeTurnsContactsBackupBackOn() throws Exception {
        Settings.createOrUpdateSetting(user.app.getContentResolver(), "contacts.sync", 0);
        Notification notice = user.syncDrive().createNotification(17900);
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        ContactSnapshotFoundActivity activity = Robolectric.buildActivity(ContactSnapshotFoundActivity.class, open).setup().get();

        activity.findViewById(R.id.bX).performClick();

        assertEquals(Integer.valueOf(1), Settings.SettingsTable.getIntSetting(user.app.getContentResolver(), "contacts.sync"));
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contactGroupsAreCreatedFilledSharedAndDeleted() throws Exception {
        user.backUp();
        Intent start = new Intent(user.app, GroupsContactsListActivity.class).putExtra("groups_data_class", true);
        GroupsContactsListActivity activity = Robolectric.buildActivity(GroupsContactsListActivity.class, start).setup().get();
        activity.findViewById(R.id.q).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.create_group_name)).setText("Friends");
        name.findViewById(R.id.dialog_positive_button).performClick();
        ListView groups = (ListView) activity.findViewById(android.R.id.list);
        user.waitFor(() -> groups.getCount() == 1);

        // the contact card's "add to group"
        String contact = (String) cloudContacts().keySet().iterator().next();
        Intent add = new Intent(user.app, AddToGroupActivity.class).putStringArrayListExtra("_id", new ArrayList<>(Arrays.asList(contact)));
        AddToGroupActivity adding = Robolectric.buildActivity(AddToGroupActivity.class, add).setup().get();
        ListView choices = (ListView) adding.findViewById(R.id.fj);
        user.waitFor(() -> choices.getAdapter() != null && choices.getCount() == 1);
        choices.performItemClick(null, 0, 0);
        user.waitFor(adding::isFinishing);
        Map<String, JSONObject> cloudGroups = (Map<String, JSONObject>) user.server.getStore().area("wsg").get("groups:" + ContactsCloudUser.USER);
        assertEquals(contact, cloudGroups.values().iterator().next().getJSONArray("members").getString(0));

        // a long press selects the group; its action mode shares it, then deletes it
        Field actionMode = AbsContactsFragment.class.getDeclaredField("mActionMode");
        actionMode.setAccessible(true);
        Object groupsPage = activity.getSupportFragmentManager().getFragments().get(0);
        user.waitFor(() -> "1".equals(((TextView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.group_count)).getText()));
        while (shadowOf(activity).getNextStartedActivity() != null) { } // the screens' sign-in checks
        groups.getOnItemLongClickListener().onItemLongClick(groups, null, 0, 0);
        ((ActionMode) actionMode.get(groupsPage)).getMenu().performIdentifierAction(R.id.li, 0);
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        groups.getOnItemLongClickListener().onItemLongClick(groups, null, 0, 0);
        ((ActionMode) actionMode.get(groupsPage)).getMenu().performIdentifierAction(R.id.dC, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_positive).performClick();
        user.waitFor(() -> groups.getCount() == 0);
        assertTrue(cloudGroups.isEmpty());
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

    @Test
    @SuppressWarnings("unchecked")
    public void theUndoRowTakesBackTheContactsARestoreAdded() throws Exception {
        user.backUp();
        ((Map<String, JSONObject>) cloudContacts()).put("other", new JSONObject().put("id", "other").put("displayName", "Grace Hopper")
                .put("phones", new JSONArray().put(new JSONObject().put("number", "+15550199").put("type", 2))));
        user.restore();
        assertEquals(Arrays.asList("Ada Lovelace", "Grace Hopper"), user.deviceContacts.names());

        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        ListView history = (ListView) tools.findViewById(R.id.history_list);
        history.getAdapter().getView(0, null, history).findViewById(R.id.nj).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_positive).performClick();
        user.waitFor(() -> user.deviceContacts.names().size() == 1);
        assertEquals(Arrays.asList("Ada Lovelace"), user.deviceContacts.names());
    }

    /** The tools screen's contact import, with so many contacts in the user's contact source. */
    private SettingsContactAccountActivity openImport(Map<String, Object> csab, int sourceContacts) {
        csab.put("source:" + ContactsCloudUser.USER, sourceContacts);
        Intent start = new Intent(user.app, SettingsContactAccountActivity.class).putExtra("navigate_to_csab_import", true);
        return Robolectric.buildActivity(SettingsContactAccountActivity.class, start).setup().get();
    }

    @Test
    public void contactsOfTheContactSourceAreImported() throws Exception {
        final Map<String, Object> csab = user.server.getStore().area("csab");
        SettingsContactAccountActivity activity = openImport(csab, 5);
        user.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.migrate_without_pin_button) != null;
            }
        });

        activity.findViewById(R.id.migrate_without_pin_button).performClick();
        user.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return csab.containsKey("migrated:" + ContactsCloudUser.USER);
            }
        });
        assertEquals(5, csab.get("migrated:" + ContactsCloudUser.USER));
        user.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.csab_status).isShown();
            }
        });
        assertEquals(user.app.getString(R.string.csab_import_in_progress),
                ((TextView) activity.findViewById(R.id.csab_status)).getText().toString());
    }

    @Test
    public void aWrongPinAsksForTheNumberAgainAndTheRightOneImports() throws Exception {
        final Map<String, Object> csab = user.server.getStore().area("csab");
        SettingsContactAccountActivity activity = openImport(csab, 3);
        View numberForm = activity.findViewById(R.id.csab_msisdn_layout);
        View pinForm = activity.findViewById(R.id.csab_pin_layout);
        user.waitFor(() -> numberForm.isShown());

        for (String pin : new String[] { "wrong", null }) {
            ((EditText) activity.findViewById(R.id.csab_msisdn)).setText("15550100");
            activity.findViewById(R.id.csab_msisdn_submit).performClick();
            user.waitFor(() -> pinForm.isShown() && csab.containsKey("pin:" + ContactsCloudUser.USER));
            ((EditText) activity.findViewById(R.id.csab_pin)).setText(pin != null ? pin : (String) csab.get("pin:" + ContactsCloudUser.USER));
            activity.findViewById(R.id.csab_pin_submit).performClick();
            user.waitFor(() -> numberForm.isShown() || csab.containsKey("migrated:" + ContactsCloudUser.USER));
            assertEquals(pin != null, numberForm.isShown());
        }
        assertEquals(3, csab.get("migrated:" + ContactsCloudUser.USER));
    }
}
