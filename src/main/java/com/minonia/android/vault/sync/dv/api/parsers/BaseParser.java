/*
 * Shared base for the XML parsers that holds a log and the input stream. Subclasses call
 * closeStream after parsing; it closes a non-null stream and ignores any IOException raised by
 * close.
 */
package com.minonia.android.vault.sync.dv.api.parsers;

import com.minonia.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base class for xml parsers
 */
public abstract class BaseParser {

    protected final Log log;
    /**
     * Stream to read from
     */
    protected InputStream stream;

    public BaseParser(Log log, InputStream stream) {
        this.log = log;
        this.stream = stream;
    }

    protected final void closeStream() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
    }

}
