/*
 * Stand-in for the Cast companion library's VideoCastManager
 * (com.google.android.libraries.cast.companionlibrary.cast, not served by any registry; Google
 * Cast devices are not rebuilt): the one manager of the process, set up by initialize with the
 * receiver application, its namespace, volume step and features. No cast device exists here: a
 * device chosen by name stands for one, and its receiver's playback is a clock that runs while
 * "playing" and ends at the loaded media's duration.
 */
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoCastManager {

    private static VideoCastManager instance;

    private final Context context;
    private final String applicationId;
    private final Class<?> targetActivity;
    private final String dataNamespace;
    private double volumeStep = 0.05;
    private int capabilities;

    private VideoCastManager(Context context, String applicationId, Class<?> targetActivity, String dataNamespace) {
        this.context = context;
        this.applicationId = applicationId;
        this.targetActivity = targetActivity;
        this.dataNamespace = dataNamespace;
    }

    public static synchronized VideoCastManager initialize(Context context, String applicationId,
            Class<?> targetActivity, String dataNamespace) {
        if (instance == null) {
            instance = new VideoCastManager(context.getApplicationContext(), applicationId, targetActivity, dataNamespace);
        }
        return instance;
    }

    public static synchronized VideoCastManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("No VideoCastManager instance was found, did you forget to initialize it?");
        }
        return instance;
    }

    public VideoCastManager setVolumeStep(double volumeStep) {
        this.volumeStep = volumeStep;
        return this;
    }

    public VideoCastManager enableFeatures(int capabilities) {
        this.capabilities = capabilities;
        return this;
    }

    private final List<VideoCastConsumer> consumers = new CopyOnWriteArrayList<>();
    private String deviceName;
    private String mediaUrl;
    private String contentType;
    private int duration;
    private int positionAtMark;
    private long markTime;
    private boolean playing;

    public void addVideoCastConsumer(VideoCastConsumer consumer) {
        consumers.add(consumer);
    }

    public void removeVideoCastConsumer(VideoCastConsumer consumer) {
        consumers.remove(consumer);
    }

    /** The route chosen in the cast menu: connects to the device of that name. */
    public void onDeviceSelected(String name) {
        deviceName = name;
        for (VideoCastConsumer consumer : consumers) {
            consumer.onApplicationConnected();
        }
    }

    public void disconnect() {
        if (deviceName != null) {
            stop();
            deviceName = null;
            for (VideoCastConsumer consumer : consumers) {
                consumer.onDisconnected();
            }
        }
    }

    public boolean isConnected() {
        return deviceName != null;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void loadMedia(String url, String contentType, int duration, boolean autoPlay, int position) {
        if (!isConnected()) {
            for (VideoCastConsumer consumer : consumers) {
                consumer.onFailed("No cast device is connected");
            }
            return;
        }
        this.mediaUrl = url;
        this.contentType = contentType;
        this.duration = duration;
        this.positionAtMark = position;
        this.markTime = SystemClock.uptimeMillis();
        this.playing = autoPlay;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public void play() {
        if (mediaUrl != null && !playing) {
            markTime = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    public void pause() {
        if (playing) {
            positionAtMark = getCurrentMediaPosition();
            playing = false;
        }
    }

    public void seek(int position) {
        positionAtMark = position;
        markTime = SystemClock.uptimeMillis();
    }

    public void stop() {
        playing = false;
        mediaUrl = null;
        positionAtMark = 0;
    }

    public boolean isRemoteMediaPlaying() {
        getCurrentMediaPosition();
        return playing;
    }

    /** Where the receiver is; reaching the end stops it and tells the consumers. */
    public int getCurrentMediaPosition() {
        if (!playing) {
            return positionAtMark;
        }
        int position = positionAtMark + (int) (SystemClock.uptimeMillis() - markTime);
        if (duration > 0 && position >= duration) {
            playing = false;
            positionAtMark = duration;
            for (VideoCastConsumer consumer : consumers) {
                consumer.onMediaFinished();
            }
            return duration;
        }
        return position;
    }

    public int getMediaDuration() {
        return duration;
    }
}
