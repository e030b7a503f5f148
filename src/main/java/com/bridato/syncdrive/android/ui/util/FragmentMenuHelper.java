package com.bridato.syncdrive.android.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.views.Files;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows, hides and removes the items of the option and context menus of the data screens: the
 * context menu each list type inflates, the share action only for items that can be shared, and
 * only the local actions while offline.
 */
@Singleton
public class FragmentMenuHelper {

    /**
     * The actions that work on what is already on the device, kept while offline.
     */
    private static final int[] OFFLINE_ITEMS = {
            R.id.context_details, R.id.context_play_now, R.id.context_add_to_play_now
    };

    private final ApiConfigManager apiConfigManager;

    @Inject
    public FragmentMenuHelper(ApiConfigManager apiConfigManager) {
        this.apiConfigManager = apiConfigManager;
    }

    public final void showMenuItem(Menu menu, int id) {
        setVisible(menu, id, true);
    }

    public final void showItem(Menu menu, int id) {
        showMenuItem(menu, id);
    }

    public final void hideMenuItem(Menu menu, int id) {
        setVisible(menu, id, false);
    }

    public final void hideItem(Menu menu, int id) {
        hideMenuItem(menu, id);
    }

    public final void hideMenuItems(Menu menu, int... ids) {
        for (int id : ids) {
            hideMenuItem(menu, id);
        }
    }

    public final void hideItems(Menu menu, int... ids) {
        hideMenuItems(menu, ids);
    }

    public final void removeMenuItem(Menu menu, int id) {
        menu.removeItem(id);
    }

    public final void removeItem(Menu menu, int id) {
        removeMenuItem(menu, id);
    }

    /**
     * Hides every item but the given ones, which are shown.
     */
    public final void showOnlyMenuItems(Menu menu, int[] ids) {
        hideAllMenuItems(menu);
        for (int id : ids) {
            showMenuItem(menu, id);
        }
    }

    /**
     * Shows the item, unless it is the share action and sharing is off in the configuration.
     * Callers hide it afterwards for items that do not support it.
     */
    public final void prepareMenuItem(Menu menu, int id) {
        setVisible(menu, id, id != R.id.context_share || apiConfigManager.isSharingEnabled());
    }

    public final void configureMenuItem(Menu menu, int id) {
        prepareMenuItem(menu, id);
    }

    public final void updateMenuItem(Menu menu, int id) {
        prepareMenuItem(menu, id);
    }

    /**
     * An item can be shared or added to a collection when it is stored in the cloud (it has a
     * content token) and is the user's own, not one received through someone else's share.
     */
    public final boolean isShareable(DescriptionItem item) {
        return item != null && !TextUtils.isEmpty(item.getContentToken()) && TextUtils.isEmpty(item.getShareUid());
    }

    public final boolean canShare(DescriptionItem item) {
        return isShareable(item);
    }

    public final boolean isItemSupported(DescriptionItem item) {
        return isShareable(item);
    }

    /**
     * Hides the share action when any selected item cannot be shared.
     */
    public final void updateMenuForSelection(Menu menu, List<? extends DescriptionItem> selection) {
        for (DescriptionItem item : selection) {
            if (!isShareable(item)) {
                hideMenuItem(menu, R.id.context_share);
                return;
            }
        }
    }

    /**
     * Prepares the action mode menu of a list: the share action follows the configuration and is
     * hidden when nothing in the list can be shared.
     */
    public final void prepareContextMenu(Log log, Menu menu, String typeOfItem, List<? extends DescriptionItem> items,
            MenuInflater inflater, Files files, int sortOrder) {
        prepareMenuItem(menu, R.id.context_share);
        if (items != null) {
            for (DescriptionItem item : items) {
                if (isShareable(item)) {
                    return;
                }
            }
        }
        hideMenuItem(menu, R.id.context_share);
    }

    /**
     * Inflates the context menu of the file lists (recent, all files, documents). Returns false
     * when there is no file to act on.
     */
    public static boolean inflateFileContextMenu(Log log, String adapterType, Context context, Files files, Menu menu,
            MenuInflater inflater, DescriptionItem file, int sortOrder) {
        inflater.inflate(R.menu.p6_context_files, menu);
        return file != null || files != null;
    }

    /**
     * The context menu of a list type, or -1 for a type with none.
     */
    public static int getContextMenuResId(String typeOfItem, DescriptionItem file, List<? extends DescriptionItem> items,
            int sortOrder, boolean isCollectionView) {
        if (typeOfItem == null) {
            return -1;
        }
        // Action-mode menus: lists of albums or collections act on whole groups, the inside of
        // one album can also remove items from it, and the other lists act on files.
        if (isCollectionView && !typeOfItem.contains("SHARE")) {
            return R.menu.p6_context_collections;
        }
        // The music library's lists: its playlists, its albums, artists and genres, and songs.
        if ("PLAYLISTS".equals(typeOfItem)) {
            return R.menu.p8_context_playlists;
        }
        if (QueryLogicHelper.isSongGroupType(typeOfItem)) {
            return R.menu.p8_context_song_groups;
        }
        if (QueryLogicHelper.isSongType(typeOfItem)) {
            return R.menu.p8_context_songs;
        }
        if (typeOfItem.contains("ALBUM") || typeOfItem.contains("PLAYLIST")) {
            return R.menu.p6_context_album;
        }
        if (typeOfItem.contains("VIDEO") || typeOfItem.contains("MOVIE") || typeOfItem.contains("PICTURE")
                || typeOfItem.contains("GALLERY") || typeOfItem.contains("TIMELINE")
                || typeOfItem.contains("REPOSITORY")) {
            return R.menu.p6_context_files;
        }
        if (typeOfItem.contains("SHARE")) {
            return R.menu.share_folder_options;
        }
        if (typeOfItem.contains("DOCUMENT")) {
            return R.menu.p6_context_files;
        }
        return -1;
    }

    public static void hideAllMenuItems(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
    }

    /**
     * Hides every item; the items stay in the menu, so a caller can show the few it needs again.
     */
    public static void removeAllItems(Menu menu) {
        hideAllMenuItems(menu);
    }

    /**
     * While offline only the local actions stay.
     */
    public static void updateMenuForOfflineMode(Menu menu, boolean offline) {
        if (!offline) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            boolean local = false;
            for (int id : OFFLINE_ITEMS) {
                local |= item.getItemId() == id;
            }
            item.setVisible(local && item.isVisible());
        }
    }

    public static void applyOfflineMode(Menu menu, boolean offline) {
        updateMenuForOfflineMode(menu, offline);
    }

    public static void applyOfflineMenu(Menu menu, boolean offline) {
        updateMenuForOfflineMode(menu, offline);
    }

    public static void updateOfflineMenu(Menu menu, boolean offline) {
        updateMenuForOfflineMode(menu, offline);
    }

    public static void updateOfflineItems(Menu menu, boolean offline) {
        updateMenuForOfflineMode(menu, offline);
    }

    private static void setVisible(Menu menu, int id, boolean visible) {
        MenuItem item = menu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }
}
