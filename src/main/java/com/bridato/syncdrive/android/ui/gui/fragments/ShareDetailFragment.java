/*
 * Shows one share, or a share still being assembled, as rows of per-type counts (pictures, albums,
 * videos, songs, documents, folders, contacts, groups). Each row opens a listing fragment, and
 * menu options add content, reshare or remove the share. When a share uid is passed, counts come
 * from the share's resource summary groups, taken either from the argument or from a GET_SHARE
 * result; without a uid, refreshShare tallies the items held in ShareOptionsHelper's selection.
 * The fragment is the ShareResultHandler for its own ShareRequestTasks, so onPreExecute, onSuccess
 * and onFail drive the progress dialog, toasts, recounts and broadcasts. Rows are created in
 * onCreateView and every count update writes into them, so counts can only be applied after that.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.cloudshare.ShareRequestTask;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerDocumentsActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ShareActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.cloudshare.ShareRequest;
import com.minonia.cloudshare.ShareRequestParams;
import com.minonia.cloudshare.ShareRequestResult;
import com.minonia.cloudshare.ShareResultHandler;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.api.dto.User;
import com.minonia.cloudshare.containers.ContactsDescriptionItem;
import com.minonia.cloudshare.containers.GroupsDescriptionItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.containers.contacts.ContactData;
import com.minonia.containers.contacts.GroupData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShareDetailFragment extends AbstractBaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, Constants, ShareResultHandler
{
    /**
     * At most one request is tracked here; createShareTask cancels the previous task before it
     * makes a new one.
     */
    protected ShareRequestTask shareTask = null;

    /**
     * Only its item type is used in this class: SHARE_BY_ME or SHRE_WITH_ME, set in onCreate and
     * later used to pick which removal request the remove option sends.
     */
    protected ListQueryDto queryDto;

    /**
     * The injected fields are package-private so that the inject adapter in this package can
     * assign them; they are null until injection runs.
     */
    @Inject
    ShareManager mShareManager;

    @Inject
    ShareOptionsHelper mShareOptionsHelper;

    @Inject
    ToastFactory mToastFactory;

    @Inject
    CsDtoBuilder mCsDtoBuilder;

    @Inject
    DialogFactory mDialogFactory;

    @Inject
    FragmentMenuHelper mFragmentMenuHelper;

    @Inject
    InstrumentationManager mInstrumentationManager;

    /**
     * Progress dialog shared with ShareDetailFragment$5; initDialog replaces it each time it runs.
     */
    Dialog dialog;

    private View contactsRow, picturesRow, pictureAlbumsRow, videosRow, videoPlaylistsRow,
            songsRow, songPlaylistsRow, documentsRow, foldersRow, groupsRow, specificAlbumRow;

    /**
     * Starts true and turns false once a request with code 1, 2 or 3 returns; it is forwarded to
     * the contacts screen as an extra.
     */
    boolean contactsRefresh = true;

    /**
     * Holds the selection tallied by refreshShare when there is no share uid; applyShareCounts
     * empties it.
     */
    private final List<DescriptionItem> items = new ArrayList<DescriptionItem>();

    /**
     * Starts as the argument item and is replaced by the share from a successful GET_SHARE; the
     * menu, the contacts and groups rows, and applyShareCounts read this field.
     */
    private ShareDescriptionItem shareItem;

    /**
     * Stays the item passed in the arguments; the per-type row clicks and initRow's badge rule
     * read this field, not the refreshed shareItem.
     */
    private ShareDescriptionItem shareItemArgument;

    private SeparatedListAdapter adapter;

    protected String shareUid;

    /**
     * When the resource flag is set, the selection dialog leaves out its first two options.
     */
    private boolean hideSharedOptions = false;

    /**
     * Only ever set to true: onCreate sets it from the argument, and onPrepareOptionsMenu can
     * raise it from the fetched share, but nothing resets it.
     */
    boolean shareByMe = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A new query object is made on each creation; its item type is set only when arguments
        // exist.
        queryDto = new ListQueryDto();
        hideSharedOptions = this.getResources().getBoolean(R.bool.q);
        String title;
        Activity act = getActivity();
        Resources resources = this.getResources();
        String shareName;
        Bundle args = getArguments();
        if (args != null) {
            shareUid = args.getString("share_uid");
            shareItemArgument = (ShareDescriptionItem) args
                    .getSerializable("share_item_dto");
            // isShareByMe returns true for a missing item, so arguments without share_item_dto are
            // treated as SHARE_BY_ME.
            if (isShareByMe(shareItemArgument)) {
                queryDto.setTypeOfItem("SHARE_BY_ME");
            } else {
                queryDto.setTypeOfItem("SHRE_WITH_ME");
            }
            shareItem = shareItemArgument;
            shareByMe = isShareByMe(shareItemArgument);
            // Without a uid the screen describes a share being built: a non-empty name argument is
            // stored in the helper, and otherwise the name is read back from the helper.
            if (!hasShareUid()) {
                shareName = args.getString("name");
                if (shareName == null || shareName.length() == 0) {
                    shareName = mShareOptionsHelper.getShareUid();
                } else {
                    mShareOptionsHelper.setShareUid(shareName);
                }
                // The title is only set when the host is ShareActivity; a resource flag chooses a
                // fixed string over the share name.
                if (act instanceof ShareActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", shareName);
                    if (resources.getBoolean(R.bool.ao)) {
                        title = getString(R.string.dm);
                    } else {
                        title = shareName;
                    }
                    ((ShareActivity) act).setActionBarTitle(title);
                }
            }
        }
        // The dialog exists before any request starts, because onPreExecute shows it without
        // creating it.
        initDialog();
    }

    private boolean hasShareUid() {
        return !TextUtils.isEmpty(shareUid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView;
        // With no container there is no view, no rows are created and no counts are loaded.
        if (container == null) {
            return null;
        }
        View footerView = inflater.inflate(R.layout.cE, null);
        TextView heading = (TextView) footerView.findViewById(R.id.ll);
        LinearLayout layoutSelect = (LinearLayout) footerView.findViewById(R.id.o);
        LinearLayout layoutHead = (LinearLayout) footerView.findViewById(R.id.lk);
        // An existing share drops the footer heading and its padding and gives the select layout a
        // background colour.
        if (hasShareUid()) {
            layoutHead.setPadding(0, 0, 0, 0);
            heading.setVisibility(View.GONE);
            int backgroud = ContextCompat.getColor(getContext(), R.color.d);
            layoutSelect.setBackgroundColor(backgroud);
        }
        // The select layout gets this fragment as its click listener but starts hidden; onClick
        // routes R.id.o to the selection dialog.
        footerView.findViewById(R.id.o).setOnClickListener(this);
        footerView.findViewById(R.id.o).setVisibility(View.GONE);
        // Every row starts GONE in initRow; setRowCount later shows only the rows whose count is
        // not zero.
        contactsRow = initRow(footerView, R.id.la, R.drawable.aG);
        picturesRow = initRow(footerView, R.id.lp, R.drawable.aM);
        pictureAlbumsRow = initRow(footerView, R.id.lo, R.drawable.aJ);
        videosRow = initRow(footerView, R.id.lz, R.drawable.aN);
        videoPlaylistsRow = initRow(footerView, R.id.ly, R.drawable.cK);
        specificAlbumRow = initRow(footerView, R.id.kX, R.drawable.aJ);
        songsRow = initRow(footerView, R.id.lm, R.drawable.aL);
        songPlaylistsRow = initRow(footerView, R.id.ln, R.drawable.ct);
        documentsRow = initRow(footerView, R.id.ld, R.drawable.aH);
        foldersRow = initRow(footerView, R.id.lf, R.drawable.aj);
        groupsRow = initRow(footerView, R.id.li, R.drawable.aI);
        // Runs after the rows exist, because the no-uid path calls setCounts at once and writes
        // into them.
        refreshShare();
        rootView = inflater.inflate(R.layout.bZ, null);
        ListView lv = (ListView) rootView.findViewById(R.id.gW);
        // The footer holds all the rows and is added as not selectable, so row taps reach onClick
        // through each row's own listener rather than through onItemClick.
        lv.addFooterView(footerView, null, false);
        adapter = new SeparatedListAdapter(getActivity());
        adapter.notifyDataSetChanged();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        return rootView;
    }

    /**
     * Applies the argument share's counts once an activity exists, since applyShareCounts does
     * nothing without one. A null shareItem leaves the counts as they are.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyShareCounts(shareItem);
    }

    @Override
    public void onStop() {
        // Clears any custom action bar view and turns custom display off before the base onStop
        // runs; hosts that are not a BaseActivity, or that have no action bar, are left alone.
        Activity activity = getActivity();
        if(activity instanceof BaseActivity)
        {
            ActionBar actionBar=((BaseActivity)activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setCustomView(null);
            }
        }

        super.onStop();
    }

    private View initRow(View parent, int id, int icon) {
        // The id has to exist in the footer layout, and for shares not by the user the row has to
        // contain the badge view, since neither lookup is null-checked.
        View row = parent.findViewById(id);
        ImageView imageView = (ImageView) row.findViewById(R.id.fR);
        if (!isShareByMe(shareItemArgument)) {
            View badge = row.findViewById(R.id.dX);
            badge.setVisibility(View.INVISIBLE);
        }
        if (imageView != null) {
            imageView.setImageResource(icon);
        }
        row.setOnClickListener(this);
        row.setVisibility(View.GONE);
        return row;
    }

    private void refreshShare() {
        // With a uid, only shares by the user are fetched again with GET_SHARE; a share shared
        // with the user keeps the counts that onActivityCreated applied from the argument.
        if (hasShareUid()) {
            if (isShareByMe(shareItem)) {
                shareTask = createShareTask();
                shareTask.execute(new ShareRequestParams[]{
                        ShareRequestParams.forGetShare(shareUid)
                });
            }
        } else {
            // Without a uid, the selection is copied into items and tallied per kind.
            items.clear();
            items.addAll(mShareOptionsHelper.getSelection());
            int pictureCount = 0;
            int pictureAlbumsCount = 0;
            int moviesCount = 0;
            int videoPlaylistsCount = 0;
            int songsCount = 0;
            int musicPlaylistsCount = 0;
            int documentCount = 0;
            int foldersCount = 0;
            int contactsCount = 0;
            int groupsCount = 0;
            int galleryAlbum = 0;
            // The order of the instanceof tests matters: specific item types are checked before
            // GroupDescriptionItem, and any remaining DescriptionItem counts as a document. For
            // example, a selection of two PictureDescriptionItems, one picture-album group and one
            // plain DescriptionItem gives pictures 2, albums 1 and documents 1, so only those
            // three rows become visible.
            for (DescriptionItem item : items) {
                if (item instanceof PictureDescriptionItem) {
                    pictureCount++;
                } else if (item instanceof MovieDescriptionItem) {
                    moviesCount++;
                } else if (item instanceof SongDescriptionItem) {
                    songsCount++;
                } else if (item instanceof DocumentDescriptionItem) {
                    documentCount++;
                } else if (item instanceof FolderDescriptionItem) {
                    foldersCount++;
                } else if (item instanceof ContactsDescriptionItem) {
                    contactsCount++;
                } else if (item instanceof GroupsDescriptionItem) {
                    groupsCount++;
                } else if (item instanceof GroupDescriptionItem) {
                    // Groups are split by their type; a group of any other type is not counted at
                    // all.
                    GroupDescriptionItem groupDescriptionItem = (GroupDescriptionItem) item;
                    if (GroupDescriptionItem.GroupDescriptionItemType.PICTURE_ALBUM == groupDescriptionItem
                            .getGroupDescriptionItemType()) {
                        pictureAlbumsCount++;
                    } else if (GroupDescriptionItem.GroupDescriptionItemType.VIDEO_PLAYLIST == groupDescriptionItem
                            .getGroupDescriptionItemType()) {
                        videoPlaylistsCount++;
                    } else if (GroupDescriptionItem.GroupDescriptionItemType.MUSIC_PLAYLIST == groupDescriptionItem
                            .getGroupDescriptionItemType()) {
                        musicPlaylistsCount++;
                    } else if (GroupDescriptionItem.GroupDescriptionItemType.GALLERY_ALBUM == groupDescriptionItem
                            .getGroupDescriptionItemType()) {
                        galleryAlbum++;
                    }
                } else if (item instanceof DescriptionItem) {
                    documentCount++;
                }
            }
            // The arguments follow setCounts' order, with galleryAlbum fifth, before songsCount.
            setCounts(pictureCount, pictureAlbumsCount, moviesCount,
                    videoPlaylistsCount, galleryAlbum, songsCount,
                    musicPlaylistsCount, documentCount, foldersCount,
                    contactsCount, groupsCount);
        }
    }

    /**
     * Reads counts from the share's resource summary groups instead of counting items.
     */
    private void applyShareCounts(final ShareDescriptionItem item) {
        int pictureCount = 0;
        int pictureAlbumsCount = 0;
        int moviesCount = 0;
        int videoPlaylistsCount = 0;
        int songsCount = 0;
        int musicPlaylistsCount = 0;
        int documentCount = 0;
        int foldersCount = 0;
        int contactsCount = 0;
        int groupsCount = 0;
        int galleryAlbum = 0;
        // Nothing changes while the fragment is detached or there is no share.
        if (getActivity() != null && item != null) {
            items.clear();
            List<ResourceSummaryGroup> summaryGroups =
                    item.getResourceSummaryGroups();
            // Each group is tested in order and only the first matching test applies; a later
            // group of the same kind overwrites the count rather than adding to it. No test sets
            // galleryAlbum, so this path always passes 0 for the specific-album row.
            for (ResourceSummaryGroup group : summaryGroups) {
                if (CsDtoBuilder.isFolderGroup(group)) {
                    foldersCount = group.getCount();
                } else if (CsDtoBuilder.isContactsGroup(group)) {
                    contactsCount = group.getCount();
                } else if (CsDtoBuilder.isContactGroupsGroup(group)) {
                    groupsCount = group.getCount();
                } else if (CsDtoBuilder.isPictureGroup(group)) {
                    pictureCount = group.getCount();
                } else if (CsDtoBuilder.isVideoGroup(group)) {
                    moviesCount = group.getCount();
                } else if (CsDtoBuilder.isSongGroup(group)) {
                    songsCount = group.getCount();
                } else if (CsDtoBuilder.isDocumentGroup(group)) {
                    documentCount = group.getCount();
                } else if (CsDtoBuilder.isPictureAlbumGroup(group)) {
                    pictureAlbumsCount = group.getCount();
                } else if (CsDtoBuilder.isVideoPlaylistGroup(group)) {
                    videoPlaylistsCount = group.getCount();
                } else if (CsDtoBuilder.isMusicPlaylistGroup(group)) {
                    musicPlaylistsCount = group.getCount();
                }
            }
            setCounts(pictureCount, pictureAlbumsCount, moviesCount,
                    videoPlaylistsCount, galleryAlbum, songsCount, musicPlaylistsCount, documentCount,
                    foldersCount, contactsCount, groupsCount);
        }
    }

    /**
     * Pushes each count into its row through setRowCount; callers have to pass the eleven counts
     * in exactly this order, since every parameter is an int and a swap would not be caught.
     */
    private void setCounts(int pictureCount, int pictureAlbumsCount,
            int moviesCount, int videoPlaylistsCount, int galleryAlbum, int songsCount,
            int musicPlaylistsCount, int documentCount,
            int foldersCount, int contactsCount, int groupsCount) {
        hasShareUid();
        setRowCount(picturesRow, R.string.qG, pictureCount);
        setRowCount(pictureAlbumsRow, R.string.qF, pictureAlbumsCount);
        setRowCount(videosRow, R.string.qR, moviesCount);
        setRowCount(videoPlaylistsRow, R.string.qQ, videoPlaylistsCount);
        setRowCount(specificAlbumRow,R.string.qf,galleryAlbum);
        setRowCount(songsRow, R.string.qD, songsCount);
        setRowCount(songPlaylistsRow, R.string.qE, musicPlaylistsCount);
        setRowCount(documentsRow, R.string.qj, documentCount);
        setRowCount(foldersRow, R.string.qy, foldersCount);
        setRowCount(contactsRow, R.string.qi, contactsCount);
        setRowCount(groupsRow, R.string.qz, groupsCount);
    }

    private void setRowCount(View row, int countFormatResId,
            int count) {
        String countFormat = getString(countFormatResId);
        // An empty format string leaves the row untouched, so it keeps whatever visibility it had,
        // which is GONE if nothing showed it before.
        if (!TextUtils.isEmpty(countFormat)) {
            TextView rowValue =
                    (TextView) row.findViewById(R.id.mH);
            // The format gets the count as its one argument: a count of 3 is formatted into the
            // row text and the row is shown, while a count of 0 still sets the text but hides the
            // row.
            rowValue.setText(String.format(countFormat, count));
            if (count == 0) {
                row.setVisibility(View.GONE);
            } else {
                row.setVisibility(View.VISIBLE);
            }
        }
    }

    private ShareRequestTask createShareTask() {
        // Any earlier task is cancelled before a new one is built, so only the latest request is
        // tracked.
        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask = null;
        }
        // The ShareRequest carries this fragment as its handler, so results arrive in
        // onPreExecute, onSuccess and onFail below.
        return new ShareDetailFragment$1(this, mLog, new
                ShareRequest(mShareManager, ShareDetailFragment.this));
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        Bundle args;
        if (viewId == R.id.o) {
            showSelectionDialog();
        } else if (viewId != R.id.dr) {
            // The share-by-me choice and the share_item_dto extra come from the argument item, not
            // from a share fetched later.
            boolean isShareByMe = isShareByMe(shareItemArgument);
            Bundle bundle = new Bundle();
            if (shareItemArgument != null) {
                bundle.putSerializable("share_item_dto", shareItemArgument);
            }
            // share_uid is always put, even when it is null for a share being built.
            bundle.putString("share_uid", shareUid);
            // Every row except contacts opens in mode 1 with an empty collection name.
            if (viewId != R.id.la) {
                bundle.putInt("MODE", 1);
                bundle.putString("collection_name", "");
            }
            bundle.putBoolean("share_mixed_data_classes", true);
            if (viewId == R.id.lp) {
                String adapterType = isShareByMe ? "PICTURE_SHARE_BY_ME" : "PICTURE_SHARE_WITH_ME";
                args = bundle;
                putAdapterType(args, adapterType, R.string.pc, "PICTURE_SELECTED", R.string.oT);
                args.putByte("adapter_view_mode", (byte) 1);
                // The pictures row then replaces the name chosen by putAdapterType with the
                // unshared-case string, so its title is the same with or without a uid.
                args.putString("name", getString(R.string.oT));
                args.putInt("options_menu_res_id", R.menu.x);
                openFragment(args);
            } else if (viewId == R.id.lo) {
                String adapterType = isShareByMe ? "PICTURE_ALBUMS_SHARE_BY_ME" : "PICTURE_ALBUMS_SHARE_WITH_ME";
                args = bundle;
                putAdapterType(args, adapterType, R.string.pd, "PICTURE_ALBUMS_SELECTED", R.string.oU);
                args.putByte("adapter_view_mode", (byte) 1);
                args.putInt("options_menu_res_id", R.menu.s);
                openFragment(args);
            } else if (viewId == R.id.lz) {
                String adapterType = isShareByMe ? "VIDEO_SHARE_BY_ME" : "VIDEO_SHARE_WITH_ME";
                args = bundle;
                putAdapterType(args, adapterType, R.string.pc, "VIDEO_SELECTED", R.string.oX);
                args.putByte("adapter_view_mode", (byte) 1);
                args.putInt("options_menu_res_id", R.menu.A);
                openFragment(args);
            } else if (viewId == R.id.ly) {
                String adapterType = isShareByMe ? "VIDEO_PLAYLIST_SHARE_BY_ME" : "VIDEO_PLAYLIST_SHARE_WITH_ME";
                args = bundle;
                putAdapterType(args, adapterType, R.string.pf, "VIDEO_PLAYLIST_SELECTED", R.string.oY);
                args.putByte("adapter_view_mode", (byte) 1);
                args.putInt("options_menu_res_id", R.menu.y);
                openFragment(args);
            } else if (viewId == R.id.kX) {
                // The specific-album row sets its adapter type directly, so the type depends only
                // on the share-by-me choice and not on whether a uid exists.
                bundle.putString("adapter_type",
                        isShareByMe ? "PICTURE_WITH_SPECIFIC_ALBUM_SHARE_BY_ME" : "PICTURES_WITH_SPECIFIC_ALBUM_SHARE_WITH_ME");
                bundle.putInt("options_menu_res_id", R.menu.x);
                bundle.putByte("adapter_view_mode", (byte) 1);
                bundle.putInt("options_menu_res_id", R.menu.s);
                bundle.putBoolean("disable_open", true);
                openFragment(bundle);
            } else if (viewId == R.id.lm) {
                String adapterType = isShareByMe ? "SONG_SHARE_BY_ME" : "SONG_SHARE_WITH_ME";
                args = bundle;
                putAdapterType(args, adapterType, R.string.pe, "SONG_SELECTED", R.string.oV);
                args.putByte("adapter_view_mode", (byte) 0);
                args.putBoolean("show_header_view", false);
                args.putInt("options_menu_res_id", R.menu.z);
                openFragment(args);
            } else if (viewId == R.id.ln) {
                String adapterType = isShareByMe ? "SONG_PLAYLIST_SHARE_BY_ME" : "SONG_PLAYLIST_SHARE_WITH_ME";
                args = bundle;
                putAdapterType(args, adapterType, R.string.oW, "SONG_PLAYLIST_SELECTED", R.string.oW);
                args.putByte("adapter_view_mode", (byte) 0);
                args.putBoolean("show_header_view", false);
                args.putInt("options_menu_res_id", R.menu.y);
                openFragment(args);
            } else if (viewId == R.id.ld) {
                String adapterType = isShareByMe ? "DOCUMENT_SHARE_BY_ME" : "DOCUMENT_SHARE_WITH_ME";
                args = bundle;
                putAdapterType(args, adapterType, R.string.pa, "DOCUMENT_SELECTED", R.string.oR);
                args.putByte("adapter_view_mode", (byte) 0);
                args.putBoolean("show_header_view", false);
                args.putInt("options_menu_res_id", R.menu.u);
                openFragment(args);
            } else if (viewId == R.id.lf) {
                String adapterType = isShareByMe ? "FOLDERS_SHARE_BY_ME" : "FOLDERS_SHARE_WITH_ME";
                args = bundle;
                putAdapterType(args, adapterType, R.string.pb, "FOLDERS_SELECTED", R.string.oS);
                args.putByte("adapter_view_mode", (byte) 0);
                args.putBoolean("show_header_view", false);
                args.putInt("options_menu_res_id", R.menu.w);
                args.putBoolean("disable_open", true);
                openFragment(args);
            } else if (viewId == R.id.la) {
                // The contacts and groups rows prefer the fetched share, overwriting the argument
                // item put above.
                if (shareItem != null) {
                    bundle.putSerializable("share_item_dto", shareItem);
                }
                bundle.putBoolean("share_contact_edit", true);
                bundle.putString("name", getString(R.string.oQ));
                openFragment(bundle);
            } else if (viewId == R.id.li) {
                if (shareItem != null) {
                    bundle.putSerializable("share_item_dto", shareItem);
                }
                bundle.putBoolean("share_groups_edit", true);
                bundle.putString("name", getString(R.string.oQ));
                openFragment(bundle);
            }
        }
    }

    /**
     * With a uid, the share-scoped adapter type and its title are used; without one, the
     * selection-based type and the other title are used, for example PICTURE_SHARE_BY_ME versus
     * PICTURE_SELECTED for pictures.
     */
    private void putAdapterType(Bundle args, String adapterName,
            int adapterNameResId, String adapterTypeNotShared, int adapterNameResIdNotShared) {
        if (hasShareUid()) {
            args.putString("adapter_type", adapterName);
            args.putString("name", getString(adapterNameResId));
        } else {
            args.putString("adapter_type", adapterTypeNotShared);
            args.putString("name", getString(adapterNameResIdNotShared));
        }
    }

    private void showSelectionDialog() {
        SelectionDialog selectionDialog;
        SelectionDialog.OnItemSelectionListener onItemSelectionListener =
                new ShareDetailFragment$2(this);
        List<String> labelList = new ArrayList();
        // If the array had six entries and shared options were hidden, the labels would be entries
        // 3 to 6 with ids 3, 4, 5 and 6; otherwise all six would show with ids 1 to 6. The
        // listener receives these ids, which is why it can match fixed numbers.
        String[] items = getResources().getStringArray(R.array.y);
        // itemsIds is sized for every option, so when two options are hidden its last two slots
        // stay 0.
        int[] itemsIds = new int[items.length];
        int index = 0;
        // Option ids are 1-based positions in the array; the first two are left out when hidden.
        for (int i = 0; i < items.length; i++) {
            if ((!hideSharedOptions || (hideSharedOptions && i != 0 && i != 1))) {
                labelList.add(items[i]);
                itemsIds[index] = i + 1;
                index++;
            }
        }
        selectionDialog = new SelectionDialog(getActivity(), mLog);
        selectionDialog.setTitle(R.string.qd);
        selectionDialog.setItemsWithSelection(labelList.toArray(new String[0]), itemsIds,
                -1);
        selectionDialog.setOwnerActivity(getActivity());
        selectionDialog.setOnItemSelectionListener(onItemSelectionListener);
        selectionDialog.setButtonsVisible(false);
        selectionDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1 to 3 clear contactsRefresh even when cancelled, because this runs before the
        // result code is checked.
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
                contactsRefresh = false;
                break;
            default:
                break;
        }
        // A cancelled result changes nothing else.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                case 3:
                    // With a uid, the current selection is added to the share through an
                    // ADD_RESOURCES request, whose success clears the selection and refreshes;
                    // without a uid, the selection is simply recounted.
                    if (hasShareUid()) {
                        shareTask = createShareTask();
                        shareTask.execute(new ShareRequestParams[]{
                                ShareRequestParams.forAddResources(shareUid,
                                        mShareOptionsHelper.getSelection())
                        });
                        return;
                    }
                    refreshShare();
                    return;
                // Picker results take the same path as contact and group results; request code 2
                // has no case here, so it only clears contactsRefresh.
                case PickerGridActivity.REQUEST_PICK_GALLERY:
                case PickerSongsActivity.REQUEST_PICK_SONGS:
                case PickerDocumentsActivity.REQUEST_PICK_DOCUMENTS:
                case PickerGridActivity.REQUEST_PICK_PICTURES:
                case PickerGridActivity.REQUEST_PICK_VIDEOS:
                    if (hasShareUid()) {
                        shareTask = createShareTask();
                        shareTask.execute(new ShareRequestParams[]{
                                ShareRequestParams.forAddResources(shareUid,
                                        mShareOptionsHelper.getSelection())
                        });
                        return;
                    }
                    refreshShare();
                default:
                    return;
            }
        }
    }

    /**
     * Navigation only happens when the host implements FragmentsReplaceableInterface; otherwise
     * the tap does nothing.
     */
    private void openFragment(Bundle args) {
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentsReplaceableInterface) {
            ((FragmentsReplaceableInterface) activity).replaceFragment(args);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A list entry whose id equals R.string.qi opens the contacts editor for this share uid.
        if (id == ((long) R.string.qi)) {
            Bundle bundle = new Bundle();
            bundle.putString("share_uid", shareUid);
            bundle.putBoolean("share_contact_edit", true);
            openFragment(bundle);
        } else if (adapterView.getAdapter().getItem(position) != null) {
            Object item = adapterView.getAdapter().getItem(position);
            if (item instanceof ContactData) {
            } else if (item instanceof GroupData) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("share_contact_edit", true);
                bundle.putString("name", ((GroupData) item).getGroupName());
                bundle.putSerializable("group_contacts", (GroupData) item);
                openFragment(bundle);
            }
        }
    }

    /**
     * Package-visible so that ShareDetailFragment$5 can rebuild the dialog before a removal; each
     * call replaces the dialog field, and touches outside the dialog do not cancel it.
     */
    final void initDialog() {
        dialog = mDialogFactory.createProgressDialog(getActivity(), false, null, new ShareDetailFragment$3(this));
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the dialog that initDialog made; it is not recreated here.
     */
    @Override
    public void onPreExecute() {
        mDialogFactory.showOnUiThread(getActivity(), dialog);
    }

    @Override
    public void onSuccess(ShareRequestResult shareRequestResult) {
        boolean shouldFinishActivity = false;
        // The dialog is dismissed first for every result, including a null one.
        mDialogFactory.dismissOnUiThread(getActivity(), dialog);
        if (shareRequestResult != null) {
            // CREATE_SHARE shows a toast and marks the activity to be finished at the end.
            if (shareRequestResult.getRequestType() == ShareRequestParams.RequestType.CREATE_SHARE) {
                mToastFactory.makeText(R.string.nq, Toast.LENGTH_LONG)
                        .show();
                shouldFinishActivity = true;
            } else if (shareRequestResult.getRequestType() == ShareRequestParams.RequestType.ADD_RESOURCES) {
                mToastFactory.makeText(R.string.qM, Toast.LENGTH_LONG)
                        .show();
                // After resources are added, the selection is emptied and refreshShare runs; for a
                // share by the user that starts a GET_SHARE whose result comes back here. The
                // broadcast goes out only while the fragment is attached.
                mShareOptionsHelper.clearSelection();
                refreshShare();
                Intent intent = new Intent("com.bridato.syncdrive.android.ui.gui.fragments.SHARE_UPDATE_ACTION");
                Activity act = getActivity();
                if (act != null) {
                    act.sendBroadcast(intent);
                }
            } else if (shareRequestResult.getRequestType() == ShareRequestParams.RequestType.GET_SHARE) {
                // A GET_SHARE without a share keeps the current counts; with one, the menu is
                // invalidated so that onPrepareOptionsMenu runs again with the new shareItem, and
                // then the rows are recounted.
                if (shareRequestResult.share != null) {
                    shareItem = shareRequestResult.share;
                    Activity act = getActivity();
                    if (act != null) {
                        act.invalidateOptionsMenu();
                    }
                    applyShareCounts(shareItem);
                }
            } else if (shareRequestResult.getRequestType() == ShareRequestParams.RequestType.RESEND_NOTIFICATION) {
                mToastFactory.makeText(R.string.nR, Toast.LENGTH_LONG).show();
            }
        }

        // Finishing is deferred to the end and skipped when no activity is attached.
        if (shouldFinishActivity) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onFail(final ShareModelException error) {
        final Activity act = getActivity();
        if (error != null && act != null) {
            act.runOnUiThread(new ShareDetailFragment$4(this, act, error));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.U, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (shareItem != null && isShareByMe(shareItem)) {
            shareByMe = true;
        }
        // hC and hB stay visible only for a share by the user, and with no shareItem hD is hidden
        // as well. For example, an argument without share_item_dto sets shareByMe to true in
        // onCreate, but shareItem is null, so all three items are hidden.
        if (!shareByMe) {
            mFragmentMenuHelper.hideItem(menu, R.id.hC);
            mFragmentMenuHelper.hideItem(menu, R.id.hB);
        }
        if (shareItem == null) {
            mFragmentMenuHelper.hideItem(menu, R.id.hB);
            mFragmentMenuHelper.hideItem(menu, R.id.hC);
            mFragmentMenuHelper.hideItem(menu, R.id.hD);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AlertDialog dlg;
        String message;
        DialogInterface.OnClickListener listener;
        FragmentActivity activity = getActivity();
        // A detached fragment handles nothing here and just returns the superclass result, which
        // is also what is returned after every handled item.
        if (activity != null) {
            if (item.getItemId() == R.id.hC) {
                // This item is hidden while shareItem is null, so shareItem is expected to be set
                // when it is selected.
                mShareOptionsHelper.openShareScreen(activity, shareItem.getContentToken(),
                        shareItem);
            } else if (item.getItemId() == R.id.hB) {
                showSelectionDialog();
            } else if (item.getItemId() == R.id.hD) {
                ShareDescriptionItem itemTmp = shareItem;
                // The removal handler and the confirm listener both use the item captured here.
                // The listener is chosen by queryDto's item type, by-me or with-me, and any other
                // type skips the dialog.
                final ShareResultHandler resultHandler = new ShareDetailFragment$5(this, activity, itemTmp);
                dlg = null;
                if ("SHARE_BY_ME".equals(queryDto.getTypeOfItem())) {
                    message = getString(R.string.nL);
                    listener = new ShareDetailFragment$6(this, resultHandler, itemTmp);
                } else if (!"SHRE_WITH_ME".equals(queryDto.getTypeOfItem())) {
                    return super.onOptionsItemSelected(item);
                } else {
                    message = getString(R.string.kG);
                    listener = new ShareDetailFragment$7(this, resultHandler, itemTmp);
                }
                dlg = DialogFactory.createDialog(new DialogDetails(activity,
                        DialogDetails.MessageType.WARNING, getString(R.string.nM), message, getString(
                        R.string.cp), null, getString(R.string.nE), listener));
                dlg.setOwnerActivity(activity);
                // The warning dialog is shown on the UI thread through the dialog factory; the
                // removal request starts only from the listener.
                mDialogFactory.showOnUiThread(activity, dlg);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // A share counts as mine when neither owner nor sharer is known, or when its uid is set.
    private static boolean isShareByMe(ShareDescriptionItem item) {
        boolean shareByMe = false;
        // The owner takes precedence, and the sharer is read only when the owner is null. A null
        // item has neither owner nor sharer.
        User user = item != null ? item.getOwner() : null;
        if (user == null && item != null) {
            user = item.getSharer();
        }
        // An owner whose uid is non-empty gives true whatever the sharer is, while a null owner
        // and a sharer whose uid is null or empty give false.
        if (user == null || !TextUtils.isEmpty(user.getUid())) {
            shareByMe = true;
        }
        return shareByMe;
    }
}
