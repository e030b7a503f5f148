package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the DV XML parsers: the response stream to read, and the helpers they share.
 */
public class BaseParser {

    protected final Converter converter;
    protected final Log log;
    protected final InputStream stream;

    public BaseParser(Converter converter, Log log, InputStream stream) {
        this.converter = converter;
        this.log = log;
        this.stream = stream;
    }

    /** Closes the response stream; a failure to close is only logged. */
    protected void closeStream() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                log.w("BaseParser", "closing the stream failed: %s", e.getMessage());
            }
        }
    }
}
