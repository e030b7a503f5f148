package com.bridato.syncdrive.android.ui.tvbeaming.chromecast;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.bridato.syncdrive.android.ui.gui.activities.AbstractFileActivity;
import com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager.CastManager;
import com.bridato.syncdrive.android.ui.util.PlayableUrlHelper;
import com.minonia.containers.DescriptionItem;

import javax.inject.Inject;

/**
 * A screen with the cast button in its options menu. Connecting to the cast device plays the
 * screen's current item there; otherwise connecting or leaving toggles where its media plays.
 */
public abstract class CastActivity extends AbstractFileActivity implements CastManager.Listener {

    @Inject
    protected CastManager mCastManager;
    @Inject
    protected PlayableUrlHelper mPlayableUrlHelper;

    /** The menu the screen shows, the cast button added to it. */
    protected abstract int getOptionsMenuId();

    /** Hides the screen's progress bar; a screen that shows one overrides it. */
    protected void hideProgressBar() {
    }

    /** Whether the cast button shows before a cast device is found or connected. */
    protected boolean isEnabledByDefault() {
        return true;
    }

    /** The item the screen shows, which a new connection to the cast device plays; none by default. */
    protected DescriptionItem getCurrentSongDescriptionItem() {
        return null;
    }

    /** Plays the item on the cast device. */
    protected void onPlayItem(DescriptionItem item) {
        if (item != null && mCastManager.isConnected()) {
            mCastManager.loadMedia(mPlayableUrlHelper.getPlayableUrl(item.getContentToken()), item.getMimeType(), 0, 0);
            // The receiver plays it now: nothing loads on the phone any more.
            hideProgressBar();
        }
    }

    /** Pauses or resumes what the cast device plays. */
    protected void onTogglePlayback() {
        if (mCastManager.isPlaying()) {
            mCastManager.pause();
        } else {
            mCastManager.play();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCastManager.addListener(this);
    }

    @Override
    protected void onPause() {
        mCastManager.removeListener(this);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getOptionsMenuId(), menu);
        if (isEnabledByDefault() || mCastManager.isConnected() || !mCastManager.getDeviceNames().isEmpty()) {
            mCastManager.addMediaRouterButton(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mCastManager.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        invalidateOptionsMenu();
        DescriptionItem item = getCurrentSongDescriptionItem();
        // A drop is left to the service's cast player, which brings the song back to the phone.
        if (connected && item != null) {
            onPlayItem(item);
        } else if (connected) {
            onTogglePlayback();
        }
    }

    @Override
    public void onMediaFinished() {
    }

    @Override
    public void onFailed(String description) {
        mToastFactory.makeToast(description, Toast.LENGTH_LONG).show();
    }
}
