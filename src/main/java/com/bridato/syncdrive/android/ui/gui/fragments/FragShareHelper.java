package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.cloudshare.ShareRequestTask;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ShareActivity;
import com.bridato.syncdrive.android.ui.gui.views.Files;
import com.bridato.syncdrive.android.ui.gui.views.FilesFactory;
import com.bridato.syncdrive.android.ui.util.ShareStringsHelper;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareRequest;
import com.minonia.cloudshare.ShareRequestParams;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.api.dto.ResourceGroup;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.api.dto.User;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.util.Log;

/**
 * Opens an entry from the shared-with-me list, either directly or through ShareActivity. It serves
 * as its own PagingActivity so it can be handed to the files and visitor factories. The paging
 * callbacks do nothing, and buildQuery returns the same fixed query whatever key is passed.
 */
public class FragShareHelper implements Constants, PagingActivity {
    
    private final Log log;
    private final Activity activity;
    private final ShareStringsHelper stringsHelper;
    private final ToastFactory toastFactory;
    private final ShareManager shareManager;
    private final ShareStateManager shareStateManager;
    private final CsDtoBuilder dtoBuilder;
    private final DescriptionFilesVisitor filesVisitor;
    private final Files files;
    private final RemoteDescriptionFactory descriptionFactory;
    private final QueryDto queryDto;

    public FragShareHelper(Log log, Activity activity, ShareManager shareManager, ShareStateManager shareStateManager,
            CsDtoBuilder dtoBuilder, RemoteDescriptionFactory descriptionFactory, ShareStringsHelper stringsHelper, 
            ToastFactory toastFactory, FilesFactory filesFactory, DescriptionFilesVisitorFactory descriptionFilesVisitorFactory, 
            InstrumentationManager instrumentationManager) {
        this.log = log;
        this.activity = activity;
        this.shareManager = shareManager;
        this.shareStateManager = shareStateManager;
        this.dtoBuilder = dtoBuilder;
        this.descriptionFactory = descriptionFactory;
        this.stringsHelper = stringsHelper;
        this.toastFactory = toastFactory;
        this.files = filesFactory.create(this);
        // Both files and filesVisitor receive this helper as their paging host.
        filesVisitor = descriptionFilesVisitorFactory.create(this, 1, -1, null, instrumentationManager);
        filesVisitor.setPlayThisSongOnly(true);
        
        //create query base to be used to get view
        queryDto = new ListQueryDto();
        queryDto.setTypeOfItem("SHRE_WITH_ME");
        queryDto.setMode(1);
    }
    
