/*
 * Fills a configuration record from an XML stream with a pull parser. It remembers the name of the
 * open element, so text is stored only when it sits directly inside carriers or handsetConfig. The
 * constructor sets nothing, so until parseConfig runs the getters return null and isValid returns
 * false.
 */
package com.minonia.configs.snc;

/**
 * One SNC configuration document: its version, where the carrier list and the handset
 * configuration are downloaded from. It reads &lt;sncConfig version="..."&gt; with the child elements
 * &lt;carriers&gt; and &lt;handsetConfig&gt;; it is valid once it names a version and either address.
 */
public class SncConfig {
    protected String carriers;

    protected String handsetConfig;

    protected boolean valid;

    protected String version;

    public SncConfig(com.minonia.util.Log log) {
    }

    public String getCarriers() {
        return carriers;
    }

    public String getHandsetConfig() {
        return handsetConfig;
    }

    public String getVersion() {
        return version;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean parseConfig(com.minonia.storage.io.CustomFileInputStream in) throws org.xmlpull.v1.XmlPullParserException {
        org.xmlpull.v1.XmlPullParser parser = android.util.Xml.newPullParser();
        // A null encoding lets the parser work out the stream's encoding itself.
        parser.setInput(in, null);
        String element = null;
        try {
            for (int event = parser.getEventType(); event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == org.xmlpull.v1.XmlPullParser.START_TAG) {
                    element = parser.getName();
                    if ("sncConfig".equals(element)) {
                        version = parser.getAttributeValue(null, "version");
                    }
                } else if (event == org.xmlpull.v1.XmlPullParser.TEXT && !parser.isWhitespace()) {
                    if ("carriers".equals(element)) {
                        carriers = parser.getText().trim();
                    } else if ("handsetConfig".equals(element)) {
                        handsetConfig = parser.getText().trim();
                    }
                } else if (event == org.xmlpull.v1.XmlPullParser.END_TAG) {
                    // Clearing the element on any end tag stops text that follows a closing tag,
                    // before the next start tag, from overwriting the stored value.
                    element = null;
                }
            }
        } catch (java.io.IOException e) {
            // A read error returns false before the validity check, so valid keeps its earlier
            // value.
            return false;
        }
        // For example, version "3" with only handsetConfig set is valid, while a missing version
        // is not; true is returned either way.
        valid = version != null && (carriers != null || handsetConfig != null);
        return true;
    }
}
