/*
 * Builds a new AllMediaScanTask on each call from the injected collaborators. The repository comes
 * from the given folder or, with no folder, from the configured default repository name. The
 * search manager is taken from the provider named "non-sync" at that moment, so each task gets
 * whatever instance the provider hands out then.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.SearchManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreUtils.MobileFolder;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionFactory;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class AllMediaScanTaskFactoryImpl extends AllMediaScanTaskFactory {

    private final Log log;
    private final Context context;
    private final ApiConfigManager apiConfigManager;
    /**
     * A provider rather than a manager, so the lookup happens in create and not when the factory
     * is built.
     */
    private final Provider<SearchManager> searchManagerProvider;
    private final RemoteDescriptionFactory remoteDescriptionFactory;
    private final LocalDescriptionFactory localDescriptionFactory;

    @Inject
    public AllMediaScanTaskFactoryImpl(Log log, Context context, ApiConfigManager apiConfigManager,
            @Named("non-sync") Provider<SearchManager> searchManagerProvider, RemoteDescriptionFactory remoteDescriptionFactory,
            LocalDescriptionFactory localDescriptionFactory) {
        this.log = log;
        this.context = context;
        this.apiConfigManager = apiConfigManager;
        this.searchManagerProvider = searchManagerProvider;
        this.remoteDescriptionFactory = remoteDescriptionFactory;
        this.localDescriptionFactory = localDescriptionFactory;
    }

    @Override
    public AllMediaScanTask create(Object callback, MobileFolder folder) {
        // A folder wins even if its getRepository returns null; the default name is used only when
        // folder itself is null.
        String repository = folder != null ? folder.getRepository() : apiConfigManager.getDefaultRepositoryName();
        // The callback arrives as Object and is cast here, so anything that is not an
        // AbstractGuiCallback fails with ClassCastException when the task is created, not when the
        // scan reports.
        return new AllMediaScanTask(log, context, searchManagerProvider.get(), remoteDescriptionFactory,
                localDescriptionFactory, (AbstractGuiCallback) callback, repository);
    }
}