    /**
     * Does nothing when listItem is null, is not a ShareDescriptionItem, or has no resources. Only
     * the first resource summary group is read. A single contact or group resource throws
     * UnableToOpenException. A ModelException while opening a single resource is shown as a toast
     * instead of propagating.
     */
    public final void openShareItem(final AbstractCursorDescriptionItem listItem, int position) throws UnableToOpenException {
        
        if (listItem != null && listItem instanceof ShareDescriptionItem) {
            ShareDescriptionItem shareItemDto = (ShareDescriptionItem) listItem;
            ResourceSummaryGroup resourceSummaryGroup;
            ShareResourceDescriptionItem shareResourceToOpen;
            Bundle args;
            DescriptionItem descriptionItemToOpen;
            
            if (shareItemDto.getTotalResourceCount() > 0) {
                resourceSummaryGroup = (ResourceSummaryGroup) shareItemDto.getResourceSummaryGroups().get(0);
                
                // With one resource, playlists and CsDtoBuilder.isFolderGroup resources open in ShareActivity
                // with a bundle describing their location. Everything else opens straight through
                // files.openItem.
                if (shareItemDto.getTotalResourceCount() == 1) {
                    shareResourceToOpen = resourceSummaryGroup.getSample();
                    try {
                        if (CsDtoBuilder.isContactResource(shareResourceToOpen)) {
                            throw new UnableToOpenException(this, 1, "Unable to open contact.");
                        }
                        
                        if (CsDtoBuilder.isGroupResource(shareResourceToOpen)) {
                            //a single group
                            throw new UnableToOpenException(this, 1, "Unable to open group.");
                        }                    
                        
                        if (("playlist".equalsIgnoreCase(shareResourceToOpen.getType())) || (CsDtoBuilder.isFolderGroup(shareResourceToOpen))) {
                            args = new Bundle();
                            if (CsDtoBuilder.isFolderGroup(shareResourceToOpen)) {
                                descriptionItemToOpen = descriptionFactory.createFolder(shareItemDto.getContentToken(), shareResourceToOpen);
                            } else {
                                descriptionItemToOpen = descriptionFactory.createPlaylist(shareItemDto.getContentToken(), shareResourceToOpen, dtoBuilder);
                            }
                            // For a single resource the owner check decides between the BY_ME and
                            // WITH_ME adapter types. If bindGroupBundle rejects the group nothing
                            // is started, but the view request below is still sent.
                            if (bindGroupBundle(args, hasValidOwner(shareItemDto), shareResourceToOpen)) {
                                args.putString("server", descriptionItemToOpen.getServer());
                                args.putString("share_uid", descriptionItemToOpen.getShareUid());
                                args.putString("share_dv_server", descriptionItemToOpen.getDvServer());
                                if (descriptionItemToOpen instanceof GroupDescriptionItem) {
                                    args.putString("share_location", ((GroupDescriptionItem) descriptionItemToOpen).getShareLocation());
                                } else if (descriptionItemToOpen instanceof FolderDescriptionItem) {
                                    args.putString("share_location", ((FolderDescriptionItem) descriptionItemToOpen).getShareLocation());
                                }
                                args.putBoolean("show_header_view", false);
                                args.putSerializable("share_item_dto", shareItemDto);
                                startShareActivity(activity, shareItemDto, args);
                            }
                        } else {
                            // The content number is set to 0 because the item is opened on its
                            // own.
                            descriptionItemToOpen = descriptionFactory.createForShare(shareItemDto, shareResourceToOpen, dtoBuilder);
                            descriptionItemToOpen.setContentNumber(0);
                            filesVisitor.setShareItem(shareItemDto);
                            files.openItem(descriptionItemToOpen, filesVisitor);
                        }
                        sendViewRequest(shareItemDto, true);
                    } catch (ModelException e) {
                        toastFactory.makeText(R.string.qe, 1).show();
                    }
                } else {
                    // With several resources, more than one summary group goes to ShareActivity
                    // with only the share item and the mixed-classes flag. A single group gets
                    // full adapter extras. Here fromMe is always false.
                    int groupCount = shareItemDto.getResourceSummaryGroupCount();
                    boolean mixedContent = groupCount > 1 ? true: false; //more than 1 group.
                    args = new Bundle();
                    args.putSerializable("share_item_dto", listItem);
                    if (mixedContent) { //when more than 1 group is shared
                        startShareActivity(activity.getBaseContext(), (ShareDescriptionItem) listItem, args);
                    } else { //there is only one group
                        // If the group type is not handled, nothing is started and no view request
                        // is sent.
                        if (bindGroupBundle(args, false, resourceSummaryGroup)) {
                            args.putBoolean("same_data_class_more_files", true);
                            shareResourceToOpen = resourceSummaryGroup.getSample();
                            // Location extras are added only for playlists and CsDtoBuilder.isFolderGroup
                            // resources. Other single-group types open with just the adapter
                            // extras.
                            if (("playlist".equalsIgnoreCase(shareResourceToOpen.getType())) || (CsDtoBuilder.isFolderGroup(shareResourceToOpen))) {
                                //retrieve the description item we extract the locations from.
                                if (CsDtoBuilder.isFolderGroup(shareResourceToOpen)) {
                                    descriptionItemToOpen = descriptionFactory.createFolder(listItem.getContentToken(), shareResourceToOpen);
                                } else {
                                    descriptionItemToOpen = descriptionFactory.createPlaylist(listItem.getContentToken(), shareResourceToOpen, dtoBuilder);
                                }
                                args.putString("server", descriptionItemToOpen.getServer());
                                args.putString("share_uid", descriptionItemToOpen.getShareUid());
                                args.putString("share_dv_server", descriptionItemToOpen.getDvServer());
                                if (descriptionItemToOpen instanceof GroupDescriptionItem) {
                                    args.putString("share_location", ((GroupDescriptionItem) descriptionItemToOpen).getShareLocation());
                                } else if (descriptionItemToOpen instanceof FolderDescriptionItem) {
                                    args.putString("share_location", ((FolderDescriptionItem) descriptionItemToOpen).getShareLocation());
                                }
                                args.putBoolean("show_header_view", false);
                            }
                            startShareActivity(activity.getBaseContext(), (ShareDescriptionItem) listItem, args);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Uses FLAG_ACTIVITY_NEW_TASK, which Android requires when ctx is not an Activity, as with the
     * base context passed for multi-resource shares.
     */
    private void startShareActivity(Context ctx, ShareDescriptionItem item, Bundle args) {
        Intent shareActivityIntent = new Intent(ctx, ShareActivity.class);
        shareActivityIntent.putExtra("share_uid", item.getContentToken());
        shareActivityIntent.putExtra("share_mixed_data_classes", item.getResourceSummaryGroupCount() > 1);
        // Extras in args overwrite those already set, so a "share_uid" in args replaces the
        // content token put above.
        shareActivityIntent.putExtras(args);
        shareActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(shareActivityIntent);
        sendViewRequest(item, true);
    }
    
    private void sendViewRequest(ShareDescriptionItem item, boolean viewed) {
        // Asks the server to mark the share viewed. This happens only when the share has not been
        // viewed since its last change and hasValidOwner is false.
        if (!item.isViewedSinceShareLastModified() && !hasValidOwner(item)) {
            ViewShareResultHandler viewShareResultHandler = new ViewShareResultHandler(shareStateManager, item, true);
            new ShareRequestTask(log, new ShareRequest(shareManager, viewShareResultHandler)).execute(ShareRequestParams.forGetShare(item.getContentToken(), true));
        }
    }
    
    /**
     * Uses the owner, or the sharer when there is no owner. Returns false only when that user
     * exists with an empty uid, and true when both are null. For example, an owner with uid ""
     * gives false, while a null owner with a sharer whose uid is "u1" gives true.
     */
    private static boolean hasValidOwner(ShareDescriptionItem shareItemDto) {
        User owner = shareItemDto.getOwner();
        boolean result = true;
        
        if (owner == null) {
            owner = shareItemDto.getSharer();
        }
                
        if (owner != null) {
            if (TextUtils.isEmpty(owner.getUid())) {
                result = false;
            }
        }
        
        return result;
    }
    
    /**
     * Fills the bundle for the given resource group; returns false if the group type is not handled.
     */
    private boolean bindGroupBundle(Bundle args, boolean fromMe, ResourceGroup group) {
        boolean result = true;
        
        // The checks run in order and the first match wins, so a group that passes several tests
        // gets the earliest type.
        if (CsDtoBuilder.isPictureGroup(group)) {
            args.putString("adapter_type", fromMe ? "PICTURE_SHARE_BY_ME" : "PICTURE_SHARE_WITH_ME");
            args.putByte("adapter_view_mode", (byte) 1);
            args.putInt("options_menu_res_id", R.menu.x);
        } else if (CsDtoBuilder.isVideoGroup(group)) {
            args.putString("adapter_type", fromMe ? "VIDEO_SHARE_BY_ME" : "VIDEO_SHARE_WITH_ME");
            args.putByte("adapter_view_mode", (byte) 1);
            args.putInt("options_menu_res_id", R.menu.A);
        } else if (CsDtoBuilder.isPictureAlbumGroup(group)) {
            // For albums, video playlists, folders and song playlists, a count above 1 selects the
            // collection view and a count of 1 the view of that single album, playlist or folder.
            if (group.getCount() > 1) {
                args.putString("adapter_type", fromMe ? "PICTURE_ALBUMS_SHARE_BY_ME" : "PICTURE_ALBUMS_SHARE_WITH_ME");
                args.putInt("options_menu_res_id", R.menu.s);
            } else {
                args.putString("adapter_type", fromMe ? "PICTURE_WITH_SPECIFIC_ALBUM_SHARE_BY_ME" : "PICTURES_WITH_SPECIFIC_ALBUM_SHARE_WITH_ME");
                args.putInt("options_menu_res_id", R.menu.x);
            }
            args.putByte("adapter_view_mode", (byte) 1);
        } else if (CsDtoBuilder.isVideoPlaylistGroup(group)) {
            if (group.getCount() > 1) {
                args.putString("adapter_type", fromMe ? "VIDEO_PLAYLIST_SHARE_BY_ME" : "VIDEO_PLAYLIST_SHARE_WITH_ME");
                args.putInt("options_menu_res_id", R.menu.y);
            } else {
                args.putString("adapter_type", fromMe ? "VIDEO_WITH_SPECIFIC_PLAYLIST_SHARE_BY_ME" : "VIDEO_WITH_SPECIFIC_PLAYLIST_SHARE_WITH_ME");
                args.putInt("options_menu_res_id", R.menu.A);
            }
            args.putByte("adapter_view_mode", (byte) 1);
        } else if (CsDtoBuilder.isDocumentGroup(group)) {
            args.putString("adapter_type", fromMe ? "DOCUMENT_SHARE_BY_ME" : "DOCUMENT_SHARE_WITH_ME");
            args.putByte("adapter_view_mode", (byte) 0);
            args.putInt("options_menu_res_id", R.menu.u);
        } else if (CsDtoBuilder.isSongGroup(group)) {
            args.putString("adapter_type", fromMe ? "SONG_SHARE_BY_ME" : "SONG_SHARE_WITH_ME");
            args.putByte("adapter_view_mode", (byte) 0);
            args.putInt("options_menu_res_id", R.menu.z);
        } else if (CsDtoBuilder.isFolderGroup(group)) {
            if (group.getCount() > 1) {
                args.putString("adapter_type", fromMe ? "FOLDERS_SHARE_BY_ME" : "FOLDERS_SHARE_WITH_ME");
            } else {
                args.putString("adapter_type", fromMe ? "FILES_WITH_SPECIFIC_FOLDER_SHARE_BY_ME" : "FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME");
            }
            args.putByte("adapter_view_mode", (byte) 0);
            args.putInt("options_menu_res_id", R.menu.w);
        } else if (CsDtoBuilder.isSongPlaylistGroup(group)) {
            if (group.getCount() > 1) {
                args.putString("adapter_type", fromMe ? "SONG_PLAYLIST_SHARE_BY_ME" : "SONG_PLAYLIST_SHARE_WITH_ME");
            } else {
                args.putString("adapter_type", fromMe ? "SONG_WITH_SPECIFIC_PLAYLIST_SHARE_BY_ME" : "SONG_WITH_SPECIFIC_PLAYLIST_SHARE_WITH_ME");
            }
            args.putByte("adapter_view_mode", (byte) 0);
            args.putInt("options_menu_res_id", R.menu.y);
        } else if (CsDtoBuilder.isContactResource(group)) {
            // Contacts and groups always get the WITH_ME type, whatever fromMe is.
            args.putString("adapter_type", "CONTACTS_SHARE_WITH_ME");
            args.putByte("adapter_view_mode", (byte) 0);
            args.putBoolean("share_contact_edit", Boolean.TRUE);
            args.putInt("options_menu_res_id", R.menu.at);
        } else if (CsDtoBuilder.isGroupResource(group)) {
            args.putString("adapter_type", "GROUPS_SHARE_WITH_ME");
            args.putByte("adapter_view_mode", (byte) 0);
            args.putBoolean("share_groups_edit", Boolean.TRUE);
            args.putInt("options_menu_res_id", R.menu.as);
        } else {
            result = false;    
        }
        
        //the label
        if (result) {
            // A count of 0 or less adds no name. A count of 1 uses the sample's own name, but only
            // when a sample exists.
            if (group.getCount() == 1) {
                if (group.getSample() != null) {
                    args.putString("name", group.getSample().getName()); //the file or folder name etc.                
                }
            } 
            else if (group.getCount() > 1) {
                args.putString("name", stringsHelper.getResourceGroupLabel(group));
            }
        }
        
        return result;
    }
    
    @Override
    public final void refreshPage() {}

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public final String getPagingKey() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public final void clearPaging() {}

    @Override
    public final String getSearchQuery() {
        return null;
    }

    @Override
    public final QueryDto buildQuery(String pagingKey) {
        //here we 'create the query', that is, we return query
        return queryDto;
    }

    @Override
    public final void setLoading(boolean loading) {}

    @Override
    public final boolean isPagingActive() {
        return true;
    }  
}
