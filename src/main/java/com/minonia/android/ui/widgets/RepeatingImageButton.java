package com.minonia.android.ui.widgets;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * An ImageButton that, held down, tells its RepeatListener again and again how long it has been
 * held: first with repeat count 0 when the hold begins, then 1, 2, ... every interval, and once
 * more with -1 when it is let go. A short press stays a click.
 */
public class RepeatingImageButton extends android.widget.ImageButton {
    private static final long INTERVAL = 500L;

    protected RepeatListener repeatListener;
    private long startTime;
    private int repeatCount;

    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            report(false);
            if (isPressed()) {
                postDelayed(this, INTERVAL);
            }
        }
    };

    public void setRepeatListener(RepeatListener listener) {
        this.repeatListener = listener;
    }

    public RepeatingImageButton(android.content.Context context) {
        super(context);
        setLongClickable(true);
    }

    public RepeatingImageButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
    }

    @Override
    public boolean performLongClick() {
        startTime = SystemClock.elapsedRealtime();
        repeatCount = 0;
        post(repeater);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            release();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            release();
        }
        return super.onKeyUp(keyCode, event);
    }

    /** Ends a hold: the listener hears the last count, -1. */
    private void release() {
        removeCallbacks(repeater);
        if (startTime != 0) {
            report(true);
            startTime = 0;
        }
    }

    private void report(boolean last) {
        if (repeatListener != null) {
            repeatListener.onRepeat(this, SystemClock.elapsedRealtime() - startTime, last ? -1 : repeatCount++);
        }
    }

    public static interface RepeatListener {
        void onRepeat(android.view.View v, long duration, int repeatCount);
    }
}
