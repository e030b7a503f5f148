/*
 * Dagger binding that builds the single ShareUploadHelper from ten injected dependencies. The
 * linker calls attach first to resolve each dependency key to a Binding. getDependencies then
 * reports those bindings so the graph can check and link them. Finally get asks each binding for
 * its instance and passes the instances to the constructor. get relies on attach having run,
 * because the Binding fields stay null until then.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.workers.FileController;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.android.vault.sync.dv.VaultCache;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShareUploadHelper$$InjectAdapter extends Binding {
    private Binding<CloudSdkHelper> cloudSdkHelper;
    private Binding<CloudSDK> cloudSdk;
    private Binding<DialogFactory> dialogFactory;
    private Binding<FileController> fileController;
    private Binding<InstrumentationManager> instrumentation;
    private Binding<Log> logger;
    private Binding<PreferencesEndPoint> preferences;
    private Binding<QueryLogicHelper> queryLogicHelper;
    private Binding<ToastFactory> toastFactory;
    private Binding<VaultCache> vaultCache;

    public ShareUploadHelper$$InjectAdapter() {
        // The provide key and the members key both name ShareUploadHelper. The true flag registers
        // the binding as a singleton, matching the @Singleton on the class.
        // ShareUploadHelper.class is recorded as the type that requires it.
        super("com.bridato.syncdrive.android.ui.util.ShareUploadHelper", "members/com.bridato.syncdrive.android.ui.util.ShareUploadHelper", true, ShareUploadHelper.class);
    }

    @Override
    public final void attach(Linker linker) {
        // Each key is the fully qualified name of the requested type and must match how that type
        // is bound elsewhere in the graph. This adapter's class loader is used to load the
        // binding.
        this.logger = (Binding) linker.requestBinding("com.minonia.util.Log", ShareUploadHelper.class, getClass().getClassLoader());
        this.dialogFactory = (Binding) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", ShareUploadHelper.class, getClass().getClassLoader());
        this.toastFactory = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", ShareUploadHelper.class, getClass().getClassLoader());
        this.cloudSdkHelper = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper", ShareUploadHelper.class, getClass().getClassLoader());
        this.vaultCache = (Binding) linker.requestBinding("com.minonia.android.vault.sync.dv.VaultCache", ShareUploadHelper.class, getClass().getClassLoader());
        this.preferences = (Binding) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", ShareUploadHelper.class, getClass().getClassLoader());
        this.fileController = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.workers.FileController", ShareUploadHelper.class, getClass().getClassLoader());
        this.queryLogicHelper = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper", ShareUploadHelper.class, getClass().getClassLoader());
        this.instrumentation = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", ShareUploadHelper.class, getClass().getClassLoader());
        this.cloudSdk = (Binding) linker.requestBinding("com.minonia.cloudsdk.api.CloudSDK", ShareUploadHelper.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        // Only the first set receives entries: these are the bindings get() needs. The second set,
        // for members injection, stays empty because this adapter injects no fields.
        getBindings.add(this.logger);
        getBindings.add(this.dialogFactory);
        getBindings.add(this.toastFactory);
        getBindings.add(this.cloudSdkHelper);
        getBindings.add(this.vaultCache);
        getBindings.add(this.preferences);
        getBindings.add(this.fileController);
        getBindings.add(this.queryLogicHelper);
        getBindings.add(this.instrumentation);
        getBindings.add(this.cloudSdk);
    }

    @Override
    public final Object get() {
        // The arguments must follow the constructor's parameter order: logger, dialog factory,
        // toast factory, SDK helper, vault cache, preferences, file controller, query helper,
        // instrumentation, SDK.
        return new ShareUploadHelper(this.logger.get(), this.dialogFactory.get(), this.toastFactory.get(), this.cloudSdkHelper.get(), this.vaultCache.get(), this.preferences.get(), this.fileController.get(), this.queryLogicHelper.get(), this.instrumentation.get(), this.cloudSdk.get());
    }
}
