/*
 * Playback control bar that inflates its own button layout, forwards clicks and held-button seeks
 * to a MusicService, and mirrors the service's play, shuffle and loop state in its buttons.
 * setMusicService registers the view as a listener and syncs the buttons. Detaching from the
 * window unregisters it, and reattaching registers it again with the same service. State changes
 * are redrawn through a Handler, while progress updates only cache the duration and position that
 * the rewind and fast-forward repeat handler uses to compute seek targets.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTask;
import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener;
import com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.ui.widgets.RepeatingImageButton;
import com.minonia.android.ui.widgets.RepeatingImageButton.RepeatListener;

public class MusicControlsView extends FrameLayout implements View.OnClickListener, MusicPlayerListener, RepeatingImageButton.RepeatListener
{
    protected ToggleButton shuffleButton;
    protected ToggleButton repeatButton;
    protected RepeatingImageButton rewindButton;
    protected RepeatingImageButton fastForwardButton;
    protected ImageButton playPauseButton;
    protected MusicService musicService;
    private final LayoutInflater inflater;
    /**
     * Last position in ms from onProgressUpdate; held-button seeks are measured from this value,
     * not from their own previous seek.
     */
    private int playbackPosition;
    /**
     * Step used by the latest seek during a hold; each new step is compared with it to limit how
     * often seeks are sent.
     */
    private long lastSeekOffset;
    /**
     * Track length from the last progress update; fast forward never seeks past it.
     */
    private int duration;
    /**
     * Created with no arguments, so it posts to the looper of the thread that constructed the
     * view.
     */
    private final Handler handler = new Handler();
    /**
     * Passed with rewind, toggle and skip requests so the service can tell user actions from
     * others; true unless setFromUser changes it.
     */
    protected boolean fromUser = true;

    public MusicControlsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        // Inflated without a parent and added as this view's child at the end of the constructor.
        View topView = this.inflater.inflate(R.layout.music_controls, null);
        TypedArray attrSet = context.obtainStyledAttributes(attrs, R.styleable.MusicControlsView);
        this.playPauseButton = (ImageButton)topView.findViewById(R.id.play_pause_button);
        this.playPauseButton.setOnClickListener(this);
        this.shuffleButton = (ToggleButton)topView.findViewById(R.id.shuffle_button);
        // Both attributes default to true; a hidden shuffle or repeat button gets no click
        // listener, though its update method still sets its checked state.
        if (attrSet.getBoolean(R.styleable.MusicControlsView_showShuffle, true))
        {
            this.shuffleButton.setOnClickListener(this);
        }
        else
        {
            this.shuffleButton.setVisibility(View.GONE);
        }
        this.repeatButton = (ToggleButton)topView.findViewById(R.id.repeat_button);
        if (attrSet.getBoolean(R.styleable.MusicControlsView_showRepeat, true))
        {
            this.repeatButton.setOnClickListener(this);
        }
        else
        {
            this.repeatButton.setVisibility(View.GONE);
        }
        attrSet.recycle();
        this.rewindButton = (RepeatingImageButton)topView.findViewById(R.id.rewind_button);
        this.rewindButton.setOnClickListener(this);
        // Rewind and fast forward get both listeners: a tap goes to onClick and a hold goes to
        // onRepeat.
        this.rewindButton.setRepeatListener(this);
        this.fastForwardButton = (RepeatingImageButton)topView.findViewById(R.id.fast_forward_button);
        this.fastForwardButton.setOnClickListener(this);
        this.fastForwardButton.setRepeatListener(this);
        this.addView(topView);
    }

    public final void setFromUser(boolean fromUser)
    {
        this.fromUser = fromUser;
    }

    public final void setMusicService(MusicService musicService)
    {
        // The old service stops notifying this view before the new one is attached; passing null
        // only unregisters.
        if (this.musicService != null)
        {
            this.musicService.removeListener(this);
        }
        this.musicService = null;
        this.musicService = musicService;
        if (this.musicService != null)
        {
            this.musicService.addListener(this);
            this.updatePlayPauseImage();
            this.updateShuffleButton();
            this.updateRepeatButton();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (this.musicService != null)
        {
            this.musicService.removeListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Reattaching registers again with the stored service and resyncs the buttons, undoing the
        // removal done on detach.
        this.setMusicService(this.musicService);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks are ignored until a service is set.
        if (this.musicService != null)
        {
            int id = v.getId();
            if (id == R.id.rewind_button)
            {
                this.musicService.rewind(this.fromUser);
            }
            else if (id == R.id.play_pause_button)
            {
                this.musicService.togglePlayback(this.fromUser);
            }
            else if (id == R.id.fast_forward_button)
            {
                // A tap on fast forward skips to the next track with no completion callback, while
                // holding it seeks within the track through onRepeat.
                this.musicService.skipToNext((PlayNowTask.PlayNowTaskCallback) null, this.fromUser);
            }
            else if (id == R.id.shuffle_button)
            {
                this.musicService.toggleShuffle();
            }
            else if (id == R.id.repeat_button)
            {
                this.musicService.toggleLoop();
            }
        }
    }

    protected final void updateShuffleButton()
    {
        if (this.shuffleButton != null && this.musicService != null)
        {
            this.shuffleButton.setChecked(this.musicService.isShuffleEnabled());
        }
    }

    protected final void updateRepeatButton()
    {
        if (this.repeatButton != null && this.musicService != null)
        {
            this.repeatButton.setChecked(this.musicService.isLoopEnabled());
        }
    }

    protected final void updatePlayPauseImage()
    {
        if (this.playPauseButton != null && this.musicService != null)
        {
            // Pause icon while Preparing or Playing, play icon in every other state.
            if (this.musicService.state != MusicPlayerListener.State.Preparing && this.musicService.state != MusicPlayerListener.State.Playing)
            {
                this.playPauseButton.setImageResource(R.drawable.ic_music_play);
            }
            else
            {
                this.playPauseButton.setImageResource(R.drawable.ic_music_pause);
            }
        }
    }

    @Override
    public final void onStateChanged(final MusicPlayerListener.State state)
    {
        // The redraw is posted to the handler's thread; the state argument is unused, and the icon
        // reads musicService.state when the runnable runs.
        this.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                MusicControlsView.this.updatePlayPauseImage();
            }
        });
    }

    @Override
    public final void onProgressUpdate(PlayNowDescriptionItem playNowItem, int duration, int playbackPosition)
    {
        // Only cached here; nothing is redrawn, and onRepeat reads these values during the next
        // hold.
        this.duration = duration;
        this.playbackPosition = playbackPosition;
    }

    @Override
    public final void onItemChanged(PlayNowDescriptionItem playNowItem)
    {
    }

    /**
     * All five buttons are set in the constructor, so hidden ones can still be enabled or disabled
     * here.
     */
    public final void setControlsEnabled(boolean shufle, boolean repeat, boolean fastforward, boolean rewind, boolean playpause)
    {
        this.shuffleButton.setEnabled(shufle);
        this.repeatButton.setEnabled(repeat);
        this.fastForwardButton.setEnabled(fastforward);
        this.rewindButton.setEnabled(rewind);
        this.playPauseButton.setEnabled(playpause);
    }

    @Override
    public final void onRepeat(View v, long duration, int repeatCount)
    {
        if (this.musicService != null)
        {
            // A repeat count of 0 only resets the last step to 0; nonzero counts compute a seek.
            if (repeatCount != 0)
            {
                if (v.getId() == R.id.rewind_button)
                {
                    // Seek step speeds up once the button has been held for five seconds
                    long d;
                    // The step grows with hold time, 10 times up to 5000 ms and then 40 times
                    // beyond it on top of 50000; held 2000 ms gives 20000 and held 6000 ms gives
                    // 50000 + 1000 * 40 = 90000, and both branches meet at 50000.
                    if (duration < 5000L)
                    {
                        d = 10L * duration;
                    }
                    else
                    {
                        d = 50000L + (duration - 5000L) * 40L;
                    }
                    // For example, position 15000 with step 20000 clamps to 0.
                    long pos = this.playbackPosition - d;
                    if (pos < 0L)
                    {
                        pos = 0L;
                    }
                    // A seek is sent only when the step has grown by more than 250 since the last
                    // seek: 1100 after 800 seeks, 1200 after 1000 does not. A negative repeat
                    // count always seeks.
                    if (d - this.lastSeekOffset > 250L || repeatCount < 0)
                    {
                        this.musicService.seekTo((int)pos);
                        this.lastSeekOffset = d;
                    }
                }
                else if (v.getId() == R.id.fast_forward_button)
                {
                    long d;
                    if (duration < 5000L)
                    {
                        d = 10L * duration;
                    }
                    else
                    {
                        d = 50000L + (duration - 5000L) * 40L;
                    }
                    // Same step as rewind, clamped to the cached length; position 100000 with step
                    // 90000 and duration 180000 seeks to 180000.
                    long pos = this.playbackPosition + d;
                    if (pos > this.duration)
                    {
                        pos = this.duration;
                    }
                    if (d - this.lastSeekOffset > 250L || repeatCount < 0)
                    {
                        this.musicService.seekTo((int)pos);
                        this.lastSeekOffset = d;
                    }
                }
            }
            else
            {
                this.lastSeekOffset = 0L;
            }
        }
    }
}
