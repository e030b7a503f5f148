/*
 * Supplies OneTouchUploadActivity to the dependency graph through Dagger's Binding contract. The
 * linker first calls attach, which looks up one binding per injected field by its type key, plus a
 * members-only binding for RootActivity. getDependencies then reports those thirteen bindings so
 * the graph can check and order them. get and injectMembers both read the binding fields, so they
 * only work after attach has run. get builds a new activity and fills it through injectMembers,
 * which assigns the twelve subclass fields and then delegates to the RootActivity binding for the
 * inherited ones.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.application.SyncListener;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionHelper;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.transport.DirectUploadHelper;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactory;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.DataStorage;
import com.minonia.storage.factory.FileFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OneTouchUploadActivity$$InjectAdapter extends Binding<OneTouchUploadActivity> {
    private Binding<DataStorage> dataStorageBinding;
    private Binding<PreferenceManager> preferenceManagerBinding;
    private Binding<SyncListener> syncListenerBinding;
    private Binding<AuthenticationStorage> authenticationStorageBinding;
    private Binding<NabUtil> nabUtilBinding;
    private Binding<IntentActivityManager> intentActivityManagerBinding;
    private Binding<LocalDescriptionHelper> localDescriptionHelperBinding;
    private Binding<ToastFactory> toastFactoryBinding;
    private Binding<UploadFileActionFactory> uploadFileActionFactoryBinding;
    private Binding<SyncUtils> syncUtilsBinding;
    private Binding<DirectUploadHelper> directUploadHelperBinding;
    private Binding<FileFactory> fileFactoryBinding;
    /**
     * Members-only binding of the superclass: it injects RootActivity's own fields into an
     * existing object and never constructs one.
     */
    private Binding<RootActivity> rootActivityBinding;

    public OneTouchUploadActivity$$InjectAdapter() {
        // The first key lets the graph provide new instances, and the members/ key lets it inject
        // an existing object, such as an activity the platform created; false marks the binding as
        // not a singleton, so each get builds a fresh activity.
        super("com.bridato.syncdrive.android.ui.gui.activities.OneTouchUploadActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.OneTouchUploadActivity", false, OneTouchUploadActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified type names, and passing the activity class as requiredBy makes
        // link errors name the activity that needed the binding.
        dataStorageBinding = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", OneTouchUploadActivity.class, getClass().getClassLoader());
        preferenceManagerBinding = (Binding<PreferenceManager>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PreferenceManager", OneTouchUploadActivity.class, getClass().getClassLoader());
        syncListenerBinding = (Binding<SyncListener>) linker.requestBinding("com.bridato.syncdrive.android.model.application.SyncListener", OneTouchUploadActivity.class, getClass().getClassLoader());
        authenticationStorageBinding = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", OneTouchUploadActivity.class, getClass().getClassLoader());
        nabUtilBinding = (Binding<NabUtil>) linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.NabUtil", OneTouchUploadActivity.class, getClass().getClassLoader());
        intentActivityManagerBinding = (Binding<IntentActivityManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager", OneTouchUploadActivity.class, getClass().getClassLoader());
        localDescriptionHelperBinding = (Binding<LocalDescriptionHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionHelper", OneTouchUploadActivity.class, getClass().getClassLoader());
        toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", OneTouchUploadActivity.class, getClass().getClassLoader());
        uploadFileActionFactoryBinding = (Binding<UploadFileActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactory", OneTouchUploadActivity.class, getClass().getClassLoader());
        syncUtilsBinding = (Binding<SyncUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils", OneTouchUploadActivity.class, getClass().getClassLoader());
        directUploadHelperBinding = (Binding<DirectUploadHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DirectUploadHelper", OneTouchUploadActivity.class, getClass().getClassLoader());
        fileFactoryBinding = (Binding<FileFactory>) linker.requestBinding("com.minonia.storage.factory.FileFactory", OneTouchUploadActivity.class, getClass().getClassLoader());
        // The members/ prefix requests field injection only; false lets RootActivity have no
        // injectable fields of its own, and true marks it as a library binding that is exempt from
        // unused-binding checks.
        rootActivityBinding = (Binding<RootActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.RootActivity", OneTouchUploadActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to retrieve bindings for a type's dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> dependencies) {
        // getBindings is left untouched because the activity has no injected constructor; all
        // thirteen bindings are field or supertype dependencies.
        dependencies.add(dataStorageBinding);
        dependencies.add(preferenceManagerBinding);
        dependencies.add(syncListenerBinding);
        dependencies.add(authenticationStorageBinding);
        dependencies.add(nabUtilBinding);
        dependencies.add(intentActivityManagerBinding);
        dependencies.add(localDescriptionHelperBinding);
        dependencies.add(toastFactoryBinding);
        dependencies.add(uploadFileActionFactoryBinding);
        dependencies.add(syncUtilsBinding);
        dependencies.add(directUploadHelperBinding);
        dependencies.add(fileFactoryBinding);
        dependencies.add(rootActivityBinding);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<OneTouchUploadActivity>}.
     */
    @Override
    public OneTouchUploadActivity get() {
        // The no-argument constructor leaves every injected field null until injectMembers fills
        // it on the next line.
        OneTouchUploadActivity result = new OneTouchUploadActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code MembersInjector<OneTouchUploadActivity>}.
     */
    @Override
    public void injectMembers(OneTouchUploadActivity object) {
        // Each get asks the linked binding for an instance; whether that instance is shared or new
        // depends on the scope of that binding, not on this adapter.
        object.mDataStorage = dataStorageBinding.get();
        object.mPreferenceManager = preferenceManagerBinding.get();
        object.mSynclistener = syncListenerBinding.get();
        object.mAuthenticationStorage = authenticationStorageBinding.get();
        object.mNabUtil = nabUtilBinding.get();
        object.mIntentActivityManager = intentActivityManagerBinding.get();
        object.mLocalDescriptionHelper = localDescriptionHelperBinding.get();
        object.mToastFactory = toastFactoryBinding.get();
        object.mUploadFileActionFactory = uploadFileActionFactoryBinding.get();
        object.mSyncUtils = syncUtilsBinding.get();
        object.mDirectUploadHelper = directUploadHelperBinding.get();
        object.mFileFactory = fileFactoryBinding.get();
        // Passes the same object to the RootActivity binding so the fields declared in
        // RootActivity are filled as well; without this call they would stay unset.
        rootActivityBinding.injectMembers(object);
    }

}
