/*
 * Builds RestoreTask objects from the app-wide services it holds plus the per-run choices a caller
 * passes: media items, message counts and the three flags. As a singleton it hands the same
 * listener, item holder and looper thread to every task it creates. Tasks made here therefore
 * report to, and select, the same shared objects.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import android.content.Context;
import android.os.PowerManager;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.minonia.android.messages.MessageManager;
import com.minonia.android.messages.application.DefaultMessagingAppUtils;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class RestoreTaskFactoryImpl implements RestoreTaskFactory {

    private final Context context;
    private final DefaultMessagingAppUtils messagingAppUtils;
    private final Log log;
    private final MessageManager messageManager;
    /**
     * Held as a Provider so each task gets a DownloadHelper fetched when it is created, not one
     * fixed when the factory was built.
     */
    private final Provider<DownloadHelper> downloadHelperProvider;
    private final SyncUtils syncUtils;
    private final PowerManager powerManager;
    private final DownloadDescriptionItemHolder descriptionItemHolder;
    private final MessageLooperThread looperThread;
    private final RestoreTask.RestoreTaskListener listener;

    @Inject
    public RestoreTaskFactoryImpl(Context context, Log log,
                                  MessageManager messageManager,
                                  Provider<DownloadHelper> downloadHelperProvider,
                                  DownloadDescriptionItemHolder descriptionItemHolder,
                                  SyncUtils syncUtils, PowerManager powerManager,
                                  MessageLooperThread looperThread, RestoreTask.RestoreTaskListener listener,
                                  DefaultMessagingAppUtils messagingAppUtils) {
        this.context = context;
        this.messagingAppUtils = messagingAppUtils;
        this.log = log;
        this.messageManager = messageManager;
        this.downloadHelperProvider = downloadHelperProvider;
        this.syncUtils = syncUtils;
        this.powerManager = powerManager;
        this.descriptionItemHolder = descriptionItemHolder;
        this.looperThread = looperThread;
        this.listener = listener;
    }

    /**
     * Each call returns a new, unstarted task. Parameter order differs from the RestoreTask
     * constructor, where descriptionItems comes after the two include flags, so the arguments are
     * reordered here.
     */
    @Override
    public RestoreTask createRestoreTask(List<DescriptionItem> descriptionItems,
                                         final MessagesCounts messagesCounts, boolean includeMessages,
                                         boolean includeCallLogs, boolean wifiOnly) {
        return new RestoreTask(context, log, messagingAppUtils, messageManager,
                downloadHelperProvider.get(), syncUtils, powerManager, descriptionItemHolder,
                looperThread, listener, messagesCounts, includeMessages, includeCallLogs,
                descriptionItems, wifiOnly);
    }
}
