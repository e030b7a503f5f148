package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.groupSpace.MembersDetailsActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.GroupspaceListFragment;
import com.bridato.syncdrive.android.ui.util.ShareUploadHelper;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.containers.DescriptionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groupspaces (job 33) on the share screen's groupspaces page, against the stand-in's cloud share
 * service: one made on the create screen keeps its member; a picture added from the gallery is
 * found by the page's search and listed when the groupspace is opened; the owner invites a member on the manage screen and
 * deletes the groupspace, or removes a member listed there, or sends an invite from the invite screen and finds the member on the
 * members screen; one joined by a link is listed and can be left; a member picked from the
 * device's contacts is invited by their email.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupspaceScreensTest {

    private CloudUser cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser().signedInBefore();
        ShareScreensTest.signInTheCloudSdk(cloud);
    }

    @After
    public void stop() throws Exception {
        CloudSDK.closeInstance();
        cloud.stop();
    }

    /** Makes a groupspace of the owner on the stand-in as its DV API does; returns its id. */
    private String groupspace(String owner, String name) throws Exception {
        return cloud.post(owner, "dv/user/" + owner + "/groupspace?name=" + name, null)
                .replaceFirst("(?s).*<repositoryId>(.*)</repositoryId>.*", "$1");
    }

    private static GroupspaceListFragment groupspacesPage(GridListViewPager pager) {
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupspaceListFragment) {
                return (GroupspaceListFragment) f;
            }
        }
        throw new AssertionError("no groupspaces page");
    }

    /** The groupspaces page of the share screen as the drawer opens it, its list loaded. */
    private GroupspaceListFragment sharePages() throws Exception {
        GridListViewPager pager = BrowseScreensTest.open(GridListViewPager.class, new Intent().putExtra("adapter_type", "SHARE"));
        ShareScreensTest.settle();
        return groupspacesPage(pager);
    }

    /** Long-presses the list's first groupspace; gives the selection's action menu. */
    private static Menu select(GroupspaceListFragment page) throws Exception {
        row((RecyclerView) page.getView().findViewById(R.id.groupspace_list), 0).performLongClick();
        Field mode = GroupspaceListFragment.class.getDeclaredField("actionMode");
        mode.setAccessible(true);
        return ((ActionMode) mode.get(page)).getMenu();
    }

    /** The screen's options menu, made as its action bar makes it. */
    private static Menu optionsMenu(Activity screen) {
        Menu menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        return menu;
    }

    private static void confirm() throws Exception {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShareScreensTest.settle();
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts a row shows, one after another. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void aPictureAddedToAGroupspaceIsListedWhenTheGroupspaceIsOpened() throws Exception {
        groupspace(CloudUser.USER, "Family");
        cloud.upload("/Pictures/beach.jpg", "image/jpeg", new byte[] {1, 2, 3});
        // The gallery's "add to groupspace" picks a groupspace and copies the picture there.
        GridListViewPager gallery = BrowseScreensTest.open(GridListViewPager.class, new Intent()
                .putExtra("adapter_type", "GALLERY").putExtra("page_index", 0));
        AbstractDataFragment<?> pictures = gallery.fragmentAdapter.getCurrentFragment();
        DescriptionItem beach = BrowseScreensTest.items((AbsListView) pictures.getView().findViewById(R.id.fi), 1).get(0);
        Field helper = DataViewFragment.class.getDeclaredField("mShareUploadHelper");
        helper.setAccessible(true);
        ((ShareUploadHelper) helper.get(pictures)).beginShare(gallery, new ArrayList<>(Collections.singletonList(beach)));
        ShareScreensTest.settle();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Family", picker.getListView().getItemAtPosition(0));
        shadowOf(picker).clickOnItem(0);
        ShareScreensTest.settle();

        GroupspaceListFragment page = sharePages();
        page.onQueryTextSubmit("bea");
        ShareScreensTest.settle();
        assertTrue(text(row((RecyclerView) page.getView().findViewById(R.id.search_results_list), 0)).contains("beach.jpg"));
        page.onPageSelected(0);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.groupspace_list);
        assertTrue(text(row(list, 0)).contains("Family"));
        row(list, 0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GroupspaceBrowsingActivity screen = Robolectric.buildActivity(GroupspaceBrowsingActivity.class, open).setup().get();
        ShareScreensTest.settle();
        RecyclerView files = (RecyclerView) screen.findViewById(R.id.groupspace_recycler_view);
        assertEquals(1, files.getAdapter().getItemCount());
        assertTrue(text(row(files, 0)), text(row(files, 0)).contains("beach.jpg"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theOwnerInvitesAMemberOnTheManageScreenThenDeletesTheGroupspace() throws Exception {
        String id = groupspace(CloudUser.USER, "Family");
        GroupspaceListFragment page = sharePages();
        Menu actions = select(page);
        assertTrue(actions.findItem(R.id.action_manage_groupspace).isVisible());
        assertFalse(actions.findItem(R.id.action_leave_groupspace).isVisible());
        actions.performIdentifierAction(R.id.action_manage_groupspace, 0);

        Intent manage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GroupspaceManageActivity screen = Robolectric.buildActivity(GroupspaceManageActivity.class, manage).setup().get();
        ShareScreensTest.settle();
        ((EditText) screen.findViewById(R.id.fv)).setText("carol@example.com");
        shadowOf(screen).clickMenuItem(R.id.ia);
        ShareScreensTest.settle();
        Map<String, Object> family = (Map<String, Object>) cloud.server.getStore().area("groupspaces").get(id);
        assertEquals("carol@example.com", ((List<Map<String, Object>>) family.get("members")).get(0).get("email"));
        assertTrue(screen.isFinishing());

        select(page).performIdentifierAction(R.id.action_delete_groupspace, 0);
        confirm();
        assertTrue(cloud.server.getStore().area("groupspaces").isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anInviteSentFromTheInviteScreenAddsAMemberListedOnTheMembersScreen() throws Exception {
        String id = groupspace(CloudUser.USER, "Family");
        select(sharePages()).performIdentifierAction(R.id.action_manage_groupspace, 0);
        Intent manage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GroupspaceManageActivity screen = Robolectric.buildActivity(GroupspaceManageActivity.class, manage).setup().get();
        ShareScreensTest.settle();
        screen.onOptionsItemSelected(optionsMenu(screen).findItem(R.id.gy));
        Intent invite = shadowOf(screen).getNextStartedActivity();
        GroupSpaceInviteActivity inviting = Robolectric.buildActivity(GroupSpaceInviteActivity.class, invite).setup().get();
        ShareScreensTest.settle();
        AutoCompleteTextView recipient = (AutoCompleteTextView) inviting.findViewById(R.id.fv);
        recipient.setText("dave@example.com");
        recipient.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        ((EditText) inviting.findViewById(R.id.r)).setText("Join us");
        optionsMenu(inviting).findItem(R.id.gx).getActionView().performClick();
        ShareScreensTest.settle();

        Map<String, Object> family = (Map<String, Object>) cloud.server.getStore().area("groupspaces").get(id);
        assertEquals("dave@example.com", ((List<Map<String, Object>>) family.get("members")).get(0).get("email"));
        assertTrue(inviting.isFinishing());

        // The groupspace's members screen, opened from its content screen, lists the new member.
        row((RecyclerView) sharePages().getView().findViewById(R.id.groupspace_list), 0).performClick();
        GroupspaceBrowsingActivity browsing = Robolectric.buildActivity(GroupspaceBrowsingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShareScreensTest.settle();
        browsing.onOptionsItemSelected(optionsMenu(browsing).findItem(R.id.action_groupspace_members));
        MembersDetailsActivity members = Robolectric.buildActivity(MembersDetailsActivity.class,
                shadowOf(browsing).getNextStartedActivity()).setup().get();
        ShareScreensTest.settle();
        ListView list = (ListView) members.findViewById(R.id.members_list);
        assertTrue(text(list.getAdapter().getView(0, null, list)).contains("dave@example.com"));
    }

    @Test
    public void theOwnerRemovesAMemberListedOnTheManageScreen() throws Exception {
        String id = groupspace(CloudUser.USER, "Family");
        cloud.post(CloudUser.USER, "cs/user/" + CloudUser.USER + "/groupspaces/" + id + "/members",
                "{\"members\":[{\"email\":\"erin@example.com\",\"permission\":\"READONLY\"}]}");
        select(sharePages()).performIdentifierAction(R.id.action_manage_groupspace, 0);
        GroupspaceManageActivity screen = Robolectric.buildActivity(GroupspaceManageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShareScreensTest.settle();
        ListView members = (ListView) screen.findViewById(R.id.fw);
        View erin = null;
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            View row = members.getAdapter().getView(i, null, members);
            erin = text(row).contains("erin@example.com") ? row : erin;
        }
        erin.findViewById(android.R.id.button1).performClick();
        ShareScreensTest.settle();
        assertFalse(cloud.server.getStore().area("groupspaces").get(id).toString().contains("erin"));
    }

    @Test
    public void aGroupspaceJoinedByLinkIsListedAndCanBeLeft() throws Exception {
        String id = groupspace("bob", "Trip");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example.com/gs/" + id + "/"
                + RuntimeEnvironment.getApplication().getString(R.string.iB)));
        Robolectric.buildActivity(MainMenuActivity.class, new Intent().putExtra("EXTRA_INITIAL_INTENT", link)).setup();
        ShareScreensTest.settle();
        assertTrue(cloud.server.getStore().area("groupspaces").toString().contains(CloudUser.USER));

        GroupspaceListFragment page = sharePages();
        assertTrue(text(row((RecyclerView) page.getView().findViewById(R.id.groupspace_list), 0)).contains("Trip"));
        Menu actions = select(page);
        assertFalse(actions.findItem(R.id.action_delete_groupspace).isVisible());
        actions.performIdentifierAction(R.id.action_leave_groupspace, 0);
        confirm();
        assertFalse(cloud.server.getStore().area("groupspaces").toString().contains(CloudUser.USER));
    }

    /** The device's contacts, which Robolectric lacks: one contact, Dana, with one email and no phone. */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor found = new MatrixCursor(projection);
            if (!uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                Map<String, Object> dana = new HashMap<>();
                dana.put("contact_id", "7");
                dana.put("display_name", "Dana");
                dana.put("data1", "dana@example.com");
                dana.put("data2", ContactsContract.CommonDataKinds.Email.TYPE_HOME);
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = dana.get(projection[i]);
                }
                found.addRow(row);
            }
            return found;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMemberPickedFromTheDeviceContactsIsInvitedByTheirEmail() throws Exception {
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstant.CONTACTS_PERMISSIONS);
        GroupspaceCreateActivity screen = Robolectric.buildActivity(GroupspaceCreateActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.fy)).setText("Family");
        screen.findViewById(R.id.D).performClick();
        Intent toList = shadowOf(screen).getNextStartedActivity();
        ContactsListActivity list = Robolectric.buildActivity(ContactsListActivity.class, toList).setup().get();
        Intent toPicker = shadowOf(list).getNextStartedActivity();
        shadowOf(list).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        shadowOf(screen).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(screen).clickMenuItem(R.id.ia);
        ShareScreensTest.settle();

        Map<String, Object> family = (Map<String, Object>) cloud.server.getStore().area("groupspaces").values().iterator().next();
        assertEquals("dana@example.com", ((List<Map<String, Object>>) family.get("members")).get(0).get("email"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aGroupspaceMadeWithAMemberIsKeptByTheService() throws Exception {
        GroupspaceCreateActivity screen = Robolectric.buildActivity(GroupspaceCreateActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.fy)).setText("Family");
        ((EditText) screen.findViewById(R.id.fv)).setText("bob@example.com");
        shadowOf(screen).clickMenuItem(R.id.ia);
        ShareScreensTest.settle();

        assertEquals(1, cloud.server.getStore().area("groupspaces").size());
        Map<String, Object> family = (Map<String, Object>) cloud.server.getStore().area("groupspaces").values().iterator().next();
        assertEquals("Family", family.get("name"));
        assertEquals("bob@example.com", ((List<Map<String, Object>>) family.get("members")).get(0).get("email"));
        assertTrue(screen.isFinishing());
    }
}
