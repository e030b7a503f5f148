/*
 * Runs album and playlist actions for one Activity. startNewAlbumActivity launches
 * NewAlbumActivity for a result, and runNewPlaylistAction turns that result Intent into arguments
 * for a NewAlbumPlaylistAction. The runAlbumAction methods build argument Bundles through a
 * BundleHelper obtained from the provider at call time. They hand those Bundles to an
 * UpdatePlaylistsAlbumsAction for a single item, a list of items, repository paths or a query.
 * showSelectionDialog shows a SelectionDialog owned by the same Activity.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapter;
import com.bridato.syncdrive.android.ui.gui.activities.NewAlbumActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class NewAlbumHelper implements Constants {

    private final Activity activity;
    private final Provider<BundleHelper> bundleHelperProvider;
    private final NewAlbumPlaylistActionFactory newAlbumPlaylistActionFactory;
    private final UpdatePlaylistsAlbumsActionFactory updatePlaylistsAlbumsActionFactory;
    private final Log log;

    @Inject
    public NewAlbumHelper(Log log, Provider<BundleHelper> bundleHelperProvider, NewAlbumPlaylistActionFactory newAlbumPlaylistActionFactory, UpdatePlaylistsAlbumsActionFactory updatePlaylistsAlbumsActionFactory, Activity activity) {
        this.activity = activity;
        this.log = log;
        this.bundleHelperProvider = bundleHelperProvider;
        this.newAlbumPlaylistActionFactory = newAlbumPlaylistActionFactory;
        this.updatePlaylistsAlbumsActionFactory = updatePlaylistsAlbumsActionFactory;
    }

    /**
     * albumTitle is a string resource id resolved here, and pathArray goes into repos_path. The
     * result arrives in the Activity's onActivityResult with request code 4.
     */
    public final void startNewAlbumActivity(String[] pathArray, int albumTitle, String groupQueryType, boolean fromAlbumPicker, boolean isAlbum) {
        Intent intent = new Intent(activity, NewAlbumActivity.class);
        intent.putExtra("album_title", activity.getString(albumTitle));
        intent.putExtra("is_album", isAlbum);
        intent.putExtra("from_album_picker", fromAlbumPicker);
        intent.putExtra("group_query_type", groupQueryType);
        intent.putExtra("repos_path", pathArray);
        activity.startActivityForResult(intent, 4);
    }

    /**
     * data is the result Intent. Its playlist_name, item_type, repos_path and cover_token extras
     * are copied into the action's Bundle. A missing repos_path becomes an empty array, paired
     * with allowed_empty_repos_path set to true.
     */
    public final void runNewPlaylistAction(Intent data, String groupType, FileActionListener listener) {
        String name = data.getStringExtra("playlist_name");
        NewAlbumPlaylistAction action = newAlbumPlaylistActionFactory.create(activity);
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("group_type", groupType);
        args.putString("item_type", data.getStringExtra("item_type"));
        String[] reposPath = data.getStringArrayExtra("repos_path");
        args.putStringArray("repos_path", reposPath == null ? new String[0] : reposPath);
        args.putString("cover_token", data.getStringExtra("cover_token"));
        args.putBoolean("allowed_empty_repos_path", true);
        action.execute(args, listener);
    }

    public final void runAlbumActionForItem(DescriptionItem item, GroupDescriptionItem group, int actionId, FileActionListener listener) {
        Bundle args = bundleHelperProvider.get().createItemBundle(item, group, 0, actionId, false);
        // All four runAlbumAction methods pass the same Activity, the group and false to the
        // factory; only the argument Bundle differs.
        updatePlaylistsAlbumsActionFactory.create(activity, group, false).execute(args, listener);
    }

    public final void runAlbumActionForRepos(String[] repos, GroupDescriptionItem group, int actionId, FileActionListener listener, boolean isPrivate) {
        Bundle args = bundleHelperProvider.get().createReposBundle(repos, group, 0, actionId, true, false);
        // Only the repository-path variant adds refresh_always.
        args.putBoolean("refresh_always", true);
        updatePlaylistsAlbumsActionFactory.create(activity, group, false).execute(args, listener);
    }

    public final void runAlbumActionForItems(List<DescriptionItem> items, GroupDescriptionItem group, int actionId, FileActionListener listener) {
        Bundle args = bundleHelperProvider.get().createItemsBundle(items, group, 0, actionId, false);
        updatePlaylistsAlbumsActionFactory.create(activity, group, false).execute(args, listener);
    }

    public final void runAlbumActionForQuery(ListQueryDto query, GroupDescriptionItem group, int actionId, FileActionListener listener) {
        // The item list is empty because the query supplies the items, through startWithQuery.
        Bundle args = bundleHelperProvider.get().createItemsBundle(new ArrayList<>(), group, 0, actionId, false);
        args.putInt("updated_item_count", actionId);
        // Uses startWithQuery instead of execute, and passes the query alongside the Bundle.
        updatePlaylistsAlbumsActionFactory.create(activity, group, false).startWithQuery(args, query, listener);
    }

    public final void showSelectionDialog(SelectionDialog.OnItemSelectionListener listener, AlbumsListAdapter adapterToDisplay, String dialogTitle) {
        // The helper's Activity serves both as the dialog's constructor context and as its owner
        // activity. The listener is set before show, so the first selection is delivered to it.
        SelectionDialog dialog = new SelectionDialog(this.activity, log, adapterToDisplay);
        dialog.setDialogTitle(dialogTitle);
        dialog.setOwnerActivity(activity);
        dialog.setOnItemSelectionListener(listener);
        dialog.show();
    }

}
