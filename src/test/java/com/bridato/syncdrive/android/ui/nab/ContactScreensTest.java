package com.bridato.syncdrive.android.ui.nab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.CloudUser;
import com.bridato.syncdrive.android.ui.gui.activities.GroupsContactsListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ShareActivity;
import com.vallevel.api.DeviceContactsProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

import standin.server.StandInServer;
import standin.server.WsgHandler;

/**
 * Contact screens from the launcher's start, beside CloudContactsTest: a card's call whose session the contacts server
 * ended signs in again and is made again at most three times, then shows the error; the share screen's recipient
 * picker takes the cloud's contacts first and gives the picked contact back, whose card, from the owner's share screen,
 * saves it to the device, and whose share the shares list's "by me" page opens on its contact and deletes by its owner's
 * menu; the settings' email address reaches the account; a contact
 * Bob shares opens from the shares list on its name.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    private static final String BOB = "bob@example.com";

    private StandInServer server;
    private DeviceContactsProvider deviceContacts;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        deviceContacts = Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
        deviceContacts.add(null, "Ada Lovelace", "+15550100", "ada@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private Map<String, JSONObject> cloudContacts(String user) {
        return (Map<String, JSONObject>) server.getStore().area("wsg").computeIfAbsent("contacts:" + user,
                k -> new java.util.concurrent.ConcurrentHashMap<String, JSONObject>());
    }

    /** Lets the app run until the condition holds (or a long while has passed). */
    private void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 60 && !condition.call(); i++) {
            host.settle();
        }
        assertTrue("waited in vain on " + host.front() + ": " + host.texts(host.front()), condition.call());
    }

    /** From the main screen: the drawer's contacts wheel backs up, its account opens the cloud contacts, a tap the card. */
    private Activity openCard(String name) throws Exception {
        host.tapDrawerItem(R.string.jf);
        host.tapMenuItem(R.id.sync_all_now);
        until(() -> host.texts(host.front()).contains("1 "));
        host.tapText("1 ");
        until(() -> host.texts(host.front()).contains(name));
        Activity card = host.tapText(name);
        assertEquals(ContactCardActivity.class, card.getClass());
        return card;
    }

    /** Counts the contact changes (PUT contacts/{id}) that reach the contacts server, refused or not. */
    private AtomicInteger countContactChanges() throws Exception {
        Field field = StandInServer.class.getDeclaredField("server");
        field.setAccessible(true);
        HttpServer http = (HttpServer) field.get(server);
        WsgHandler wsg = new WsgHandler(server.getStore());
        AtomicInteger changes = new AtomicInteger();
        http.removeContext("/wsg");
        http.createContext("/wsg", exchange -> {
            if ("PUT".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().contains("/contacts/")) {
                changes.incrementAndGet();
            }
            wsg.handle(exchange);
        });
        return changes;
    }

    /** The shown dialog that holds the text, or null. */
    private static Dialog shownDialogHolding(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ArrayDeque<View> views = new ArrayDeque<>();
            views.add(dialog.getWindow().getDecorView());
            for (View view; dialog.isShowing() && (view = views.poll()) != null; ) {
                if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
                    return dialog;
                }
                for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    @Test
    public void aCardsCallWhoseSessionEndedSignsInAgainAtMostThreeTimesThenShowsTheError() throws Exception {
        AtomicInteger changes = countContactChanges();
        host.startToMainScreen();
        openCard("Ada Lovelace");
        JSONObject ada = cloudContacts(AppHost.USER).values().iterator().next();

        // The contacts server ends the session: the favourite's call, made again after each of three sign-ins, fails.
        Map<String, String> session = new HashMap<>(server.getStore().accessTokens);
        server.getStore().accessTokens.clear();
        host.tapMenuItem(R.id.menu_add_favorite);
        until(() -> shownDialogHolding("(code:7)") != null);
        assertEquals(4, changes.get());
        assertFalse(ada.optBoolean("favorite"));

        // Once the server takes the session again, the next tap goes through.
        server.getStore().accessTokens.putAll(session);
        shownDialogHolding("(code:7)").dismiss();
        host.tapMenuItem(R.id.menu_add_favorite);
        until(() -> ada.optBoolean("favorite"));
        assertEquals(5, changes.get());
    }

    @Test
    public void theShareScreensRecipientPickerTakesTheCloudsContactsFirstAndGivesThePickBackWhoseCardSavesToTheDevice() throws Exception {
        host.startToMainScreen();
        openCard("Ada Lovelace");
        // Another device of the user puts Grace into the cloud after this one's copy was made.
        cloudContacts(AppHost.USER).put("other-1", new JSONObject().put("id", "other-1").put("displayName", "Grace Hopper")
                .put("emails", new JSONArray().put(new JSONObject().put("address", "grace@example.com").put("type", 1))));

        Activity share = host.tapMenuItem(R.id.menu_share);
        share.findViewById(R.id.D).performClick();
        host.settle();
        until(() -> host.front() instanceof GroupsContactsListActivity && host.texts(host.front()).contains("Grace Hopper"));

        // Grace picked (a long press, then the selection's Done) comes back as the share's recipient.
        host.longPressText("Grace Hopper");
        host.front().findViewById(android.support.v7.appcompat.R.id.action_mode_close_button).performClick();
        until(() -> host.front() == share && shownDialogHolding("grace@example.com") != null);
        host.tapDialogItem(0);
        until(() -> host.texts(share).contains("grace@example.com"));
        host.tapText("Share");
        until(() -> String.valueOf(server.getStore().area("shares")).contains("grace@example.com"));

        // The owner's share screen (the shares list's link options of the share, once its link is on) lists Grace; her
        // card, from "view contact", saves her to the device's contacts.
        host.pressBack();
        host.pressBack();
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jp);
        host.tapText("Link options");
        host.tapDialogItem(0);
        host.tapDialogText("OK");
        until(() -> String.valueOf(server.getStore().area("shares")).contains("public"));
        host.tapText("Link options");
        host.tapDialogItem(0);
        host.tapText("grace@example.com");
        host.tapDialogItem(2);
        assertEquals(ContactCardActivity.class, host.front().getClass());
        host.tapMenuItem(R.id.menu_download_contact);
        until(() -> deviceContacts.names().contains("Grace Hopper"));

        // The shares list's "by me" page: the share's "Open share" lists its contact to its owner; the card's long press
        // gives the owner's menu, which opens the owner's share screen or deletes the share from the cloud.
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jp);
        host.swipeTo(2);
        host.tapText("Link options");
        host.tapDialogItem(1);
        until(() -> host.front() instanceof ShareActivity && host.texts(host.front()).contains("Ada Lovelace"));
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jp);
        host.swipeTo(2);
        host.longPressText("1 item");
        assertNotNull(shownDialogHolding("Delete share"));
        host.tapDialogItem(0);
        until(() -> host.front() instanceof ShareActivity && host.texts(host.front()).contains("grace@example.com"));
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jp);
        host.swipeTo(2);
        host.longPressText("1 item");
        host.tapDialogItem(1);
        host.tapDialogText("OK");
        until(() -> server.getStore().area("shares").isEmpty());
    }

    @Test
    public void aContactWhoseEmailHasALabelOfItsOwnOpensOnItsCardAndIsPickedByThatAddress() throws Exception {
        // Another device of the user put Grace into the cloud, her address under a label of its own (type 0).
        cloudContacts(AppHost.USER).put("other-1", new JSONObject().put("id", "other-1").put("displayName", "Grace Hopper")
                .put("accountName", "").put("accountType", "").put("phones", new JSONArray())
                .put("emails", new JSONArray().put(new JSONObject().put("address", "grace@example.com").put("type", 0))));
        host.startToMainScreen();
        Activity card = openCard("Grace Hopper");
        until(() -> host.texts(card).contains("grace@example.com"));

        // The share screen's recipient picker gives Grace back with that address to choose.
        Activity share = host.tapMenuItem(R.id.menu_share);
        share.findViewById(R.id.D).performClick();
        host.settle();
        until(() -> host.front() instanceof GroupsContactsListActivity && host.texts(host.front()).contains("Grace Hopper"));
        host.longPressText("Grace Hopper");
        host.front().findViewById(android.support.v7.appcompat.R.id.action_mode_close_button).performClick();
        until(() -> host.front() == share && shownDialogHolding("grace@example.com") != null);
    }

    @Test
    public void theEmailAddressSettingReachesTheAccount() throws Exception {
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jo);
        host.tapText("Email address");
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.email_address)).setText("ada@example.org");
        email.findViewById(R.id.dialog_positive_button).performClick();
        until(() -> "ada@example.org".equals(server.getStore().area("wsg").get("email:" + AppHost.USER)));
    }

    @Test
    public void aContactBobSharesOpensFromTheSharesListOnItsName() throws Exception {
        server.getStore().passwords.put(BOB, AppHost.PASSWORD);
        cloudContacts(BOB).put("c1", new JSONObject().put("id", "c1").put("displayName", "Grace Hopper"));
        CloudUser.post(server, BOB, "cs/user/" + BOB + "/shares", "{\"resources\":[{\"resourceId\":\"c1\",\"name\":\"Grace Hopper\","
                + "\"type\":\"contact\"}],\"members\":[{\"email\":\"" + AppHost.USER + "\"}]}");
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jp);
        until(() -> host.texts(host.front()).contains(BOB));
        host.tapText(BOB);
        until(() -> host.front() instanceof ShareActivity && host.texts(host.front()).contains("Grace Hopper"));
    }
}
