/*
 * Keeps one lazily created thumbnail cache manager and sends every load and thumbnail lookup
 * through it. The manager is built from the factory and downloader given at construction. It is
 * kept until setCacheEnabled releases it and is rebuilt on the next use. Creation and release both
 * hold the object's lock, so they cannot interleave.
 */
package com.bridato.syncdrive.android.ui.providers.thumbnails;

import android.graphics.drawable.Drawable;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManagerFactory;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl;

public class ThumbnailCacheManagerProviderImpl
  implements ThumbnailCacheManagerProvider
{
  /**
   * Null until first use and again after a release; the load and lookup methods reach it only
   * through getThumbnailCacheManager, which refills it when empty.
   */
  private ThumbnailCacheManager thumbnailCacheManager;
  private final ThumbnailCacheManagerFactory thumbnailCacheManagerFactory;
  private final ThumbnailCacheManager.Downloader downloader;

  public ThumbnailCacheManagerProviderImpl(ThumbnailCacheManagerFactory thumbnailCacheManagerFactory, ThumbnailCacheManager.Downloader downloader)
  {
    this.thumbnailCacheManagerFactory = thumbnailCacheManagerFactory;
    this.downloader = downloader;
  }

  // Creates the cache manager lazily on first use
  @Override
  public final synchronized ThumbnailCacheManager getThumbnailCacheManager()
  {
    if (this.thumbnailCacheManager == null)
    {
      this.thumbnailCacheManager = this.thumbnailCacheManagerFactory.createThumbnailCacheManager(this.downloader, false);
    }
    return this.thumbnailCacheManager;
  }

  @Override
  public final synchronized void setCacheEnabled(boolean clearCache)
  {
    // Does nothing when no manager exists yet; otherwise it releases the manager, passing
    // clearCache on, and drops the reference so the next getThumbnailCacheManager call creates a
    // new one.
    if (this.thumbnailCacheManager != null)
    {
      this.thumbnailCacheManager.release(clearCache);
      this.thumbnailCacheManager = null;
    }
  }

  @Override
  public final void loadValue(String itemId, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType valueType, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode requestMode, String itemPath, ThumbnailCacheManager.OnLoadResponseListener listener)
  {
    loadValueWithTag(itemId, valueType, requestMode, itemPath, listener, null);
  }

  @Override
  public final void loadValueWithTag(String itemId, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType valueType, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode requestMode, String itemPath, ThumbnailCacheManager.OnLoadResponseListener listener, Object tag)
  {
    // Going through the getter means a load after a release recreates the manager, and the request
    // is bound to that same manager's request context.
    ThumbnailCacheManager cacheManager = getThumbnailCacheManager();
    ThumbnailCacheManagerImpl.ValueLoadRequest valueRequest = new ThumbnailCacheManagerImpl.ValueLoadRequest(itemId, valueType, requestMode, itemPath, cacheManager.getRequestContext(), listener);
    // A null tag leaves the request's tag unset, which is the path loadValue takes when it
    // delegates here.
    if (tag != null)
      valueRequest.setTag(tag);
    cacheManager.load(valueRequest);
  }

  @Override
  public final Drawable getThumbnail(ThumbnailCacheManager.LoadRequest request)
  {
    return getThumbnailCacheManager().getThumbnail(request);
  }
}
