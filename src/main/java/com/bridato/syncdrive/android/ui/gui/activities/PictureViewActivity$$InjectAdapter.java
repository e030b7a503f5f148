/*
 * Dagger 1 binding that creates PictureViewActivity instances and fills their injected fields. The
 * linker first calls attach, which looks up one binding per dependency by its key string, plus a
 * members binding for MediaViewActivity. getDependencies then reports all of them as
 * members-injection dependencies. get builds an activity with the no-argument constructor and runs
 * injectMembers, which copies each dependency's value into the matching activity field and then
 * lets the MediaViewActivity binding inject the inherited fields. The binding fields are only set
 * in attach, so attach must run before get or injectMembers.
 */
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

public final class PictureViewActivity$$InjectAdapter extends Binding
{
  /**
   * One binding per injected field of PictureViewActivity, each null until attach; a binding's
   * name does not always match the field it fills, e.g. mLocalThumbnailsFactory fills
   * localThumbnailsFactory.
   */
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
  /**
   * Members binding of the MediaViewActivity superclass, used only to inject the fields
   * PictureViewActivity inherits.
   */
  private Binding supertype;

  public PictureViewActivity$$InjectAdapter()
  {
    // Passes the provide key, the members key, false for singleton so each get call builds a new
    // activity, and the class that requires this binding.
    super("com.bridato.syncdrive.android.ui.gui.activities.PictureViewActivity<T>", "members/com.bridato.syncdrive.android.ui.gui.activities.PictureViewActivity", false, PictureViewActivity.class);
  }

  @Override
  public final void attach(Linker linker)
  {
    // Each dependency is keyed by its fully qualified class name, with PictureViewActivity given
    // as the class that needs it and this adapter's class loader used for the lookup.
    this.mFilesFactory = linker.requestBinding("com.bridato.syncdrive.android.ui.gui.views.FilesFactory", PictureViewActivity.class, getClass().getClassLoader());
    this.mDescriptionFilesVisitorFactory = linker.requestBinding("com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory", PictureViewActivity.class, getClass().getClassLoader());
    this.mErrorListener = linker.requestBinding("com.bridato.syncdrive.android.model.application.ErrorListener", PictureViewActivity.class, getClass().getClassLoader());
    this.mOfflineAccessManager = linker.requestBinding("com.bridato.syncdrive.android.ui.offline.OfflineAccessManager", PictureViewActivity.class, getClass().getClassLoader());
    this.mLocalThumbnailsFactory = linker.requestBinding("com.minonia.thumbnails.LocalThumbnailsFactory", PictureViewActivity.class, getClass().getClassLoader());
    this.mNewAlbumHelperFactory = linker.requestBinding("com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory", PictureViewActivity.class, getClass().getClassLoader());
    this.mDownloadHelper = linker.requestBinding("com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper", PictureViewActivity.class, getClass().getClassLoader());
    this.mUpdatePlaylistsAlbumsFactory = linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory", PictureViewActivity.class, getClass().getClassLoader());
    this.mUpdateItemInfoActionFactory = linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory", PictureViewActivity.class, getClass().getClassLoader());
    this.mRetrieveDetailsActionFactory = linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory", PictureViewActivity.class, getClass().getClassLoader());
    // The superclass is requested by its members key rather than a provide key, since only its
    // field injection is needed; the two extra flags are passed only on this request.
    this.supertype = linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.MediaViewActivity", PictureViewActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    // Every dependency goes into the members-injection set and none into getBindings, because get
    // uses the no-argument constructor and all values arrive through field injection.
    injectMembersBindings.add(this.mFilesFactory);
    injectMembersBindings.add(this.mDescriptionFilesVisitorFactory);
    injectMembersBindings.add(this.mErrorListener);
    injectMembersBindings.add(this.mOfflineAccessManager);
    injectMembersBindings.add(this.mLocalThumbnailsFactory);
    injectMembersBindings.add(this.mNewAlbumHelperFactory);
    injectMembersBindings.add(this.mDownloadHelper);
    injectMembersBindings.add(this.mUpdatePlaylistsAlbumsFactory);
    injectMembersBindings.add(this.mUpdateItemInfoActionFactory);
    injectMembersBindings.add(this.mRetrieveDetailsActionFactory);
    injectMembersBindings.add(this.supertype);
  }

  @Override
  public final Object get()
  {
    // A new activity is created on every call and is returned only after its own and inherited
    // fields are filled.
    PictureViewActivity result = new PictureViewActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object)
  {
    // Entry point from the generic Binding API; the cast throws ClassCastException for any object
    // that is not a PictureViewActivity.
    injectMembers((PictureViewActivity)object);
  }

  private void injectMembers(PictureViewActivity object)
  {
    // Each value is fetched from its binding at injection time, so whether it is shared or fresh
    // is decided by that binding, not here.
    object.mFilesFactory = ((FilesFactory)this.mFilesFactory.get());
    object.mDescriptionFilesVisitorFactory = ((DescriptionFilesVisitorFactory)this.mDescriptionFilesVisitorFactory.get());
    object.mErrorListener = ((ErrorListener)this.mErrorListener.get());
    object.mOfflineAccessManager = ((OfflineAccessManager)this.mOfflineAccessManager.get());
    object.localThumbnailsFactory = ((LocalThumbnailsFactory)this.mLocalThumbnailsFactory.get());
    object.mNewAlbumHelperFactory = ((NewAlbumHelperFactory)this.mNewAlbumHelperFactory.get());
    object.mDownloadHelper = ((DownloadHelper)this.mDownloadHelper.get());
    object.mUpdatePlaylistsAlbumsFactory = ((UpdatePlaylistsAlbumsActionFactory)this.mUpdatePlaylistsAlbumsFactory.get());
    object.mUpdateItemInfoActionFactory = ((UpdateItemInfoActionFactory)this.mUpdateItemInfoActionFactory.get());
    object.mRetrieveDetailsActionFactory = ((RetrieveDetailsActionFactory)this.mRetrieveDetailsActionFactory.get());
    // Inherited MediaViewActivity fields are injected last, after this class's own fields.
    this.supertype.injectMembers(object);
  }
}
