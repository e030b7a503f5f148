/*
 * Dagger binding that can both construct ContactUploadDownloadStatusActivity and inject it. get
 * creates an instance with the no-argument constructor and runs injectMembers, which sets four
 * fields and then delegates to BaseActivity's members binding. attach must run first so that every
 * field binding is linked.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.application.SyncDrive;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for fields and constructor parameters.
 */
public final class ContactUploadDownloadStatusActivity$$InjectAdapter extends Binding<ContactUploadDownloadStatusActivity> {
    private Binding<PackageSignatureHelper> mPackageSignatureHelper;
    private Binding<SyncUtils> mSyncUtils;
    private Binding<SyncDrive> mSyncDrive;
    private Binding<BatteryState> mBatteryState;
    private Binding<BaseActivity> supertype;

    public ContactUploadDownloadStatusActivity$$InjectAdapter() {
        // Unlike the base-class adapters, a provide key equal to the class name is given, so the
        // linker can serve whole instances. The false makes it non-singleton, so each get returns
        // a new object.
        super("com.bridato.syncdrive.android.ui.gui.activities.ContactUploadDownloadStatusActivity",
            "members/com.bridato.syncdrive.android.ui.gui.activities.ContactUploadDownloadStatusActivity",
            false, ContactUploadDownloadStatusActivity.class);
    }

    /**
    * Used internally to link bindings/providers together at run time
    * according to their dependency graph.
    */
    @Override
    public final void attach(Linker linker) {
        this.mPackageSignatureHelper = (Binding<PackageSignatureHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageSignatureHelper", ContactUploadDownloadStatusActivity.class, getClass().getClassLoader());
        this.mSyncUtils = (Binding<SyncUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils", ContactUploadDownloadStatusActivity.class, getClass().getClassLoader());
        this.mSyncDrive = (Binding<SyncDrive>) linker.requestBinding("com.bridato.syncdrive.android.ui.application.SyncDrive", ContactUploadDownloadStatusActivity.class, getClass().getClassLoader());
        this.mBatteryState = (Binding<BatteryState>) linker.requestBinding("com.bridato.syncdrive.android.model.util.listeners.BatteryState", ContactUploadDownloadStatusActivity.class, getClass().getClassLoader());
        // The members/ key fetches BaseActivity's injector for the fields it declares, not a
        // BaseActivity instance.
        this.supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", ContactUploadDownloadStatusActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
    * Used internally obtain dependency information, such as for cyclical
    * graph detection.
    */
    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembers) {
        // All five are member dependencies, and getBindings stays empty because the constructor
        // takes no arguments.
        injectMembers.add(mPackageSignatureHelper);
        injectMembers.add(mSyncUtils);
        injectMembers.add(mSyncDrive);
        injectMembers.add(mBatteryState);
        injectMembers.add(supertype);
    }

    /**
    * Returns a fully-injected instance of this binding's target.
    */
    @Override
    public final ContactUploadDownloadStatusActivity get() {
        // Injection happens right after construction, so the returned object has every injected
        // field set before any caller sees it.
        ContactUploadDownloadStatusActivity object = new ContactUploadDownloadStatusActivity();
        injectMembers(object);
        return object;
    }
    /**
    * Injects any {@code @Inject} annotated fields in the given instance,
    * recursively injecting all of its superclasses and interfaces.
    */
    @Override
    public final void injectMembers(ContactUploadDownloadStatusActivity t) {
        // Each get() resolves a field binding at injection time. This class's fields are set
        // before the supertype fills BaseActivity's fields.
        t.mPackageSignatureHelper = mPackageSignatureHelper.get();
        t.mSyncUtils = mSyncUtils.get();
        t.mSyncDrive = mSyncDrive.get();
        t.mBatteryState = mBatteryState.get();
        supertype.injectMembers(t);
    }

}
