package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.bridato.syncdrive.android.ui.gui.views.FilesFactory;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory;
import com.minonia.thumbnails.LocalThumbnailsFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for PictureViewActivity. It resolves ten field dependencies plus the
 * MediaViewActivity members binding, then injects them into an instance.
 */
public final class PictureViewActivity$$InjectAdapter extends Binding
{
  private Binding mFilesFactory;
  private Binding mDescriptionFilesVisitorFactory;
  private Binding mErrorListener;
  private Binding mOfflineAccessManager;
  private Binding mLocalThumbnailsFactory;
  private Binding mNewAlbumHelperFactory;
  private Binding mDownloadHelper;
  private Binding mUpdatePlaylistsAlbumsFactory;
  private Binding mUpdateItemInfoActionFactory;
  private Binding mRetrieveDetailsActionFactory;
  private Binding supertype;

  public PictureViewActivity$$InjectAdapter()
  {
    // The first key is the provide key and the "members/" key is for members injection. False
    // marks the binding as not a singleton, so each get() builds a new activity.
    super("com.bridato.syncdrive.android.ui.gui.activities.PictureViewActivity<T>", "members/com.bridato.syncdrive.android.ui.gui.activities.PictureViewActivity", false, PictureViewActivity.class);
  }

  @Override
  public final void attach(Linker paramLinker)
  {
    // Each dependency is looked up by its fully qualified type name. PictureViewActivity is given
    // as the requiring type, and this class's loader is used for the lookup.
    this.mFilesFactory = paramLinker.requestBinding("com.bridato.syncdrive.android.ui.gui.views.FilesFactory", PictureViewActivity.class, getClass().getClassLoader());
    this.mDescriptionFilesVisitorFactory = paramLinker.requestBinding("com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory", PictureViewActivity.class, getClass().getClassLoader());
    this.mErrorListener = paramLinker.requestBinding("com.bridato.syncdrive.android.model.application.ErrorListener", PictureViewActivity.class, getClass().getClassLoader());
    this.mOfflineAccessManager = paramLinker.requestBinding("com.bridato.syncdrive.android.ui.offline.OfflineAccessManager", PictureViewActivity.class, getClass().getClassLoader());
    this.mLocalThumbnailsFactory = paramLinker.requestBinding("com.minonia.thumbnails.LocalThumbnailsFactory", PictureViewActivity.class, getClass().getClassLoader());
    this.mNewAlbumHelperFactory = paramLinker.requestBinding("com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory", PictureViewActivity.class, getClass().getClassLoader());
    this.mDownloadHelper = paramLinker.requestBinding("com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper", PictureViewActivity.class, getClass().getClassLoader());
    this.mUpdatePlaylistsAlbumsFactory = paramLinker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory", PictureViewActivity.class, getClass().getClassLoader());
    this.mUpdateItemInfoActionFactory = paramLinker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory", PictureViewActivity.class, getClass().getClassLoader());
    this.mRetrieveDetailsActionFactory = paramLinker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory", PictureViewActivity.class, getClass().getClassLoader());
    // The supertype binding is keyed as members-only. The flags say it need not have injectable
    // members of its own and that it is a library binding.
    this.supertype = paramLinker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.MediaViewActivity", PictureViewActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Only the second set, the members-injection dependencies, is filled. The first set stays empty
   * because construction takes no injected arguments.
   */
  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet2.add(this.mFilesFactory);
    paramSet2.add(this.mDescriptionFilesVisitorFactory);
    paramSet2.add(this.mErrorListener);
    paramSet2.add(this.mOfflineAccessManager);
    paramSet2.add(this.mLocalThumbnailsFactory);
    paramSet2.add(this.mNewAlbumHelperFactory);
    paramSet2.add(this.mDownloadHelper);
    paramSet2.add(this.mUpdatePlaylistsAlbumsFactory);
    paramSet2.add(this.mUpdateItemInfoActionFactory);
    paramSet2.add(this.mRetrieveDetailsActionFactory);
    paramSet2.add(this.supertype);
  }

  @Override
  public final Object get()
  {
    // Built with the no-arg constructor and then injected, so get() never returns an activity with
    // unset fields.
    PictureViewActivity localPictureViewActivity = new PictureViewActivity();
    injectMembers(localPictureViewActivity);
    return localPictureViewActivity;
  }

  @Override
  public final void injectMembers(Object paramObject)
  {
    injectMembers((PictureViewActivity)paramObject);
  }

  private void injectMembers(PictureViewActivity paramPictureViewActivity)
  {
    paramPictureViewActivity.mFilesFactory = ((FilesFactory)this.mFilesFactory.get());
    paramPictureViewActivity.mDescriptionFilesVisitorFactory = ((DescriptionFilesVisitorFactory)this.mDescriptionFilesVisitorFactory.get());
    paramPictureViewActivity.mErrorListener = ((ErrorListener)this.mErrorListener.get());
    paramPictureViewActivity.mOfflineAccessManager = ((OfflineAccessManager)this.mOfflineAccessManager.get());
    // The binding field name and the activity field name differ here. The activity field is
    // localThumbnailsFactory.
    paramPictureViewActivity.localThumbnailsFactory = ((LocalThumbnailsFactory)this.mLocalThumbnailsFactory.get());
    paramPictureViewActivity.mNewAlbumHelperFactory = ((NewAlbumHelperFactory)this.mNewAlbumHelperFactory.get());
    paramPictureViewActivity.mDownloadHelper = ((DownloadHelper)this.mDownloadHelper.get());
    paramPictureViewActivity.mUpdatePlaylistsAlbumsFactory = ((UpdatePlaylistsAlbumsActionFactory)this.mUpdatePlaylistsAlbumsFactory.get());
    paramPictureViewActivity.mUpdateItemInfoActionFactory = ((UpdateItemInfoActionFactory)this.mUpdateItemInfoActionFactory.get());
    paramPictureViewActivity.mRetrieveDetailsActionFactory = ((RetrieveDetailsActionFactory)this.mRetrieveDetailsActionFactory.get());
    // The MediaViewActivity members are injected last, after all of this class's own fields are
    // assigned.
    this.supertype.injectMembers(paramPictureViewActivity);
  }
}
