/*
 * Shows one groupspace: createIntent packs its name, owner flag and key into extras, and onCreate
 * reads them back and adds a GroupspaceBrowsingFragment that may change content if the user owns
 * the groupspace or holds read-write access to its repository. The options menu adds a members
 * item that the fragment answers, the static menu helper sets the selection actions, and
 * showSelectionDialog hands the repository key and name on to the upload screen. The static
 * isActive flag follows onResume and onPause.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.GroupspaceBrowsingFragment;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.authentication.EPermission;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

/**
 * One groupspace's content: hosts GroupspaceBrowsingFragment, and adds files to the groupspace
 * through the upload screen.
 */
public class GroupspaceBrowsingActivity extends BaseActivity {

    private static final String EXTRA_NAME = "GroupspaceBrowsingActivity.repositoryname";
    private static final String EXTRA_KEY = "GroupspaceBrowsingActivity.repositoryKey";
    private static final String EXTRA_OWNER = "GroupspaceBrowsingActivity.owner";

    /** True while a groupspace screen is in front. */
    public static boolean isActive = false;

    @Inject
    CloudSDK mCloudSDK;

    private String groupspaceName;
    private IPDGroupspaceKey groupspaceKey;

    public static Intent createIntent(Context context, String name, boolean isOwner, IPDGroupspaceKey key) {
        Intent intent = new Intent(context, GroupspaceBrowsingActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_OWNER, isOwner);
        // The key is put as Serializable, so the IPDGroupspaceKey given must be serializable or
        // the cast throws; onCreate casts it back.
        intent.putExtra(EXTRA_KEY, (Serializable) key);
        return intent;
    }

    /**
     * Shows the selection's actions: each needs a selection; details, exactly one item; delete,
     * the right to change the groupspace. The list's groupspace actions, in the same menu, stay hidden.
     */
    public static void updateMenuVisibility(boolean hasPermission, boolean hasEditPermission, Menu menu,
            List<Integer> selectedPositions, boolean actionModeActive) {
        // A null list counts as no selection, so in action mode every selection action is hidden
        // then; two selected items without either permission show download and copy but neither
        // details nor delete.
        int selected = selectedPositions == null ? 0 : selectedPositions.size();
        setVisible(menu, R.id.action_download, actionModeActive && selected > 0);
        setVisible(menu, R.id.action_copy, actionModeActive && selected > 0);
        setVisible(menu, R.id.action_details, actionModeActive && selected == 1);
        setVisible(menu, R.id.action_delete, actionModeActive && selected > 0 && (hasPermission || hasEditPermission));
        setVisible(menu, R.id.action_manage_groupspace, false);
        setVisible(menu, R.id.action_delete_groupspace, false);
        setVisible(menu, R.id.action_leave_groupspace, false);
    }

    /**
     * A menu lacking the item is left alone rather than failing.
     */
    private static void setVisible(Menu menu, int id, boolean visible) {
        MenuItem item = menu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupspace_browsing_activity);
        groupspaceName = getIntent().getStringExtra(EXTRA_NAME);
        groupspaceKey = (IPDGroupspaceKey) getIntent().getSerializableExtra(EXTRA_KEY);
        boolean isOwner = getIntent().getBooleanExtra(EXTRA_OWNER, false);
        setTitle(groupspaceName);
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // replacing it here would build it anew and lose its state.
        if (savedInstanceState == null) {
            GroupspaceBrowsingFragment fragment = GroupspaceBrowsingFragment.newInstance(groupspaceName,
                    GroupspaceBrowsingFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER, isOwner,
                    isOwner || canWrite(), groupspaceKey);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    /** Whether the signed-in user may change this groupspace's content. */
    private boolean canWrite() {
        // Any exception, such as a missing access entry for the repository name, counts as no
        // write access and is only logged.
        try {
            return mCloudSDK.getAuthenticationManager().getAuthenticationInfo()
                    .getAccessInfo(groupspaceKey.getRepositoryKey().getName()).getPermissions() == EPermission.READWRITE;
        } catch (Exception e) {
            mLog.d("GroupspaceBrowsingActivity", "no access info for %s: %s", groupspaceName, e);
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause, so it is already false while the base class
        // pauses.
        isActive = false;
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The members item is added in code rather than from a menu resource, and then the base
        // class builds the rest of the menu.
        menu.add(Menu.NONE, R.id.action_groupspace_members, Menu.NONE, R.string.groupspace_members);
        return super.onCreateOptionsMenu(menu);
    }

    /** The members item opens the groupspace's member list. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_groupspace_members) {
            ((GroupspaceBrowsingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container)).showMembers();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opens the upload screen with this groupspace as the place to upload to. */
    public final void showSelectionDialog() {
        Intent intent = new Intent(this, UploadMediaActivity.class);
        // The extra keys are read from string resources, and the repository key, not the
        // groupspace key, is passed on.
        intent.putExtra(getString(R.string.if_), (Serializable) groupspaceKey.getRepositoryKey());
        intent.putExtra(getString(R.string.ig), groupspaceName);
        startActivity(intent);
    }
}
