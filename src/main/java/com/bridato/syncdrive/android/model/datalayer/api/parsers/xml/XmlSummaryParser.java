/*
 * Parses summary XML into a list of SummaryResult objects, each filled with a value, a count, its
 * sized links and possibly a preferred link. A pull-parser loop starts a result at each
 * summaryResult tag, applies value, count and link tags to the most recent one, and adds it to the
 * list at its end tag. A link becomes the preferred link when its width and height equal the
 * configured summary link size. The totalCount attribute of summaryResults goes into a static
 * field, with 0 when it fails to parse, and the stream is closed in a finally block.
 */
package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import android.text.TextUtils;
import android.util.Xml;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.android.vault.sync.dv.resp.SummaryResult;
import com.minonia.containers.Link;
import com.minonia.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlSummaryParser extends BaseParser {
    /**
     * Static and never reset by the constructor. It keeps the value from the last parse that saw a
     * summaryResults element, from any instance.
     */
    protected static int totalCount = 0;
    private final ApiConfigManager configManager;

    public XmlSummaryParser(Converter converter, Log log, ApiConfigManager configManager, InputStream stream) {
        super(converter, log, stream);
        this.configManager = configManager;
    }

    public final ArrayList<SummaryResult> parseSummaryResults()
            throws IOException, XmlPullParserException {
        SummaryResult summaryResult = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
        parser.setInput(stream, null);
        ArrayList<SummaryResult> summaryResults = null;
        int parserEvent = parser.getEventType();
        summaryResults = new ArrayList<SummaryResult>();
        String startTag = null;
        while (parserEvent != XmlPullParser.END_DOCUMENT) {
            switch (parserEvent) {
                case XmlPullParser.START_TAG:
                    startTag = parser.getName();
                    if (startTag.equalsIgnoreCase("summaryResults")) {
                        String totalCountValue = parser.getAttributeValue(null,
                                "totalCount");
                        try {
                            // Parsed as a long and then narrowed to int. Text that fails to parse
                            // sets the count to 0.
                            totalCount = (int)converter.parseLong(totalCountValue);
                        } catch (ParseException e) {
                            totalCount=0;
                        }
                    }
                    if (startTag.equalsIgnoreCase("summaryResult")) {
                        // A new result per element. The value, count and link tags that follow
                        // apply to this most recent result.
                        summaryResult = new SummaryResult();
                    }

                    if (startTag.equalsIgnoreCase("value")) {
                        summaryResult.setValue(parser.nextText());
                    }
                    if (startTag.equalsIgnoreCase("count")) {
                        // Integer.valueOf throws NumberFormatException for non-numeric text. It is
                        // not caught here, so it leaves the method after the finally block has
                        // closed the stream.
                        summaryResult.setCount(Integer
                                .valueOf(parser.nextText()).intValue());
                    }
                    if (startTag.equalsIgnoreCase("link")) {
                        String mimeType = parser.getAttributeValue(
                                "http://alternate.bridato.com/ns/1.0", "mimeType");
                        String rel = parser.getAttributeValue(null,
                                "rel");
                        String link = parser.getAttributeValue(null,
                                "href");
                        String width = parser.getAttributeValue(
                                "http://alternate.bridato.com/ns/1.0", "width");
                        String height = parser.getAttributeValue(
                                "http://alternate.bridato.com/ns/1.0", "height");
                        // TextUtils.isEmpty is true for null and for "", so in both cases the link
                        // is read from the element body.
                        if (TextUtils.isEmpty(link))
                            link = parser.nextText();

                        // Only links that carry both width and height are stored; others are
                        // dropped. The match compares decimal strings, so a configured 200 by 200
                        // matches width="200" height="200" but not "0200". The preferred link is
                        // built without its height.
                        if (width != null && height != null) {
                            // keep the link that matches the configured size
                            if (width.equals(Integer.toString(configManager
                                    .getSummaryLinkWidth()))
                                    && height.equals(Integer.toString(configManager
                                            .getSummaryLinkHeight()))) {
                                summaryResult
                                        .setPreferredLink(new Link(
                                                link, rel,
                                                mimeType, width));
                            }
                            summaryResult.addLink(new Link(
                                    link, rel, mimeType,
                                    width, height));
                        }
                    }

                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName()
                            .equalsIgnoreCase("summaryResult")
                            && summaryResult != null) {
                        // The result is stored at its own end tag, so a result is in the list only
                        // once its element has closed.
                        summaryResults.add(summaryResult);
                    }
                    break;
            }

            parserEvent = parser.next();
        }
        return summaryResults;
        } finally {
            // Runs after END_DOCUMENT and also when parsing throws.
            closeStream();
        }
    }

    public static int getTotalCount() {
        // Returns the count from the latest summaryResults element parsed by any instance.
        return totalCount;
    }
}
