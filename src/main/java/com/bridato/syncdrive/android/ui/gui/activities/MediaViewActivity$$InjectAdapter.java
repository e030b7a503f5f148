/*
 * Links MediaViewActivity's injected fields to Dagger's object graph, one Binding field per
 * dependency. The constructor registers only a members key, so this binding fills the fields of an
 * activity that already exists and never creates one. attach asks the Linker for each dependency
 * by its key string, getDependencies reports those bindings to the graph as members-injection
 * dependencies, and injectMembers copies each binding's value into the matching activity field
 * before handing the same object to the CastActivity members binding. attach has to run before the
 * other two methods, because until then every binding field is null.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.adapters.RamDescriptionContainerHandler;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDetailDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.manager.FileCacheManager;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory;
import com.bridato.syncdrive.android.ui.adapters.ShareResourceListPagingMechanismFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory;
import com.bridato.syncdrive.android.ui.tvbeaming.chromecast.CastActivity;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.bridato.syncdrive.android.ui.util.ShareUploadHelper;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.storage.file.manager.LocalFileManager;
import com.minonia.thumbnails.FileContentMapper;
import com.minonia.thumbnails.ImagePreviewLoader;
import com.minonia.thumbnails.PictureHelper;
import com.minonia.thumbnails.ThumbnailCachingConfig;

import com.bridato.syncdrive.android.model.appfeedback.AppFeedback;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger Injector for the com.bridato.syncdrive.android.ui.gui.activities.MediaViewActivity.
 */
public final class MediaViewActivity$$InjectAdapter extends Binding {
    /**
     * Binding fields stay null until attach fills them. Each one has to appear in attach, in
     * getDependencies and in injectMembers, so a dependency added to the activity needs a change
     * in all three places.
     */
    private Binding<LocalDetailDescriptionFactory> localDetailDescriptionFactoryBinding;
    private Binding<ThumbnailCachingConfig> thumbnailCachingConfigBinding;
    private Binding<Provider<RemoteDataEndPoint>> remoteDataEndPointProviderBinding;
    private Binding<Provider<LocalDataEndPoint>> localDataEndPointProviderBinding;
    private Binding<DynamicListsPagingMechanismFactory> dynamicListsPagingMechanismFactoryBinding;
    private Binding<ShareResourceListPagingMechanismFactory> shareResourceListPagingMechanismFactoryBinding;
    private Binding<ImagePreviewLoader> imagePreviewLoaderBinding;
    private Binding<AdHocDownloader> adHocDownloaderBinding;
    private Binding<RamDescriptionContainerHandler> ramDescriptionContainerHandlerBinding;
    private Binding<FileContentMapper> fileContentMapperBinding;
    private Binding<PictureHelper> pictureHelperBinding;
    private Binding<RemoteDescriptionFactory> remoteDescriptionFactoryBinding;
    private Binding<CsDtoBuilder> csDtoBuilderBinding;
    private Binding<QueryLogicHelper> queryLogicHelperBinding;
    private Binding<LocalFileManager> localFileManagerBinding;
    private Binding<FileCacheManager> fileCacheManagerBinding;
    private Binding<FragmentMenuHelper> fragmentMenuHelperBinding;
    private Binding<DeleteFileActionFactory> deleteFileActionFactoryBinding;
    private Binding<ShareOptionsHelper> shareOptionsHelperBinding;
    private Binding<FavoriteFileActionFactory> favoriteFileActionFactoryBinding;
    private Binding<ShareUploadHelper> shareUploadHelperBinding;
    private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProviderBinding;
    /**
     * Same type as the field above but under a different key. The two resolve separately, so the
     * activity can receive two distinct ThumbnailCacheManagerProvider instances.
     */
    private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProviderGSBinding;
    private Binding<AppFeedback> appFeedbackBinding;
    /**
     * Unlike the other fields, this holds the members-injection binding of the superclass, not a
     * binding that supplies a value. injectMembers uses it to fill the fields declared in
     * CastActivity.
     */
    private Binding<CastActivity> castActivityBinding;

