/*
 * Injects the dependencies of an existing BaseActivity for a Dagger 1 object graph. The linker
 * calls attach once, which looks up one binding per injected field. getDependencies then reports
 * those bindings so the graph can check and link them. injectMembers copies each binding's value
 * into the matching activity field and then continues with RootActivity's members, so the
 * superclass fields are filled last. Every injected field of BaseActivity needs its own binding
 * field, request, dependency entry and assignment here.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.homescreen.engine.Engine;
import com.bridato.syncdrive.android.model.migration.MigrationInfo;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.util.ActivityStateHandler;
import com.minonia.auth.AuthenticationStorage;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<BaseActivity>} that injects the members of {@link BaseActivity}
 * and then the members of {@link RootActivity}.
 * Dagger looks this class up by its name, so keep the name and structure.
 */
public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity>{

    /**
     * There is one binding per injected field of BaseActivity, and each stays null until attach
     * runs, so getDependencies and injectMembers rely on the linker having attached this adapter
     * first.
     */
    private Binding<GroupDescriptionItemManager> groupDescriptionItemManagerBinding;
    private Binding<MigrationInfo> migrationInfoBinding;
    private Binding<OfflineModeManager> offlineModeManagerBinding;
    private Binding<WifiStatusProvider> wifiStatusProviderBinding;
    private Binding<UploadQueue> uploadQueueBinding;
    /**
     * The key wraps ActivityStateHandler in Provider, so this binding yields a Provider rather
     * than a handler, and BaseActivity takes a handler from it itself.
     */
    private Binding<Provider<ActivityStateHandler>> activityStateHandlerProviderBinding;
    private Binding<NetworkSwitchingDialogs> networkSwitchingDialogsBinding;
    private Binding<BaseActivityUtils> baseActivityUtilsBinding;
    private Binding<WarningFactory> warningFactoryBinding;
    private Binding<AuthenticationStorage> authenticationStorageBinding;
    private Binding<Engine> engineBinding;
    /**
     * This is the superclass's members binding, used to continue injection up the class hierarchy
     * rather than to supply an object.
     */
    private Binding<RootActivity> rootActivityBinding;

    public BaseActivity$$InjectAdapter()
    {
        // A null provide key makes this a members-only binding: it can fill an existing
        // BaseActivity but cannot create one, and BaseActivity is abstract anyway. The false marks
        // it as not a singleton, and BaseActivity.class is recorded as the requester.
        super(null, "members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", false, BaseActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public final void attach(Linker linker)
    {
        // Each key is a fully qualified type name and must match the key under which a binding is
        // registered, otherwise linking reports a missing binding. The unchecked casts are needed
        // because requestBinding returns a binding of unknown type.
        groupDescriptionItemManagerBinding = (Binding<GroupDescriptionItemManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager", BaseActivity.class, getClass().getClassLoader());
        migrationInfoBinding = (Binding<MigrationInfo>) linker.requestBinding("com.bridato.syncdrive.android.model.migration.MigrationInfo", BaseActivity.class, getClass().getClassLoader());
        offlineModeManagerBinding = (Binding<OfflineModeManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager", BaseActivity.class, getClass().getClassLoader());
        wifiStatusProviderBinding = (Binding<WifiStatusProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.util.WifiStatusProvider", BaseActivity.class, getClass().getClassLoader());
        uploadQueueBinding = (Binding<UploadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.UploadQueue", BaseActivity.class, getClass().getClassLoader());
        activityStateHandlerProviderBinding = (Binding<Provider<ActivityStateHandler>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.ui.util.ActivityStateHandler>", BaseActivity.class, getClass()
                .getClassLoader());
        networkSwitchingDialogsBinding = (Binding<NetworkSwitchingDialogs>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs", BaseActivity.class, getClass().getClassLoader());
        baseActivityUtilsBinding = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", BaseActivity.class, getClass().getClassLoader());
        warningFactoryBinding = (Binding<WarningFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory",
                BaseActivity.class, getClass().getClassLoader());
        authenticationStorageBinding = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", BaseActivity.class, getClass().getClassLoader());
        engineBinding = (Binding<Engine>) linker.requestBinding("com.bridato.syncdrive.android.model.homescreen.engine.Engine", BaseActivity.class, getClass().getClassLoader());
        // The members/ prefix asks for RootActivity's field injector rather than an instance. The
        // extra flags say that RootActivity need not have injected fields of its own and that the
        // request counts as library use.
        rootActivityBinding = (Binding<RootActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.RootActivity", BaseActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies.
     * Adds the bindings needed to inject the members of this type.
     */
    @Override
    public final void getDependencies(Set<Binding<?>> getBindings,Set<Binding<?>>injectMembersBindings)
    {
        // Everything goes into the members set and nothing into the get set, because this adapter
        // only fills fields and never builds an object.
        injectMembersBindings.add(groupDescriptionItemManagerBinding);
        injectMembersBindings.add(migrationInfoBinding);
        injectMembersBindings.add(offlineModeManagerBinding);
        injectMembersBindings.add(wifiStatusProviderBinding);
        injectMembersBindings.add(uploadQueueBinding);
        injectMembersBindings.add(activityStateHandlerProviderBinding);
        injectMembersBindings.add(networkSwitchingDialogsBinding);
        injectMembersBindings.add(baseActivityUtilsBinding);
        injectMembersBindings.add(warningFactoryBinding);
        injectMembersBindings.add(authenticationStorageBinding);
        injectMembersBindings.add(engineBinding);
        injectMembersBindings.add(rootActivityBinding);
    }

    /**
     * Implementing method.  Injects any member fields which are provided by this Binding.
     */
    @Override
    public final void injectMembers(BaseActivity object) {
        object.mGroupDescriptionItemManager = groupDescriptionItemManagerBinding.get();
        object.mMigrationInfo = migrationInfoBinding.get();
        object.mOfflineModeManager = offlineModeManagerBinding.get();
        object.mWifiStatusProvider = wifiStatusProviderBinding.get();
        object.mUploadQueue = uploadQueueBinding.get();
        object.mActivityStateHandlerProvider = activityStateHandlerProviderBinding.get();
        object.mNetworkSwitchingDialogs = networkSwitchingDialogsBinding.get();
        object.mBaseActivityUtils = baseActivityUtilsBinding.get();
        object.mWarningFactory = warningFactoryBinding.get();
        object.mAuthenticationStorage = authenticationStorageBinding.get();
        object.engine = engineBinding.get();
        // This runs last and on the same object, so RootActivity's injected fields are set after
        // BaseActivity's.
        rootActivityBinding.injectMembers(object);
    }
}
