/*
 * Builds GroupspaceBrowsingFragment and fills its injected fields, as a Dagger 1 binding. attach
 * looks up one Binding per dependency key through the Linker, plus a members binding for
 * AbstractBaseFragment. getDependencies reports all of them as field-injection dependencies so the
 * graph can validate them. get creates the fragment and calls injectMembers, which copies each
 * binding's current value into the matching field and then lets the supertype binding fill the
 * base class. attach must run before get or injectMembers, or every Binding field is still null.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.Context;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.manager.FileCacheManager;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.ui.util.GroupspaceOptionsHelper;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.storage.DataStorage;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GroupspaceBrowsingFragment$$InjectAdapter extends Binding<GroupspaceBrowsingFragment> {
    private Binding<CloudSDK> cloudSDKBinding;
    private Binding<CloudSdkHelper> cloudSdkHelperBinding;
    private Binding<Context> contextBinding;
    private Binding<GroupspaceOptionsHelper> groupspaceOptionsHelperBinding;
    private Binding<RemoteDescriptionFactory> remoteDescriptionFactoryBinding;
    private Binding<InstrumentationManager> instrumentationManagerBinding;
    private Binding<FileCacheManager> fileCacheManagerBinding;
    private Binding<DataStorage> dataStorageBinding;
    private Binding<PackageNameHelper> packageNameHelperBinding;
    private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProviderBinding;
    private Binding<PlaylistThumbnailHelper> playlistThumbnailHelperBinding;
    private Binding<Converter> converterBinding;
    /**
     * A members-only binding for the base class: it injects AbstractBaseFragment's own fields into
     * an existing object and never constructs one.
     */
    private Binding<AbstractBaseFragment> supertypeBinding;

    public GroupspaceBrowsingFragment$$InjectAdapter() {
        // Arguments are the provide key (the plain class name, so the fragment itself can be
        // requested from the graph), the members key with the "members/" prefix, false for not
        // singleton (each get returns a new fragment), and the class as the requiring object for
        // error messages.
        super("com.bridato.syncdrive.android.ui.gui.fragments.GroupspaceBrowsingFragment", "members/com.bridato.syncdrive.android.ui.gui.fragments.GroupspaceBrowsingFragment", false, GroupspaceBrowsingFragment.class);
    }

    @Override
    public void attach (Linker linker){
        cloudSDKBinding = (Binding<CloudSDK>) linker.requestBinding("com.minonia.cloudsdk.api.CloudSDK", GroupspaceBrowsingFragment.class,
                getClass().getClassLoader());
        cloudSdkHelperBinding = (Binding<CloudSdkHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper",
                GroupspaceBrowsingFragment.class, getClass().getClassLoader());
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", GroupspaceBrowsingFragment.class,
                getClass().getClassLoader());
        groupspaceOptionsHelperBinding = (Binding<GroupspaceOptionsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.GroupspaceOptionsHelper",
                GroupspaceBrowsingFragment.class, getClass().getClassLoader());
        remoteDescriptionFactoryBinding = (Binding<RemoteDescriptionFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory",
                GroupspaceBrowsingFragment.class, getClass().getClassLoader());
        instrumentationManagerBinding = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager",
                GroupspaceBrowsingFragment.class, getClass().getClassLoader());
        fileCacheManagerBinding = (Binding<FileCacheManager>) linker.requestBinding("com.bridato.syncdrive.android.model.manager.FileCacheManager",
                GroupspaceBrowsingFragment.class, getClass().getClassLoader());
        dataStorageBinding = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", GroupspaceBrowsingFragment.class,
                getClass().getClassLoader());
        packageNameHelperBinding = (Binding<PackageNameHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageNameHelper",
                GroupspaceBrowsingFragment.class, getClass().getClassLoader());
        thumbnailCacheManagerProviderBinding = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider",
                GroupspaceBrowsingFragment.class, getClass().getClassLoader());
        playlistThumbnailHelperBinding = (Binding<PlaylistThumbnailHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper",
                GroupspaceBrowsingFragment.class, getClass().getClassLoader());
        converterBinding = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", GroupspaceBrowsingFragment.class,
                getClass().getClassLoader());
        // The "members/" key asks for the base class's field injector rather than a provider, and
        // the two extra flags relax the lookup so the supertype is not required to declare
        // injections of its own.
        supertypeBinding = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment",
                GroupspaceBrowsingFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * getBindings stays empty because the fragment is built with its no-argument constructor and
     * needs no constructor arguments.
     */
    @Override
    public void getDependencies (Set getBindings, Set injectMembersBindings){
        // Each dependency goes into the members set, so graph validation fails early if any key
        // has no binding.
        injectMembersBindings.add(cloudSDKBinding);
        injectMembersBindings.add(cloudSdkHelperBinding);
        injectMembersBindings.add(contextBinding);
        injectMembersBindings.add(groupspaceOptionsHelperBinding);
        injectMembersBindings.add(remoteDescriptionFactoryBinding);
        injectMembersBindings.add(instrumentationManagerBinding);
        injectMembersBindings.add(fileCacheManagerBinding);
        injectMembersBindings.add(dataStorageBinding);
        injectMembersBindings.add(packageNameHelperBinding);
        injectMembersBindings.add(thumbnailCacheManagerProviderBinding);
        injectMembersBindings.add(playlistThumbnailHelperBinding);
        injectMembersBindings.add(converterBinding);
        injectMembersBindings.add(supertypeBinding);
    }

    @Override
    public GroupspaceBrowsingFragment get () {
        GroupspaceBrowsingFragment result = new GroupspaceBrowsingFragment();
        // Construction and injection are separate steps, so a fragment created elsewhere can still
        // be injected by calling injectMembers directly.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers (GroupspaceBrowsingFragment object){
        // Whether get returns a shared or a new instance depends on how each dependency is bound
        // in its module, not on this adapter.
        object.mCloudSDK = cloudSDKBinding.get();
        object.mCloudSdkHelper = cloudSdkHelperBinding.get();
        object.mContext = contextBinding.get();
        object.mGroupspaceOptionsHelper = groupspaceOptionsHelperBinding.get();
        object.mRemoteDescriptionFactory = remoteDescriptionFactoryBinding.get();
        object.mInstrumentationManager = instrumentationManagerBinding.get();
        object.mFileCacheManager = fileCacheManagerBinding.get();
        object.dataStorage = dataStorageBinding.get();
        object.mPackageNameHelper = packageNameHelperBinding.get();
        object.mThumbnailCacheManagerProvider = thumbnailCacheManagerProviderBinding.get();
        object.mPlaylistThumbnailHelper = playlistThumbnailHelperBinding.get();
        object.mConverter = converterBinding.get();
        // The subclass fields are set first and the base class fields last; both are set before
        // the object is handed back from get.
        supertypeBinding.injectMembers(object);
    }

}
