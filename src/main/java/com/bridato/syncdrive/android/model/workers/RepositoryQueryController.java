/*
 * Reads the sync repository manager's repository list in a ListQueryTask and maps each repository
 * to a RepositoryDescriptionItem, all in a single unpaged container. queryRepository ignores its
 * query and always returns null, so results come only through the callback's onSuccess or onError.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.android.vault.sync.dv.api.RepositoryItem;
import com.minonia.containers.ContentType;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.RepositoryDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The user's repositories (REPOSITORY), one item each, titled with its device's name where it has
 * one. The answer reaches the callback from a background task; nothing is answered at once.
 */
public class RepositoryQueryController {

    private final RepositoryManager repositoryManager;
    private final Log log;

    @Inject
    public RepositoryQueryController(@Named("sync") RepositoryManager repositoryManager, Log log) {
        this.repositoryManager = repositoryManager;
        this.log = log;
    }

    /**
     * The query argument is not read; every call lists all repositories.
     */
    public DescriptionContainer<DescriptionItem> queryRepository(ListQueryDto query, ListGuiCallback callback) {
        new ListQueryTask(log, callback) {
            @Override
            protected Object answer() {
                return list();
            }
        }.execute();
        return null;
    }

    private DescriptionContainer<DescriptionItem> list() {
        List<DescriptionItem> items = new ArrayList<DescriptionItem>();
        List<RepositoryItem> repositories = repositoryManager.getRepositories();
        // A null list from the manager is treated as empty.
        for (RepositoryItem repository : repositories == null ? new ArrayList<RepositoryItem>() : repositories) {
            String device = repository.getAttribute("deviceDisplayName");
            RepositoryDescriptionItem item = new RepositoryDescriptionItem();
            item.setRepoName(repository.getName());
            item.setFileName(repository.getName());
            item.setTitle(repository.getName());
            // A null or empty deviceDisplayName attribute falls back to the repository name:
            // repository "r1" with no device name shows "r1".
            item.setDisplayedTitle(device == null || device.isEmpty() ? repository.getName() : device);
            // Repositories carry no MIME type or size, so the content type is null with 0.
            item.setContentType(new ContentType(null, 0));
            items.add(item);
        }
        DescriptionContainer<DescriptionItem> container = new DescriptionContainer<DescriptionItem>();
        container.setResultList(items);
        // Everything comes in one page: start 1, with end and total equal to the item count (3
        // repositories give 1..3 of 3), and final always set; an empty list gives end 0.
        container.setStartItem(1);
        container.setEndItem(items.size());
        container.setTotalCount(items.size());
        container.setFinalContainer(true);
        return container;
    }
}
