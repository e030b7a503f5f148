/*
 * Dagger binding that builds DevicemangementActivity and fills its @Inject fields. The linker
 * first calls attach, which looks up one binding per dependency key. getDependencies then reports
 * all of them as member-injection dependencies, so the graph can be checked and linked. At
 * runtime, get constructs an activity and hands it to injectMembers. injectMembers assigns each
 * field from its binding and lets the NabBaseActivity members binding fill the inherited fields.
 * attach must run before get or injectMembers, because every binding field stays null until then.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner;
import com.bridato.syncdrive.android.model.nab.util.AsyncTaskHandler;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.bridato.syncdrive.android.ui.util.LogOutTaskFactory;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection adapter for {com.bridato.syncdrive.android.ui.nab.util.DevicemangementActivity}
 */
public final class DevicemangementActivity$$InjectAdapter extends Binding<DevicemangementActivity> {
    /* members to inject */
    private Binding<DialogFactory> mDialogFactory;
    private Binding<NabManager> mNabManager;
    private Binding<ErrorDisplayFactory> mErrorDisplayerFactory;
    private Binding<LogOutTaskFactory> mLogOutTaskFactory;
    private Binding<LocalMediaScanner> mLocalMediaScanner;
    private Binding<AsyncTaskHandler> mAsyncTaskHandler;
    private Binding<Provider<LocalDescriptionChecker>> mLocalDescriptionCheckerProvider;
    private Binding<SyncDrive> mSyncDrive;

    /**
     * Members-only binding for the superclass (its key has the "members/" prefix); it injects
     * NabBaseActivity's own fields and never constructs anything.
     */
    private Binding<NabBaseActivity> supertype;

    public DevicemangementActivity$$InjectAdapter() {
        // The provide key is the bare class name and the members key carries the "members/"
        // prefix; false marks the binding as not a singleton, and the class is passed as the thing
        // requiring it.
        super("com.bridato.syncdrive.android.ui.nab.util.DevicemangementActivity", "members/com.bridato.syncdrive.android.ui.nab.util.DevicemangementActivity", false, DevicemangementActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each key is the fully qualified type name as a string, resolved with the class loader
        // that loaded this adapter; the activity class is passed as the requester for error
        // reporting.
        mDialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", DevicemangementActivity.class, getClass().getClassLoader());
        mNabManager = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", DevicemangementActivity.class, getClass().getClassLoader());
        mErrorDisplayerFactory = (Binding<ErrorDisplayFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory", DevicemangementActivity.class, getClass().getClassLoader());
        mLogOutTaskFactory = (Binding<LogOutTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.LogOutTaskFactory", DevicemangementActivity.class, getClass().getClassLoader());
        mLocalMediaScanner = (Binding<LocalMediaScanner>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner", DevicemangementActivity.class, getClass().getClassLoader());
        mAsyncTaskHandler = (Binding<AsyncTaskHandler>) linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.AsyncTaskHandler", DevicemangementActivity.class, getClass().getClassLoader());
        // The key names the Provider type itself, so the activity receives a provider and can ask
        // it for a LocalDescriptionChecker when needed instead of getting one instance at
        // injection time.
        mLocalDescriptionCheckerProvider = (Binding<Provider<LocalDescriptionChecker>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker>", DevicemangementActivity.class, getClass().getClassLoader());
        mSyncDrive = (Binding<SyncDrive>) linker.requestBinding("com.bridato.syncdrive.android.ui.application.SyncDrive", DevicemangementActivity.class, getClass().getClassLoader());
        // Requested through its members key with extra flags, unlike the other keys, because only
        // the superclass's field injection is wanted, not a provided instance.
        supertype = (Binding<NabBaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.nab.NabBaseActivity", DevicemangementActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All nine go into injectMembersBindings and none into getBindings, since the activity is
        // built with a no-argument constructor and needs nothing for construction.
        injectMembersBindings.add(mDialogFactory);
        injectMembersBindings.add(mNabManager);
        injectMembersBindings.add(mErrorDisplayerFactory);
        injectMembersBindings.add(mLogOutTaskFactory);
        injectMembersBindings.add(mLocalMediaScanner);
        injectMembersBindings.add(mAsyncTaskHandler);
        injectMembersBindings.add(mLocalDescriptionCheckerProvider);
        injectMembersBindings.add(mSyncDrive);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DevicemangementActivity get() {
        // Plain construction followed by field injection; an activity created by the framework
        // would instead go straight to injectMembers.
        DevicemangementActivity result = new DevicemangementActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DevicemangementActivity object) {
        // Each get() reads from a binding linked in attach; calling this before attach fails on a
        // null binding.
        object.mDialogFactory = mDialogFactory.get();
        object.mNabManager = mNabManager.get();
        object.mErrorDisplayerFactory = mErrorDisplayerFactory.get();
        object.mLogOutTaskFactory = mLogOutTaskFactory.get();
        object.mLocalMediaScanner = mLocalMediaScanner.get();
        object.mAsyncTaskHandler = mAsyncTaskHandler.get();
        object.mLocalDescriptionCheckerProvider = mLocalDescriptionCheckerProvider.get();
        object.mSyncDrive = mSyncDrive.get();
        // Superclass fields are filled last, after this class's own fields.
        supertype.injectMembers(object);
    }

}
