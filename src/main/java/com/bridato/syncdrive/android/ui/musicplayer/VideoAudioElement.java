package com.bridato.syncdrive.android.ui.musicplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.ui.R;

/**
 * A row of the play-now list. The playing row shows how far its song has played, as
 * "elapsed / total".
 */
public class VideoAudioElement extends LinearLayout {

    private int max;
    private int progress;

    public VideoAudioElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setMax(int max) {
        this.max = max;
    }

    /**
     * @param show           whether the row shows the time at all
     * @param updateDuration whether the total changed since the last call
     */
    public final void setProgress(int progress, boolean show, boolean updateDuration) {
        if (!show || (progress == this.progress && !updateDuration)) {
            return;
        }
        this.progress = progress;
        TextView timeText = (TextView) findViewById(R.id.gU);
        if (timeText != null) {
            timeText.setText(String.format("%s / %s", Converter.formatDuration(progress), Converter.formatDuration(max)));
        }
    }
}
