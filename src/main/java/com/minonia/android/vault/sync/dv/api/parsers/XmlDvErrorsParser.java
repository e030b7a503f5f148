/*
 * Reads an XML error response with a pull parser into a map from error code to message. An error
 * element opens a new entry only when it has a code attribute. A nested message element supplies
 * the text, and the entry is stored when the error element ends. The stream is closed in every
 * case, including when parsing throws.
 */
package com.minonia.android.vault.sync.dv.api.parsers;

import android.text.TextUtils;
import android.util.Xml;

import com.minonia.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for backend errors.
 */
public class XmlDvErrorsParser extends BaseParser {

    public XmlDvErrorsParser(Log log, InputStream stream) {
        super(log, stream);
    }

    /**
     * Example: an error element with code E1 and message Bad yields E1 mapped to Bad. An error
     * with code E2 and no message yields E2 mapped to E2, because an empty message falls back to
     * the code. A repeated code keeps the later message.
     */
    public final Map<String, String> parseErrors() throws IOException, XmlPullParserException {
        Map<String, String> errors = new HashMap<String, String>();
        try {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, null);
            int eventType = parser.getEventType();
            String errorCode = null;
            String errorMessage = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        String tokenName = parser.getName();
                        if ("error".equalsIgnoreCase(tokenName)) {
                            int count = parser.getAttributeCount();
                            boolean hasCode = false;
                            for (int i = 0; i < count; i++) {
                                String name = parser.getAttributeName(i);
                                // Tag and attribute names match without regard to case. The first
                                // code attribute is used, and it clears any message left over from
                                // earlier elements.
                                if (name.equalsIgnoreCase("code")) {
                                    errorCode = parser.getAttributeValue(i);
                                    errorMessage = null;
                                    hasCode = true;
                                    break;
                                }
                            }
                            // An error without a code is skipped: its message may still be read,
                            // but nothing is stored at the end tag because the code is null.
                            if (!hasCode) {
                                errorCode = null;
                                errorMessage = null;
                            }
                        } else if ("message".equalsIgnoreCase(tokenName)) {
                            // nextText leaves the parser on the message end tag, so the next call
                            // to next moves past it.
                            errorMessage = parser.nextText();
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        String tokenName = parser.getName();
                        if ("error".equalsIgnoreCase(tokenName)) {
                            if (!TextUtils.isEmpty(errorCode)) {
                                String msg = TextUtils.isEmpty(errorMessage) ? errorCode : errorMessage;
                                errors.put(errorCode, msg);

                            }
                            errorCode = null;
                            errorMessage = null;
                        }
                        break;
                    }
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } finally {
            closeStream();
        }
        return errors;
    }


}
