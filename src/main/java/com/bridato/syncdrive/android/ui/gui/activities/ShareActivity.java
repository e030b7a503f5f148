/*
 * Hosts the share screen. On creation it reads the share uid, adapter type and share item from the
 * launching Intent, picks a fragment from the adapter type and places it in the share container.
 * Back and the home button first try showDetailIfNeeded, which swaps in a detail or metadata
 * fragment through replaceFragment. When no swap happens, submitShare fetches the share details,
 * and the handlers set result 10 and finish, resolving the content first when the share has no
 * resources. Because replaceFragment overwrites the Intent extras, later reads of getIntent() see
 * the latest fragment's arguments. currentFragment also receives forwarded activity and permission
 * results.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.CursorDataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentsReplaceableInterface;
import com.bridato.syncdrive.android.ui.gui.fragments.ShareDetailFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.ShareMetaDataFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.ShareEditContactsFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.ShareEditGroupsFragment;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.cloudshare.containers.ShareDescriptionItem;

import java.io.Serializable;

import javax.inject.Inject;

public class ShareActivity extends BaseActivity implements Constants, FragmentsReplaceableInterface {

    /**
     * Set on first creation, found again by tag after recreation, and swapped by replaceFragment;
     * it stays null when the layout has no share_fragment_container.
     */
    protected Fragment currentFragment;

    /**
     * A null or empty uid means the share is new, so leaving through back or home logs
     * "ShareCreationCancelled".
     */
    protected String shareUid;

    public boolean cancelled = false;

    final String tag = ShareActivity.class.getSimpleName();

    /**
     * Used only after resolveShareContent: success sets result 10 with the current Intent and
     * finishes, and an error finishes without setting a result.
     */
    final ShareOptionsHelper.ShareOptionsResultHandler resultHandler = new ShareOptionsHelper.ShareOptionsResultHandler() {
        @Override
        public void onResult(ShareDescriptionItem shareDescriptionItem) {
            setResult(10, getIntent());
            finish();
        }

        @Override
        public void onError(Exception e) {
            finish();
        }
    };

    @Inject
    QueryLogicHelper mFragmentQueryLogicHelper;
    @Inject
    ShareOptionsHelper mShareOptionsHelper;
    /**
     * Read once in onCreate and never updated by replaceFragment, so showDetailIfNeeded and
     * resolveTitle keep testing the type the activity was started with.
     */
    protected String adapterType;
    /**
     * True only for a ShareDescriptionItem whose visibility is "private"; this lets a cursor-type
     * share still open the detail screen.
     */
    private boolean isPrivateShare;
    private Serializable shareItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getExited() is true, all setup is skipped and currentFragment stays null.
        if (!getExited()) {
            setContentView(R.layout.share_activity);
            shareUid = getIntent().getStringExtra("share_uid");
            adapterType = getIntent().getStringExtra("adapter_type");

            shareItem = getIntent().getSerializableExtra("share_item_dto");
            isPrivateShare = shareItem instanceof ShareDescriptionItem &&
                    "private".equals(((ShareDescriptionItem) shareItem).getVisibility());
            // The title doubles as the fragment tag, so the same extras must give the same title
            // for the lookup after recreation to find the fragment.
            String tag = resolveTitle(getIntent().getExtras());
            setActionBarDisplayHomeAsUpEnabled(true);
            setActionBarLogo(R.drawable.action_bar_logo);
            setActionBarHomeAsUpIndicator(null);
            if (findViewById(R.id.share_fragment_container) != null) {
                // After recreation the FragmentManager has already restored the fragment, so
                // adding a new one here would put a second copy in the container.
                if (savedInstanceState == null) {
                    currentFragment = createFragment(getIntent().getExtras());
                    getSupportFragmentManager().beginTransaction().replace(R.id.share_fragment_container, currentFragment, tag)
                            .commit();
                } else {
                    currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
                }
            }
            // Sets RESULT_OK in advance; it holds unless a share handler later overwrites it with
            // 10.
            if ("SHRE_WITH_ME".equals(getIntent().getStringExtra("adapter_type")) && getIntent().hasExtra("filter_uid")) {
                setResult(RESULT_OK, getIntent());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clears the fragment's shareModified flag before the screen is switched or the share
            // is submitted.
            if (currentFragment instanceof ShareMetaDataFragment) {
                ((ShareMetaDataFragment)currentFragment).shareModified = false;
            }
            cancelled = false;
            // From a list screen, the first back press opens the detail screen. Once a
            // ShareMetaDataFragment or ShareDetailFragment is current, showDetailIfNeeded returns
            // false and back submits.
            if (showDetailIfNeeded()) {
                isHandled = true;
            } else {
                if (TextUtils.isEmpty(shareUid)){
                    mInstrumentationManager.logEvent("ShareCreationCancelled");
                }
                // Back never reaches super, so the activity closes only through the handlers'
                // finish calls.
                submitShare(shareUid);
                isHandled = true;
            }
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (currentFragment instanceof ShareMetaDataFragment) {
                    ((ShareMetaDataFragment)currentFragment).shareModified = false;
                }
                cancelled = false;
                // Unlike back, home logs the cancellation before calling showDetailIfNeeded, so
                // the event is also logged when the detail screen opens.
                if (TextUtils.isEmpty(shareUid))
                    mInstrumentationManager.logEvent("ShareCreationCancelled");
                if (showDetailIfNeeded()) {
                    isHandled = true;
                } else {
                    submitShare(shareUid);
                    isHandled = true;
                }
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    public final void submitShare(String shareUid) {
        mShareOptionsHelper.fetchShareDetails(this, shareUid, shareHandler);
    }

    /**
     * A non-null item with zero resources is resolved first and finishes through resultHandler.
     * Any other item, null included, sets result 10 and finishes at once, and an error finishes
     * without setting a result.
     */
    private final ShareOptionsHelper.ShareOptionsResultHandler shareHandler = new ShareOptionsHelper.ShareOptionsResultHandler() {
        @Override
        public void onResult(ShareDescriptionItem shareDescriptionItem) {
            if (shareDescriptionItem != null &&
                    shareDescriptionItem.getTotalResourceCount() == 0) {
                mShareOptionsHelper.resolveShareContent(ShareActivity.this, shareDescriptionItem, true, resultHandler);
            } else {
                setResult(10, getIntent());
                finish();
            }
        }
        @Override
        public void onError(Exception e) {
            finish();
        }
    };

    /**
     * Every condition must hold for the swap: the current fragment is not already a detail or
     * metadata screen, the type is none of the listed share-with-me or specific-folder/album
     * types, and no more-files flag is set. Cursor types pass only for a private share. Example:
     * with a ShareMetaDataFragment current, the first test fails, the method returns false and the
     * caller submits.
     */
    public final boolean showDetailIfNeeded() {
        boolean done = false;
        if(!(currentFragment instanceof ShareMetaDataFragment) && !(currentFragment instanceof ShareDetailFragment) &&
                !"SHRE_WITH_ME".equals(getIntent().getStringExtra("adapter_type")) &&
                                                (!QueryLogicHelper.isCursorType(adapterType) || isPrivateShare) &&
                !getIntent().getBooleanExtra("same_data_class_more_files", false) &&
                !QueryLogicHelper.isAlbumCursorType(adapterType) &&
                !QueryLogicHelper.isPlaylistType(adapterType) && !"CONTACTS_SHARE_WITH_ME".equals(adapterType) &&
                !"GROUPS_SHARE_WITH_ME".equals(adapterType) &&
                !"FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME".equals(adapterType) &&
                !"FILES_WITH_SPECIFIC_FOLDER_SHARE_BY_ME".equals(adapterType) &&
                !"PICTURE_WITH_SPECIFIC_ALBUM_SHARE_BY_ME".equals(adapterType)) {
            // The new arguments replace the Intent extras, so afterwards the Intent carries no
            // adapter_type or name; createFragment adds share_uid back.
            Bundle args = new Bundle();
            args.putSerializable("share_item_dto", shareItem);
            args.putBoolean("share_mixed_data_classes",getIntent().getBooleanExtra("share_mixed_data_classes", false));
            args.putBoolean("same_data_class_more_files",getIntent().getBooleanExtra("same_data_class_more_files", false));
            replaceFragment(args);
            done = true;
        }
        return done;
    }

    /**
     * Branch order matters: selection types, then cursor, album cursor, "SHRE_WITH_ME", the
     * contact and group edit flags and the mixed-classes flag, with ShareMetaDataFragment as the
     * fallback. Null args skip every branch and end with a fresh Bundle.
     */
    private Fragment createFragment(Bundle args) {
        Fragment fragment;
        String adepterType = args != null ? args.getString("adapter_type") : null;
        if (args != null && ("PICTURE_SELECTED".equals(adepterType)
                || "PICTURE_ALBUMS_SELECTED".equals(adepterType)
                || "GALLERY_SELECTED".equals(adepterType)
                || "GALLERY_ALBUMS_SELECTED".equals(adepterType)
                || "VIDEO_SELECTED".equals(adepterType)
                || "VIDEO_PLAYLIST_SELECTED".equals(adepterType)
                || "SONG_SELECTED".equals(adepterType)
                || "SONG_PLAYLIST_SELECTED".equals(adepterType)
                || "FOLDERS_SELECTED".equals(adepterType)
                || "DOCUMENT_SELECTED".equals(adepterType) ||
                QueryLogicHelper.isSelectionType(adepterType) ||
                QueryLogicHelper.isPlaylistType(adepterType) ||
                "FILES_WITH_SPECIFIC_FOLDER_SHARE_BY_ME".equals(adepterType) ||
                "FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME".equals(adepterType))) {
            fragment = new DataViewFragment();
        } else if(args != null && QueryLogicHelper.isCursorType(adepterType)) {
            fragment = new CursorDataViewFragment<>();
            // getByte returns 0 when the key is absent, so afterwards the view mode is always set
            // explicitly.
            args.putByte("adapter_view_mode", args.getByte("adapter_view_mode"));
            args.putBoolean("auto_init_data_on_create", true);
        } else if(args != null && QueryLogicHelper.isAlbumCursorType(adepterType)) {
            fragment = new CursorDataViewFragment<>();
            args.putByte("adapter_view_mode", args.getByte("adapter_view_mode"));
            args.putBoolean("auto_init_data_on_create", true);
        } else if(args != null && "SHRE_WITH_ME".equals(adepterType)) {
            fragment = new CursorDataViewFragment<>();
        } else if (args != null && args.getBoolean("share_contact_edit",false)){
            fragment = new ShareEditContactsFragment();
        } else if (args != null && args.getBoolean("share_groups_edit",false)){
            fragment = new ShareEditGroupsFragment();
        } else if(args != null && args.getBoolean("share_mixed_data_classes",false)) {
            fragment = new ShareDetailFragment();
        } else {
            fragment = new ShareMetaDataFragment();
        }
        if (args == null) {
            args = new Bundle();
        }
        // These two keys overwrite any values from the caller. share_dv_server is read from the
        // Intent extras as they stand, which replaceFragment has just set to args.
        args.putString("share_uid", shareUid);
        args.putString("share_dv_server", getIntent().getStringExtra("share_dv_server"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the four picker request codes, only repos_path is copied into a new Intent, which
        // becomes both the activity result and the data passed to the fragment.
        if (resultCode == RESULT_OK && (requestCode == PickerSongsActivity.REQUEST_PICK_SONGS
                || requestCode == PickerGridActivity.REQUEST_PICK_GALLERY || requestCode == PickerDocumentsActivity.REQUEST_PICK_DOCUMENTS
                    || requestCode == PickerGridActivity.REQUEST_PICK_PICTURES)) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("repos_path", data.getStringArrayExtra("repos_path"));
            setResult(RESULT_OK, returnIntent);
            if(currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, returnIntent);
            }
        } else if(resultCode == RESULT_OK && requestCode == 2
                && currentFragment instanceof CursorDataViewFragment) {
            ((CursorDataViewFragment) currentFragment).refreshData();
        }
    }

    @Override
    public final void replaceFragment(Bundle args){
        // The extras must be replaced first, because resolveTitle and createFragment both read the
        // Intent.
        getIntent().replaceExtras(args);
        String tag = resolveTitle(args);

        Fragment newFragment = createFragment(args);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit);
        transaction.replace(R.id.share_fragment_container, newFragment, tag);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();

        // The old fragment is detached in a separate transaction. currentFragment is updated right
        // away, although both commits run asynchronously.
        if(currentFragment != null) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.detach(currentFragment);
            transaction.commit();
        }
        currentFragment = newFragment;
    }

    /**
     * Returns the title, which callers also use as the fragment tag. Example: for a type that is
     * not special, with a share uid and share_mixed_data_classes true, the title becomes
     * share_title_mixed_content. If same_data_class_more_files is true instead, the name extra is
     * used. With no share uid, the name from args remains.
     */
    private String resolveTitle(Bundle args) {
        boolean showFullTitle = getBaseContext().getResources().getBoolean(
                R.bool.show_full_share_title);
        String title = "";
        if(args!=null) {
            title = args.getString("name");
            if (title == null || title.length() <= 0) {
                title = "";
            }
        }
        if (QueryLogicHelper.isAlbumCursorType(adapterType) ||
                QueryLogicHelper.isPlaylistType(adapterType) ||
                "FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME".equals(adapterType)) {
            // These types set the action bar title even when it is empty.
            setActionBarTitle(title);
        } else {
            if ("CONTACTS_SHARE_WITH_ME".equals(adapterType) || "GROUPS_SHARE_WITH_ME".equals(adapterType) ||
                       "FILES_WITH_SPECIFIC_FOLDER_SHARE_BY_ME".equals(adapterType) ||
                        "PICTURE_WITH_SPECIFIC_ALBUM_SHARE_BY_ME".equals(adapterType)) {
                title = args.getString("name", "");
            } else if (!TextUtils.isEmpty(shareUid)) {
                title = getString(R.string.share_title_full);
                if (!showFullTitle) {
                    title = getString(R.string.share_title_short);
                }
                if(getIntent().getBooleanExtra("share_mixed_data_classes", false)) {
                    title = getString(R.string.share_title_mixed_content);
                } else if(getIntent().getBooleanExtra("same_data_class_more_files", false)) {
                    title = args.getString("name", "");
                }
            }
            // An empty title leaves the current action bar title as it is.
            if (title.length() > 0) {
                setActionBarTitle(title);
            }
        }
        return title;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {

    // Permission results go only to a ShareMetaDataFragment; other fragments never receive them.
    if(currentFragment instanceof ShareMetaDataFragment) {
                currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
    }
}
