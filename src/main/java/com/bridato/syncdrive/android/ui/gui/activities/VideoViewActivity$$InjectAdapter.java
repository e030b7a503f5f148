/*
 * Binds VideoViewActivity into the Dagger object graph by injecting its fields. attach asks the
 * Linker for eleven bindings: one per injected field of VideoViewActivity, plus a members-only
 * binding for MediaViewActivity. getDependencies reports all eleven so the graph can check and
 * link them. get and injectMembers both lead to injectFields. It copies each binding's current
 * value into the matching activity field, then hands the object to the superclass binding for
 * inherited fields. attach must have run before get or injectMembers, because every binding field
 * is still null until then.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory;
import com.minonia.thumbnails.LocalThumbnailsFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VideoViewActivity$$InjectAdapter extends Binding
{
    private Binding<ErrorListener> errorListenerBinding;
    private Binding<RetrieveDetailsActionFactory> retrieveDetailsFactoryBinding;
    private Binding<NewAlbumHelperFactory> newAlbumHelperFactoryBinding;
    private Binding<DownloadHelper> downloadHelperBinding;
    private Binding<UpdatePlaylistsAlbumsActionFactory> updatePlaylistsFactoryBinding;
    private Binding<DescriptionFilesVisitorFactory> filesVisitorFactoryBinding;
    private Binding<OfflineAccessManager> offlineAccessManagerBinding;
    private Binding<LocalThumbnailsFactory> localThumbnailsFactoryBinding;
    /**
     * Requested under a Named qualifier key, so it resolves to the Boolean provided for that name
     * and not to any unqualified Boolean.
     */
    private Binding<Boolean> tvBeamingEnabledBinding;
    private Binding<UpdateItemInfoActionFactory> updateItemInfoFactoryBinding;
    /**
     * Looked up by its "members/" key, so this binding only fills fields declared on
     * MediaViewActivity and its supertypes; it is never asked to build an instance.
     */
    private Binding<MediaViewActivity> superClassBinding;

    public VideoViewActivity$$InjectAdapter()
    {
        // The false flag marks the binding as not a singleton, so each get() builds a new activity
        // rather than reusing one.
        super("com.bridato.syncdrive.android.ui.gui.activities.VideoViewActivity<T>", "members/com.bridato.syncdrive.android.ui.gui.activities.VideoViewActivity", false, VideoViewActivity.class);
    }

    @Override
    public final void attach(Linker linker)
    {
        // Every request uses the adapter's own class loader and names VideoViewActivity as the
        // type that needs the binding.
        this.errorListenerBinding = (Binding<ErrorListener>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ErrorListener", VideoViewActivity.class, getClass().getClassLoader());
        this.retrieveDetailsFactoryBinding = (Binding<RetrieveDetailsActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory", VideoViewActivity.class, getClass().getClassLoader());
        this.newAlbumHelperFactoryBinding = (Binding<NewAlbumHelperFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory", VideoViewActivity.class, getClass().getClassLoader());
        this.downloadHelperBinding = (Binding<DownloadHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper", VideoViewActivity.class, getClass().getClassLoader());
        this.updatePlaylistsFactoryBinding = (Binding<UpdatePlaylistsAlbumsActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory", VideoViewActivity.class, getClass().getClassLoader());
        this.filesVisitorFactoryBinding = (Binding<DescriptionFilesVisitorFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory", VideoViewActivity.class, getClass().getClassLoader());
        this.offlineAccessManagerBinding = (Binding<OfflineAccessManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.offline.OfflineAccessManager", VideoViewActivity.class, getClass().getClassLoader());
        this.localThumbnailsFactoryBinding = (Binding<LocalThumbnailsFactory>) linker.requestBinding("com.minonia.thumbnails.LocalThumbnailsFactory", VideoViewActivity.class, getClass().getClassLoader());
        this.tvBeamingEnabledBinding = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value\u003dchrome_cast_support_feature)/java.lang.Boolean", VideoViewActivity.class, getClass().getClassLoader());
        this.updateItemInfoFactoryBinding = (Binding<UpdateItemInfoActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory", VideoViewActivity.class, getClass().getClassLoader());
        this.superClassBinding = (Binding<MediaViewActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.MediaViewActivity", VideoViewActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings)
    {
        // All eleven go into the members-injection set and none into getBindings, because the
        // activity is built with its no-argument constructor and needs only field injection.
        injectMembersBindings.add(this.errorListenerBinding);
        injectMembersBindings.add(this.retrieveDetailsFactoryBinding);
        injectMembersBindings.add(this.newAlbumHelperFactoryBinding);
        injectMembersBindings.add(this.downloadHelperBinding);
        injectMembersBindings.add(this.updatePlaylistsFactoryBinding);
        injectMembersBindings.add(this.filesVisitorFactoryBinding);
        injectMembersBindings.add(this.offlineAccessManagerBinding);
        injectMembersBindings.add(this.localThumbnailsFactoryBinding);
        injectMembersBindings.add(this.tvBeamingEnabledBinding);
        injectMembersBindings.add(this.updateItemInfoFactoryBinding);
        injectMembersBindings.add(this.superClassBinding);
    }

    @Override
    public final Object get()
    {
    	// The no-argument constructor is followed at once by field injection; an activity the
    	// platform has already created comes in through injectMembers instead.
    	VideoViewActivity result = new VideoViewActivity();
        injectFields(result);
        return result;
    }

    @Override
    public final void injectMembers(Object object)
    {
        injectFields((VideoViewActivity) object);
    }

    private void injectFields(VideoViewActivity object)
    {
        // Each binding is asked for its value at injection time, in the same order as the fields
        // were requested in attach.
        object.mErrorListener = this.errorListenerBinding.get();
        object.mRetrieveDetailsActionFactory = this.retrieveDetailsFactoryBinding.get();
        object.mNewAlbumHelperFactory = this.newAlbumHelperFactoryBinding.get();
        object.mDownloadHelper = this.downloadHelperBinding.get();
        object.mUpdatePlaylistsAlbumsFactory = this.updatePlaylistsFactoryBinding.get();
        object.mDescriptionFilesVisitorFactory = this.filesVisitorFactoryBinding.get();
        object.mOfflineAccessManager = this.offlineAccessManagerBinding.get();
        object.localThumbnailsFactory = this.localThumbnailsFactoryBinding.get();
        // The Boolean is unboxed here, so a null from its provider would throw
        // NullPointerException during injection.
        object.mIsTVBeamingFeatureEnabled = this.tvBeamingEnabledBinding.get().booleanValue();
        object.mUpdateItemInfoActionFactory = this.updateItemInfoFactoryBinding.get();
        // The superclass fields are filled last, after every field of this class has been set.
        this.superClassBinding.injectMembers(object);
    }
}
