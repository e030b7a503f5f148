/*
 * Streams the carrier XML with a pull parser, tracking the carrier being built and the current
 * element name across events; text is stored only while both are set.
 */
package com.minonia.configs.parsers;

import android.util.Xml;

import com.minonia.configs.Config;
import com.minonia.configs.carrier.CarrierDetails;
import com.minonia.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the carrier list: each &lt;carrier&gt; element, its attributes and its child elements'
 * texts, becomes one CarrierDetails of the config, which replaces the config's list.
 */
public class XmlCarrierParser {
    private final Log log;
    private final InputStream in;

    public XmlCarrierParser(Log log, InputStream in) {
        this.log = log;
        this.in = in;
    }

    /**
     * Returns true when at least one carrier was read.
     */
    public boolean parse(Config config) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        CarrierDetails carrier = null;
        String element = null;
        int count = 0;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                element = parser.getName();
                if ("carrier".equals(element)) {
                    // Old carriers are cleared at the first <carrier> start, so a document with
                    // none leaves the config's list as it was.
                    if (count == 0) {
                        config.clearCarriers();
                    }
                    carrier = new CarrierDetails();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        carrier.set(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                }
            } else if (event == XmlPullParser.TEXT && carrier != null && element != null && !parser.isWhitespace()) {
                // Text goes under its enclosing element's name, so <dialCode>44</dialCode> inside
                // a carrier sets "dialCode" to "44"; text inside <carrier> before its first child
                // is stored under "carrier".
                carrier.set(element, parser.getText().trim());
            } else if (event == XmlPullParser.END_TAG) {
                if ("carrier".equals(parser.getName()) && carrier != null) {
                    config.addCarrier(carrier);
                    carrier = null;
                    count++;
                }
                // Cleared on every end tag, so text after a child closes is dropped rather than
                // given to the parent.
                element = null;
            }
        }
        return count > 0;
    }
}
