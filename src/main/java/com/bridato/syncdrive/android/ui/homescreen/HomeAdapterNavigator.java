/*
 * Routes home-screen item clicks to the screen that shows them. Each onClick overload ignores a
 * null item, builds an Intent with extras such as MODE, adapter_type, page_index and URL-encoded
 * date-range queries, and starts it on the held activity. Album and playlist clicks first store
 * their group description item in the shared GroupDescriptionItemManager, and only its key goes
 * into the Intent. Count clicks turn the count's time interval into a query string through
 * buildDateRangeQuery and encodeQuery. Share clicks go through a new FragShareHelper and fall back
 * to the share list if it throws.
 */
package com.bridato.syncdrive.android.ui.homescreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.homescreen.containers.Album;
import com.bridato.syncdrive.android.model.homescreen.containers.Heading;
import com.bridato.syncdrive.android.model.homescreen.containers.Playlist;
import com.bridato.syncdrive.android.model.homescreen.containers.Share;
import com.bridato.syncdrive.android.model.homescreen.containers.counts.Count;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.bridato.syncdrive.android.model.homescreen.engine.Utils;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.GroupspaceBrowsingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ItemsBackupScreenActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MusicViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.SongsActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.FragShareHelper;
import com.bridato.syncdrive.android.ui.gui.views.FilesFactory;
import com.bridato.syncdrive.android.ui.util.ShareStringsHelper;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.util.Log;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Handles clicks on home screen items by starting the screen that matches the clicked item.
 */
public class HomeAdapterNavigator implements Constants, HomeAdapterClickListener {

    static final String TAG = HomeAdapterNavigator.class.getSimpleName();
    final Log log;
    final GroupDescriptionItemManager groupDescriptionItemManager;
    final Activity activity;
    final ShareManager shareManager;
    final ShareStateManager shareStateManager;
    final CsDtoBuilder csDtoBuilder;
    private final RemoteDescriptionFactory remoteDescriptionFactory;
    private final ShareStringsHelper shareStringsHelper;
    private final ToastFactory toastFactory;
    private final FilesFactory filesFactory;
    private final DescriptionFilesVisitorFactory descriptionFilesVisitorFactory;
    private final InstrumentationManager instrumentationManager;

    /**
     * Stores the collaborators. Apart from groupDescriptionItemManager and activity, each one is
     * used only to build a new FragShareHelper on every share click.
     */
    public HomeAdapterNavigator(Log log,
                                GroupDescriptionItemManager groupDescriptionItemManager,
                                Activity activity, ShareManager shareManager,
                                ShareStateManager shareStateManager,
                                CsDtoBuilder csDtoBuilder,
                                RemoteDescriptionFactory remoteDescriptionFactory,
                                ShareStringsHelper shareStringsHelper, ToastFactory toastFactory,
                                FilesFactory filesFactory,
                                DescriptionFilesVisitorFactory descriptionFilesVisitorFactory,
                                InstrumentationManager instrumentationManager) {
        this.log = log;
        this.groupDescriptionItemManager = groupDescriptionItemManager;
        this.activity = activity;

        this.shareManager = shareManager;
        this.shareStateManager = shareStateManager;
        this.csDtoBuilder = csDtoBuilder;
        this.remoteDescriptionFactory = remoteDescriptionFactory;
        this.shareStringsHelper = shareStringsHelper;
        this.toastFactory = toastFactory;
        this.filesFactory = filesFactory;
        this.descriptionFilesVisitorFactory = descriptionFilesVisitorFactory;
        this.instrumentationManager = instrumentationManager;
    }

    /**
     * A null count does nothing. Images and videos open the same gallery screen. Container types
     * with no case here, such as calls or messages, fall out of the switch, so nothing opens for
     * them.
     */
    @Override
    public final void onClick(Count count) {
        if (count != null) {
            switch (count.getContainerType()) {
                case images:
                case videos:
                    openPhotoAndVideo(count);
                    break;
                case documents:
                    openDocuments(count);
                    break;
                case music:
                    openMusic(count);
                    break;
                case contacts:
                    openSimpleBackupContacts();
                    break;
            }
        }
    }


