/*
 * Handles the results of preview downloads that VideoViewActivity queues through its ad hoc
 * downloader. On success it records which local file belongs to the content token, and redraws the
 * current item if that token is the one the activity is waiting for. On error it clears the
 * activity's guard against repeated preview requests. If the failed path is the preview URL of the
 * launching item, it also queues the activity's hide-progress and hide-loading tasks on the UI
 * thread.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.MovieDescriptionItem;

class VideoViewActivity$VideoAdHocDownloaderCallback extends AdHocDownloader.AdHocDownloaderCallback<Path> {
    final VideoViewActivity activity;

    VideoViewActivity$VideoAdHocDownloaderCallback(VideoViewActivity videoviewactivity) {
        super();
        this.activity = videoviewactivity;
    }

    @Override
    public final void onSuccess(Path source, Bundle results) {
        final String localPath = results.getString("localPath");
        final String contentToken = results.getString("content_token");
        // The mapping is stored before the pending check, so a later displayCurrentItem can still
        // find this file after the user has moved to another item.
        activity.contentTokenToLocalPath.put(contentToken, localPath);
        // Only the item the activity marked as pending is redrawn; downloads for items the user
        // has already swiped past just fill the map.
        if (!TextUtils.isEmpty(activity.pendingValue) && TextUtils.equals(contentToken, activity.pendingValue)) {
            activity.runOnUiThread(activity.displayImageRunnable);    
            activity.setImageData(contentToken, localPath);        
        }
    }

    @Override
    public final boolean onError(Exception ex, Bundle result) {
        final String contentToken;
        final String requestedPath;
       
        if (result != null) {
            requestedPath = result.getString("path");
            contentToken = result.getString("content_token");
            
            // The activity keeps in searchQuery the token of the last preview it asked for, and
            // its load-failure handler skips a new request while they match.
            if (TextUtils.equals(activity.searchQuery, contentToken)) {
                // Allow the preview download to be requested again.
                activity.searchQuery = null;
            }
            
            DescriptionItem currentIntentItem = activity.getCurrentIntentItem();
            
            if (currentIntentItem instanceof MovieDescriptionItem) {
                MovieDescriptionItem movieDescriptionItem = (MovieDescriptionItem) currentIntentItem;
                // The URL is built from the current screen size, the same inputs
                // requestPreviewDownload used for the requested path.
                String previewUrl = movieDescriptionItem.getPreviewUrl(activity.screenWidth, activity.screenHeight);
            
                if (previewUrl != null && TextUtils.equals(previewUrl, requestedPath)) {
                    activity.runOnUiThread(activity.hideProgressTask);                        
                    activity.runOnUiThread(activity.hideLoadingRunnable);
                }

            }

        }
        
        return false;
    }

}
