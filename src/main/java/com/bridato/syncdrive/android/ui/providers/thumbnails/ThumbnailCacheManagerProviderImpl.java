package com.bridato.syncdrive.android.ui.providers.thumbnails;

import android.graphics.drawable.Drawable;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManagerFactory;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl;

public class ThumbnailCacheManagerProviderImpl
  implements ThumbnailCacheManagerProvider
{
  private ThumbnailCacheManager thumbnailCacheManager;
  private final ThumbnailCacheManagerFactory thumbnailCacheManagerFactory;
  private final ThumbnailCacheManager.Downloader downloader;

  public ThumbnailCacheManagerProviderImpl(ThumbnailCacheManagerFactory paramThumbnailCacheManagerFactory, ThumbnailCacheManager.Downloader paramDownloader)
  {
    this.thumbnailCacheManagerFactory = paramThumbnailCacheManagerFactory;
    this.downloader = paramDownloader;
  }

  // Creates the cache manager lazily on first use
  @Override
  public final synchronized ThumbnailCacheManager getThumbnailCacheManager()
  {
    if (this.thumbnailCacheManager == null)
    {
      ThumbnailCacheManagerFactory localThumbnailCacheManagerFactory = this.thumbnailCacheManagerFactory;
      ThumbnailCacheManager.Downloader localDownloader = this.downloader;
      this.thumbnailCacheManager = localThumbnailCacheManagerFactory.createThumbnailCacheManager(localDownloader, false);
    }
    return this.thumbnailCacheManager;
  }

  @Override
  public final synchronized void setCacheEnabled(boolean clearCache)
  {
    if (this.thumbnailCacheManager != null)
    {
      this.thumbnailCacheManager.release(clearCache);
      this.thumbnailCacheManager = null;
    }
  }

  @Override
  public final void loadValue(String itemId, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType paramValueType, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode paramValueRequestMode, String itemPath, ThumbnailCacheManager.OnLoadResponseListener paramOnLoadResponseListener)
  {
    loadValueWithTag(itemId, paramValueType, paramValueRequestMode, itemPath, paramOnLoadResponseListener, null);
  }

  @Override
  public final void loadValueWithTag(String itemId, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType paramValueType, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode paramValueRequestMode, String itemPath, ThumbnailCacheManager.OnLoadResponseListener paramOnLoadResponseListener, Object tag)
  {
    ThumbnailCacheManager localThumbnailCacheManager = getThumbnailCacheManager();
    ThumbnailCacheManagerImpl.ValueLoadRequest localValueLoadRequest = new ThumbnailCacheManagerImpl.ValueLoadRequest(itemId, paramValueType, paramValueRequestMode, itemPath, localThumbnailCacheManager.getRequestContext(), paramOnLoadResponseListener);
    if (tag != null)
      localValueLoadRequest.setTag(tag);
    localThumbnailCacheManager.load(localValueLoadRequest);
  }

  @Override
  public final Drawable getThumbnail(ThumbnailCacheManager.LoadRequest paramLoadRequest)
  {
    return getThumbnailCacheManager().getThumbnail(paramLoadRequest);
  }
}
