package com.minonia.cloudsdk.utils.perf;

import com.minonia.util.Log;

/** Measures one transfer (time and size) and logs its rate when perf logging is on. */
public class PerformanceMeter {
    private final Log log;
    private final boolean enabled;
    private String url;
    private long start;
    private long size;

    public PerformanceMeter(Log log, boolean enabled) {
        this.log = log;
        this.enabled = enabled;
    }

    public void start(String url) {
        this.url = url;
        this.start = System.currentTimeMillis();
    }

    public void start() {
        start(null);
    }

    /** Stops and logs what was measured, with the bytes it moved. */
    public long stop(String what, long bytes) {
        this.size = bytes;
        String saved = url;
        url = what;
        long elapsed = stop();
        url = saved;
        return elapsed;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long stop() {
        long elapsed = System.currentTimeMillis() - start;
        if (enabled && log != null) {
            log.d("PerformanceMeter", "%s: %d bytes in %d ms", url, size, elapsed);
        }
        return elapsed;
    }
}
