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
    public List<ShareResourceDescriptionItem> a(String shareUid, String type, String subType, int count, boolean refresh)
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

    private DescriptionContainer<DescriptionItem> list(ListQueryDto query) throws ModelException {
        String kind = query.getTypeOfItem();
        String subType = kind.startsWith("PICTURE") ? "image" : kind.startsWith("VIDEO") ? "video"
                : kind.startsWith("SONG") ? "audio" : kind.startsWith("DOCUMENT") ? "document" : null;
        List<ShareResourceDescriptionItem> resources = a(query.getShareUid(), subType == null ? "folder" : "file", subType, 0, false);
        int start = Math.max(query.getStartItem(), 1);
        int end = query.getEndItem() >= start ? Math.min(query.getEndItem(), resources.size()) : resources.size();
        List<DescriptionItem> items = new ArrayList<DescriptionItem>();
        for (int i = start - 1; i < end; i++) {
            DescriptionItem item = subType == null ? descriptionFactory.a(query.getShareUid(), resources.get(i))
                    : descriptionFactory.create(query.getShareUid(), resources.get(i), null);
            item.setContentNumber(i);
            items.add(item);
        }
        DescriptionContainer<DescriptionItem> container = new DescriptionContainer<DescriptionItem>();
        container.setResultList(items);
        container.setTotalCount(resources.size());
        container.setStartItem(start);
        container.setEndItem(end);
        container.setFirstContainer(start == 1);
        container.setFinalContainer(end >= resources.size());
        container.setUid(query.hashCode());
        return container;
    }
}
