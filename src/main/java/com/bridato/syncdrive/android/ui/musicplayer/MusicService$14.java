/*
 * Chooses where a song's audio comes from once startPlayNow has asked the thumbnail cache for the
 * song's value; MusicService keeps one instance as thumbnailListener. An existing cached file
 * plays directly. Otherwise, and also when the lookup fails, the order is a MIDI download, then an
 * offline copy, then the stream URL.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.graphics.drawable.Drawable;

import com.minonia.containers.SongDescriptionItem;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl;

class MusicService$14
implements ThumbnailCacheManager.OnLoadResponseListener {

    final MusicService service;

    MusicService$14(MusicService service) {
        this.service = service;
    }

    /**
     * Streams from the playable URL, then asks for the same value again in IGNORE mode.
     * requestThumbnail leaves the payload unset in that mode, and the callbacks below act only on
     * a song payload.
     */
    private void loadSongFromUrl(SongDescriptionItem item) {
        String playableUrl = service.mPlayableUrlHelper.getMp3PlayableUrl(item.getContentToken());
        MusicService.startPlaybackOf(service, playableUrl, item, 0);
        MusicService.requestSongThumbnail(service, item, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.IGNORE, this);
    }

    @Override
    public final Drawable processDrawable(Drawable drawable, ThumbnailCacheManager.LoadRequest request) {
        return drawable;
    }

    @Override
    public final void onDrawableLoaded(ThumbnailCacheManager.LoadRequest request, Drawable drawable) {
    }

    @Override
    public final void onValueLoaded(ThumbnailCacheManager.LoadRequest request, String path) {
        if (path != null && (request.getPayload() instanceof SongDescriptionItem)) {
            SongDescriptionItem item = (SongDescriptionItem) request.getPayload();
            // A cached path is used only if a file exists there now; otherwise the same fallback
            // chain as in onLoadFailed runs.
            if (service.mFileFactory.create(path).exists()) {
                MusicService.startPlaybackOf(service, path, item, 0);
            } else if (!MusicService.downloadIfMidi(service, item) && !MusicService.playIfDownloadedFor(service, item)) {
                loadSongFromUrl(item);
            }
        }
    }

    @Override
    public final void onLoadFailed(ThumbnailCacheManager.LoadRequest request, Throwable throwable) {
        if ((request instanceof ThumbnailCacheManagerImpl.ValueLoadRequest) && (request.getPayload() instanceof SongDescriptionItem)) {
            SongDescriptionItem item = (SongDescriptionItem) request.getPayload();
            if (!MusicService.downloadIfMidi(service, item) && !MusicService.playIfDownloadedFor(service, item)) {
                loadSongFromUrl(item);
            }
        }
    }
}
