/*
 * Supplies Dagger 1 with the injection logic for the SD card receiver, covering twelve
 * dependencies plus the members of its InjectedBroadcastReceiver superclass. attach must run
 * first: it asks the Linker for one binding per dependency and keeps each one in a field.
 * getDependencies then reports every held binding to the graph, so all of them are linked before
 * use. get and injectMembers both lead to injectFields, which reads each binding, writes the value
 * into the receiver's matching field, then hands off to the superclass binding. Calling get or
 * injectMembers before attach fails, because the binding fields are still null.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.sdcardclient.CloseAllStreams;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.storage.DataStorage;
import com.minonia.storage.Storage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Each Binding field stays null until attach fills it, and the field names match the receiver's
 * injected fields one to one.
 */
public final class DownloadTask$SdcardBroadcastReceiver$$InjectAdapter extends Binding {
    private Binding<Log> mLog;
    private Binding<SyncUtils> mSyncUtils;
    private Binding<DataStorage> mDataStorage;
    private Binding<Storage> mStorage;
    private Binding<PreferencesEndPoint> mPreferencesEndPoint;
    private Binding<ApiConfigManager> mApiConfigManager;
    private Binding<CloseAllStreams> mCloseAllStreams;
    private Binding<DownloadQueue> mDownloadQueue;
    private Binding<UploadQueue> mUploadQueue;
    private Binding<ToastFactory> mToastFactory;
    private Binding<WarningFactory> mWarningFactory;
    private Binding<NotificationFactory> mNotificationFactory;
    /**
     * Binding for the superclass's own injected members; it is keyed with the members/ prefix
     * rather than by type, so it injects into an existing object instead of providing one.
     */
    private Binding<InjectedBroadcastReceiver> supertype;

    public DownloadTask$SdcardBroadcastReceiver$$InjectAdapter() {
        // Registers both the plain type key and the members/ key for the receiver; the false
        // argument marks the binding as not a singleton, which matches get creating a fresh
        // receiver on every call.
        super("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.DownloadTask$SdcardBroadcastReceiver", "members/com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.DownloadTask$SdcardBroadcastReceiver", false, DownloadTask$SdcardBroadcastReceiver.class);
    }

    @Override
    public final void attach(Linker linker) {
        // Every dependency is requested by its fully qualified type name, with the receiver class
        // as the requester and this adapter's class loader used for lookup.
        this.mLog = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", DownloadTask$SdcardBroadcastReceiver.class, getClass().getClassLoader());
        this.mSyncUtils = (Binding<SyncUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils", DownloadTask$SdcardBroadcastReceiver.class, getClass().getClassLoader());
        this.mDataStorage = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", DownloadTask$SdcardBroadcastReceiver.class, getClass().getClassLoader());
        this.mStorage = (Binding<Storage>) linker.requestBinding("com.minonia.storage.Storage", DownloadTask$SdcardBroadcastReceiver.class, getClass().getClassLoader());
        this.mPreferencesEndPoint = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", DownloadTask$SdcardBroadcastReceiver.class, getClass().getClassLoader());
        this.mApiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", DownloadTask$SdcardBroadcastReceiver.class, getClass().getClassLoader());
        this.mCloseAllStreams = (Binding<CloseAllStreams>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.sdcardclient.CloseAllStreams", DownloadTask$SdcardBroadcastReceiver.class, getClass().getClassLoader());
        this.mDownloadQueue = (Binding<DownloadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadQueue", DownloadTask$SdcardBroadcastReceiver.class, getClass().getClassLoader());
        this.mUploadQueue = (Binding<UploadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.UploadQueue", DownloadTask$SdcardBroadcastReceiver.class, getClass().getClassLoader());
        this.mToastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", DownloadTask$SdcardBroadcastReceiver.class, getClass().getClassLoader());
        this.mWarningFactory = (Binding<WarningFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", DownloadTask$SdcardBroadcastReceiver.class, getClass().getClassLoader());
        this.mNotificationFactory = (Binding<NotificationFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory", DownloadTask$SdcardBroadcastReceiver.class, getClass().getClassLoader());
        // The two extra arguments are the Dagger 1 Linker's mustHaveInjections and library flags,
        // so the superclass binding is accepted even if the superclass declares no injections of
        // its own.
        this.supertype = (Binding<InjectedBroadcastReceiver>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedBroadcastReceiver", DownloadTask$SdcardBroadcastReceiver.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        // All thirteen bindings go into the members-injection set and none into getBindings,
        // because the receiver is filled through fields rather than constructor arguments.
        injectMembersBindings.add(this.mLog);
        injectMembersBindings.add(this.mSyncUtils);
        injectMembersBindings.add(this.mDataStorage);
        injectMembersBindings.add(this.mStorage);
        injectMembersBindings.add(this.mPreferencesEndPoint);
        injectMembersBindings.add(this.mApiConfigManager);
        injectMembersBindings.add(this.mCloseAllStreams);
        injectMembersBindings.add(this.mDownloadQueue);
        injectMembersBindings.add(this.mUploadQueue);
        injectMembersBindings.add(this.mToastFactory);
        injectMembersBindings.add(this.mWarningFactory);
        injectMembersBindings.add(this.mNotificationFactory);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public final Object get() {
        // A new receiver is created on every call; its injected fields stay null until
        // injectFields runs.
        DownloadTask$SdcardBroadcastReceiver receiver = new DownloadTask$SdcardBroadcastReceiver();
        injectFields(receiver);
        return receiver;
    }

    @Override
    public final void injectMembers(Object object) {
        // The cast throws ClassCastException if the object is not this receiver type.
        injectFields((DownloadTask$SdcardBroadcastReceiver) object);
    }

    /**
     * Assigns the fields directly, which works because this adapter sits in the receiver's package
     * and the fields have package access.
     */
    private void injectFields(DownloadTask$SdcardBroadcastReceiver object) {
        object.mLog = (Log) this.mLog.get();
        object.mSyncUtils = (SyncUtils) this.mSyncUtils.get();
        object.mDataStorage = (DataStorage) this.mDataStorage.get();
        object.mStorage = (Storage) this.mStorage.get();
        object.mPreferencesEndPoint = (PreferencesEndPoint) this.mPreferencesEndPoint.get();
        object.mApiConfigManager = (ApiConfigManager) this.mApiConfigManager.get();
        object.mCloseAllStreams = (CloseAllStreams) this.mCloseAllStreams.get();
        object.mDownloadQueue = (DownloadQueue) this.mDownloadQueue.get();
        object.mUploadQueue = (UploadQueue) this.mUploadQueue.get();
        object.mToastFactory = (ToastFactory) this.mToastFactory.get();
        object.mWarningFactory = (WarningFactory) this.mWarningFactory.get();
        object.mNotificationFactory = (NotificationFactory) this.mNotificationFactory.get();
        // Superclass members are injected last, after all subclass fields.
        this.supertype.injectMembers(object);
    }
}
