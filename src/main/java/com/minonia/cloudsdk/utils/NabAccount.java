package com.minonia.cloudsdk.utils;

import com.minonia.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.FileInputStream;
import java.io.InputStream;

/** The NAB account file the carrier configuration points at. */
public final class NabAccount {

    private NabAccount() {
    }

    /** Checks a downloaded account file: well-formed XML whose root carries a version attribute. */
    public static class NabAccountValidator {
        private final Log log;
        private float version = -1f;

        public NabAccountValidator(Log log) {
            this.log = log;
        }

        public boolean isValid(String path) {
            InputStream in = null;
            try {
                in = new FileInputStream(path);
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(in, "UTF-8");
                int event = parser.next();
                while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                    event = parser.next();
                }
                if (event != XmlPullParser.START_TAG) {
                    return false;
                }
                String v = parser.getAttributeValue(null, "version");
                version = v == null ? -1f : Float.parseFloat(v);
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    // reads to the end so a truncated file is refused
                }
                return v != null;
            } catch (Exception e) {
                if (log != null) {
                    log.e("NabAccountValidator", "invalid account file " + path, e);
                }
                return false;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception ignored) {
                    // nothing to do
                }
            }
        }

        /** The version isValid read, or -1. */
        public float getVersion() {
            return version;
        }
    }
}
