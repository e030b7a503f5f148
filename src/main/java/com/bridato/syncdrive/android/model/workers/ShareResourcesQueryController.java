package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The resources of a share from the cloud share service: those of one type and subtype, or a
 * share's items of one kind as a list shows them (PICTURE_SHARE_WITH_ME, FOLDERS_SHARE_BY_ME, ...).
 */
public class ShareResourcesQueryController {

    private final ShareManager shareManager;
    private final RemoteDescriptionFactory descriptionFactory;
    private final Log log;

    @javax.inject.Inject
    public ShareResourcesQueryController(ShareManager shareManager, RemoteDescriptionFactory descriptionFactory, Log log) {
        this.shareManager = shareManager;
        this.descriptionFactory = descriptionFactory;
        this.log = log;
    }

    /** Up to count (0: all) of the share's resources of the type ("file", "playlist", ...) and subtype (null: any). */
    public List<ShareResourceDescriptionItem> getShareResources(String shareUid, String type, String subType, int count, boolean refresh)
            throws ModelException {
        try {
            return shareManager.getShareResources(shareUid, type, subType, null, count, null, refresh);
        } catch (ShareModelException e) {
            throw new ModelException(e.getCode(), e.getMessage(), e);
        }
    }

    /** The query's page of the share's items of its kind; the answer reaches the callback from a background task. */
    public DescriptionContainer<DescriptionItem> queryList(final ListQueryDto query, ListGuiCallback callback) {
        new ListQueryTask(log, callback) {
            @Override
            protected Object answer() throws Exception {
                return list(query);
            }
        }.execute();
        return null;
    }

    /**
     * The type and subtype (null: any) of the resources a list of a share's items shows: PICTURE_SHARE_WITH_ME
     * files of subtype image, VIDEO_PLAYLIST_SHARE_BY_ME playlists of subtype video, FOLDERS_SHARE_BY_ME folders, ...;
     * the files of one album are files; for another list, any resource.
     */
    public static String[] kindOf(String listType) {
        String type = listType == null ? "" : listType;
        String subType = type.startsWith("PICTURE") ? "image" : type.startsWith("VIDEO") ? "video"
                : type.startsWith("SONG") ? "audio" : type.startsWith("DOCUMENT") ? "document" : null;
        if (type.startsWith("FOLDERS_")) {
            return new String[]{"folder", null};
        } else if (!type.contains("_WITH_SPECIFIC_") && (type.contains("ALBUMS_") || type.contains("PLAYLIST_"))) {
            return new String[]{"playlist", subType};
        }
        return new String[]{subType == null ? null : "file", subType};
    }

    private DescriptionContainer<DescriptionItem> list(ListQueryDto query) throws ModelException {
        String[] kind = kindOf(query.getTypeOfItem());
        int start = Math.max(query.getStartItem(), 1);
        DescriptionContainer<ShareResourceDescriptionItem> page;
        try {
            page = shareManager.listShareResources(query.getShareUid(), kind[0], kind[1], start,
                    query.getEndItem() >= start ? query.getEndItem() - start + 1 : 0);
        } catch (ShareModelException e) {
            throw new ModelException(e.getCode(), e.getMessage(), e);
        }
        List<DescriptionItem> items = new ArrayList<DescriptionItem>();
        for (ShareResourceDescriptionItem resource : page.getResultList()) {
            DescriptionItem item = "folder".equals(kind[0]) ? descriptionFactory.createFolder(query.getShareUid(), resource)
                    : descriptionFactory.create(query.getShareUid(), resource, null);
            item.setContentNumber(page.getStartItem() - 1 + items.size());
            items.add(item);
        }
        DescriptionContainer<DescriptionItem> container = new DescriptionContainer<DescriptionItem>();
        container.setResultList(items);
        container.setTotalCount(page.getTotalCount());
        container.setStartItem(page.getStartItem());
        container.setEndItem(page.getEndItem());
        container.setFirstContainer(page.isFirstContainer());
        container.setFinalContainer(page.isFinalContainer());
        container.setUid(query.hashCode());
        return container;
    }
}
