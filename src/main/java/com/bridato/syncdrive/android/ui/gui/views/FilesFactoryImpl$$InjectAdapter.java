/*
 * Supplies FilesFactoryImpl to a Dagger object graph through constructor injection. The linker
 * calls attach first, which looks up the binding for each of the thirteen constructor dependencies
 * by its key string and stores it in a field. getDependencies then hands those bindings back so
 * the graph can link and check them, and get asks each binding for its value and builds the
 * instance. attach has to run before the other two, since both read the fields it fills.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.TypeRecognized;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.TypeRecognizationUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.minonia.storage.factory.FileFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FilesFactoryImpl$$InjectAdapter extends Binding<FilesFactoryImpl> {
    /**
     * Each field holds the graph's binding for one constructor argument; all stay null until
     * attach runs.
     */
    private Binding<Log> log;
    private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProvider;
    private Binding<TypeRecognized> typeRecognized;
    private Binding<TypeRecognizationUtils> typeRecognizationUtils;
    private Binding<AdHocDownloader> adHocDownloader;
    private Binding<DialogFactory> dialogFactory;
    private Binding<ToastFactory> toastFactory;
    /**
     * Bound under the Provider key rather than the DynamicContextMenu key, so the constructor
     * receives a provider it can call on demand instead of one resolved menu.
     */
    private Binding<Provider<DynamicContextMenu>> dynamicContextMenuProvider;
    private Binding<ApiConfigManager> apiConfigManager;
    private Binding<Converter> converter;
    private Binding<FileFactory> fileFactory;
    private Binding<OfflineAccessManager> offlineAccessManager;
    private Binding<WarningFactory> warningFactory;

    public FilesFactoryImpl$$InjectAdapter() {
        // Passes the provide key (the plain class name), the members-injection key with its
        // members/ prefix, true to mark the binding a singleton so the graph keeps one
        // FilesFactoryImpl, and the class itself as the requirer.
        super("com.bridato.syncdrive.android.ui.gui.views.FilesFactoryImpl", "members/com.bridato.syncdrive.android.ui.gui.views.FilesFactoryImpl", true, FilesFactoryImpl.class);
    }

    public void attach(Linker linker) {
        // Each key string must equal the key under which the graph registers that type, or linking
        // reports a missing binding; FilesFactoryImpl is named as the requirer in such reports,
        // and the adapter's own class loader is used to find further adapters.
        this.log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", FilesFactoryImpl.class, getClass().getClassLoader());
        this.thumbnailCacheManagerProvider = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", FilesFactoryImpl.class, getClass().getClassLoader());
        this.typeRecognized = (Binding<TypeRecognized>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.TypeRecognized", FilesFactoryImpl.class, getClass().getClassLoader());
        this.typeRecognizationUtils = (Binding<TypeRecognizationUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.TypeRecognizationUtils", FilesFactoryImpl.class, getClass().getClassLoader());
        this.adHocDownloader = (Binding<AdHocDownloader>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.AdHocDownloader", FilesFactoryImpl.class, getClass().getClassLoader());
        this.dialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", FilesFactoryImpl.class, getClass().getClassLoader());
        this.toastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", FilesFactoryImpl.class, getClass().getClassLoader());
        // The key keeps the generic argument, so the linker resolves a Provider binding for
        // DynamicContextMenu and not a plain instance.
        this.dynamicContextMenuProvider = (Binding<Provider<DynamicContextMenu>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.ui.gui.views.DynamicContextMenu>", FilesFactoryImpl.class, getClass().getClassLoader());
        this.apiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", FilesFactoryImpl.class, getClass().getClassLoader());
        this.converter = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", FilesFactoryImpl.class, getClass().getClassLoader());
        this.fileFactory = (Binding<FileFactory>) linker.requestBinding("com.minonia.storage.factory.FileFactory", FilesFactoryImpl.class, getClass().getClassLoader());
        this.offlineAccessManager = (Binding<OfflineAccessManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.offline.OfflineAccessManager", FilesFactoryImpl.class, getClass().getClassLoader());
        this.warningFactory = (Binding<WarningFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", FilesFactoryImpl.class, getClass().getClassLoader());
    }

    /**
     * Every binding goes into getBindings because each is needed to call the constructor;
     * injectMembersBindings stays empty as this adapter injects nothing after construction.
     */
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.log);
        getBindings.add(this.thumbnailCacheManagerProvider);
        getBindings.add(this.typeRecognized);
        getBindings.add(this.typeRecognizationUtils);
        getBindings.add(this.adHocDownloader);
        getBindings.add(this.dialogFactory);
        getBindings.add(this.toastFactory);
        getBindings.add(this.dynamicContextMenuProvider);
        getBindings.add(this.apiConfigManager);
        getBindings.add(this.converter);
        getBindings.add(this.fileFactory);
        getBindings.add(this.offlineAccessManager);
        getBindings.add(this.warningFactory);
    }

    public FilesFactoryImpl get() {
        // Resolves each dependency at call time and passes them in the constructor's parameter
        // order; with the singleton flag set, the graph reuses the first result rather than
        // calling this again.
        return new FilesFactoryImpl(this.log.get(), this.thumbnailCacheManagerProvider.get(), this.typeRecognized.get(), this.typeRecognizationUtils.get(), this.adHocDownloader.get(), this.dialogFactory.get(), this.toastFactory.get(), this.dynamicContextMenuProvider.get(), this.apiConfigManager.get(), this.converter.get(), this.fileFactory.get(), this.offlineAccessManager.get(), this.warningFactory.get());
    }
}