    /**
     * Arguments are provide key, members key, singleton flag and the class that requires the
     * binding. The provide key is null, so the graph cannot hand out a MediaViewActivity through
     * this binding. The singleton flag is false.
     */
    public MediaViewActivity$$InjectAdapter() {
        // The "members/" prefix marks a members-injection key. It must equal the key under which
        // the graph looks up injection for MediaViewActivity.
        super(null, "members/com.bridato.syncdrive.android.ui.gui.activities"
                + ".MediaViewActivity", false,
                MediaViewActivity.class);
    }

    /**
     * Each request names a key, MediaViewActivity as the requiring class, and this adapter's class
     * loader for loading the binding behind the key. A key is the fully qualified type name, with
     * generic arguments written out in full. A key string that does not match a provided key
     * exactly leaves that dependency unresolved when the graph links.
     */
    @Override
    public final void attach(Linker linker) {
        localDetailDescriptionFactoryBinding = (Binding<LocalDetailDescriptionFactory>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.gui.description.local"
                        + ".LocalDetailDescriptionFactory", MediaViewActivity.class,
                getClass().getClassLoader());
        thumbnailCachingConfigBinding = (Binding<ThumbnailCachingConfig>) linker.requestBinding(
                "com.minonia.thumbnails.ThumbnailCachingConfig", MediaViewActivity.class,
                getClass().getClassLoader());
        // Requests the Provider type itself, not a RemoteDataEndPoint. The activity then calls
        // get() on the Provider when it needs an endpoint, instead of receiving one instance at
        // injection time.
        remoteDataEndPointProviderBinding = (Binding<Provider<RemoteDataEndPoint>>) linker.requestBinding(
                "javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer"
                        + ".gui.endpoints.RemoteDataEndPoint>", MediaViewActivity.class,
                getClass().getClassLoader());
        // Same Provider pattern as the remote endpoint, under the LocalDataEndPoint type argument.
        localDataEndPointProviderBinding = (Binding<Provider<LocalDataEndPoint>>) linker.requestBinding(
                "javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer"
                        + ".gui.endpoints.LocalDataEndPoint>", MediaViewActivity.class,
                getClass().getClassLoader());
        dynamicListsPagingMechanismFactoryBinding = (Binding<DynamicListsPagingMechanismFactory>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.adapters"
                        + ".DynamicListsPagingMechanismFactory", MediaViewActivity.class,
                getClass().getClassLoader());
        shareResourceListPagingMechanismFactoryBinding = (Binding<ShareResourceListPagingMechanismFactory>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.adapters"
                        + ".ShareResourceListPagingMechanismFactory", MediaViewActivity.class,
                getClass().getClassLoader());
        imagePreviewLoaderBinding = (Binding<ImagePreviewLoader>)
                linker.requestBinding("com.minonia.thumbnails.ImagePreviewLoader", MediaViewActivity.class,
                        getClass().getClassLoader());
        adHocDownloaderBinding = (Binding<AdHocDownloader>) linker.requestBinding("com.bridato.syncdrive.android.model"
                + ".transport.AdHocDownloader", MediaViewActivity.class, getClass().getClassLoader());
        ramDescriptionContainerHandlerBinding = (Binding<RamDescriptionContainerHandler>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.adapters.RamDescriptionContainerHandler",
                MediaViewActivity.class,
                getClass().getClassLoader());
        fileContentMapperBinding = (Binding<FileContentMapper>) linker.requestBinding(
                "com.minonia.thumbnails.FileContentMapper", MediaViewActivity.class,
                getClass().getClassLoader());
        pictureHelperBinding = (Binding<PictureHelper>) linker.requestBinding("com.minonia.thumbnails.PictureHelper",
                MediaViewActivity.class,
                getClass().getClassLoader());
        remoteDescriptionFactoryBinding = (Binding<RemoteDescriptionFactory>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory",
                MediaViewActivity.class,
                getClass().getClassLoader());
        csDtoBuilderBinding = (Binding<CsDtoBuilder>) linker.requestBinding(
                "com.minonia.cloudshare.api.dto.CsDtoBuilder", MediaViewActivity.class,
                getClass().getClassLoader());
        queryLogicHelperBinding = (Binding<QueryLogicHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.fragments"
                        + ".QueryLogicHelper",
                MediaViewActivity.class, getClass().getClassLoader());
        localFileManagerBinding = (Binding<LocalFileManager>) linker.requestBinding(
                "com.minonia.storage.file.manager.LocalFileManager", MediaViewActivity.class,
                getClass().getClassLoader());
        fileCacheManagerBinding = (Binding<FileCacheManager>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.manager.FileCacheManager",
                MediaViewActivity.class,
                getClass().getClassLoader());
        fragmentMenuHelperBinding = (Binding<FragmentMenuHelper>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.util.FragmentMenuHelper", MediaViewActivity.class,
                getClass().getClassLoader());
        deleteFileActionFactoryBinding = (Binding<DeleteFileActionFactory>)
                linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions"
                        + ".DeleteFileActionFactory", MediaViewActivity.class, getClass().getClassLoader());
        shareOptionsHelperBinding = (Binding<ShareOptionsHelper>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.util.ShareOptionsHelper", MediaViewActivity.class,
                getClass().getClassLoader());
        favoriteFileActionFactoryBinding = (Binding<FavoriteFileActionFactory>)
                linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions"
                        + ".FavoriteFileActionFactory", MediaViewActivity.class, getClass().getClassLoader());
        shareUploadHelperBinding = (Binding<ShareUploadHelper>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.util.ShareUploadHelper", MediaViewActivity.class,
                getClass().getClassLoader());
        thumbnailCacheManagerProviderBinding = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider",
                MediaViewActivity.class,
                getClass().getClassLoader());
        // The qualifier text before the "/" separates this key from the unqualified one requested
        // just above. It has to match the @Named("groupspace") annotation on the activity field,
        // or this request resolves to a different binding or to none.
        thumbnailCacheManagerProviderGSBinding = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding(
                "@javax.inject.Named(value=groupspace)/"
                        + "com.bridato"
                        + ".syncdrive.android.model.application.ThumbnailCacheManagerProvider",
                MediaViewActivity.class,
                getClass().getClassLoader());
        appFeedbackBinding = (Binding<AppFeedback>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.appfeedback.AppFeedback", MediaViewActivity.class,
                getClass().getClassLoader());
        // The "members/" prefix requests the superclass's field-injection binding instead of a
        // value. The two extra flags let CastActivity have no injectable fields and mark the
        // request as a library binding.
        castActivityBinding = (Binding<CastActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.tvbeaming"
                        + ".chromecast.CastActivity",
                MediaViewActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * getBindings is left untouched because no constructor or provider dependencies exist here.
     * All 25 bindings go into injectMembersBindings, so the graph links and validates each one
     * before injectMembers runs.
     */
    @Override
    public final void getDependencies(Set getBindings,
            Set injectMembersBindings) {
        injectMembersBindings.add(localDetailDescriptionFactoryBinding);
        injectMembersBindings.add(thumbnailCachingConfigBinding);
        injectMembersBindings.add(remoteDataEndPointProviderBinding);
        injectMembersBindings.add(localDataEndPointProviderBinding);
        injectMembersBindings.add(dynamicListsPagingMechanismFactoryBinding);
        injectMembersBindings.add(shareResourceListPagingMechanismFactoryBinding);
        injectMembersBindings.add(imagePreviewLoaderBinding);
        injectMembersBindings.add(adHocDownloaderBinding);
        injectMembersBindings.add(ramDescriptionContainerHandlerBinding);
        injectMembersBindings.add(fileContentMapperBinding);
        injectMembersBindings.add(pictureHelperBinding);
        injectMembersBindings.add(remoteDescriptionFactoryBinding);
        injectMembersBindings.add(csDtoBuilderBinding);
        injectMembersBindings.add(queryLogicHelperBinding);
        injectMembersBindings.add(localFileManagerBinding);
        injectMembersBindings.add(fileCacheManagerBinding);
        injectMembersBindings.add(fragmentMenuHelperBinding);
        injectMembersBindings.add(deleteFileActionFactoryBinding);
        injectMembersBindings.add(shareOptionsHelperBinding);
        injectMembersBindings.add(favoriteFileActionFactoryBinding);
        injectMembersBindings.add(shareUploadHelperBinding);
        injectMembersBindings.add(thumbnailCacheManagerProviderBinding);
        injectMembersBindings.add(thumbnailCacheManagerProviderGSBinding);
        injectMembersBindings.add(appFeedbackBinding);
        // The superclass members binding is also listed as a dependency, so it is linked before
        // injectMembers delegates to it.
        injectMembersBindings.add(castActivityBinding);
    }

    /**
     * The argument must be a MediaViewActivity, or the cast on the next line throws
     * ClassCastException. Fields are assigned in declaration order from each binding's get(),
     * which may return a shared or a new instance depending on how that binding is scoped.
     */
    @Override
    public final void injectMembers(Object object) {
        MediaViewActivity mediaViewActivity = (MediaViewActivity) object;
        mediaViewActivity.mLocalDetailDescriptionFactory = localDetailDescriptionFactoryBinding.get();
        mediaViewActivity.mThumbnailCachingConfig = thumbnailCachingConfigBinding.get();
        // Stores the Provider itself, so the activity can call get() later instead of receiving
        // one endpoint here.
        mediaViewActivity.mRemoteDataEndPointProvider = remoteDataEndPointProviderBinding.get();
        mediaViewActivity.mLocalDataEndPointProvider = localDataEndPointProviderBinding.get();
        mediaViewActivity.mDynamicListsPagingMechanismFactory =
                dynamicListsPagingMechanismFactoryBinding.get();
        mediaViewActivity.mShareResourceListPagingMechanismFactory =
                shareResourceListPagingMechanismFactoryBinding.get();
        mediaViewActivity.mImagePreviewLoader = imagePreviewLoaderBinding.get();
        mediaViewActivity.mAdHocDownloader = adHocDownloaderBinding.get();
        mediaViewActivity.mRamDescriptionContainerHandler = ramDescriptionContainerHandlerBinding
                .get();
        mediaViewActivity.mFileContentMapper = fileContentMapperBinding
                .get();
        mediaViewActivity.mPictureHelper = pictureHelperBinding.get();
        mediaViewActivity.mRemoteDescriptionFactory = remoteDescriptionFactoryBinding.get();
        mediaViewActivity.mCsDtoBuilder = csDtoBuilderBinding.get();
        mediaViewActivity.mQueryLogicHelper = queryLogicHelperBinding.get();
        mediaViewActivity.mLocalFileManager = localFileManagerBinding.get();
        mediaViewActivity.mFileCacheManager = fileCacheManagerBinding.get();
        mediaViewActivity.mFragmentMenuHelper = fragmentMenuHelperBinding.get();
        mediaViewActivity.mDeleteFileActionFactory = deleteFileActionFactoryBinding.get();
        mediaViewActivity.mShareOptionsHelper = shareOptionsHelperBinding.get();
        mediaViewActivity.mFavoriteFileActionFactory = favoriteFileActionFactoryBinding.get();
        mediaViewActivity.mShareUploadHelper = shareUploadHelperBinding.get();
        mediaViewActivity.mThumbnailCacheManagerProvider = thumbnailCacheManagerProviderBinding.get();
        // Filled from the qualified binding, kept apart from the unqualified provider assigned
        // just above.
        mediaViewActivity.mThumbnailCacheManagerProviderGS =
                thumbnailCacheManagerProviderGSBinding.get();
        mediaViewActivity.appFeedback = appFeedbackBinding.get();
        // Runs after this class's fields are set, so the fields declared in CastActivity are
        // filled last on the same object.
        castActivityBinding.injectMembers(mediaViewActivity);
    }
}