    /**
     * Opens the album grid, the same as the animated-album click.
     */
    @Override
    public final void onClick(Album album) {
        if (album != null) {
            openAlbum(album);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(Playlist playlist) {
        if (playlist != null) {
            SongGroupsDescriptionItem groupDescriptionItem = playlist.getGroupDescriptionItem();
            Intent intent = new Intent(activity, SongsActivity.class);
            String groupIdentifier = GroupDescriptionItemManager.getKey(groupDescriptionItem);
            // The item is stored in the shared manager under its key, and only that key is put in
            // the Intent as group_description_item_key.
            groupDescriptionItemManager.put(groupIdentifier, groupDescriptionItem);
            intent.putExtra("group_description_item_key", GroupDescriptionItemManager.getKey(groupDescriptionItem));
            // MODE 1 is also passed by every other screen opened from this class.
            intent.putExtra("MODE", 1);
            intent.putExtra("number_of_elements", groupDescriptionItem.getNumberOfElements());
            intent.putExtra("album_art_path", groupDescriptionItem.getAlbumArtPath(true));
            // Pagination is switched off for the playlist song list.
            intent.putExtra("use_pagination", false);
            intent.putExtra("adapter_type", "SONG_WITH_SPECIFIC_PLAYLIST");
            intent.putExtra("collection_name", groupDescriptionItem.getGroupUID());
            intent.putExtra("name", groupDescriptionItem.getCollectionName());
            intent.putExtra("playlist_name", groupDescriptionItem.getCollectionName());
            // requestCode(false) returns 2, so the result comes back to the activity under request
            // code 2.
            activity.startActivityForResult(intent, requestCode(false));
        }
    }


    /**
     * Shares the openAlbum path with the plain album click, so the two clicks cannot open
     * different screens.
     */
    @Override
    public final void onAnimatedAlbumClick(Album album) {
        if (album != null) {
            openAlbum(album);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(Share share) {
        if (share != null) {
            try {
                // Builds a fresh helper for each click from the stored collaborators.
                new FragShareHelper(
                        log, activity, shareManager, shareStateManager, csDtoBuilder,
                        remoteDescriptionFactory, shareStringsHelper, toastFactory, filesFactory,
                        descriptionFilesVisitorFactory, instrumentationManager).openShareItem(share.getShareItem(), 0);
            } catch (Exception e) {
                // Any exception thrown while opening the item, runtime ones included, lands here.
                // The fallback opens the SHARE list in GridListViewPager at page index 1.
                Bundle b = new Bundle();
                b.putString("adapter_type", "SHARE");
                b.putInt("page_index", 1);
                Intent intent = new Intent(activity, GridListViewPager.class);
                intent.putExtras(b);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public final void onClick(IPDGroupspaceItem groupspace) {
        // A groupspace without a key is ignored, because the browsing screen is created from that
        // key.
        if (groupspace != null && groupspace.getKey() != null) {
            Intent intent = GroupspaceBrowsingActivity.createIntent(
                    activity,
                    groupspace.getName(),
                    groupspace.isOwner(),
                    groupspace.getKey()
            );
            activity.startActivity(intent);
        }
    }


    @Override
    public final void onClick(Heading heading) {
        // Headings lead nowhere; nothing happens.
    }

    /**
     * Opens the documents pager for the count's interval, sorted by versionCreated in descending
     * order, with the documents title and options menu.
     */
    private void openDocuments(Count count) {
        TimeInterval timeInterval = count.getTimeInterval();

        Bundle b = new Bundle();
        b.putInt("MODE", 1);
        b.putInt("page_index", 0);
        // The "file:true" filter becomes "(file%3Atrue) AND(versionCreated:[...+TO+...])" after
        // buildDateRangeQuery.
        b.putString("DATE_RANGE", buildDateRangeQuery(timeInterval, "file:true"));
        b.putString("adapter_type", "DOCUMENT");
        b.putString("field", "versionCreated");
        b.putString("direction", "desc");
        b.putString("name", activity.getResources().getString(R.string.documents_title));
        b.putInt("options_menu_res_id", R.menu.documents_options);
        Intent intent = new Intent(activity, GridListViewPager.class);
        intent.putExtras(b);
        activity.startActivity(intent);
    }


    /**
     * Opens the music pager at page 2 with the audio-only query for the count's interval. Unlike
     * the documents screen, it passes no name or sort extras.
     */
    private void openMusic(Count count) {
        TimeInterval timeInterval = count.getTimeInterval();

        Bundle b = new Bundle();
        b.putInt("page_index", 2);
        b.putString("adapter_type", "SONG");
        b.putString("DATE_RANGE", buildDateRangeQuery(timeInterval, "contentType:audio/*"));
        b.putInt("MODE", 1);
        Intent intent = new Intent(activity, MusicViewPager.class);
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    /**
     * Opens the photos and videos of the count's time interval.
     */
    private void openPhotoAndVideo(Count count) {
        // Builds three queries over the same interval: images or videos together, images only and
        // videos only.
        TimeInterval timeInterval = count.getTimeInterval();
        Bundle b = new Bundle();
        b.putInt("MODE", 1);
        b.putString("adapter_type", "PICTURE");
        b.putInt("page_index", 0);
        // encodeQuery turns each '+' into %2B, and buildDateRangeQuery then turns each '*' into
        // %2A. The combined filter is therefore sent as
        // contentType%3Aimage%2F%2A%2BOR%2BcontentType%3Avideo%2F%2A.
        b.putString("DATE_RANGE", buildDateRangeQuery(timeInterval, "contentType:image/*+OR+contentType:video/*"));
        b.putString("DATE_RANGE_PICTURE", buildDateRangeQuery(timeInterval, "contentType:image/*"));
        b.putString("DATE_RANGE_MOVIE", buildDateRangeQuery(timeInterval, "contentType:video/*"));
        // A Bundle keeps only the last value for a key, so the screen receives adapter_type
        // "GALLERY", not "PICTURE".
        b.putString("adapter_type", "GALLERY");
        Intent intent = new Intent(activity, GridListViewPager.class);
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    /**
     * Opens Album in Grid
     */
    private void openAlbum(Album album) {
        // Opens the album grid. The item is stored under its key, just as a playlist is, so that
        // only the key needs to go in the Intent.
        GroupDescriptionItem groupDescriptionItem = album.getGroupDescriptionItem();

        Intent intent = new Intent(activity, GridActivity.class);
        intent.putExtra("MODE", 1);
        String groupIdentifier = GroupDescriptionItemManager.getKey(groupDescriptionItem);
        groupDescriptionItemManager.put(groupIdentifier, groupDescriptionItem);
        intent.putExtra("group_description_item_key", groupIdentifier);
        intent.putExtra("adapter_type", "GALLERY_WITH_SPECIFIC_ALBUM");
        intent.putExtra("name", album.getName());
        intent.putExtra("collection_name", album.getGroupDescriptionItem().getGroupUID());
        intent.putExtra("playlist_name", album.getName());
        // Asks the grid for an action bar without a spinner and sets the album options menu. The
        // result comes back under request code 2.
        intent.putExtra("is_action_bar_without_spinner", true);
        intent.putExtra("options_menu_res_id", R.menu.album_options);
        activity.startActivityForResult(intent, requestCode(false));
    }


    /**
     * Opens the contacts backup screen. The count's time interval is not used for contacts.
     */
    private void openSimpleBackupContacts() {
        Bundle b = new Bundle();
        b.putInt("MODE", 1);
        b.putString("adapter_type", "CONTACTS");
        Intent intent = new Intent(activity, ItemsBackupScreenActivity.class);
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    /**
     * Returns "(<encoded type>) AND(versionCreated:[<start>+TO+<end>])". There is no space after
     * AND, and the "(versionCreated:[" prefix and "])" suffix are not URL-encoded. For example,
     * "file:true" gives "(file%3Atrue) AND(versionCreated:[" followed by the encoded start and end
     * times.
     */
    @NonNull
    private static String buildDateRangeQuery(TimeInterval timeInterval, String itemType) {
        SimpleDateFormat format;
        // A new formatter is made on each call, so no formatter state is shared between calls.
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'", Locale.US);
        // The 'Z' in the pattern is a quoted literal. Without the UTC zone, local time would be
        // printed with a Z suffix.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar[] times = Utils.getIntervalRange(timeInterval);
        String[] resultTimesString = new String[2];
        // Only indices 0 and 1 of the calendars are read. getIntervalRange must return at least
        // two, or this loop throws ArrayIndexOutOfBoundsException.
        for (int index = 0; index < resultTimesString.length; index++) {
            String formattedDate = format.format(times[index].getTimeInMillis());
            // Colons and hyphens are backslash-escaped before URL encoding, which then turns each
            // backslash into %5C. For example, 12:30 becomes 12\:30 and then 12%5C%3A30.
            String escapedDate = formattedDate.replace(":", "\\:");
            String queryReadyDate = escapedDate.replace("-", "\\-");
            resultTimesString[index] = queryReadyDate;
        }
        resultTimesString[0] = "(versionCreated:[" + encodeQuery(resultTimesString[0]);
        resultTimesString[1] = encodeQuery(resultTimesString[1]) + "])";
        return String.format("(%s) AND%s+TO+%s", encodeQuery(itemType).replace("*", "%2A"), resultTimesString[0], resultTimesString[1]);
    }

    /**
     * Every caller here passes false, so the request code is always 2.
     */
    private static int requestCode(boolean isShareInSms) {
        return isShareInSms ? 49379 : 2;
    }

    /**
     * Spaces are first turned into "%20", and URL encoding then turns that '%' into %25, so a
     * space ends up as %2520. A null query throws inside the try, and like any other failure it
     * returns "".
     */
    private static String encodeQuery(String query) {
        String text;
        try {
            text = URLEncoder.encode(query.replace(" ", "%20"), "UTF-8");
        } catch (Exception e) {
            text = "";
        }
        return text;
    }


}
