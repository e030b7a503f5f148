/*
 * Forwards each media-scanner-finished broadcast to the callback, ignoring which volume or path
 * was scanned.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.observers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner;
import com.minonia.util.Log;

/**
 * Tells the engine when the platform's media scanner has finished, so that local albums are read again.
 */
public class MediaScannerObserver extends BroadcastObserver {

    /** Hears the event. */
    public interface Callback {
        void onMediaScanRequested();
    }

    private final Callback callback;

    private final LocalMediaScanner localMediaScanner;

    public MediaScannerObserver(final Context context, final LocalMediaScanner localMediaScanner, final Callback callback, final Log log) {
        super(context, log);
        this.callback = callback;
        this.localMediaScanner = localMediaScanner;
    }

    @Override
    protected IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        // The platform sends this action with a file URI as its data, and a filter without a data
        // scheme matches only intents that carry no data, so without this line nothing would
        // arrive.
        filter.addDataScheme("file");
        return filter;
    }

    @Override
    protected void onBroadcast(Intent intent) {
        callback.onMediaScanRequested();
    }
}
