/*
 * Builds OfflineAccessManager for Dagger's object graph through the runtime Binding API. attach
 * asks the Linker for one binding per constructor argument, twelve in all. getDependencies reports
 * those same bindings so the graph can link and check them. get resolves each binding and calls
 * the constructor with them. attach must run before get, because every field stays null until it
 * does. Each key must match the constructor's parameter type, or the qualified key for the flag,
 * and get passes the values in constructor order.
 */
package com.bridato.syncdrive.android.ui.offline;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactory;
import com.minonia.storage.DataStorage;
import com.minonia.storage.factory.FileFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 *
 * Dagger adapter for injection of {@link OfflineAccessManager}
 *
 */
@SuppressWarnings("all")
public final class OfflineAccessManager$$InjectAdapter extends Binding<OfflineAccessManager> {
    private Binding<Log> mLog;
    private Binding<DownloadQueue> mDownloadQueue;
    private Binding<ApiConfigManager> mApiConfigManager;
    private Binding<DataStorage> mDataStorage;

    private Binding<FileFactory> mFileFactory;

    private Binding<Converter> mConverter;

    private Binding<DownloadDescriptionItemHolder> mDownloadDescriptionItemHolder;

    private Binding<DownloadFileActionFactory> mDownloadFileActionFactory;

    private Binding<ToastFactory> mToastFactory;

    private Binding<RemoteDescriptionFactory> mRemoteDescriptionFactory;

    private Binding<Boolean> mIfOffline;

    private Binding<Context> mContext;

    public OfflineAccessManager$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.offline.OfflineAccessManager",
                "members/com.bridato.syncdrive.android.ui.offline.OfflineAccessManager", true,
                OfflineAccessManager.class);
    }

    @Override
    public final void attach(final Linker linker) {
        // Each request names OfflineAccessManager as the requester, so a link error points at it.
        // Each request also passes this adapter's class loader so the keyed classes resolve from
        // the same loader.
        this.mLog = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", OfflineAccessManager.class, getClass()
                .getClassLoader());
        this.mDownloadQueue =
                (Binding<DownloadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadQueue",
                        OfflineAccessManager.class, getClass().getClassLoader());
        this.mApiConfigManager =
                (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager",
                        OfflineAccessManager.class, getClass().getClassLoader());
        this.mDataStorage =
                (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", OfflineAccessManager.class, getClass()
                        .getClassLoader());

        this.mFileFactory =
                (Binding<FileFactory>) linker.requestBinding("com.minonia.storage.factory.FileFactory", OfflineAccessManager.class,
                        getClass().getClassLoader());
        this.mConverter =
                (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter",
                        OfflineAccessManager.class, getClass().getClassLoader());
        this.mDownloadDescriptionItemHolder =
                (Binding<DownloadDescriptionItemHolder>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder",
                        OfflineAccessManager.class, getClass().getClassLoader());
        this.mDownloadFileActionFactory =
                (Binding<DownloadFileActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactory",
                        OfflineAccessManager.class, getClass().getClassLoader());
        this.mToastFactory =
                (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory",
                        OfflineAccessManager.class, getClass().getClassLoader());
        this.mRemoteDescriptionFactory =
                (Binding<RemoteDescriptionFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory",
                        OfflineAccessManager.class, getClass().getClassLoader());
        // The key string holds both the qualifier annotation and the boxed type. It has to match
        // the provider's key character for character.
        this.mIfOffline =
                (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=offline_access_content_feature)/java.lang.Boolean",
                        OfflineAccessManager.class, getClass().getClassLoader());
        this.mContext = (Binding<Context>) linker.requestBinding("android.content.Context", OfflineAccessManager.class, getClass()
                .getClassLoader());
    }

    /**
     * Only the provide set is filled. OfflineAccessManager takes everything through its
     * constructor, so there are no members-injection dependencies to add.
     */
    @Override
    public final void getDependencies(final Set<Binding<?>> getBindings,
                                final Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.mLog);
        getBindings.add(this.mDownloadQueue);
        getBindings.add(this.mApiConfigManager);

        getBindings.add(this.mDataStorage);
        getBindings.add(this.mFileFactory);
        getBindings.add(this.mConverter);
        getBindings.add(this.mDownloadDescriptionItemHolder);
        getBindings.add(this.mDownloadFileActionFactory);
        getBindings.add(this.mToastFactory);
        getBindings.add(this.mRemoteDescriptionFactory);
        getBindings.add(this.mIfOffline);

        getBindings.add(this.mContext);
    }

    /**
     * Each call builds a new instance, and singleton reuse is left to the graph. booleanValue
     * unboxes the flag, so a null from its provider would throw NullPointerException here.
     */
    @Override
    public final OfflineAccessManager get() {
        return new OfflineAccessManager(mLog.get(), mDownloadQueue.get(),
                mApiConfigManager.get(), mDataStorage.get(), mFileFactory.get(),
                mConverter.get(), mDownloadDescriptionItemHolder.get(),
                mDownloadFileActionFactory.get(), mToastFactory.get(),
                mRemoteDescriptionFactory.get(), mIfOffline.get().booleanValue(),
                mContext.get());
    }
}
